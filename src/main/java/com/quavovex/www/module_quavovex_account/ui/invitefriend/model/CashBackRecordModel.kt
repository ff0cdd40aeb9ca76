package com.quavovex.www.module_quavovex_account.ui.invitefriend.model

import android.content.Context

import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.CommissionRecordBeanV2
import com.quavovex.www.module_quavovex_account.ui.invitefriend.v2.InviteFriendPresenter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Paged list of cash-back commission rows, shown under the cash-back record title and rendered by
 * CommissionRecordDelegate.
 */
class CashBackRecordModel(mContext: Context): BaseChildFragmengModel<CommissionRecordBeanV2.ResultBeanX.ResultBean.Commission>(mContext, mContext.getString(R.string.title_cash_back_record)) {

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(CommissionRecordDelegate(mContext))
    }

    fun requestData(page: Int) {
        InviteFriendPresenter.getCashBackRecord(page).subscribe({ onInviteRecord(it) }, { onLoadMoreFailed(it) })

    }

    /**
     * Asks for the page after the last one the server confirmed, since page is only updated on a
     * successful response.
     */
    override fun onLoadMore() {
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    /**
     * A page of 1 replaces the list and any later page is appended, so a refresh never duplicates
     * rows. A null result leaves the data and status untouched and fires no callback.
     */
    private fun onInviteRecord(records: CommissionRecordBeanV2.ResultBeanX.ResultBean?) {
        if (records != null) {
            if (records.page == 1) {
                mPageBean.mData.clear()
            }
            mPageBean.page = records.page
            mPageBean.count = records.count
            mPageBean.mData.addAll(records.rows)
            mPageBean.status = PageBean.status_suc
            mCallback.callback(mPageBean)
        }
    }

    /**
     * Marks the page as failed and notifies the view before the error is reported, so the loading
     * state can end.
     */
    private fun onLoadMoreFailed(e: Throwable) {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        ErrorUtils.onFailure(e)
    }
}
