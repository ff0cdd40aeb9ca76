package com.quavovex.www.quavovex_library.search.item

import android.content.Context
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.search.SearchPresenter
import com.quavovex.www.quavovex_library.widget.MarketSortBar
import com.frank.www.base_library.base_interface.BaseCallback
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders the sort bar row for a SearchResultSortBean; a sort change writes order and desc into
 * that bean and then notifies sortChangeCallback with null.
 */
class SearchSortDelegate(var mContext: Context, val sortChangeCallback: BaseCallback<Any>) : ItemViewDelegate<Any> {


    override fun getItemViewLayoutId(): Int {
        return R.layout.item_search_sort
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is SearchPresenter.SearchResultSortBean
    }

    private var isInit=false

    override fun convert(
        holder: ViewHolder,
        bean: Any?,
        position: Int
    ) {
        // isInit belongs to the delegate, not the holder, so only the first bound bean gets the
        // callback; later beans or recycled holders are never rewired.
        if(bean is SearchPresenter.SearchResultSortBean&&!isInit){
            holder.getView<MarketSortBar>(R.id.sortbar_).run {
                setOnlyCoin()
                mOrderCallback = { order, desc ->
                    bean.order=order
                    bean.isDesc=desc
                    sortChangeCallback.callback(null)
                }
                isInit=true
            }
        }
    }


}
