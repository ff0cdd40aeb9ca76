package com.quavovex.www.quavovex_library.model

/**
 * Stop_time defaults to a bare Any object, not null, so a null check does not detect an unset
 * value; senior_param is the only field defaulting to null.
 */
data class InvestBean(
    var coin_ratio_obj: String = "",
    var cost: Double = 0.0,
    var createdAt: String = "",
    var id: String = "",
    var indent_id: String = "",
    var max_retreat: Int = 0,
    var per_amount: Int = 0,
    var period: Int = 0,
    var status: Int = 0,
    var stop_time: Any? = Any(),
    var total: Double = 0.0,
    var total_balance_obj: String = "",
    var yield_rate: Double = 0.0,
    var running_time: Long = 0,
    var senior_param: String? = null
)
