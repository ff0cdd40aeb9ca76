package com.quavovex.www.quavovex_library.bean

class BindPlanBean {
    var id = ""
    var pair = ""
    var order_type = 0
    var status = 0
    var price = ""
    var amount = ""
    var profit_type = 0
    var compare_type = 0
    var price_trigger: String? = null
    var createdAt = ""
    var order_side = 0

    /**
     * Only profit_type 1 counts as stop-profit; every other value gives false.
     */
    val isStopProfit: Boolean
        get() = profit_type == 1
}
