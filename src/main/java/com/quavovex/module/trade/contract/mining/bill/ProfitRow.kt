package com.quavovex.module.trade.contract.mining.bill

/**
 * All fields are nullable strings, so callers must handle absent values.
 */
data class ProfitRow (
    var amount:String?,

    var coin_symbol:String?,

    var createdAt:String?
)
