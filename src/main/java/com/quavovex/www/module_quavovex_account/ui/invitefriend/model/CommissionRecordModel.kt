package com.quavovex.www.module_quavovex_account.ui.invitefriend.model

import android.content.Context

import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.CommissionRecordBeanV2
import com.quavovex.www.module_quavovex_account.ui.invitefriend.v2.InviteFriendPresenter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Paged list of locked incentive commission rows, sharing the row type and delegate with the
 * cash-back list.
 */
class CommissionRecordModel(mContext: Context): BaseChildFragmengModel<CommissionRecordBeanV2.ResultBeanX.ResultBean.Commission>(mContext, mContext.getString(R.string.incentive_reward_lock)) {

    val TAG = "InvitationRecordModel";

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(CommissionRecordDelegate(mContext))
    }

    fun requestData(page: Int) {
        // Requests 20 rows per page.
        InviteFriendPresenter.getCommissionRecord(page, 20).subscribe({ onInviteRecord(it) }, { onLoadMoreFailed(it) })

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
     * A page of 1 replaces the list and any later page is appended. A null result leaves the state
     * unchanged and sends no callback.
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
     * Sets the failed status and notifies the view before the error is reported.
     */
    private fun onLoadMoreFailed(e: Throwable) {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        ErrorUtils.onFailure(e)
    }
}
