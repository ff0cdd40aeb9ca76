package com.quavovex.module.trade.bot.follow.onekey

import android.view.View

import com.quavovex.module.trade.bean.BotMenuBean
import com.quavovex.module.trade.bot.set.FollowOrderSettingActivity

class SettingMenuItem(name: String) : BotMenuBean(name) {
    override fun click(v: View) {
        FollowOrderSettingActivity.start(v.context)
    }
}
