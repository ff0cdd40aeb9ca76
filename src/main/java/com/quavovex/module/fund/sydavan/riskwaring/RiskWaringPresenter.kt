package com.quavovex.module.fund.sydavan.riskwaring

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * 开通
 */
class RiskWaringPresenter(val view:RiskWaringContract.View):BasePresenter(), RiskWaringContract.Presenter {

    override fun openSydaVan(map: Map<String, Any>) {
        val model = RiskWaringModel()
        // A new model is created on every call. The callback result is bound to the view's
        // lifecycle, so it is not delivered once the view is gone.
        model.getData(map, object : PModeCallBack<BaseModelBean>(true) {

            // This delegates to the view, so the request follows the activity's lifecycle rather
            // than the presenter's.
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                view.openSydaVanFailure(error)
            }

            override fun dataSuc(bean: BaseModelBean) {
                view.openSydaVanSuccess(bean)
            }
        })
    }
}
