package com.quavovex.www.quavovex_library.model

/**
 * Every property has a default, so a missing field in the parsed data leaves zero or an empty
 * string instead of null.
 */
data class InvestHistoryBean(
        var amount: Double = 0.0,
        var auto_id: Int = 0,
        var client_oid: Long = 0,
        var coin_symbol: String = "",
        var createdAt: String = "",
        var deal_amount: Double = 0.0,
        var deal_money: Double = 0.0,
        var deal_price: Double = 0.0,
        var exec_time: String = "",
        var money: Double = 0.0,
        var price: Double = 0.0,
        var status: Int = 0
)
