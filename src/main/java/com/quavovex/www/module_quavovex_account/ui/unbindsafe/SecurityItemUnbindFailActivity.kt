package com.quavovex.www.module_quavovex_account.ui.unbindsafe

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.SecurityItemCheckAccountBean

import kotlinx.android.synthetic.main.account_activity_security_item_unbind_fail.*

class SecurityItemUnbindFailActivity : RxBaseActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context, reason: String) {
            // The reason text travels under the "reason" extra, which initData reads back.
            val intent = Intent(context, SecurityItemUnbindFailActivity::class.java)
                    .putExtra("reason", reason)
            context.startActivity(intent)
        }
    }

    private var reason = ""

    override fun getLayoutId() = R.layout.account_activity_security_item_unbind_fail

    override fun initData() {
        // A missing extra becomes an empty string, so the reason view shows nothing instead of
        // failing.
        reason = intent.getStringExtra("reason") ?: ""
    }

    override fun initToolBar() {
        setLightStutasBarStyle()
        v<ImageView>(R.id.nav_back).setOnClickListener(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_reapply).setOnClickListener(this)

        setData()
    }

    private fun setData() {
        tv_reason.text = reason
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_reapply -> {
                // The progress dialog is closed in doFinally, so it goes away on success, error or
                // disposal alike.
                showpProgressDialog()
                SecurityItemPresenter.checkAccount()
                        .doFinally {
                            dismisspProgressDialog()
                        }
                        .filter(ErrorUtils::filterError)
                        .subscribe({
                            // The step-one screen opens only on a successful check; this screen
                            // finishes only then, so the user stays here after a failed check.
                            if (it.isSucc) {
                                // The result is cast to SecurityItemCheckAccountBean; step one
                                // reads its infoFlag, phone and email.
                                SecurityItemUnbindStep1Activity.start(mContext, it.result as SecurityItemCheckAccountBean)
                                finish()
                            }
                        }, ErrorUtils::onFailure)
            }
            R.id.nav_back -> {
                finish()
            }
            else -> {
            }
        }
    }
}
