package com.quavovex.www.module_quavovex_account.ui.unbindsafe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.www.quavovex_library.account.AccountProxy
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.model.LoginParams
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.SecurityItemCheckAccountBean
import com.quavovex.www.module_quavovex_account.model.SecurityItemRemoveVerifyBean
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import kotlinx.android.synthetic.main.account_activity_security_item_unbind_step1.*

class SecurityItemUnbindStep1Activity : RxBaseActivity(), View.OnClickListener {

    companion object {

        @JvmStatic
        fun start(context: Context, result: SecurityItemCheckAccountBean) {
            val intent = Intent(context, SecurityItemUnbindStep1Activity::class.java)
                    .putExtra("result", result)
            context.startActivity(intent)
        }

        // Sends the entered code to request removal of the selected verification items
        private fun submitVerifyCode(activity: SecurityItemUnbindStep1Activity, dialog: CommonVerifyDialog, type: Int?, code: String) {
            val params = LinkedHashMap<String, Any?>()
            // applyFlag encodes the checked items: 6 for Google plus phone, 4 for Google alone,
            // otherwise 2. The email checkbox never changes it.
            params["applyFlag"] = when {
                activity.cb_google.isChecked && activity.cb_phone.isChecked -> 6
                activity.cb_google.isChecked -> 4
                else -> 2
            }
            // Type 2 sends the code as emailCode, type 0 as phoneCode, and any other type, null
            // included, as googleCode.
            when (type) {
                2 -> {
                    params["emailCode"] = code
                }
                0 -> {
                    params["phoneCode"] = code
                }
                else -> {
                    params["googleCode"] = code
                }
            }
            dialog.showpProgressDialog()
            SecurityItemPresenter.removeVerifyByCustomer(params)
                    .doFinally { dialog.dismisspProgressDialog() }
                    .subscribe({
                        // Closed here and again in doFinally, so the progress dialog is hidden
                        // before the next screen opens or the failure is shown.
                        dialog.dismisspProgressDialog()
                        if (it.isSucc) {
                            // On success, step two gets the applyId and key from the response.
                            // Then the dialog and this activity close.
                            SecurityItemUnbindStep2Activity.start(dialog.mContext, (it.result as SecurityItemRemoveVerifyBean).applyId, (it.result as SecurityItemRemoveVerifyBean).key)

                            dialog.dismiss()
                            activity.finish()
                        } else {
                            // On a failed response the error is reported and the dialog stays
                            // open, so a new code can be entered.
                            ErrorUtils.filterError(it)
                            dialog.confirmFailed()
                        }
                    }, ErrorUtils::onFailure)
        }
    }


    private var result: SecurityItemCheckAccountBean? = null
    private lateinit var verifyDialog: CommonVerifyDialog

    override fun getLayoutId() = R.layout.account_activity_security_item_unbind_step1

    override fun initData() {
        // Null when the extra is missing; setData then keeps every option hidden, but startVarify
        // would throw on result!!.
        result = intent.getSerializableExtra("result") as SecurityItemCheckAccountBean?
    }

    override fun initToolBar() {
        setLightStutasBarStyle()
        findViewById<ImageView>(R.id.nav_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        cb_google.setOnCheckedChangeListener(checkBoxCheckedStateListener)
        cb_phone.setOnCheckedChangeListener(checkBoxCheckedStateListener)
        cb_email.setOnCheckedChangeListener(checkBoxCheckedStateListener)

        setData()
    }

    private val checkBoxCheckedStateListener = CompoundButton.OnCheckedChangeListener { button, _ ->
        tv_submit.isEnabled = cb_google.isChecked || cb_phone.isChecked || cb_email.isChecked
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    private fun setData() {
        // Everything starts hidden and is shown only by infoFlag bits, so a missing result leaves
        // all options hidden.
        cb_phone.visibility = View.GONE
        tv_phone_num.visibility = View.GONE
        cb_google.visibility = View.GONE
        cb_email.visibility = View.GONE
        tv_email_num.visibility = View.GONE
        result?.let {
            // The phone option needs both bit 2 and bit 1 set, for example infoFlag 3. Bit 4 alone
            // shows the Google option, and the email checkbox is never made visible here.
            if (it.infoFlag and 2 != 0 && it.infoFlag and 1 != 0) {
                cb_phone.visibility = View.VISIBLE
                tv_phone_num.visibility = View.VISIBLE
            }
            if (it.infoFlag and 4 != 0) {
                cb_google.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(it.phone)) {
                tv_phone_num.text = getString(R.string.bind_phone) + it.phone
            }
            if (!TextUtils.isEmpty(it.email)) {
                tv_email_num.text = getString(R.string.title_bind_email) + it.email
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_submit -> {
                startVarify()
            }
            R.id.nav_back -> {
                finish()
            }
            else -> {
            }
        }
    }

    private fun startVarify() {
        // A new dialog is created on each submit click. Its callback sends the entered code with
        // the current checkbox state.
        verifyDialog = CommonVerifyDialog(this).also {
            it.mBaseCallback = com.frank.www.base_library.java8.BiConsumer { type, code -> submitVerifyCode(this, it, type, code) }
        }
        val account = AccountProxy()
        val params = LoginParams().also {
            // The verify type is 8. The phone and email come from the account's display values.
            it.type = 8
            it.phone = account.phoneDisplay
            it.email = account.emailDisplay
        }
        val auth_phone = result!!.infoFlag and 1 != 0
        val auth_sms = result!!.infoFlag and 2 != 0
        val auth_google = result!!.infoFlag and 4 != 0
        // SMS and Google verification are offered only if bound and not being removed, so an item
        // being removed is never used to verify its own removal.
        verifyDialog.show(2, auth_sms && !cb_phone.isChecked, auth_google && !cb_google.isChecked, auth_phone, params)
    }

}
