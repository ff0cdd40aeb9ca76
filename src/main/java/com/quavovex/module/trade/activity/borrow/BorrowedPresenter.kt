package com.quavovex.module.trade.activity.borrow

import android.app.Activity
import android.content.Context

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.LoanOrderListBean
import com.quavovex.module.trade.loan.loanhistory.UnpaidHistoryContract
import com.quavovex.module.trade.loan.loanhistory.UnpaidHistoryFragmentLPresenter
import com.quavovex.module.trade.loan.orderchild.RefundPop
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.widget.fragment.LoadMoreFragmentPresenter
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Lists loan orders with status 1 or 2 for one pair and opens a refund popup for a tapped row.
 */
class BorrowedPresenter(context: Context, mTokenPair: String, title: String = context.getString(R.string.already_loan), type: Int = 0) : LoadMoreFragmentPresenter(context, title, type), UnpaidHistoryContract.UnpaidHistoryFragmentView{

    var mTokenPair = mTokenPair

    init {
        // The pair is kept with "/" for display and is turned back into "_" when sent in a
        // request.
        this.mTokenPair = this.mTokenPair.replace("_", "/")
    }

    /**
     * The popup is created once and reused for every row, and setData replaces its contents before
     * each show. A successful refund reloads from page 1.
     */
    private val refundPop: RefundPop by lazy {
        // The context is cast to Activity, so this presenter needs an Activity context.
        val pop = RefundPop(context as Activity, this.mTokenPair, "", 0, 0.0)
        pop.setRefundSucCallBack {
            onRefresh()
        }
        pop
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> = mFragment.bindToLifecycle()

    var coinSymbol = ""

    private val presenter: UnpaidHistoryFragmentLPresenter by lazy {
        UnpaidHistoryFragmentLPresenter(this)
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(BorrowedItemDelagate(mContext){
            refundPop.setData(it.pair.replace("_","/"), it.coin_symbol, it.amount + it.interest, it.id)
            refundPop.show((mContext as Activity).window.decorView)
        })
    }

    override fun getUnpaidHistoryListFailed(error: BaseModelBean.Error?) {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
    }

    override fun getUnpaidHistoryListSuc(bean: LoanOrderListBean?, mPage: Int) {
        // A missing result is treated as page 1, which clears the list, so a failed parse can't
        // append stale rows.
        mPageBean.page = bean?.result?.page ?: 1
        if (mPageBean.page == 1) {
            mPageBean.mData.clear()
        }

        bean?.result?.items?.let { mPageBean.mData.addAll(it) }

        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)

    }

    override fun onLoadMore() {
        request(mPageBean.page + 1)
    }

    override fun onRefresh() {
        request(1)
    }

    fun request(page: Int) {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["size"] = 20
        map["pair"] = mTokenPair.replace("/", "_")
        // Both statuses are sent together in one query.
        map["status"] = intArrayOf(1,2)
        map["coin_symbol"] = coinSymbol
        presenter.getUnpaidHistoryList(map, page)
    }
}
