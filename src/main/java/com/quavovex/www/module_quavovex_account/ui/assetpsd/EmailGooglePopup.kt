package com.quavovex.www.module_quavovex_account.ui.assetpsd

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.www.quavovex_library.account.AccountProxy
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.view.SensitiveCheckbox
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.ModifyAssetBean
import com.quavovex.www.module_quavovex_account.model.SingleConfirmBean
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialogConstract
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialogPresenter
import com.quavovex.www.module_quavovex_account.ui.restpwd.RestPwdActivity
import com.quavovex.www.module_quavovex_account.ui.safety.SendEmailTextView
import com.blankj.utilcode.util.LogUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.SimpleTextWatcher
import com.frank.www.base_library.widget.VerificationCodeInputView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.subjects.BehaviorSubject

/**
 * Describe:通过邮箱修改资产密码
 */
class EmailGooglePopup(val activity: Activity) : BasePopupWindow(activity), View.OnClickListener,
        CommonVerifyDialogConstract.View {
    private lateinit var ivClose: ImageView
    private lateinit var tvEmail: TextView
    private lateinit var tvSendEmail: SendEmailTextView
    private lateinit var vciEmail: VerificationCodeInputView
    private lateinit var vciGoogle: VerificationCodeInputView
    private lateinit var sensitiveCheckbox: SensitiveCheckbox
    private lateinit var tvConfirm: EnableAlphaButton
    private lateinit var etLoginPwd: EditText
    private lateinit var login_forget: TextView


    var tradePwd: String = ""


    /**
     * The presenter receives this popup as its view, so its results come back through the callback
     * overrides below.
     */
    private var presenter: CommonVerifyDialogPresenter = CommonVerifyDialogPresenter(this)
    private var onCompleteListener: OnCompleteListener? = null
    private var isSend = false

    init {
        builderPopupWindow(R.layout.bac_email_google_popup, MATCH_PARENT, MATCH_PARENT)
        setScreenAlphaDismissEvent()
        setAnimation(R.style.BottomTransAnimStyle)
        setBackListener()
        setSoftInput()
        initView()
        initDatas()
    }



    override fun initView() {
        ivClose = mRootView.findViewById(R.id.iv_off)
        tvEmail = mRootView.findViewById(R.id.tv_email)
        login_forget = mRootView.findViewById(R.id.login_forget)
        tvSendEmail = mRootView.findViewById(R.id.tv_send_email)
        vciEmail = mRootView.findViewById(R.id.vci_email_code)
        vciGoogle = mRootView.findViewById(R.id.vci_google_code)
        sensitiveCheckbox = mRootView.findViewById(R.id.sensitiveCheckbox)
        tvConfirm = mRootView.findViewById(R.id.btn_ensure)
        etLoginPwd = mRootView.findViewById(R.id.et_login_psd)
        login_forget.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)
        tvSendEmail.setOnClickListener(this)
        etLoginPwd.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                validateInput()
            }
        })
        vciEmail.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                validateInput()
            }
        })
        vciGoogle.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                validateInput()
            }
        })

        // The email text is refreshed when the sensitive-info toggle changes, so the displayed
        // address follows the current masking state.
        sensitiveCheckbox.setOnUserInfoChangedListener {
            tvEmail.text = AccountProxy().emailDisplay
        }
    }

    private fun validateInput() {
        val emailCodeValid = !TextUtils.isEmpty(vciEmail.text)
        // The Google code must be exactly 6 characters, while the email code and login password
        // only need to be non-empty.
        val googleCodeValid = !TextUtils.isEmpty(vciGoogle.text) && vciGoogle.text?.length == 6
        val logInPwdValid = !TextUtils.isEmpty(etLoginPwd.text)
        // The confirm button is enabled only when all three inputs pass. Each text watcher re-runs
        // this check, so it is re-evaluated on every edit.
        tvConfirm.isEnabled = emailCodeValid && googleCodeValid && logInPwdValid
    }

    override fun initDatas() {
        tvEmail.text = AccountProxy().emailDisplay
    }

    override fun onClick(v: View?) {
        if (v == ivClose) {
            dismmis()
        } else if (v == tvSendEmail) {
            // The flag blocks repeat taps while a send request is pending. Both presenter
            // callbacks clear it, so a failed send can be retried.
            if (isSend) {
                return
            }
            isSend = true
            showpProgressDialog()
            presenter.emailConfirmAsk()

        } else if (v === login_forget) {
            ActivityRouter.router(v!!.context, RestPwdActivity::class.java)
        } else if (v === tvConfirm) {
            modifyPwd()
        }
    }


    @SuppressLint("CheckResult")
    private fun modifyPwd() {
        val params = HashMap<String, String>()
        params["totp_code"] = vciGoogle.text.toString()
        params["email_code"] = vciEmail.text.toString()
        params["login_pwd"] = etLoginPwd.text.toString()
        // tradePwd is sent as is. It defaults to an empty string until the caller sets it before
        // confirming.
        params["trade_pwd"] = tradePwd
        RxHttp.v1User("user/setTradePwdByEmailCode", params)
                .map { s ->
                    GsonUtils.getGson().fromJson(
                            s, ModifyAssetBean::class.java
                    )
                }.filter { bean ->
                    val error = ErrorUtils.filterError(bean)
                    // When ErrorUtils.filterError returns false and the error code is "25523", the
                    // popup is dismissed and the host activity is finished as well. Only beans for
                    // which filterError returns true reach the subscriber below.
                    if (!error && "25523" == bean.error.code) {
                        dismmis()
                        activity.finish()
                    }
                    error
                }.subscribe { bean ->
                    LogUtils.e(bean)
                    // The listener runs only for responses that passed the filter, never for a
                    // rejected one. It stays silent if no listener was set.
                    onCompleteListener?.onComplete()
                }
    }

    fun setOnCompleteListener(listener: OnCompleteListener) {
        onCompleteListener = listener
    }

    private var pProgressDialog: ProgressDialog? = null
    fun showpProgressDialog() {
        // The dialog is created once and reused. It cannot be cancelled by the user, so it stays
        // open until a presenter callback dismisses it.
        if (pProgressDialog == null) {
            pProgressDialog = ProgressDialog(activity)
            pProgressDialog!!.setCancel(false)
        }
        pProgressDialog?.show()
    }

    fun dismisspProgressDialog() {
        pProgressDialog?.dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        // The resend countdown is stopped on dismiss so the timer does not keep running after the
        // popup is closed.
        tvSendEmail.stopTimer()
    }

    fun toastShort(msg: String?) {
        ToastUtils.showShort(activity, msg)
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T>? {
        // The transformer is bound to a fresh BehaviorSubject that nothing here emits on, so
        // requests tied to it are not ended by any lifecycle event of the activity.
        return RxLifecycleAndroid.bindActivity(BehaviorSubject.create())
    }

    /**
     * The SMS, login and single-confirm callbacks are left empty because this popup only sends
     * email code requests.
     */
    override fun smsConfirmAskSuc(bean: EmptyBean) {
    }

    override fun smsConfirmAskFiled(error: BaseModelBean.Error) {
    }

    override fun loginConfirmSuc() {
    }

    override fun loginConfirmFiled(content: String) {
    }

    override fun emailConfirmAskSuc(bean: EmptyBean) {
        isSend = false
        // The countdown starts only after the server accepts the request. A failed send leaves the
        // button ready to tap again.
        tvSendEmail.startTimer()
        toastShort(activity.getString(R.string.login_verify_code_send_success))
        dismisspProgressDialog()
    }

    override fun emailConfirmAskFiled(error: BaseModelBean.Error) {
        isSend = false
        dismisspProgressDialog()
    }

    override fun singleConfirmSuc(bean: SingleConfirmBean) {
    }

    override fun singleConfirmFiled(error: BaseModelBean.Error) {
    }

    interface OnCompleteListener {
        fun onComplete()
    }
}
