package com.quavovex.module.trade.activity.borrow

import android.content.Context
import android.text.TextUtils

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.LoanOrderListBean
import com.quavovex.module.trade.loan.loanhistory.LoanHistoryContract
import com.quavovex.module.trade.loan.loanhistory.LoanHistoryFragmentLPresenter
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.widget.fragment.LoadMoreFragmentPresenter
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Paged list of finished loan orders for one pair, loaded through LoanHistoryFragmentLPresenter
 * and shown with BorroweHistoryItemDelagate.
 */
class BorroweHistoryPresenter(
        context: Context,
        mTokenPair: String,
        title: String = context.getString(R.string.borrow_history_title),
        type: Int = 0,
) : LoadMoreFragmentPresenter(context, title, type), LoanHistoryContract.LoanHistoryFragmentView {
    var mTokenPair = mTokenPair
    var mIsFilter = true
    var coinSymbol: String = ""

    override fun onRefresh() {
        request(1)
    }

    override fun onLoadMore() {
        request(mPageBean.page + 1)
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(BorroweHistoryItemDelagate(mContext))
    }

    fun request(page: Int) {
        // With no pair set, no request is sent and the page state is left unchanged.
        if (TextUtils.isEmpty(mTokenPair)) return
        val map = HashMap<String, Any>()
        map.put("page", page)
        map.put("size", 20)
        // Only statuses 3, 4, 5 and 6 are requested (repaid, cancelled, forced and system
        // repayment), so the statuses getStatusName maps for 0 to 2 are not asked for.
        map.put("status", intArrayOf(3,4,5,6))//已还清、已取消、强制还款、系统还款
        map.put("pair", mTokenPair.replace("/","_"))
        // Unless filtering, the pair is cleared so all pairs are queried; a pair starting with "*"
        // keeps its value.
        if (!mIsFilter && !mTokenPair.startsWith("*")) {//如果不是筛选
            map.put("pair", "")
        }
        // coinSymbol is sent only while filtering; otherwise an empty symbol is sent.
        map.put("coin_symbol", if (mIsFilter) coinSymbol else "")
        presenter.getLoanHistoryList(map, page)
    }


    private val presenter by lazy { LoanHistoryFragmentLPresenter(this) }


    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return mFragment.bindToLifecycle()
    }

    override fun getLoanHistoryListFailed(error: BaseModelBean.Error?) {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
    }

    override fun getLoanHistoryListSuc(bean: LoanOrderListBean?, mPage: Int) {
        // Page and count come from the response, defaulting to 1 and 0 when missing.
        mPageBean.page = bean?.result?.page ?: 1
        mPageBean.count = bean?.result?.count ?: 0
        // Page 1 or below replaces the list, later pages append; a response with no page also
        // resets the list.
        if (mPageBean.page <= 1) {
            mPageBean.mData.clear()
        }
        bean?.result?.items?.let {
            mPageBean.mData.addAll(it)
        }
        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)
    }
}
