package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter
import com.quavovex.www.module_quavovex_account.model.SingleConfirmBean

/**
 * Contract between the common two-step verify dialog and its presenter; "Filed" methods are the
 * failure callbacks.
 */
interface CommonVerifyDialogConstract {
    interface View : IBaseView {
        fun singleConfirmSuc(bean: SingleConfirmBean)

        fun singleConfirmFiled(error: BaseModelBean.Error)

        /**
         * Receives a message string rather than the server error object.
         */
        fun loginConfirmFiled(content: String)

        fun loginConfirmSuc()

        fun smsConfirmAskFiled(error: BaseModelBean.Error)

        fun smsConfirmAskSuc(bean: EmptyBean)

        fun emailConfirmAskFiled(error: BaseModelBean.Error)

        fun emailConfirmAskSuc(bean: EmptyBean)
    }

    /**
     * Every request reports back through exactly one success or one failure callback on View.
     */
    interface Presenter : IBasePresenter {
        fun singleConfirm(map: HashMap<String, Any>)

        fun loginConfirm(map: HashMap<String, Any>)

        /**
         * 申请短信验证码
         */
        fun smsConfirmAsk(geetestParams: Map<String, Any>?)

        /**
         * 申请邮箱验证码
         */
        fun emailConfirmAsk()
    }
}
