package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.bean.MyMoneyCardBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.queryV1Bettor
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import rx.functions.Action0

class MyMoneyCardModel(context: Context) : BaseChildFragmengModel<Any>(context, context.getString(R.string.lab_my_money_card)), NetCallbackSimple<List<MyMoneyCardBean>> {
    override fun bindLifecycle(): LifecycleTransformer<out Any>? {
        return null
    }

    val reqeustCurr: BaseRequestModel<*, *> by lazy {
        queryV1Bettor.build(context, "bCard/profitList", object : TypeToken<List<MyMoneyCardBean>>() {}.type)
    }

    init {
        bgColorId = R.color.transparent
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(MyMoneyCardDelegate(mContext))
    }

    /**
     * The cast throws unless the list is an XRecyclerView; paging is turned off because every
     * response replaces the whole list.
     */
    override fun setRecycler(coin_recycler: RecyclerView) {
        mXRecyclerView = coin_recycler as XRecyclerView
        mXRecyclerView?.setLoadingMoreEnabled(false)
        // Without clipping, the 32dp bottom padding lets the last row scroll clear of the screen
        // edge instead of leaving a blank band.
        mXRecyclerView?.setClipToPadding(false)

        val space = mContext.resources.getDimensionPixelSize(R.dimen.space_32dp)
        coin_recycler.setPadding(0, mContext.resources.getDimensionPixelSize(R.dimen.space_4dp), 0, space)
    }

    /**
     * Loading more is disabled in setRecycler, so this is not normally reached.
     */
    override fun onLoadMore() {
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    val TAG = "FinancialProductModel"

    /**
     * Failures still report to the callback so the page can leave its loading state.
     */
    override fun onFail(err: ResponseError?): Boolean {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        return false
    }

    /**
     * Fixed page size of 20; only the page number changes between requests.
     */
    fun requestData(page: Int) {
        val map = mutableMapOf<String, Any>()
        map["page"] = page
        map["size"] = 20
        reqeustCurr.request(map, this)
    }

    /**
     * The list is cleared and page reset to 1 whatever page was asked for, so each success shows
     * one page only; a null or empty result leaves an empty list.
     */
    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<List<MyMoneyCardBean>>) {
        val result = r.result
        mPageBean.mData.clear()
        if (CollectionUtils.isNotEmpty(result)) {
            mPageBean.mData.addAll(result)
        }
        mPageBean.page = 1
        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)

    }


    var mDissmissCallback: Action0? = null
    var mXRecyclerView: XRecyclerView? = null

}
