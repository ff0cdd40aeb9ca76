package com.quavovex.module.fund.sydavan.profitdetail

import com.quavovex.module.fund.bean.TotalProfitBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

class ProductProfitTotalPresenter(val view:ProductProfitTotalContract.View): BasePresenter(),ProductProfitTotalContract.Presenter {
    override fun requestProfit(map: Map<String, Any>) {
        // The map argument is not forwarded; the request always sends an empty map.
        ProductProfitTotalModel().getData(emptyMap(),object : BasePresenter.PModeCallBack<TotalProfitBean>(true){
            // Bound to the view's lifecycle so that callbacks stop once it ends.
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                view.onTotalProfitBeanFailure(error)
            }

            override fun dataSuc(bean: TotalProfitBean?) {
                view.onTotalProfitBeanSuccess(bean)
            }
        })
    }
}
