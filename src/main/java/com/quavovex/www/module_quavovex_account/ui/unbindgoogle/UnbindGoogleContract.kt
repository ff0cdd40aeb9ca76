package com.quavovex.www.module_quavovex_account.ui.unbindgoogle

import com.quavovex.www.quavovex_library.base.IBasePresenter
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.module_quavovex_account.model.QrCodeBean

/**
 * The view receives either a QrCodeBean on success or an Error on failure. The presenter takes the
 * raw request parameters.
 */
interface UnbindGoogleContract {
    interface View: IBaseView {
        fun unbindSuc(bean: QrCodeBean)
        fun unbindFailed(error: BaseModelBean.Error)
    }

    interface Presenter: IBasePresenter {
        fun unbind(params: HashMap<String, Any>)
    }
}
