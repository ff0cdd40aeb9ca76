package com.quavovex.www.quavovex_library.model

/**
 * All fields default, so a missing key keeps its default. Only comment, stop_time,
 * total_balance_info and senior_param accept null. total_balance_info defaults to the text "{}"
 * rather than empty. comment defaults to a fresh placeholder object, so a missing value is not
 * null.
 */
data class InvestDetailBean(  var coin_ratio_obj: String = "",
                              var comment: Any? = Any(),
                              var continuity_fail_time: Int = 0,
                              var cost: Double = 0.0,
                              var createdAt: String = "",
                              var delete_flag: Int = 0,
                              var fail_time: Int = 0,
                              var id: Int = 0,
                              var indent_id: String = "",
                              var max_retreat: Double = 0.0,
                              var per_amount: Int = 0,
                              var period: Int = 0,
                              var status: Int = 0,
                              var stop_time: String? = null,
                              var total: Double = 0.0,
                              var total_balance_obj: String = "",
                              var total_balance_info: String? = "{}",
                              var total_time: Int = 0,
                              var updatedAt: String = "",
                              var user_id: Int = 0,
                              var yield_rate: Double = 0.0,
                              var senior_param: String? = null)
