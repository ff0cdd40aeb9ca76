package com.quavovex.www.quavovex_library.model

import com.quavovex.www.quavovex_library.utils.BigDecimalUtils

class MarginAccountBean {
    var pair = ""
    var currency_deposit = ""
    var currency_borrow = ""
    var currency_can_borrow = ""
    var currency_borrow_book = ""
    var max_leverage_ratio: Int = 0
    /**
     * Numeric amounts are kept as strings and default to "0" so BigDecimal parsing has a value to
     * start from.
     */
    var max_can_borrow = "0"
    var margin_radio = "0"
    var force_price = ""
    var items: MutableList<MarginCoinAsseteBean>? = null
    var bust_price = ""
    /**
     * Unlike leverage_ratio, this starts at 5 rather than 0 when the payload leaves it out.
     */
    var current_leverage_radio = 5
    var leverage_ratio: Int = 0
    var currency_deposit_btc = "0.0"
    var currency_deposit_cny = "0.0"
    var currency_deposit_usd = "0.0"
    var currency_borrow_btc = "0.0"
    var currency_borrow_cny = "0.0"
    var currency_borrow_usd = "0.0"
    var alert_radio: Int = 0
    var force_deal_radio: Int = 0
    var safe_radio: Int = 0

    // margin_radio is a percentage; non-positive values fall back to 5
    val marginRadioPercent: Float
        get() = if (margin_radio.toFloat() <= 0) 5F else margin_radio.toFloat() / 100

    /**
     * Cross-margin accounts are marked by a pair that starts with "*_"; any other pair counts as
     * isolated.
     */
    val isCross: Boolean
        get() = pair.startsWith("*_")

    /**
     * Net value is deposit minus borrow, computed with BigDecimal so there is no float rounding.
     * For example, "1.5" minus "0.2" gives "1.3".
     */
    val valueBtc: String
        get() = BigDecimalUtils.getBigDecimalSafe(currency_deposit_btc).subtract(BigDecimalUtils.getBigDecimalSafe(currency_borrow_btc)).toPlainString()

    val valueCny: String
        get() = BigDecimalUtils.getBigDecimalSafe(currency_deposit_cny).subtract(BigDecimalUtils.getBigDecimalSafe(currency_borrow_cny)).toPlainString()

    val valueUsd: String
        get() = BigDecimalUtils.getBigDecimalSafe(currency_deposit_usd).subtract(BigDecimalUtils.getBigDecimalSafe(currency_borrow_usd)).toPlainString()
}
