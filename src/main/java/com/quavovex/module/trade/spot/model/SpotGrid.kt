package com.quavovex.module.trade.spot.model

import android.app.Activity
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.spot.GridCreateActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.BotReminderPop
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.shared.SpManager
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl

open class SpotGrid : OperationChooseModel {
    val mContext: Activity
    override val helpImgRes: Int
        get() = R.drawable.img_grid_strategy_help
    override val helpTextRes1: Int
        get() = R.string.grid_strategy_help1
    override val helpTextRes2: Int
        get() = R.string.grid_strategy_help2
    override fun isShowHelpExampleTitle(): Boolean = false
    override val isNotShowHelpSeeMore: Boolean
        get() = false

    /**
     * The mode is passed to super as 1. setShowQuery enables the help link, which clickQuery
     * opens.
     */
    constructor(mContext: Activity, name: String = mContext.getString(R.string.grid_trade)) : super(name, 1) {
        this.mContext = mContext
        isShowQuery = true
        // A logged-out user is sent to login first. A logged-in user sees the bot reminder until
        // the skip setting is on, and then goes straight to grid creation.
        clickItem = {
            if (!AccountManager.getInstance().isLogin) {
                QuavovexRouter.getQuavovexAccount().startLogin(this.mContext)
            } else {
                if (!SpManager.getUserSetting().isSkipBot) {
                    showBotReminderPop()
                } else {
                    goBot()
                }

            }
        }
    }

    private fun showBotReminderPop() {
        // The pop is anchored to the activity's decor view. Its callback starts grid creation, so
        // it proceeds only on confirm.
        BotReminderPop(mContext) {
            goBot()
        }.showAtBottom(mContext.window.decorView)
    }

    override fun clickQuery() {
        val url = QuavovexUrl.getZendeskUrl("/articles/4948653355417")
        QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, url)
    }

    /**
     * This is open so that subclasses can go to a different bot screen while keeping the same
     * login and reminder checks.
     */
    open fun goBot() {
        GridCreateActivity.start(mContext)
    }
}
