package com.quavovex.module.fund.bill

import com.quavovex.module.fund.bean.FuturesBillBean
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter

/**
 * Contract between the futures bill screen and its presenter: the presenter requests bills and
 * reports back through exactly one of the two view callbacks.
 */
interface BillConstract {

    interface View : IBaseView {
        fun getCBillsSuc(bean : FuturesBillBean)

        fun getCBillsFailed(error: BaseModelBean.Error)
    }

    interface Presenter: IBasePresenter {
        fun requestCBills(params: Map<String, Any>)


    }
}
