package com.quavovex.www.module_quavovex_account.ui.unbindphone

import com.quavovex.www.quavovex_library.base.IBasePresenter
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean

/**
 * Contract for the two-step unbind: requestCode sends the SMS code, then unbind confirms with that
 * code.
 */
interface UnbindPhoneContract {

    interface View : IBaseView {
        fun requestCodeFailed(error: BaseModelBean.Error)
        fun requestCodeSuc(bean: EmptyBean)
        fun unbindFailed(error: BaseModelBean.Error)
        fun unbindSuc(bean: EmptyBean)
    }

    interface Presenter : IBasePresenter {
        fun requestCode(params: Map<String, Any>)
        fun unbind(params: Map<String, Any>)
    }
}
