package com.quavovex.module.fund.tokentransfer

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.BillsBean
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.trello.rxlifecycle2.LifecycleTransformer

class TokenTransferRecordPresenter(val view: TokenTransferRecordContract.View): TokenTransferRecordContract.Presenter {

    /**
     * Created on the first request and reused for later ones.
     */
    var recordModel: TokenTransferRecordModel? = null

    override fun getTransferRecord(params: Map<String, Any>, params2: Map<String, Any>) {
        if (recordModel == null){
            recordModel = TokenTransferRecordModel()
        }
        // Passes both parameter maps, one for each request. The result or error goes straight to
        // the view, and the lifecycle binding comes from the view so the callback is tied to it.
        recordModel?.getData(params, params2, object : ModelCallBackImp<BillsBean>(true){
            override fun <T> bindLifecycle(): LifecycleTransformer<T>? {
                return this@TokenTransferRecordPresenter.view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                this@TokenTransferRecordPresenter.view.getRecordFailed(error)
            }

            override fun dataSuc(bean: BillsBean) {
                this@TokenTransferRecordPresenter.view.getRecordSuc(bean)
            }
        })
    }

}
