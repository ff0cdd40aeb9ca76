package com.quavovex.module.fund.bean

/**
 * Like TotalProfit, amounts stay strings, so callers parse them before doing arithmetic.
 */
data class YesterdayProfit(
    val equal_btc: String,
    val equal_cny: String
)
