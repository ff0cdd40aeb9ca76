package com.quavovex.www.module_quavovex_account.ui.antifishing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.quavovex.www.quavovex_library.account.AccountProxy
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.LoginParams
import com.quavovex.www.quavovex_library.widget.EditInputItem
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog
import com.frank.www.base_library.utils.PatternUtils
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Screen for setting or resetting the anti-phishing phrase stored under the "email_verify" key,
 * after a second verification step.
 */
class SetAntiFishingActivity : RxBaseActivity(), SetAntiFishingContract.View {

    lateinit var mProDialog: ProgressDialog
    lateinit var mSucDialog: OperateSucDialog
    lateinit var enablealpahbtn_antifishing: EnableAlphaButton
    lateinit var editinputitem_antifishing: EditInputItem
    lateinit var include_toolbar_title: TextView
    lateinit var include_toolbar: Toolbar
    lateinit var presenter: SetAntiFishingContract.Presenter
    var handler: Handler = Handler()

    /**
     * Starts true so the confirm button stays disabled until the text watcher has checked a
     * length.
     */
    var isAntiEmpty: Boolean = true;
    var isCodeEmpty: Boolean = true;

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, SetAntiFishingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_set_anti_fishing

    override fun initData() {
        presenter = SetAntiFishingPresenter(this)
        mProDialog = ProgressDialog(this)
        mSucDialog = OperateSucDialog(this, getString(R.string.operate_suc))
        // Closing the success dialog also finishes the screen, so the user returns only after the
        // confirmation is dismissed.
        mSucDialog.setDismissListener { finish() }
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
        // The title says "set" when the account has no phrase yet and "reset" when one already
        // exists.
        include_toolbar_title.setText(if ((TextUtils.isEmpty(getAccount().email_verify))) R.string.set_antifishing else R.string.reset_anti_fishing)
        setBackKey(include_toolbar)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        enablealpahbtn_antifishing = findViewById(R.id.enablealpahbtn_antifishing)
        editinputitem_antifishing = findViewById(R.id.editinputitem_antifishing)
        include_toolbar_title = findViewById(R.id.include_toolbar_title)
        include_toolbar = findViewById(R.id.include_toolbar)
        // The current phrase is pre-filled. No watcher is attached yet, so the enabled state does
        // not reflect this text until the user edits it.
        editinputitem_antifishing.appCompatEditText.setText(getAccount().email_verify)
        editinputitem_antifishing.appCompatEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Valid phrases are 4 to 20 characters, inclusive: "abc" disables the button,
                // "abcd" enables it, and a 21-character string disables it again.
                isAntiEmpty = TextUtils.isEmpty(s) || s!!.count() < 4 || s.count() > 20
                enablealpahbtn_antifishing.isEnabled = !isAntiEmpty
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        enablealpahbtn_antifishing.setOnClickListener(View.OnClickListener {

            val antiFishing = editinputitem_antifishing.text.toString()
            // Special characters are rejected before any verification dialog opens, so no code is
            // requested for an invalid phrase.
            if (PatternUtils.hasSpecialChar(antiFishing)) {
                toastShort(getString(R.string.cannot_include_special_char))

                return@OnClickListener
            }

            var commonVerifyDialog = CommonVerifyDialog(this)
            val accountProxy = AccountProxy()
            val loginParams = LoginParams().apply {
                phone = accountProxy.phoneDisplay
                country = accountProxy.countryCode
            }
            // Which verification options the dialog offers depends on whether a phone and a TOTP
            // are bound.
            commonVerifyDialog.show(-1, accountProxy.isBindPhone, accountProxy.isBindTotp, false, loginParams)

            // The phrase captured at click time is sent, even if the field was edited while the
            // dialog was open.
            commonVerifyDialog.verifySuccessListener = { code ->
                mProDialog.show()
                val hashMap: HashMap<String, Any> = hashMapOf()
                hashMap.put("email_verify", antiFishing)

                // the code's key depends on the verification type the user picked
                if (commonVerifyDialog.currentType == 1) {
                    hashMap["code"] = code
                } else if (commonVerifyDialog.currentType == 0) {
                    hashMap["phone_code"] = code
                }
                presenter.bindAntiFishing(hashMap)
            }
        })
    }

    override fun bindAntiFishingSuc() {
        mProDialog.dismiss()
        mSucDialog.timingShow()
    }

    override fun bindAntiFishingFailed(error: BaseModelBean.Error) {
        // Only the progress dialog is closed here. The screen stays open so the user can retry.
        mProDialog.dismiss()
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> = bindToLifecycle()
}
