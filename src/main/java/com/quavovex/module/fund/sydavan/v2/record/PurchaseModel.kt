package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.bean.PurchaseBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.queryV1Bettor
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import rx.functions.Action0

/**
 * Paged list of purchase records that fills mPageBean and reports every outcome through mCallback.
 */
open class PurchaseModel(mContext: Context,title :String = mContext.getString(R.string.lab_purchase_records))
    : BaseChildFragmengModel<Any>(mContext,title), NetCallbackSimple<PurchaseBean> {

    var mXRecyclerView: XRecyclerView? = null
    val TAG = "FinancialProductModel"

    var  mDissmissCallback : Action0? =null

    /**
     * Built lazily on first request, then the same request object is reused for every page.
     */
    val reqeustCurr : BaseRequestModel<*, *> by  lazy {
        queryV1Bettor.build(mContext, "finacial/buyListPage", PurchaseBean::class.java)
    }

    init {
        bgColorId = R.color.transparent
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(PurchaseDelegate(mContext))
    }

    /**
     * A failure keeps the rows already loaded and only marks the page as failed.
     */
    override fun onFail(err: ResponseError?): Boolean {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        return false
    }

    /**
     * Load more asks for the page after the last one requested, because requestData stores the
     * page before the reply arrives.
     */
    override fun onLoadMore() {
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    /**
     * The page is saved up front so that onSuc can tell a refresh (page 1) from an append.
     */
    open fun requestData(page: Int) {
        mPageBean.page = page

        val map = LinkedHashMap<String, Any>()
        map["page"] = page;
        map["size"] = 20;
        reqeustCurr.request(map, this);
    }

    /**
     * Clip-to-padding off plus bottom padding lets the last row scroll clear of the bottom edge.
     */
    override fun setRecycler(coin_recycler: RecyclerView) {
        mXRecyclerView = coin_recycler as XRecyclerView
        coin_recycler.clipToPadding =false
        coin_recycler.setPadding(0,0,0,mContext.resources.getDimensionPixelSize(R.dimen.space_32dp))
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<PurchaseBean>) {
        val data = r.result;
        // Only page 1 replaces the list; later pages are appended to it.
        if (mPageBean.page == 1) {
            mPageBean.mData.clear();
        }
        if (CollectionUtils.isNotEmpty(data.buyList)) {
            mPageBean.mData.addAll(data.buyList)
        }
        // The count comes from the server's total, not from the number of rows held.
        mPageBean.count = data.total
        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)
    }

    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return null
    }

    companion object {

    }
}
