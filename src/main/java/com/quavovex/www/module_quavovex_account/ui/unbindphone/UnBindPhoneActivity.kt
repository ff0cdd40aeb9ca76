package com.quavovex.www.module_quavovex_account.ui.unbindphone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.quavovex.www.quavovex_library.account.AccountProxy
import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.model.LoginParams
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.restpwd.RestPwdActivity
import com.quavovex.www.module_quavovex_account.ui.unbindshow.UnbindShowActivity
import com.frank.www.base_library.helper.ActivityStackHelper
import com.frank.www.base_library.utils.ui.WindowUtils
import com.frank.www.base_library.widget.VerificationCodeInputView
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.activity_unbind_phone.*

class UnBindPhoneActivity : RxBaseActivity(), UnbindPhoneContract.View {

    companion object {
        fun start(context: Context) {
            Intent(context, UnBindPhoneActivity::class.java).also {
                context.startActivity(it)
            }
        }
    }

    lateinit var presenter: UnbindPhoneContract.Presenter
    // Set just before each request. The tracking calls use it as the start time, so send-code and
    // unbind timings share one field.
    private var reqStartTime: Long = 0
    // Presenter callbacks use this, so responses that arrive after the activity is destroyed are
    // dropped.
    override fun <T> bindLifecycle(): LifecycleTransformer<T> = bindToLifecycle<T>()
    var isCodeEmpty = true
    lateinit var mProDialog: ProgressDialog
    lateinit var mSucDialog: OperateSucDialog
    var handler = Handler()
    override fun getLayoutId(): Int = R.layout.activity_unbind_phone

    override fun initData() {
        mProDialog = ProgressDialog(mContext)
        presenter = UnbindPhonePresenter(this)
        mSucDialog = OperateSucDialog(mContext, getString(R.string.operate_suc))
        // After success, UnbindShowActivity is removed from the stack along with this screen, so
        // the user does not return to a page showing the old phone.
        mSucDialog.setDismissListener {
            ActivityStackHelper.getInstance().removeActivity(UnbindShowActivity::class.java)
            finish()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        WindowUtils.initDialogStyleWindow(this)
        var accountProxy = AccountProxy()
        phoneNumberView.text = accountProxy.getPhoneDisplay()
        forgetPasswordView.setOnClickListener {
            startActivity(Intent(mContext, RestPwdActivity::class.java))
        }
        // Phone display is re-read after the sensitive-info toggle changes, so the masked or
        // unmasked number matches the new setting.
        sensitiveCheckbox.setOnUserInfoChangedListener { userInfoBean ->
            accountProxy.refresh()
            phoneNumberView.text = accountProxy.getPhoneDisplay()
        }
        sendSmsCodeButton.setOnClickListener2 {
            // Any running countdown is stopped first. The timer restarts only in requestCodeSuc,
            // once the server has accepted the request.
            sendSmsCodeButton.stopTimer()
            val param = HashMap<String, Any>()
            val loginPwd = passwordView.text.toString().trim()
            // The password is checked before the captcha, so an empty field never costs the user a
            // captcha round.
            if (TextUtils.isEmpty(loginPwd)) {
                toastShort(getString(R.string.input_login_psd))
                return@setOnClickListener2
            }
            // The request runs only inside the captcha callback. Its result map is merged into the
            // same params as login_pwd.
            QuavovexRouter.getQuavovexAccount().initGeetest(mContext) { map ->
                mProDialog.show()
                param["login_pwd"] = loginPwd
                param.putAll(map)
                reqStartTime = System.currentTimeMillis()
                presenter.requestCode(param)
                // For +86 numbers, offer a voice code after 10 seconds
                if (TextUtils.equals("86", getAccount().country_code)) {
                    // The delay counts from the request, not from its success. With a failed send,
                    // the widget still appears after 10000 ms.
                    voiceCodeWidget.postDelayed({
                        voiceCodeWidget.visibility = View.VISIBLE
                        var params = LoginParams()
                        params.type = 1
                        voiceCodeWidget.initView(params)
                    }, 10000)
                }
            }
        }

        verifyCodeView.setOnPasswordListener(object : VerificationCodeInputView.PasswordListener {
            override fun onPasswordComplete() {
                // This checks the untrimmed text, but the password itself is not sent here. The
                // server is expected to tie the code to the earlier send-code request.
                if (TextUtils.isEmpty(passwordView.text.toString())) {
                    toastShort(getString(R.string.input_login_psd))
                    return
                }
                val params = HashMap<String, Any>()
                params["code"] = verifyCodeView.text.toString().trim()
                mProDialog.show()
                reqStartTime = System.currentTimeMillis()
                presenter.unbind(params)
            }

            override fun onPasswordUnComplete() {
            }
        })
    }

    override fun initToolBar() {
    }

    override fun requestCodeFailed(error: BaseModelBean.Error) {
        mProDialog.dismiss()
        // Stopping the timer re-enables the send button so the user can retry at once.
        sendSmsCodeButton.stopTimer()
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, error.msg, reqStartTime, "user/unbindPhoneAsk")
    }

    override fun requestCodeSuc(bean: EmptyBean) {
        mProDialog.dismiss()
        toastShort(getString(R.string.send_sms_suc))
        sendSmsCodeButton.startTimer()
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, reqStartTime, "user/unbindPhoneAsk")
    }

    override fun unbindFailed(error: BaseModelBean.Error) {
        mProDialog.dismiss()
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, error.msg, reqStartTime, "user/unbindPhoneConfirm")

    }

    // The success dialog's dismiss listener closes this screen, so no finish() is needed here.
    override fun unbindSuc(bean: EmptyBean) {
        mProDialog.dismiss()
        mSucDialog.timingShow()
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, reqStartTime, "user/unbindPhoneConfirm")
    }
}
