package com.quavovex.module.trade.bot

import android.os.Bundle
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.BotReminderPop
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.shared.SpManager

/**
 * Base of the bot creation screens: a signed-in user who has not yet agreed to the bot risk notice
 * sees it (BotReminderPop) on entry; confirming it records the agreement.
 */
abstract class BotBaseActivity : RxBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AccountManager.getInstance().isLogin && !SpManager.getUserSetting().isSkipBot) {
            window.decorView.post {
                if (!isFinishing) BotReminderPop(this) { onBotReminderConfirmed(it) }.showAtBottom(window.decorView)
            }
        }
    }

    fun onBotReminderConfirmed(pop: BotReminderPop) {
        SpManager.getUserSetting().isSkipBot = true
        pop.dismmis()
    }
}
