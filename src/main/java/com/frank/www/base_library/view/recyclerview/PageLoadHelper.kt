package com.frank.www.base_library.view.recyclerview

import com.frank.www.base_library.java8.Consumer

/**
 * Paging for a list screen: [list] holds the rows shown, pages start at [startPage] and hold
 * [size] rows. A refresh loads the first page and replaces the rows; load-more asks for the next
 * page and appends it, or reports that there is no more once a page came back shorter than [size].
 */
class PageLoadHelper<T>(private val list: MutableList<T>, private val startPage: Int, private val size: Int) {

    /** Loads one page. */
    fun interface PageLoader {
        fun load(page: Int)
    }

    /** The last page that came in. */
    var page = startPage
        private set

    private var requestedPage = startPage
    private var hasMore = true

    fun onRefresh(loader: PageLoader) {
        requestedPage = startPage
        loader.load(requestedPage)
    }

    fun onLoadMore(loader: PageLoader, noMore: Runnable) {
        if (!hasMore) {
            noMore.run()
            return
        }
        requestedPage = page + 1
        loader.load(requestedPage)
    }

    /** Takes a page that came in and hands the rows to [consumer]. */
    fun onSuccess(data: List<T>?, isLoadMore: Boolean, consumer: Consumer<List<T>>) {
        if (!isLoadMore) {
            list.clear()
            requestedPage = startPage
        }
        if (data != null) {
            list.addAll(data)
        }
        page = requestedPage
        hasMore = data != null && data.size >= size
        consumer.accept(list)
    }
}
