package com.quavovex.module.fund.rwdetail

/**
 * Label and value row shown under the header; value may be null.
 */
data class RWDetailsItem(
        var name: String,
        var value: String?
)
