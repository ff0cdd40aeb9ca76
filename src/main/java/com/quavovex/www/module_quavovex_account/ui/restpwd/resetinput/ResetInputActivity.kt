package com.quavovex.www.module_quavovex_account.ui.restpwd.resetinput

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.quavovex_library.widget.TextInputView
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity
import com.quavovex.www.module_quavovex_account.ui.safety.SafetySetActivity
import com.quavovex.www.module_quavovex_account.ui.set.SetActivity
import com.blankj.utilcode.util.RegexUtils
import com.frank.www.base_library.helper.ActivityStackHelper
import com.frank.www.base_library.utils.PatternUtils
import com.frank.www.base_library.utils.SimpleTextWatcher
import com.trello.rxlifecycle2.LifecycleTransformer
import org.greenrobot.eventbus.EventBus

/**
 * Screen for entering a new login password once the account has been verified. Which fields are
 * sent depends on whether the account is an email or a phone number.
 */
class ResetInputActivity: RxBaseActivity(), ResetInputConstract.View {
    var isEmail = true
    var str = ""
    var countryCode = ""
    val presenter: ResetInputConstract.Presenter = ResetInputPresenter(this)

    companion object{
        private const val IS_EMAIL = ""
        private const val STR = "str"
        private const val COUNTRY_CODE = "country_code"

        // For email accounts, countryCode is still stored but is never sent.
        fun start(activity: Activity, isEmail: Boolean, str: String, countryCode: String){
            val intent = Intent(activity, ResetInputActivity::class.java)
            intent.putExtra(IS_EMAIL, isEmail)
            intent.putExtra(STR, str)
            intent.putExtra(COUNTRY_CODE, countryCode)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_reset_input

    override fun initToolBar() {
        setLightStutasBarStyle()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // If the flag is missing, the screen defaults to email mode.
        isEmail = intent.getBooleanExtra(IS_EMAIL, true)
        str = intent.getStringExtra(STR) ?: ""
        countryCode  = intent.getStringExtra(COUNTRY_CODE) ?: ""
        // Masked account shown in the title
        var data = ""
        if (isEmail){
            // Text that already contains "**" is treated as masked and is not masked again.
            if (!str.contains("**")) {
                val index = str.indexOf("@")
                data = if (index > 2 ) str.replace(str.substring(2, index), "****") else str.replace(str.substring(1, index), "****")
            }
        }else{
            if (RegexUtils.isMobileSimple(str)){
                // Hides digits 3 to 6. Example: "13800001111" becomes "138****1111".
                data = str.replace(str.substring(3,7), "****")
            }
        }
        findViewById<TextView>(R.id.account_title).text = getString(R.string.lab_account) + " " + data
        findViewById<TextInputView>(R.id.pwd).setOnTextChangedListener(object : SimpleTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled only while the field has text. The format is checked
                // later, in resetPwd.
                findViewById<EnableAlphaButton>(R.id.confirm_button).isEnabled = !TextUtils.isEmpty(s)
            }
        })
        findViewById<EnableAlphaButton>(R.id.confirm_button).setOnClickListener {
            resetPwd()
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish()
        }
        findViewById<TextInputView>(R.id.pwd).setErrorNotice(R.style.errorNormalAppearance, getString(R.string.pwd_err_lab))
    }

    private fun resetPwd() {
        // Clears the previous error before validating again.
        findViewById<TextInputView>(R.id.pwd).setErrorNotice(R.style.errorAppearance,"")
        val pwd = findViewById<TextInputView>(R.id.pwd).text
        if (TextUtils.isEmpty(pwd)){
            findViewById<TextInputView>(R.id.pwd).setErrorNotice(R.style.errorAppearance, getString(R.string.update_pwd_hint_1))
            return
        }
        // The empty case returns first, so this message only appears for non-empty text in the
        // wrong format.
        if (!PatternUtils.isCorrectLoginPwdQuavovex(pwd)){
            findViewById<TextInputView>(R.id.pwd).setErrorNotice(R.style.errorAppearance, getString(R.string.pwd_err_lab))
            return
        }

        val map = mutableMapOf<String,Any>()
        val pwdText = findViewById<TextInputView>(R.id.pwd).text
        map["pwd"] = pwdText

        // The email request sends "pwd" and "email". The phone request sends "pwd", "country" and
        // "phone".
        if (isEmail){
            map["email"] = str
            presenter.resetByEmail(map)
        }else{
            map["country"] = countryCode
            map["phone"] = str
            presenter.resetByPhone(map)
        }
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun initData() {

    }

    /**
     * The reset signs the user out. The local account is cleared and the change is broadcast
     * before the login screen opens. The settings screens are taken off the stack so that back
     * navigation does not return to them.
     */
    override fun resetSuccess() {
        toastShort(R.string.change_login_pwd_suc)
        AccountManager.getInstance().exit()
        EventBus.getDefault().post(AccountEventMsg())
        LoginActivity.start(mContext)
        ActivityStackHelper.getInstance().removeActivity(SafetySetActivity::class.java)
        ActivityStackHelper.getInstance().removeActivity(SetActivity::class.java)
        finish()
    }

    override fun resetError() {

    }
}
