package com.quavovex.module.fund.bill

import com.quavovex.module.fund.bean.FuturesBillBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Presenter that forwards each bill query to a lazily created FuturesBillModel and hands the
 * result to the view.
 */
class BillPresenter(v: BillConstract.View) : BasePresenter(),
    BillConstract.Presenter {

    private var cBillModel: FuturesBillModel? = null

    private var view: BillConstract.View = v

    override fun requestCBills(params: Map<String, Any>) {

        // The model is created on first request and reused for every later request from this
        // presenter.
        if (cBillModel == null) {
            cBillModel = FuturesBillModel()
        }
        cBillModel?.getData(params, object :
            PModeCallBack<FuturesBillBean>() {
            override fun dataSuc(bean: FuturesBillBean) {
                view.getCBillsSuc(bean)
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.getCBillsFailed(error)
            }

            // Ties the request to the view's lifecycle so the call is bound to that view's
            // lifecycle rather than outliving it.
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

        })
    }

}
