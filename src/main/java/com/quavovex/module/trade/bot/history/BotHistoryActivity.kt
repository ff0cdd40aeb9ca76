package com.quavovex.module.trade.bot.history

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager

class BotHistoryActivity : RxBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.btr_activity_bot_history
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun initToolBar() {
        // The light status bar style uses the quaternary background colour.
        setLightStutasBarStyle(R.color.bg_quarternary)
    }

    companion object {
        fun start(context: Context) {
            // A logged-out user goes to login instead, and this screen is not opened after logging
            // in.
            if (!AccountManager.getInstance().isLogin()) {
                QuavovexRouter.getQuavovexAccount().startLogin(context)
            }else {
                val intent = Intent(context, BotHistoryActivity::class.java)
                context.startActivity(intent)
            }
        }
    }


}
