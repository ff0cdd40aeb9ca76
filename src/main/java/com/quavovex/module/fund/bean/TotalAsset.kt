package com.quavovex.module.fund.bean

/**
 * Totals are Doubles, so they carry binary floating-point rounding.
 */
data class TotalAsset(
    val flag: Int,
    val total_btc: Double,
    val total_cny: Double,
    val total_usd: Double
)
