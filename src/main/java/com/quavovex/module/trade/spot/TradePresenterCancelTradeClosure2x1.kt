package com.quavovex.module.trade.spot

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.apm.api.ApiTrackUtil
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Cancel-order callback: both outcomes dismiss the progress dialog first and report timing to
 * ApiTrackUtil with status 0 or 1.
 */
class TradePresenterCancelTradeClosure2x1(presenter: TradePresenter<*>) : NetCallback<Any> {
    private val presenter: TradePresenter<*>

    init {
        this.presenter = presenter
    }

    override fun onFail(err: ResponseError?): Boolean {
        presenter.mProgressDialog.dismiss()
        ApiTrackUtil.apiTrack(
            presenter.apiName,
            presenter.reqParams,
            presenter.cancelReqStartTime,
            0,
            err?.code.toString() + "=" + err?.msg
        )
        // Returning false leaves further handling of the failure to the caller of this callback.
        return false
    }

    override fun onSuc(r: Any) {
        presenter.mProgressDialog.dismiss()
        ToastUtils.showShort(
            presenter.mContext,
            presenter.mContext.getString(R.string.cancel_pend_suc)
        )
        ApiTrackUtil.apiTrack(
            presenter.apiName,
            presenter.reqParams,
            presenter.cancelReqStartTime,
            1,
            null
        )
        // Runs only after the success toast and tracking, so the pending list changes after a
        // confirmed cancel.
        presenter.cancelPendChange()
    }

    /**
     * No lifecycle binding, so the callback can still run after the screen is gone.
     */
    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return null
    }
}
