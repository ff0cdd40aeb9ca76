package com.quavovex.module.fund.tokentransfer

import com.quavovex.www.quavovex_library.base.IBasePresenter
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.BillsBean

interface TokenTransferRecordContract{
    interface View : IBaseView {
        fun getRecordFailed(error: BaseModelBean.Error)
        fun getRecordSuc(bean: BillsBean)
    }

    /**
     * Takes two parameter maps, one for each transfer direction, fetched together.
     */
    interface Presenter : IBasePresenter{
        fun getTransferRecord(params: Map<String, Any>, params2: Map<String, Any>)
    }
}
