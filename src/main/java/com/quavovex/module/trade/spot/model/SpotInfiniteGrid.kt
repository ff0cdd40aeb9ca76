package com.quavovex.module.trade.spot.model

import android.app.Activity
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.InfiniteGridActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl

/**
 * Infinite grid variant of the spot grid; only the help content, the bot screen and the query link
 * differ.
 */
class SpotInfiniteGrid(mContext: Activity) : SpotGrid(mContext,
        mContext.getString(R.string.btr_title_unlimit_gird)) {

    override val isNotShowHelpSeeMore: Boolean
        get() = false

    override fun isShowHelpExampleTitle(): Boolean = true

    /**
     * Zero means no help image resource for this strategy.
     */
    override val helpImgRes: Int get() {
        return 0
    }

    override val helpTextRes1: Int get() {
        return R.string.unlimit_grid_strategy_help1
    }

    override val helpTextRes2: Int get() {
        return R.string.unlimit_grid_strategy_help2
    }

    override fun goBot() {
        // Opens the infinite grid bot screen instead of the base grid one.
        InfiniteGridActivity.start(mContext)
    }

    override fun clickQuery() {
        // The help article path is resolved through the shared help URL builder.
        QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, QuavovexUrl.getZendeskUrl("/articles/4853804633241"))
    }

}
