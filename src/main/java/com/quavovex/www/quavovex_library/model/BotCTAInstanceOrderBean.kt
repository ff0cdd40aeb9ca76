package com.quavovex.www.quavovex_library.model

/**
 * Every property has a default, so the class gets a no-argument constructor and a field missing
 * from a response keeps its zero or empty value.
 */
data class BotCTAInstanceOrderBean(
        var amount : Double = 0.00,
        var money : Double = 0.00,
        var createdAt : Long = 0,
        var order_id : Long = 0,
        var order_side : Int = 0,
        var order_type : Int = 0,
        var pair : String = "",
        var price : Double = 0.00,
        var status : Int = 0
)
