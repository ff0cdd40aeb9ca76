package com.quavovex.module.trade.bot.grid.middle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridDoneBean
import com.quavovex.module.trade.spot.grid.griddetail.done.IGridDoneItem
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity
import com.quavovex.www.quavovex_library.widget.expand.RecyclerExpandBaseAdapter
import com.quavovex.www.quavovex_library.widget.expand.pinnedheader.PinnedHeaderRecyclerView
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.jcodecraeer.xrecyclerview.ProgressStyle
import com.jcodecraeer.xrecyclerview.XRecyclerView

class MiddleGridDoneFragment : RxBaseFragment(), IGridDoneItem {
    private var page = 1
    var mId = ""
    private lateinit var emptyView: View
    val mDataList = arrayListOf<ExpandGroupItemEntity<out Any, out Any>>()
    private lateinit var mLayoutManager: LinearLayoutManager
    var mGridDoneAdapter: RecyclerExpandBaseAdapter<out Any, out Any, RecyclerView.ViewHolder>? = null

    init {
        useCacheView = true
    }
    companion object{
        fun getInstance(): MiddleGridDoneFragment {
            return MiddleGridDoneFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_middle_grid_done

    override fun initData() {
        // The adapter is assigned from outside; while it is null, setting data and attaching it to
        // the list do nothing.
        mGridDoneAdapter?.setData(mDataList)
    }

    override fun initViews(state: Bundle?) {
        emptyView = v(R.id.layout_empty)
        mLayoutManager = LinearLayoutManager(context);
        v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).layoutManager = mLayoutManager
        v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader)
        v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader)
        v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).setArrowImageView(R.drawable.vector_refresh_logo)
        v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).defaultRefreshHeaderView.setRefreshTimeVisible(true)
        // Load-more is triggered when two or fewer items remain below the visible range.
        v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).setLimitNumberToCallLoadMore(2)
        v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).setPullRefreshEnabled(true)
        v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).setLoadingMoreEnabled(true)
        v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).adapter = mGridDoneAdapter
        v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                page = 1
                refreshOrderList(mId, page)
            }

            override fun onLoadMore() {
                // The page number is advanced before the request, and a failed or empty load-more
                // leaves it advanced.
                page++
                refreshOrderList(mId, page)
            }
        })
        val headerView = View.inflate(context, R.layout.btr_grid_group_top_item, null)
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the list
        // width.
        headerView.layoutParams = RecyclerView.LayoutParams(-1, -2)
        v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).addHeaderView(headerView)
        // Tapping the pinned header toggles its group and scrolls that group to the top
        v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).setOnPinnedHeaderClickListener { section ->
            mGridDoneAdapter?.switchExpand(section);
            // Offset 0 aligns the toggled group's first row with the top of the list.
            mLayoutManager.scrollToPositionWithOffset(section, 0)
        }
    }

    override fun initToolbar() {
    }

    override fun setListTitle(coinName: String, currencyName: String, statusDoing: Boolean) {

    }

    /**
     * The second argument is ignored; this always reloads from page 1 for the given grid id.
     */
    override fun refreshOrderList(id: String, inExcution: String) {
        page = 1
        refreshOrderList(id, page)
    }


    fun updateList(mData: List<MiddleGridDoneBean.ItemBean>?) {
        // An empty or failed page leaves the rows already shown in place; the empty view appears
        // only when nothing has been loaded at all.
        if(CollectionUtils.isEmpty(mData)) {
            if (CollectionUtils.isEmpty(mDataList))
                emptyView.visibility = View.VISIBLE
            return
        }
        emptyView.visibility = View.GONE
        // Only the first page replaces the list; later pages are appended, so page must be updated
        // before the request whose result reaches here.
        if (page == 1)
            mDataList.clear()
        // Each grid becomes a group whose only child is the grid itself
        mData?.forEach {
            val dataList = ExpandGroupItemEntity<MiddleGridDoneBean.ItemBean, MiddleGridDoneBean.ItemBean>()
            dataList.isExpand = false
            dataList.parent = it
            dataList.childList = mutableListOf(it)
            mDataList.add(dataList)
        }
        mGridDoneAdapter?.setData(mDataList)
        mGridDoneAdapter?.notifyDataSetChanged()
    }

    @SuppressLint("CheckResult")
    fun refreshOrderList(id: String,
                         page: Int) {
        // The id is stored so pull-to-refresh and load-more query the same grid as the last
        // explicit request.
        this.mId = id
        val params = linkedMapOf<String, Any>()
        params["gridId"] = mId
        params["pageNo"] = page
        // Each request asks for 20 grids per page; load-more keeps asking for the next page until
        // it returns nothing.
        params["pageSize"] = 20
        MiddleGridPresenter.request("baseUGrid/getHistoryDetailPage", params)
                .doFinally {
                    v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).loadMoreComplete()
                    v<PinnedHeaderRecyclerView>(R.id.list_recycler_view).refreshComplete()
                }
                .map {
                    GsonUtils.toBean(it, MiddleGridDoneBean::class.java)
                }
                .subscribe(
                        {
                            updateList(it.items)
                        },
                        {
                            // On failure the list is handled as an empty page, so the empty view
                            // shows only when there was no earlier data.
                            updateList(null)
                            ErrorUtils.onFailure(it)
                        })
    }
}
