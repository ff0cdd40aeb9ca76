package com.quavovex.module.fund.bean

/**
 * Wrapper holding a single count value.
 */
data class Count(
        val count: Int
)
