package com.quavovex.www.module_quavovex_account.ui.email

import com.quavovex.www.quavovex_library.base.IBasePresenter
import com.quavovex.www.quavovex_library.base.IBaseView

/**
 * Contract between the bind-email screen and its presenter: the presenter sends the code email and
 * submits the binding, the view reacts to the outcome.
 */
interface BindEmailConstract {

    interface Presenter: IBasePresenter {

        fun bindEmail(map: HashMap<String, Any>)

        fun sendEmail(email: String, m: Map<String, Any>?)
    }

    interface View: IBaseView {

        fun bindEmailSuc()

        fun bindEmailFail()

        fun sendEmailFial()
    }
}
