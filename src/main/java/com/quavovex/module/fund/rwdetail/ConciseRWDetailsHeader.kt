package com.quavovex.module.fund.rwdetail

/**
 * Header row for the concise layout; details_type selects the status label and may be null.
 */
data class ConciseRWDetailsHeader(
        var type: Int,
        var symbols: String,
        var amouont: String,
        var tip: String,
        var details_type: Int? = null
)
