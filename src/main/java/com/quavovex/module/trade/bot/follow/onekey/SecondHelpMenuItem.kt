package com.quavovex.module.trade.bot.follow.onekey

import android.view.View

import com.quavovex.module.trade.bean.BotMenuBean
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl

class SecondHelpMenuItem(name: String) : BotMenuBean(name) {
    override fun click(v: View) {
        val url: String = QuavovexUrl.getZendeskUrl("/articles/900002451086")
        QuavovexRouter.getQuavovexAccount().startWebActivity(v.context, url)
    }
}
