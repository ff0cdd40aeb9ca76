package com.quavovex.www.module_quavovex_account.ui.unbindgoogle

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.module_quavovex_account.model.QrCodeBean
import com.trello.rxlifecycle2.LifecycleTransformer

class UnbindGooglePresenter(var view: UnbindGoogleContract.View) : BasePresenter(), UnbindGoogleContract.Presenter {
    var unbindModel: UnbindGoogleModel? = null
    override fun unbind(params: HashMap<String, Any>) {
        // The model is created on the first call and reused by later calls.
        if (unbindModel == null) {
            unbindModel = UnbindGoogleModel()
        }
        unbindModel?.getData(params, object : PModeCallBack<QrCodeBean>(true) {
            // The request is tied to the view's lifecycle, so it ends with the activity rather
            // than calling back into a finished screen.
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            // Both outcomes are forwarded unchanged to the view, which dismisses its progress
            // dialog in each case.
            override fun dataFailed(error: BaseModelBean.Error) {
                view.unbindFailed(error)
            }

            override fun dataSuc(bean: QrCodeBean) {
                view.unbindSuc(bean)
            }

        })
    }
}
