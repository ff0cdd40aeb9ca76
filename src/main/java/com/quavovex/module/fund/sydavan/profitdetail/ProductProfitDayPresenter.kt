package com.quavovex.module.fund.sydavan.profitdetail

import com.quavovex.module.fund.bean.ProfitSummaryBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

class ProductProfitDayPresenter(val view:ProductProfitDayContract.View):BasePresenter(),ProductProfitDayContract.Presenter {
    override fun requestProfit(map: Map<String, Any>) {
        // The map argument is not forwarded; the request always sends an empty map.
        ProductProfitDayModel().getData(emptyMap(),object :PModeCallBack<ProfitSummaryBean>(true){
            // Ties the request to the view's lifecycle so that results do not arrive after the
            // view is gone.
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                // Logged before the view is told, so the error appears in debug output.
                debugLog("ProductProfitDayPresenter $error")
                view.onFailure(error)
            }

            override fun dataSuc(bean: ProfitSummaryBean?) {
                debugLog(bean)
                view.onSuccess(bean)
            }
        })
    }
}
