package com.quavovex.module.trade.bot.follow.onekey

import android.view.View

import com.quavovex.module.trade.bean.BotMenuBean
import com.quavovex.module.trade.bot.history.BotLeaderHistoryActivity

class HistoryMenuItem(name: String) : BotMenuBean(name) {
    override fun click(v: View) {
        BotLeaderHistoryActivity.start(v.context)
    }
}
