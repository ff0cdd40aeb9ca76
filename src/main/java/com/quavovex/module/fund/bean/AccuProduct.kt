package com.quavovex.module.fund.bean

/**
 * Amount and product name of one accumulated product entry.
 */
data class AccuProduct(
        val amount: String,
        val product_name: String
)
