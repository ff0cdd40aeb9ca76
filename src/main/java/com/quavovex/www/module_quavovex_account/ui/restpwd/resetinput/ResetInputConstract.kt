package com.quavovex.www.module_quavovex_account.ui.restpwd.resetinput

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter

/**
 * MVP contract for the password-reset input screen.
 */
interface ResetInputConstract {

    interface View: IBaseView {
        fun resetSuccess()
        /**
         * Called for any failed request, with no error details passed to the view.
         */
        fun resetError()
    }

    interface Presenter: IBasePresenter {
        fun resetByEmail(map: Map<String, Any>)
        fun resetByPhone(map: Map<String, Any>)
    }
}
