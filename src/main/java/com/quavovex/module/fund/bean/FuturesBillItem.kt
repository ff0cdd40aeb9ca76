package com.quavovex.module.fund.bean

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor, and all fields
 * start empty or zero when absent.
 */
data class FuturesBillItem(
    var bill_type: kotlin.Int = 0,
    var change_amount: String = "",
    var change_result: String = "",
    var coin_symbol: String = "",
    var comment: String = "",
    var createdAt: String = "",
    var id: kotlin.Long = 0.toLong(),
    var updatedAt: String = "",
    var pair: String = ""
)
