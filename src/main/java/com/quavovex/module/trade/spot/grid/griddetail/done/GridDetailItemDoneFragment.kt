package com.quavovex.module.trade.spot.grid.griddetail.done

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.spot.bean.GridBaseGroupBean
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity
import com.quavovex.www.quavovex_library.widget.expand.RecyclerExpandBaseAdapter
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.fragment_grid_detail_item.*

class GridDetailItemDoneFragment : RxBaseFragment(), IGridDoneItem {

    // Set by the host before the fragment loads; while null, no request is sent and the list never
    // loads.
    var mRequest: BaseRequestModel<*, *>? = null
    // Supplied by the host. It receives mDataList by reference, so every later change to the list
    // must be followed by a notify call.
    var mGridDoneAdapter: RecyclerExpandBaseAdapter<out Any, out Any, RecyclerView.ViewHolder>? = null

    // One-based page number. A refresh resets it to 1, and load-more increments it before
    // requesting.
    private var page = 1
    var mId = ""
    private lateinit var mLayoutManager: LinearLayoutManager

    val mDataList = arrayListOf<ExpandGroupItemEntity<out Any, out Any>>()

    private lateinit var emptyView: View

    init {
        this.useCacheView = true
    }

    override fun getLayoutId() = R.layout.fragment_grid_detail_item

    override fun initData() {
        mGridDoneAdapter?.setData(mDataList)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        this.emptyView = v(R.id.layout_empty)
        mLayoutManager = LinearLayoutManager(context)
        list_recycler_view.run {
            layoutManager = mLayoutManager
            setRefreshProgressStyle(22)
            setLoadingMoreProgressStyle(22)
            setArrowImageView(R.drawable.vector_refresh_logo)
            defaultRefreshHeaderView.setRefreshTimeVisible(true)
            setLimitNumberToCallLoadMore(2)
            setPullRefreshEnabled(true)
            setLoadingMoreEnabled(true)
            adapter = mGridDoneAdapter
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page = 1
                    refreshOrderList(mId, page)
                }

                override fun onLoadMore() {
                    page++
                    refreshOrderList(mId, page)
                }
            })
            val groupHeaderView = View.inflate(this@GridDetailItemDoneFragment.context, R.layout.btr_grid_group_top_item, null).apply {
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            }
            addHeaderView(groupHeaderView)

            setOnPinnedHeaderClickListener { adapterPosition: Int ->
                mGridDoneAdapter?.switchExpand(adapterPosition)
                mLayoutManager.scrollToPositionWithOffset(adapterPosition, 0)
            }
        }

    }

    override fun initToolbar() {

    }

    override fun setListTitle(coinName: String, currencyName: String, statusDoing: Boolean) {

    }

    override fun refreshOrderList(id: String, inExcution: String) {
        page = 1
        refreshOrderList(id, page)
    }

    // Page 1 replaces the rows and later pages append. An empty or null result leaves the rows as
    // they are, and shows the empty view only when no rows exist yet.
    fun updateList(list: List<GridBaseGroupBean<Any>>?) {
        val empty = CollectionUtils.isEmpty(list)
        if (empty) {
            if (CollectionUtils.isEmpty(mDataList)) {
                emptyView.visibility = View.VISIBLE
            }
            return
        } else {
            emptyView.visibility = View.GONE
        }

        // The clear happens after the empty check, so an empty refresh result keeps the old rows
        // on screen.
        if (page == 1) mDataList.clear()

        // The non-null assertion holds because the empty check above has already returned for
        // null.
        for (temp in list!!) {
            ExpandGroupItemEntity<Any, Any>().run {
                // Groups start collapsed, and the pinned-header click toggles them.
                this.isExpand = false
                this.parent = temp
                this.childList = temp.list
                mDataList.add(this)
            }
        }
        mGridDoneAdapter?.setData(mDataList)
        mGridDoneAdapter?.notifyDataSetChanged()
    }

    val requestCallbackV2: NetCallback<Any> by lazy {
        object : NetCallback<Any> {
            override fun bindLifecycle(): LifecycleTransformer<Any> {
                return bindToLifecycle()
            }

            /**
             * A failure is passed to updateList as an empty result, so it shows the empty view
             * only when nothing has loaded yet. The page counter is not rolled back.
             */
            override fun onFail(err: ResponseError?): Boolean {
                list_recycler_view.loadMoreComplete()
                list_recycler_view.refreshComplete()
                updateList(null)
                return false
            }

            override fun onSuc(r: Any?) {
                list_recycler_view.loadMoreComplete()
                list_recycler_view.refreshComplete()
                var data = r
                // The response may arrive wrapped in either bean type or as a bare payload. The
                // payload is then unwrapped to a plain list or to the items of a paged bean.
                if (r is BaseModelBeanV1.ResultBeanX<*>) {
                    data = r.result
                }
                if (r is BaseModelBeanV3<*>) {
                    data = r.result
                }
                if (data is List<*>) {
                    updateList(data as List<GridBaseGroupBean<Any>>?)
                }
                if (data is CommPageBean<*>) {
                    updateList(data.items as List<GridBaseGroupBean<Any>>?)
                }
            }
        }
    }

    // The same id is sent under three keys, so one fragment can serve requests that expect any of
    // them. Pages hold 20 rows.
    fun refreshOrderList(id: String, page: Int) {
        this.mId = id
        val map = mutableMapOf<String, Any>()
        map["id"] = mId
        map["order_id"] = mId
        map["grid_id"] = mId
        map["page"] = page
        map["size"] = 20
        mRequest?.request(map, requestCallbackV2)
    }

    companion object {
        fun getInstance() = GridDetailItemDoneFragment()
    }
}
