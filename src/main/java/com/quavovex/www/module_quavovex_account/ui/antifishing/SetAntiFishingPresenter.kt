package com.quavovex.www.module_quavovex_account.ui.antifishing

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.child.SendPublicSMSModel
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Relays the anti-phishing request to the model and reports the outcome back to the view.
 */
class SetAntiFishingPresenter(view: SetAntiFishingContract.View) : BasePresenter(), SetAntiFishingContract.Presenter {
    var view: SetAntiFishingContract.View
    var antiFishingModel: SetAntiFishingModel? = null
    var sendModel: SendPublicSMSModel? = null

    init {
        this.view = view
    }

    override fun bindAntiFishing(params: HashMap<String, Any>) {
        // The model is created on first use and reused for every later submit.
        if (antiFishingModel == null) {
            antiFishingModel = SetAntiFishingModel();
        }


        antiFishingModel?.getData(params, object : PModeCallBack<EmptyBean>(true) {
            override fun dataSuc(bean: EmptyBean?) {
                view.bindAntiFishingSuc()
            }

            // The request is tied to the view's lifecycle, so its result is not delivered after
            // the screen is destroyed.
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle<T>()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.bindAntiFishingFailed(error)
            }

        })

    }
}
