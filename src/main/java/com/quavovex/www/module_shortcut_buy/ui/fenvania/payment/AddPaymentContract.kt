package com.quavovex.www.module_shortcut_buy.ui.fenvania.payment

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.OSSKeyBean
import com.quavovex.www.quavovex_library.model.QuickOrderKycInfo

/**
 * Holder for the presenter and view interfaces of the add payment screen.
 */
class AddPaymentContract {

    interface Presenter{
        fun saveUserPayInfo(map:Map<String, Any?>)
        fun getUploadKey(map: Map<String, Any?>, onlyForHost: Boolean)
        fun getKycInfo(map:Map<String, Any?>)
        /**
         * The info string is a JSON record for the method, and an empty string means none is
         * saved.
         */
        fun payInfo(flag: Int, info: String)
        fun delPayInfo(id: Long)
        fun getPayInfo(flag:Int)
    }
    interface View : IBaseView {
        fun saveUserPayInfoSuccess()
        fun setBank(name: String, account: String, bank: String, branch: String)
        fun setAlipayAndWechat(name: String,account: String, url: String)
        fun getUploadKeySuccess(bean: OSSKeyBean)
        fun getKycInfoSuccess(bean: QuickOrderKycInfo)
        fun delSuc()
        /**
         * False when saved info is shown, true when the form is empty and can be filled in.
         */
        fun editable(isEditable: Boolean)
        /**
         * Receives the upload key when it was asked for only for its host rather than for an
         * upload.
         */
        fun getQrCodeHose(bean: OSSKeyBean)

        fun showRequestStatus()
        fun closeRequestStatus()

        fun requestFailed(error: BaseModelBean.Error?)
    }
}
