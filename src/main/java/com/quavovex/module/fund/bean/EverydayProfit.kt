package com.quavovex.module.fund.bean

/**
 * One page of daily profit items with their count.
 */
data class EverydayProfit(
    val count: List<Count>,
    val items: List<Item>,
    val page: Int
)
