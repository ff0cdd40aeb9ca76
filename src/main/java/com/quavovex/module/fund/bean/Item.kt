package com.quavovex.module.fund.bean

/**
 * Both fields lack defaults and are non-null, so every construction must supply an amount and a
 * date.
 */
data class Item(
    val amount: String,
    val date: String
)
