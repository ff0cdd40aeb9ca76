package com.quavovex.www.quavovex_library.model

/**
 * Every property has a default, so Kotlin emits a no-argument constructor and missing fields stay
 * zero or empty instead of null.
 */
data class ArbitrageOrderBean(

        var amount: Double = 0.0,

        var bot_id: Int = 0,

        var createdAt: String = "",

        var exchange_name: String = "",

        var money: Double = 0.0,

        var order_id: Long = 0,

        var order_side: Int = 0,

        var order_type: Int = 0,

        var pair: String = "",

        var price: Double = 0.0,

        var status: Int = 0
)
