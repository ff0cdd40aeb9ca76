package com.quavovex.www.module_quavovex_account.ui.antifishing

import com.quavovex.www.quavovex_library.base.IBasePresenter
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Contract between the anti-phishing screen and the presenter that submits the phrase.
 */
interface SetAntiFishingContract {

    interface View : IBaseView {

        fun bindAntiFishingSuc()

        fun bindAntiFishingFailed(error: BaseModelBean.Error)

    }


    interface Presenter : IBasePresenter {

        /**
         * The map holds "email_verify" and the verification code under "code" or "phone_code".
         */
        fun bindAntiFishing(params: HashMap<String, Any>);

    }
}
