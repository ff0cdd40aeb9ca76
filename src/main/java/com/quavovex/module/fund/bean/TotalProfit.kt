package com.quavovex.module.fund.bean

/**
 * Amounts are kept as the strings received, so no rounding happens during parsing.
 */
data class TotalProfit(
    val equal_btc: String,
    val equal_cny: String
)
