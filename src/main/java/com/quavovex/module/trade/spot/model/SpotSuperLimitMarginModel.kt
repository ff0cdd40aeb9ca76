package com.quavovex.module.trade.spot.model

import android.content.Context
import com.quavovex.module.trade.spot.TradeOperationPresenter
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.frank.www.base_library.net.BaseRequestModel

/**
 * Margin variant of the advanced limit order; it sends the same parameters as its parent.
 */
class SpotSuperLimitMarginModel(context: Context, tradeRequst: BaseRequestModel<*, *>) :
    SpotSuperLimitModel(context, tradeRequst) {
    /**
     * Passes through unchanged, leaving a place to add margin-only keys later without touching the
     * spot class.
     */
    override fun getParam(
        presenter: TradeOperationPresenter,
        baseStrategyView: SpotBaseStrategy
    ): HashMap<String, Any> {
        return super.getParam(presenter, baseStrategyView)
    }
}
