package com.quavovex.module.trade.activity.pend.model

import android.content.Context

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Net callback for a single order cancel; on either outcome it first closes the presenter's
 * progress dialog so it never stays open.
 */
class TokenCurrentPendPresenterCancelTradeClosure2x1(private val presenter: TokenCurrentPendPresenter, private val mContext: Context) : NetCallback<Any> {

    override fun bindLifecycle(): LifecycleTransformer<Any>? {
        return presenter.mView.bindLifecycle<Any>()
    }

    override fun onFail(err: ResponseError?): Boolean {
        presenter.mProgressDialog.dismiss()
        // Returning false leaves error handling to the caller of this callback.
        return false
    }

    override fun onSuc(r: Any) {
        presenter.mProgressDialog.dismiss()
        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
        // Refreshes the funds of assets manager 3 after a cancel, then reloads the pending list.
        val assetsManager = QuavovexRouter.getQuavovexFundService().getAssetsManager(3)
        assetsManager?.updateDelay()
        presenter.onRefres()
    }
}
