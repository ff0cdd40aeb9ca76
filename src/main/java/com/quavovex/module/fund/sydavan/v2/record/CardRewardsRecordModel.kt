package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.bean.CardRewardsBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.quavovex_library.network.net.queryV1Bettor
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import rx.functions.Action0
import java.util.LinkedHashMap

/**
 * @describe  bibox卡收益记录列表 Model层
 */

class CardRewardsRecordModel : BaseChildFragmengModel<Any>, NetCallbackSimple<CardRewardsBean> {

    var mDissmissCallback: Action0? = null
    var mXRecyclerView: XRecyclerView? = null
    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return null
    }

    val TAG = "FinancialProductModel"

    /**
     * The page title is the rewards record string and the background is transparent.
     */
    constructor(mContext: Context) : super(mContext, mContext.getString(R.string.lab_the_rewards_record)) {
        bgColorId = R.color.transparent
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        // Registers the reward row delegate so reward items can be drawn.
        adapter.addItemViewDelegate(CardRewardsDelegate(mContext))
    }

    /**
     * A TypeToken supplies the response type. The request is built once, on first use.
     */
    val reqeustCurr: BaseRequestModel<*, *> by lazy {
        queryV1Bettor.build(mContext, "bCard/profitListPage", object : TypeToken<CardRewardsBean>() {
        }.type)
    }


    override fun onFail(err: ResponseError?): Boolean {
        // The page is marked failed and the callback still runs so the view can stop loading.
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        return false
    }

    override fun onLoadMore() {
        // Asks for the page after the current one, which is always 2 here because onSuc resets the
        // page to 1.
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    fun requestData(page: Int) {
        val map = LinkedHashMap<String, Any>()
        map["page"] = page
        // Each request asks for 20 records.
        map["size"] = 20
        reqeustCurr.request(map, this)
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        mXRecyclerView = coin_recycler as XRecyclerView
        mXRecyclerView?.let {
            // Load more is turned off on the list, so only refresh fetches data.
            it!!.setLoadingMoreEnabled(false)
            it!!.setClipToPadding(false)
            val pd_bottom = mContext.resources.getDimensionPixelSize(R.dimen.space_32dp)
            val pd_top = mContext.resources.getDimensionPixelSize(R.dimen.space_4dp)
            it.setPadding(0, pd_top, 0, pd_bottom)
        }
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CardRewardsBean>) {
        val result = r.result
        // The list is replaced, not appended, on every response.
        mPageBean.mData.clear()
        // The rewards response is read through getBuyList. An empty list still ends in success.
        if (CollectionUtils.isNotEmpty(result!!.getBuyList())) {
            mPageBean.mData.addAll(result.getBuyList())
        }
        mPageBean.page = 1
        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)
    }

    companion object
}
