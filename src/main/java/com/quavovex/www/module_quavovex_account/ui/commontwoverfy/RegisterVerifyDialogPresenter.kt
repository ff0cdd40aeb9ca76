package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import android.text.TextUtils
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.module_quavovex_account.model.AddUserByEmailAskBean
import com.quavovex.www.module_quavovex_account.model.AddUserByEmailBean
import com.quavovex.www.module_quavovex_account.model.AddUserByPhoneAskBean
import com.quavovex.www.module_quavovex_account.model.AddUserByPhoneBean
import com.quavovex.www.module_quavovex_account.ui.register.AddUserByEmailAskModel
import com.quavovex.www.module_quavovex_account.ui.register.AddUserByEmailModel
import com.quavovex.www.module_quavovex_account.ui.register.AddUserByPhoneAskModel
import com.quavovex.www.module_quavovex_account.ui.register.AddUserByPhoneModel
import com.quavovex.www.module_quavovex_account.ui.register.ResetLoginConfirmModel
import com.quavovex.www.module_quavovex_account.ui.restpwd.ResetCodePhoneUserModel
import com.quavovex.www.module_quavovex_account.ui.restpwd.ResetLoginByEmailAskModel
import com.frank.www.base_library.application.BaseApplication
import com.trello.rxlifecycle2.LifecycleTransformer

class RegisterVerifyDialogPresenter(view: RegisterVerifyDialogConstract.View): BasePresenter(), RegisterVerifyDialogConstract.Presenter {
    /**
     * Held as a strong reference for the presenter's lifetime, because every callback reports to
     * it.
     */
    private var  view: RegisterVerifyDialogConstract.View = view

    /**
     * 验证邮箱是否合法接口（注册）
     */
    private val addUserByEmailAskModel: AddUserByEmailAskModel = AddUserByEmailAskModel()
    /**
     * 验证手机号是否合法接口（注册）
     */
    private val addUserByPhoneAskModel: AddUserByPhoneAskModel = AddUserByPhoneAskModel()
    /**
     * 验证邮箱验证码是否合法接口（注册）
     */
    private val addUserByEmailModel: AddUserByEmailModel = AddUserByEmailModel()
    /**
     * 验证手机号验证码是否合法接口（注册）
     */
    private val addUserByPhoneModel: AddUserByPhoneModel = AddUserByPhoneModel()

    /**
     * 重置登录验证身份类型（选择发送短信验证码）
     */
    private val resetCodePhoneUserModel = ResetCodePhoneUserModel()

    /**
     * 重置登录的邮箱发送验证码
     */
    private val resetLoginByEmailAskModel = ResetLoginByEmailAskModel()

    /**
     * 重置登录验证提交数据
     */
    private val resetLoginConfirmModel = ResetLoginConfirmModel()


    override fun emailConfirm(map: HashMap<String, Any>) {
        // Every callback takes the view's lifecycle transformer, so the request is bound to the
        // view's lifecycle rather than the presenter's.
        addUserByEmailModel.getData(map, object : PModeCallBack<AddUserByEmailBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.emailConfirmFiled(error)
            }

            override fun dataSuc(bean: AddUserByEmailBean) {
                // Success needs both a result and a non-empty sessionId; a reply without one goes
                // to emailConfirmError instead of emailConfirmSuc.
                if(bean.result != null && !TextUtils.isEmpty(bean.result.sessionId)) {
                    // The sessionId is stored before the view is told, so whatever the view runs
                    // next already finds the new session.
                    SharedUserUtils.setSessionId(BaseApplication.getContext(), bean.result.sessionId)
                    view.emailConfirmSuc()
                }else{
                    view.emailConfirmError()
                }
            }

        })
    }

    override fun emailConfirmAsk(map: Map<String, Any>) {
        addUserByEmailAskModel.getData(map, object : PModeCallBack<AddUserByEmailAskBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.emailConfirmAskFiled(error)
            }

            override fun dataSuc(bean: AddUserByEmailAskBean) {
                view.emailConfirmAskSuc()
            }

        })
    }

    override fun resetCodePhone(parms: Map<String, Any>) {
        // The reply is only used as a success signal, so the base bean type is enough.
        resetCodePhoneUserModel.getData(parms,object : PModeCallBack<BaseModelBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                // The error details are dropped here; the view only learns that sending the SMS
                // code failed.
                view.resetSendPhoneCodeError()
            }

            override fun dataSuc(bean: BaseModelBean) {
                view.resetSendPhoneCodeSuccess()
            }

        })
    }

    override fun resetLoginByEmailAsk(parms: Map<String, Any>) {
        resetLoginByEmailAskModel.getData(parms,object : PModeCallBack<EmptyBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                // As with the SMS path, the error is not passed on to the view.
                view.resetSendEmailCodeError()
            }

            override fun dataSuc(bean: EmptyBean) {
                view.resetSendEmailCodeSuccess()
            }

        })
    }

    override fun resetLoginConfirm(map: HashMap<String, Any>, currentType: Int) {
        // currentType 0 is sent as type "1" and every other value as "2", so only 0 selects the
        // first kind of reset verification.
        map["type"] = if(currentType == 0)"1" else "2"
        resetLoginConfirmModel.getData(map,object : PModeCallBack<EmptyBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.resetPwdConfirmError()
            }

            override fun dataSuc(bean: EmptyBean) {
                view.resetPwdConfirmSuccess()
            }

        })
    }

    override fun smsConfirm(map: HashMap<String, Any>) {
        addUserByPhoneModel.getData(map, object : PModeCallBack<AddUserByPhoneBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.smsConfirmFiled(error)
            }

            override fun dataSuc(bean: AddUserByPhoneBean) {
                // No field of the bean is read, so a successful SMS check stores no session,
                // unlike emailConfirm.
                view.smsConfirmSuc()
            }

        })
    }

    override fun smsConfirmAsk(map: Map<String, Any>) {
        addUserByPhoneAskModel.getData(map, object : PModeCallBack<AddUserByPhoneAskBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.smsConfirmAskFiled(error)
            }

            override fun dataSuc(bean: AddUserByPhoneAskBean) {
                view.smsConfirmAskSuc()
            }

        })
    }
}
