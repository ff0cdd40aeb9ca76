package com.quavovex.www.module_quavovex_account.ui.unbindshow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.quavovex.www.quavovex_library.account.AccountProxy
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.unbindgoogle.UnbindGoogleActivity
import com.quavovex.www.module_quavovex_account.ui.unbindphone.UnBindPhoneActivity
import kotlinx.android.synthetic.main.activity_unbind_show.*

class UnbindShowActivity : RxBaseActivity() {

    companion object {
        const val TYEP = "type"
        const val PHONE = 0 // 展示手机号码
        const val GOOGLE = 1 // 展示谷歌验证码

        @Retention(AnnotationRetention.SOURCE)
        annotation class PageType

        fun start(context: Context, @PageType type: Int) {
            val intent = Intent(context, UnbindShowActivity::class.java)
            intent.putExtra(TYEP, type)
            context.startActivity(intent)
        }
    }

    // Holds PHONE or GOOGLE; set from the launch intent.
    private var type = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_unbind_show
    }

    override fun initToolBar() {
        // type is read by initData; this title relies on initData running before initToolBar, or
        // it always shows the phone title.
        findViewById<TextView>(R.id.include_toolbar_title).text =
            getString(if (type == PHONE) R.string.login_verify_msg_tab else R.string.account_google)
        setBackKey(findViewById<Toolbar>(R.id.include_toolbar))
        findViewById<Toolbar>(R.id.include_toolbar).setBackgroundResource(R.color.bg_extra_light_gray)
        setLightStutasBarStyle(R.color.bg_extra_light_gray)
    }

    override fun initData() {
        // A missing extra falls back to PHONE, so a plain launch shows the phone page.
        type = intent.getIntExtra(TYEP, PHONE)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        if (type == PHONE) {
            sensitiveCheckbox.visibility = View.VISIBLE
            tv_unbind_show_phone_num.visibility = View.VISIBLE
            tv_unbind_show_phone_num.text = AccountProxy().getPhoneDisplay()
            sensitiveCheckbox.setOnUserInfoChangedListener {
                tv_unbind_show_phone_num.text = AccountProxy().getPhoneDisplay()
            }
            tv_unbind_show_unbind_btn.setOnClickListener {
                val account = AccountManager.getInstance().account
                // Closing phone verification is offered only when both email and Google are bound;
                // otherwise a notice is shown and nothing proceeds. Throws if no account is
                // loaded.
                if (account!!.isBindEmail && account.isBindGoogle) {
                    DialogUtils.cDialogTwo(
                        this@UnbindShowActivity,
                        getString(R.string.close_phone_verify),
                        getString(R.string.close_phone_verify_risk), null
                    ) {
                        UnBindPhoneActivity.start(mContext)
                    }
                } else {
                    PromptDialog.show(
                        this@UnbindShowActivity,
                        R.drawable.vector_warn_32x32,
                        getString(R.string.title_take_notice),
                        getString(R.string.safety_unbind_hint), null
                    )
                }
            }
        } else if (type == GOOGLE) {
            sensitiveCheckbox.visibility = View.GONE
            tv_unbind_show_phone_num.visibility = View.GONE
            tv_unbind_show_unbind_btn.setText(R.string.pop_pend_reset)
            tv_unbind_show_unbind_btn.setOnClickListener { UnbindGoogleActivity.start(mContext) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the phone page shows the number, so the eye state and masked number are refreshed
        // on return just for that page, in case they changed elsewhere.
        if (tv_unbind_show_phone_num.visibility == View.VISIBLE) {
            val accountProxy = AccountProxy()
            sensitiveCheckbox.isChecked = accountProxy.isEyeOpen
            tv_unbind_show_phone_num.text = accountProxy.getPhoneDisplay()
        }
    }
}
