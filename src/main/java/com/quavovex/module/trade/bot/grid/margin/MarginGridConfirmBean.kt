package com.quavovex.module.trade.bot.grid.margin

import com.quavovex.module.trade.spot.bean.OperationAssetsBean

import java.math.BigDecimal

class MarginGridConfirmBean {
    var tickerPrice: String? = null
    var assetManager: OperationAssetsBean? = null
        get() = field
    var inputSym: BigDecimal? = null
    var inputCur: BigDecimal? = null
    var maxPrice: String? = null
    var minPrice: String? = null
    var stopPrift: String = ""
    var stopLoss: String = ""

    var forcePrice: String = ""
    var initHold: String = ""
    var mDigit: Int = 4
    var mLever: Int? = null
    var orderSide: Int? = null
    var slot: String? = null

    /**
     * True only when orderSide is exactly 1; null or any other value counts as short.
     */
    fun isUp(): Boolean {
        val side = orderSide
        return side != null && side == 1
    }

    /**
     * Null when no assetManager is set; the dialog then prints "null" in its text.
     */
    fun getCurency(): String? {
        return assetManager?.currency
    }

    fun getSymbol(): String? {
        return assetManager?.symbol
    }
}
