package com.quavovex.module.fund.bean

/**
 * Pairs a language code with the product name text for that language.
 */
data class ProductName(
    val lang: String,
    val name: String
)
