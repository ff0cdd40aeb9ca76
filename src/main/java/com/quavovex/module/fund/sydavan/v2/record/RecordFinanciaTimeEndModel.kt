package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.TrusteeshipRecord
import com.quavovex.module.fund.bean.TrusteeshipResult
import com.quavovex.module.fund.sydavan.market.InvestPresenter
import com.quavovex.module.fund.sydavan.v2.bean.FinancialProductBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import rx.functions.Action0
import java.util.Collections

/**
 * Trusteeship history list. It is the base class for the savings record models, which override
 * requestData and initData.
 */
open class RecordFinanciaTimeEndModel( mContext: Context,title : String = mContext.getString(R.string.my_trusteeship_history))
                                    : BaseChildFragmengModel<Any>(mContext,title), NetCallbackSimple<FinancialProductBean> {

    var mXRecyclerView: XRecyclerView? = null
    val TAG = "FinancialProductModel"

    var  mDissmissCallback : Action0? =null

    init {
        bgColorId = R.color.transparent
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(RedordFinancialTimeEndDelegate(mContext))
    }

    /**
     * This failure path only serves the NetCallbackSimple callback; the Rx request reports errors
     * through ErrorUtils instead.
     */
    override fun onFail(err: ResponseError?): Boolean {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        return false
    }

    /**
     * Load more uses mPageBean.page, which here is set from the last successful response.
     */
    override fun onLoadMore() {
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    open fun requestData(page: Int) {


        val params =  HashMap<String, Any>()
        params.put("page" , page)
        params.put("size" , 100)

        // A page size of 100 is sent on every request.
        InvestPresenter.getTrusteeshipRecordPage(params)
        .doOnNext {
            // sortedWith returns a new list that is thrown away, so it leaves the items unchanged;
            // the ordering that counts happens in getRecordListSuc.
            it.items.sortedWith( Comparator { o, o1 -> compareValues(o1.updatedAt, o.updatedAt)  })
        }
                .doFinally { mCallback.callback(mPageBean) }
                .subscribe({
                    getRecordListSuc(it!!)
                }, {
                    ErrorUtils.onFailure(it)
                })


    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        mXRecyclerView = coin_recycler as XRecyclerView
        coin_recycler.clipToPadding =false
        coin_recycler.setPadding(0,0,0,mContext.resources.getDimensionPixelSize(R.dimen.space_32dp))
    }

    /**
     * Page and count are copied from the response before the items are merged, because the merge
     * checks for page 1.
     */
    fun getRecordListSuc(bean: TrusteeshipResult) {
        mPageBean.count = bean.count
        mPageBean.page = bean.page
        mPageBean.status = PageBean.status_suc

        getRecordListSuc(bean.items)

    }

    /**
     * The lockList reply always replaces the whole list and resets the paging to page 1.
     */
    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<FinancialProductBean>) {
        val data = r.result;
        mPageBean.mData.clear()
        if (CollectionUtils.isNotEmpty(data.lockList)) {
            mPageBean.mData.addAll(data.lockList)
        }
        mPageBean.page = 1
        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)
    }

    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return null
    }

    companion object {

    }

    /**
     * The list is sorted in place, newest createdAt first. On page 1 the old rows are dropped; on
     * later pages the new rows are added to the end.
     */
    fun getRecordListSuc(msg: List<TrusteeshipRecord>) {
        if (mPageBean.page == 1) {
            mPageBean.mData.clear();
        }
        Collections.sort(msg, Comparator<TrusteeshipRecord> { s1, s2 -> s2.createdAt.compareTo(s1.createdAt) })
        mPageBean.mData.addAll(msg)

    }
}
