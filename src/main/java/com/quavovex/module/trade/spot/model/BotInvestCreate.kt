package com.quavovex.module.trade.spot.model

import android.app.Activity

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.create.invest.BotInvestCreateActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl

/**
 * Investment-bot entry reusing the spot grid help screen with its own texts, image and target
 * activity.
 */
class BotInvestCreate(mContext: Activity) : SpotGrid(mContext, mContext.getString(R.string.btr_bot_invest_tab)) {
    override val helpTextRes1: Int get() = R.string.invest_strategy_help1

    override val helpTextRes2: Int get() = R.string.invest_strategy_help2

    override val helpImgRes: Int get() = R.drawable.img_invest_strategy_help

    override val isNotShowHelpSeeMore: Boolean get() = false

    /**
     * The example title is hidden for this strategy while the "see more" link stays shown.
     */
    override fun isShowHelpExampleTitle(): Boolean {
        return false
    }

    override fun goBot() {
        BotInvestCreateActivity.start(mContext)
    }

    override fun clickQuery() {
        // The help link opens a Zendesk article in the in-app web activity.
        val url = QuavovexUrl.getZendeskUrl("/articles/4562133418393")
        QuavovexRouter.getQuavovexAccount().startWebActivity(mContext,url)
    }
}
