package com.quavovex.module.fund.rwdetail

/**
 * Header row for a deposit (type 0) or withdrawal (type 1) detail list; fee is never set here.
 */
data class RWDetailsHeader(
        var type: Int,// 0-充值  1-提币
        var symbols: String,
        var status: Int,
        var confirmCount: String,
        var totalCount: String,
        var amouont: String,
        var realAmount: String,
        var fee: String? = null
)
