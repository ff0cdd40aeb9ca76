package com.quavovex.module.fund.sydavan.mytrusteeship.trusteeshiprecord

import com.quavovex.module.fund.bean.TrusteeshipRecord
import com.quavovex.www.quavovex_library.base.IBaseModel
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack

/**
 * MVP contract for the trusteeship record screen; the view gets either a record list or a failure
 * signal.
 */
interface TrusteeshipRecordContract {
    interface Model:IBaseModel{

    }

    interface View:IBaseView{
        fun getRecordListSuc(msg: List<TrusteeshipRecord>)
        fun getRecordListFailed()
    }

    interface ViewCallBack:IBaseViewCallBack{

    }

    interface Presenter{
        /**
         * Map carries request parameters such as page and size; it may be null.
         */
        fun getRecordList(map:Map<String,Any?>?)
    }

}
