package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.bean.CardApplyBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.quavovex_library.network.net.queryV1Bettor
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import rx.functions.Action0
import java.util.LinkedHashMap

/**
 * @describe  bibox卡购买记录列表 Model层
 */

class CardApplyModel : BaseChildFragmengModel<Any>, NetCallbackSimple<CardApplyBean> {

    var mDissmissCallback: Action0? = null
    var mXRecyclerView: XRecyclerView? = null
    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return null
    }

    val TAG = "FinancialProductModel"

    /**
     * The page title is the purchase records string and the background is transparent.
     */
    constructor(mContext: Context) : super(mContext, mContext.getString(R.string.lab_purchase_records)) {
        bgColorId = R.color.transparent
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        // Registers the purchase row delegate so items of that type in the list can be drawn.
        adapter.addItemViewDelegate(CardApplyDelegate(mContext))
    }

    /**
     * Built lazily on first use, after mContext is available, and then reused for every page
     * request.
     */
    val reqeustCurr: BaseRequestModel<*, *> by lazy {
        queryV1Bettor.build(mContext, "bCard/applyList", CardApplyBean::class.java)
    }


    override fun onFail(err: ResponseError?): Boolean {
        // Marks the page as failed and still notifies the callback, so the view can leave its
        // loading state.
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        return false
    }

    /**
     * Asks for the page after the current one. onSuc always resets the page to 1, so this is page
     * 2 whenever load more is triggered.
     */
    override fun onLoadMore() {
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    fun requestData(page: Int) {

        // LinkedHashMap keeps the parameters in insertion order: page, then size.
        val map = LinkedHashMap<String, Any>()
        map["page"] = page
        // Each request asks for 20 records.
        map["size"] = 20
        reqeustCurr.request(map, this)
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        mXRecyclerView = coin_recycler as XRecyclerView
        mXRecyclerView?.let {
            // Load more is turned off on the list, so in practice only refresh loads data.
            it!!.setLoadingMoreEnabled(false)
            // With clipping off, rows can scroll into the padding set below.
            it!!.setClipToPadding(false)
            val pd_bottom = mContext.resources.getDimensionPixelSize(R.dimen.space_32dp)
            val pd_top = mContext.resources.getDimensionPixelSize(R.dimen.space_4dp)
            it.setPadding(0, pd_top, 0, pd_bottom)
        }
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CardApplyBean>) {
        val result = r.result
        // The current data is replaced, not appended, so each response holds the whole visible
        // list.
        mPageBean.mData.clear()
        // An empty or absent buy list leaves the page empty but still reports success.
        if (CollectionUtils.isNotEmpty(result!!.getBuyList())) {
            mPageBean.mData.addAll(result.getBuyList())
        }
        mPageBean.page = 1
        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)
    }

    companion object
}
