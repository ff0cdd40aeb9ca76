package com.quavovex.module.fund.wallettransfer

import com.quavovex.module.fund.bean.BillBean
import com.quavovex.www.quavovex_library.base.IBasePresenter
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Pairs the wallet transfer record screen with its presenter. The presenter takes one page's query
 * parameters and reports back through getRecordSuc or getRecordFailed.
 */
interface WalletTransferRecordContract {

    interface Presenter: IBasePresenter{
        fun getTransferRecord(params: Map<String, Any>)
    }

    interface View: IBaseView {
        fun getRecordFailed(error: BaseModelBean.Error)

        fun getRecordSuc(bean: BillBean)
    }

}
