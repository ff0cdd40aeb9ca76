package com.quavovex.module.fund.bean

/**
 * Amount and date are kept as strings, exactly as received.
 */
data class ProductProfit(
    val amount: String,
    val date: String,
    val product_id: Int,
    val product_name: String
)
