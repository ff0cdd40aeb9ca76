package com.quavovex.module.trade.spot.widget.tradetype.landv2

import android.content.Context
import android.util.AttributeSet
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy

import com.quavovex.www.quavovex_library.type.TradeEnumType

/**
 * Limit order in landscape: a buy form and a sell form ([SpotLandLimitItemWidgetViewV2]) side by side.
 */
class SpotLandLimitWidgetViewV2 : SpotLandWidgetViewV2 {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val buyTradeView: SpotBaseStrategy by lazy {
        SpotLandLimitItemWidgetViewV2(context).apply { setTradeType(TradeEnumType.TradeType.BUY) }
    }

    private val sellTradeView: SpotBaseStrategy by lazy {
        SpotLandLimitItemWidgetViewV2(context).apply { setTradeType(TradeEnumType.TradeType.SELL) }
    }

    override fun getMBuyTradeView(): SpotBaseStrategy = buyTradeView

    override fun getMSellTradeView(): SpotBaseStrategy = sellTradeView
}
