package com.quavovex.www.module_quavovex_account.ui.unbindphone

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Each result is passed straight to the matching View callback. The presenter keeps no state
 * beyond lazily built models.
 */
class UnbindPhonePresenter(var view: UnbindPhoneContract.View) : BasePresenter(),UnbindPhoneContract.Presenter {

    private var smsModel: SendUnbindPhoneSMSModel? = null
    private var unbindPhoneModel: UnbindPhoneModel? = null

    override fun requestCode(params: Map<String, Any>) {
        // Created on first use and reused for resends.
        if (smsModel == null) smsModel = SendUnbindPhoneSMSModel()
        smsModel?.getData(params, object : PModeCallBack<EmptyBean>(true) {
            // Ties the request to the view's lifecycle, so a late reply never reaches a destroyed
            // activity.
            override fun <T : Any> bindLifecycle(): LifecycleTransformer<T> = view.bindLifecycle()

            override fun dataSuc(bean: EmptyBean) {
                view.requestCodeSuc(bean)
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.requestCodeFailed(error)
            }

        })
    }

    override fun unbind(params: Map<String, Any>) {
        if (unbindPhoneModel == null) unbindPhoneModel = UnbindPhoneModel()
        unbindPhoneModel?.getData(params, object : PModeCallBack<EmptyBean>(true) {
            override fun <T : Any> bindLifecycle(): LifecycleTransformer<T> = view.bindLifecycle()

            override fun dataSuc(bean: EmptyBean) {
                view.unbindSuc(bean)
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.unbindFailed(error)
            }

        })
    }

}
