package com.quavovex.module.fund.wallettransfer

import com.quavovex.module.fund.bean.BillBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.trello.rxlifecycle2.LifecycleTransformer

class WalletTransferRecordPresenter(val view: WalletTransferRecordContract.View)
    : WalletTransferRecordContract.Presenter {
    /**
     * Built on the first request and reused after that.
     */
    var recordModel: WalletTransferRecordModel? = null

    override fun getTransferRecord(params: Map<String, Any>) {
        if (recordModel == null) {
            recordModel = WalletTransferRecordModel()
        }
        // This variant takes a single parameter map. Results go straight to the view, and the
        // lifecycle comes from the view so the callback is tied to it.
        recordModel?.getData(params, object : ModelCallBackImp<BillBean>(true) {
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.getRecordFailed(error)
            }

            override fun dataSuc(bean: BillBean) {
                view.getRecordSuc(bean)
            }
        })
    }
}
