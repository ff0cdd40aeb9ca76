package com.quavovex.www.module_quavovex_account.ui.restpwd.resetinput

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Forwards each reset request to its model and reports only success or failure to the view.
 */
class ResetInputPresenter(val view: ResetInputConstract.View): BasePresenter(), ResetInputConstract.Presenter {
    val resetByPhoneModel = ResetByPhoneModel()
    val resetLoginByEmailModel = ResetLoginByEmailModel()

    override fun resetByEmail(map: Map<String, Any>) {
        resetLoginByEmailModel.getData(map, object : PModeCallBack<EmptyBean>(true){
            // Ties the request to the view's lifecycle.
            override fun <T> bindLifecycle(): LifecycleTransformer<T> = view.bindLifecycle()

            // The error object is dropped, and the view is only told that the request failed.
            override fun dataFailed(error: BaseModelBean.Error) {
                view.resetError()
            }

            override fun dataSuc(bean: EmptyBean) {
                view.resetSuccess()
            }
        })
    }

    override fun resetByPhone(map: Map<String, Any>) {
        resetByPhoneModel.getData(map, object : PModeCallBack<EmptyBean>(true){
            override fun <T> bindLifecycle(): LifecycleTransformer<T> = view.bindLifecycle()

            override fun dataFailed(error: BaseModelBean.Error) {
                view.resetError()
            }

            override fun dataSuc(bean: EmptyBean) {
                view.resetSuccess()
            }
        })
    }
}
