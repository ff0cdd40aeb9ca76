package com.quavovex.module.fund.sydavan.profitdetail

import com.quavovex.module.fund.bean.ProfitDetailsBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

class ProductProfitDetailsPresenter(val view:ProductProfitDetailsContract.View): BasePresenter(),ProductProfitDetailsContract.Presenter {
    override fun requestProfit(map: Map<String, Any>) {
        // The map argument is not forwarded; the request always sends an empty map.
        ProductProfitDetailsModel().getData(emptyMap(),object : BasePresenter.PModeCallBack<ProfitDetailsBean>(true){
            // Bound to the view's lifecycle so that callbacks stop once it ends.
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                view.onProfitDetailsBeanFailure(error)
            }

            override fun dataSuc(bean: ProfitDetailsBean?) {
                view.onProfitDetailsBeanSuccess(bean)
            }
        })
    }
}
