package com.quavovex.www.module_quavovex_account.ui.email

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils

import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.bean.BindGoogleEvent
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.manager.GT3GeetestManagerV2
import com.blankj.utilcode.util.RegexUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.FunctionSwitchManager
import com.frank.www.base_library.widget.VerificationCodeInputView
import com.trello.rxlifecycle2.LifecycleTransformer

import kotlinx.android.synthetic.main.activity_set_email.*

import org.greenrobot.eventbus.EventBus

class SetEmailActivity : RxBaseActivity(), BindEmailConstract.View {

    private var mGT3GeetestManagerV2: GT3GeetestManagerV2? = null
    private lateinit var presenter: BindEmailPresenter
    internal lateinit var dialog: ProgressDialog

    private var geetStartTime : Long = 0L
    private var reqStartTime : Long = 0L


    override fun getLayoutId(): Int {
        return R.layout.activity_set_email
    }

    override fun initData() {

        // The captcha manager is built only when the switch is on; initg3Greet checks it for null
        // to pick the direct send path.
        if (FunctionSwitchManager.instance.isGeeTestFunctionOpen()) {

            mGT3GeetestManagerV2 = GT3GeetestManagerV2(mContext)
            mGT3GeetestManagerV2?.let {

                it.loadFail = {
                    // Load timing is measured from geetStartTime, set just before startFlow.
                    FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, it, this.geetStartTime, "/v1/captcha/gt")
                }
                
                it.loadSuccess = {
                    FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, this.geetStartTime, "/v1/captcha/gt")
                }
                it.setListener {
                    reqStartTime = System.currentTimeMillis()
                    // Runs after the captcha passes, so the email request carries the captcha
                    // parameters from getGtParam.
                    presenter.sendEmail(et_email_num.text?.toString()?.trim() ?: "",it.getGtParam())
                }
            }
        }

        // presenter is lateinit and set after the listeners; they only use it later, on user
        // action.
        presenter = BindEmailPresenter(this)
        dialog = ProgressDialog(this)
    }

    override fun initToolBar() {
        setBackKey(include_toolbar)
        include_toolbar_title.text = getString(R.string.title_bind_email)
        include_toolbar.setBackgroundColor(mContext.resources.getColor(R.color.bg_page))
        this.setLightStutasBarStyle(R.color.bg_page)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        btn_send_msm.setOnClickListener {
            // Invalid input stops the button timer inside isInfoValid, so no code is requested.
            if (!isInfoValid()) {
                return@setOnClickListener
            }
            initg3Greet()
        }

       btn_ensure.setOnClickListener {
           requestOK()
        }

       inpute_view.setOnPasswordListener(object : VerificationCodeInputView.PasswordListener{
           override fun onPasswordComplete() {
               btn_ensure.isEnabled =true
           }

           override fun onPasswordUnComplete() {
                btn_ensure.isEnabled = false
           } })

    }
    fun initg3Greet(){
        if(mGT3GeetestManagerV2!=null) {
            geetStartTime = System.currentTimeMillis()
            mGT3GeetestManagerV2?.startFlow()
        }else{
            reqStartTime = System.currentTimeMillis()
            // Without captcha, the email is sent with no extra parameters.
            presenter.sendEmail(et_email_num.text?.toString()?.trim() ?: "",null)
        }
    }


    private fun isInfoValid(): Boolean {

        // An empty field gets its own message before the format check.
        if (et_email_num.text.toString().isEmpty()) {
            ToastUtils.showShort(mContext, getString(R.string.login_regex_email_hint_2))
            btn_send_msm.stopTimer()
            return false
        }

        if (!RegexUtils.isEmail(et_email_num.text)) {
            ToastUtils.showShort(mContext, getString(R.string.login_regex_email_hint_1))
            btn_send_msm.stopTimer()
            return false
        }
        return true
    }


    private fun requestOK() {

        // The ensure button is enabled only when the code input is complete; the empty check also
        // covers a direct call.
        val et = inpute_view.text.toString()

        if (TextUtils.isEmpty(et)) {
            toastShort(getString(R.string.login_verify_hint_1))
            return
        }

        val map = HashMap<String, Any>()
        // Only the code is sent; the email itself is not part of the bind request.
        map["verifyCode"] = et
        this.reqStartTime = System.currentTimeMillis()
        presenter.bindEmail(map)
        showDialog()
    }

    override fun bindEmailSuc() {

        val account = this.getAccount()
        val email = et_email_num.text.toString()
        // The stored email is taken from the field at success time, trimmed as in the send
        // request.
        account.email = email.trim()
        AccountManager.getInstance().updateAccount(account)

        toastShort(getString(R.string.toast_bind_suc))

        dismissDialog()
        // Event value 2 is posted so other screens can refresh after the binding; finish follows,
        // so tracking runs on a finishing activity.
        EventBus.getDefault().post(BindGoogleEvent(2))
        finish()
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, this.reqStartTime, "user/bindEmail1")

    }

    override fun bindEmailFail() {
        // On failure the screen stays open so the user can retry with another code.
        dismissDialog()
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, null, this.reqStartTime, "user/bindEmail1")
    }


    override fun <T : Any> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle<T>()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets the captcha dialog relayout after rotation or a resize.
        mGT3GeetestManagerV2?.changeDialogLayout()
    }



    fun dismissDialog() {
        dialog.dismiss()
    }

    fun showDialog() {
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        mGT3GeetestManagerV2?.onDestroy()
    }
    override fun sendEmailFial() {
        // Stopping the timer lets the user request another email right away.
        btn_send_msm.stopTimer()
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, null, this.reqStartTime, "user/bindEmailAsk")
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, SetEmailActivity::class.java))
        }
    }

}
