package com.quavovex.www.quavovex_library.model

/**
 * Amounts and fees are kept as strings, not numbers, so callers parse them before doing
 * arithmetic.
 */
data class TokenBillItem(
        var updatedAt: String = "",
        var createdAt: String = "",
        var symbol: String = "",
        var change_amount: String = "",
        var result_amount: String = "",
        var fee: String = "",
        var fee_symbol: String = "",
        var comment: String = "",
        var bill_type: Int = 0,
        var change_borrow: String = "",
        var relay_id: String = "",
        var id: String = ""
)
