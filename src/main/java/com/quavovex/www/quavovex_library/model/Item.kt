package com.quavovex.www.quavovex_library.model

/**
 * Both fields have no defaults, so each must be supplied when an Item is built.
 */
data class Item(
        var amount: String,
        var date: String//日期
)
