package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter

interface RegisterVerifyDialogConstract {

    interface View: IBaseView{
        /**
         * Called only after the session id has been saved.
         */
        fun emailConfirmSuc()//邮箱二次验证通过
        /**
         * Called when the request succeeded but no sessionId came back.
         */
        fun emailConfirmError()//接口返回数据出错
        fun emailConfirmFiled(error: BaseModelBean.Error)//验证失败

        fun emailConfirmAskSuc()
        fun emailConfirmAskFiled(error: BaseModelBean.Error)

        fun smsConfirmSuc()
        fun smsConfirmFiled(error: BaseModelBean.Error)

        fun smsConfirmAskSuc()
        fun smsConfirmAskFiled(error: BaseModelBean.Error)

        /**
         * 重置登录2验发送短信验证码成功
         */
        fun resetSendPhoneCodeSuccess()

        /**
         * 重置登录2验发送短信验证码失败
         */
        fun resetSendPhoneCodeError()

        /**
         * 重置登录2验发送邮箱号码验证码成功
         */
        fun resetSendEmailCodeSuccess()

        /**
         * 重置登录2验发送邮箱号码验证码失败
         */
        fun resetSendEmailCodeError()

        /**
         * 重置登录2验，提交重置验证吗返回成功
         */
        fun resetPwdConfirmSuccess()

        /**
         * 重置登录2验，提交验证码返回错误
         */
        fun resetPwdConfirmError()
    }

    interface Presenter: IBasePresenter{
        /**
         * Takes a HashMap, unlike the ask calls, which take a read-only Map.
         */
        fun emailConfirm(map: HashMap<String, Any>)
        fun emailConfirmAsk(map:Map<String, Any>)

        fun smsConfirm(map: HashMap<String, Any>)
        fun smsConfirmAsk(map:Map<String, Any>)

        fun resetCodePhone(parms:Map<String, Any>)

        fun resetLoginByEmailAsk(parms:Map<String, Any>)

        /**
         * currentType 0 chooses reset type "1"; any other value chooses "2".
         */
        fun resetLoginConfirm(map:HashMap<String,Any>,currentType:Int)

    }

}
