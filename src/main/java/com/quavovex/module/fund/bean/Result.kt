package com.quavovex.module.fund.bean

/**
 * Defaults give an empty first page when fields are absent.
 */
data class Result<T>(
    var count: Int = 0,
    var items: List<T> = emptyList(),
    var page: Int = 0
)
