package com.quavovex.www.module_quavovex_account.ui.unbindgoogle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.QrCodeBean
import com.quavovex.www.module_quavovex_account.ui.bindgoogle.BindGoogleActivity
import com.quavovex.www.module_quavovex_account.ui.restpwd.RestPwdActivity
import com.frank.www.base_library.utils.ui.WindowUtils
import com.frank.www.base_library.widget.VerificationCodeInputView
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.activity_unbind_google.*

/**
 * 解绑绑谷歌
 */
class UnbindGoogleActivity: RxBaseActivity(), UnbindGoogleContract.View {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, UnbindGoogleActivity::class.java)
            context.startActivity(intent)
        }
    }

    var handler = Handler()
    lateinit var mProDialog: ProgressDialog
    lateinit var presenter:UnbindGoogleContract.Presenter
    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    // Closes the progress dialog and marks the account as having no TOTP binding. It then hands
    // the returned secret and uri to the bind screen and closes this one.
    override fun unbindSuc(bean: QrCodeBean) {
        mProDialog.dismiss()
        val accountInfo = AccountManager.getInstance().account
        accountInfo.is_bind_totp = 0
        AccountManager.getInstance().updateAccount(account)

        // The password is read from the field again after the request. It is only the same value
        // that was sent if the field was not edited while the request was running.
        val ps = passwordView.text.toString().trim()
        BindGoogleActivity.start(mContext, bean.result.secret, bean.result.uri, ps)
        finish()
    }

    // On failure only the dialog is closed. The inputs are kept so the user can retry.
    override fun unbindFailed(error: BaseModelBean.Error) {
        mProDialog.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_unbind_google
    }

    override fun initData() {
        presenter = UnbindGooglePresenter(this)
        mProDialog = ProgressDialog(mContext)
    }

    override fun initToolBar() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Shows this activity in a dialog-style window.
        WindowUtils.initDialogStyleWindow(this)
        forgetPasswordView.setOnClickListener {
            startActivity(Intent(mContext, RestPwdActivity::class.java))
        }
        // The request fires only when the code input reports it is complete. Partial input does
        // nothing.
        codeinputview_unbind_google_code.setOnPasswordListener(object :VerificationCodeInputView.PasswordListener{
            override fun onPasswordComplete() {
                val password = passwordView.text.toString().trim()
                // A blank password stops here, before the dialog is shown, so no request starts
                // and nothing needs dismissing.
                if (TextUtils.isEmpty(password)) {
                    toastShort(R.string.login_input_pwd_hint)
                    return
                }
                val params = HashMap<String, Any>()
                params["login_pwd"] = password
                params["code"] = codeinputview_unbind_google_code.text.toString()
                // Shown right before the call. Both unbindSuc and unbindFailed dismiss it, so
                // every result must reach one of them.
                mProDialog.show()
                presenter.unbind(params)
            }

            override fun onPasswordUnComplete() {

            }

        })
    }
}
