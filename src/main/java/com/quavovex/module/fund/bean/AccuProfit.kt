package com.quavovex.module.fund.bean

/**
 * Accumulated profit amount for one date.
 */
data class AccuProfit(
        val amount: String,
        val date: String
)
