package com.quavovex.www.module_quavovex_account.ui.unbindsafe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.module_quavovex_account.R

/**
 * Final screen of the flow while a request is under review; both of its buttons only close it.
 */
class SecurityItemUnbindInReviewActivity : RxBaseActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SecurityItemUnbindInReviewActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.account_activity_security_item_unbind_inreview

    override fun initData() {
    }

    override fun initToolBar() {
        setLightStutasBarStyle()
        v<ImageView>(R.id.nav_back).setOnClickListener(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_back_index).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // "Back to index" and the toolbar back button both just finish this activity.
            R.id.tv_back_index -> {
                finish()
            }
            R.id.nav_back -> {
                finish()
            }
            else -> {
            }
        }
    }
}
