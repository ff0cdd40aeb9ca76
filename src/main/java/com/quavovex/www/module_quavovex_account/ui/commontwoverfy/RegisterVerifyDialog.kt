package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.LoginParams
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.widget.verify.LoginVerifyDialogContentView
import com.quavovex.www.module_quavovex_account.widget.verify.SmsVerifyDialogContentView
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.widget.VerificationCodeInputView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

import io.reactivex.subjects.BehaviorSubject

import java.util.HashMap

/**
 * Code check of registration (LoginParams.TYPE_REGISTER) and of the password reset of a logged-out
 * user (LoginParams.TYPE_RESET_PASSWORD_UNLOGIN). The screen that opens it has already sent the
 * first code, so the resend countdown starts at once; a full code is confirmed with the server.
 */
class RegisterVerifyDialog(val activity: Activity) :
        BaseDialogUtils(activity),
        RegisterVerifyDialogConstract.View {

    lateinit var login_nav_back: ImageView
    lateinit var inpute_view: VerificationCodeInputView
    lateinit var verify_error_text_1: View
    lateinit var bt_title_container: View
    lateinit var sms_content_view: SmsVerifyDialogContentView
    lateinit var email_content_view: LoginVerifyDialogContentView
    lateinit var tvSecurityItemUnbind: TextView

    private val presenter = RegisterVerifyDialogPresenter(this)
    private var pProgressDialog: ProgressDialog? = null
    private var params = LoginParams()

    /** CommonVerifyDialog.TYPE_SMS or CommonVerifyDialog.TYPE_EMAIL */
    var currentType: Int = CommonVerifyDialog.TYPE_SMS
    private var isSend = false

    private var registerType: ShenCeUtils.RegisterType? = null
    private var mAccount: String = ""

    private var verifySuccessListener: () -> Unit = {}
    private var verifyFailureListener: (String) -> Unit = {}
    private var reqStartTimeListener: (Long) -> Unit = {}

    init {
        setLayout(R.layout.dialog_login_verify)
        initBuilder()
        val layoutParams = mDialog.window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        mDialog.window?.attributes = layoutParams
        mDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun initData() {
        setCancel(true)
        login_nav_back = mRoot.findViewById(R.id.login_nav_back)
        inpute_view = mRoot.findViewById(R.id.inpute_view)
        verify_error_text_1 = mRoot.findViewById(R.id.normal_error_layout)
        bt_title_container = mRoot.findViewById(R.id.bt_title_container)
        sms_content_view = mRoot.findViewById(R.id.sms_content_view)
        email_content_view = mRoot.findViewById(R.id.email_content_view)
        tvSecurityItemUnbind = mRoot.findViewById(R.id.tv_security_item_unbind)

        login_nav_back.setOnClickListener { dismiss() }
        inpute_view.setOnPasswordListener(object : VerificationCodeInputView.PasswordListener {
            override fun onPasswordComplete() {
                confirm(inpute_view.text.toString().trim())
            }

            override fun onPasswordUnComplete() {
                inpute_view.setBorderColor(mContext.resources.getColor(R.color.tc_feature))
                verify_error_text_1.visibility = View.GONE
            }
        })
        sms_content_view.setOnSendClickListener { resend() }
        email_content_view.setOnSendClickListener { resend() }
    }

    fun setParams(registerType: ShenCeUtils.RegisterType?, account: String?) {
        this.registerType = registerType
        mAccount = account ?: ""
    }

    fun setVerifySuccessListener(listener: () -> Unit) {
        verifySuccessListener = listener
    }

    fun setVerifyFailureListener(listener: (String) -> Unit) {
        verifyFailureListener = listener
    }

    fun setReqStartTimeListener(listener: (Long) -> Unit) {
        reqStartTimeListener = listener
    }

    /**
     * Exactly one of showSms / showEmail is expected; the code then goes to that phone or email.
     * type is a LoginParams.TYPE_ value.
     */
    fun show(showSms: Boolean, showEmail: Boolean, phone: String?, email: String?, country: String?,
             pwd: String?, inviteCode: String?, type: Int) {
        params = LoginParams().apply {
            this.phone = phone
            this.email = email
            this.country = country
            this.password = pwd
            this.inviteCode = inviteCode
            this.type = type
        }
        currentType = if (showSms || !showEmail) CommonVerifyDialog.TYPE_SMS else CommonVerifyDialog.TYPE_EMAIL
        bt_title_container.visibility = View.GONE
        tvSecurityItemUnbind.visibility = View.GONE
        verify_error_text_1.visibility = View.GONE
        if (currentType == CommonVerifyDialog.TYPE_SMS) {
            sms_content_view.visibility = View.VISIBLE
            email_content_view.visibility = View.GONE
            sms_content_view.setParams(params)
            sms_content_view.startTimer()
        } else {
            sms_content_view.visibility = View.GONE
            email_content_view.visibility = View.VISIBLE
            email_content_view.setType(0, 2, email ?: "")
            email_content_view.startTimer()
        }
        inpute_view.cleanPsd()
        show()
    }

    private fun isRegister() = params.type == LoginParams.TYPE_REGISTER

    private fun confirm(code: String) {
        showpProgressDialog()
        reqStartTimeListener.invoke(System.currentTimeMillis())
        val map = HashMap<String, Any>()
        map["code"] = code
        if (currentType == CommonVerifyDialog.TYPE_SMS) {
            map["phone"] = params.phone ?: ""
            map["country"] = params.country ?: ""
        } else {
            map["email"] = params.email ?: ""
        }
        if (isRegister()) {
            map["pwd"] = params.password ?: ""
            map["invite_code"] = params.inviteCode ?: ""
            if (currentType == CommonVerifyDialog.TYPE_SMS) {
                presenter.smsConfirm(map)
            } else {
                map["lang"] = LanguageUtils.getLangForJson()
                presenter.emailConfirm(map)
            }
        } else {
            presenter.resetLoginConfirm(map, currentType)
        }
    }

    private fun resend() {
        if (isSend) return
        isSend = true
        showpProgressDialog()
        val map = HashMap<String, Any>()
        if (currentType == CommonVerifyDialog.TYPE_SMS) {
            map["phone"] = params.phone ?: ""
            map["country"] = params.country ?: ""
        } else {
            map["email"] = params.email ?: ""
            map["lang"] = LanguageUtils.getLangForJson()
        }
        if (isRegister()) {
            map["pwd"] = params.password ?: ""
            map["invite_code"] = params.inviteCode ?: ""
            if (currentType == CommonVerifyDialog.TYPE_SMS) presenter.smsConfirmAsk(map) else presenter.emailConfirmAsk(map)
        } else {
            if (currentType == CommonVerifyDialog.TYPE_SMS) presenter.resetCodePhone(map) else presenter.resetLoginByEmailAsk(map)
        }
    }

    private fun onConfirmSuccess() {
        dismisspProgressDialog()
        verifySuccessListener.invoke()
    }

    private fun onConfirmFailed(errorMsg: String) {
        dismisspProgressDialog()
        inpute_view.setBorderColor(KResManager.errorColor)
        verify_error_text_1.visibility = View.VISIBLE
        verifyFailureListener.invoke(errorMsg)
    }

    private fun onSendDone(success: Boolean) {
        isSend = false
        dismisspProgressDialog()
        if (success) {
            if (currentType == CommonVerifyDialog.TYPE_SMS) sms_content_view.startTimer() else email_content_view.startTimer()
            ToastUtils.showShort(mContext, mContext.getString(R.string.login_verify_code_send_success))
        }
    }

    override fun emailConfirmSuc() = onConfirmSuccess()

    override fun emailConfirmError() = onConfirmFailed("")

    override fun emailConfirmFiled(error: BaseModelBean.Error) = onConfirmFailed("${error.getCode()}=${error.getMsg()}")

    override fun smsConfirmSuc() = onConfirmSuccess()

    override fun smsConfirmFiled(error: BaseModelBean.Error) = onConfirmFailed("${error.getCode()}=${error.getMsg()}")

    override fun resetPwdConfirmSuccess() = onConfirmSuccess()

    override fun resetPwdConfirmError() = onConfirmFailed("")

    override fun emailConfirmAskSuc() = onSendDone(true)

    override fun emailConfirmAskFiled(error: BaseModelBean.Error) = onSendDone(false)

    override fun smsConfirmAskSuc() = onSendDone(true)

    override fun smsConfirmAskFiled(error: BaseModelBean.Error) = onSendDone(false)

    override fun resetSendPhoneCodeSuccess() = onSendDone(true)

    override fun resetSendPhoneCodeError() = onSendDone(false)

    override fun resetSendEmailCodeSuccess() = onSendDone(true)

    override fun resetSendEmailCodeError() = onSendDone(false)

    override fun <T> bindLifecycle(): LifecycleTransformer<T>? {
        return RxLifecycleAndroid.bindActivity(BehaviorSubject.create())
    }

    private fun showpProgressDialog() {
        if (pProgressDialog == null) {
            pProgressDialog = ProgressDialog(mContext)
            pProgressDialog!!.setCancel(false)
        }
        pProgressDialog!!.show()
    }

    private fun dismisspProgressDialog() {
        pProgressDialog?.dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        sms_content_view.stopTimer()
        email_content_view.stopTimer()
    }
}
