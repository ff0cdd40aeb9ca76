package com.quavovex.module.fund.bean

/**
 * Every field has a default, giving a no-argument constructor and a zero page when fields are
 * absent.
 */
data class TrusteeshipResult(var cmd: String = "",
                             var count: Int = 0,
                             var items: List<TrusteeshipRecord> = emptyList(),
                             var page: Int = 0)
