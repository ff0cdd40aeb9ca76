package com.quavovex.www.quavovex_library.model

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor and fields
 * missing from the source keep these values. current_money starts as "--" rather than empty,
 * unlike the other money strings.
 */
@Suppress("unused")
data class BotCTAInstanceBean(
    var begin_money: String = "",
    var benefit: String = "",
    var benefit_rate: String = "0",
    var createdAt: Long = 0L,
    var updatedAt: Long = 0L,
    var deal_count: Int = 0,
    var duration: Long = 0,
    var float_benefit: String = "",
    var float_benefit_rate: Double = 0.0,
    var instance_id: Long = 0L,
    var name: String = "",
    var pair: String = "",
    var status: Int = 0,
    var sharp_radio: String = "0",
    var max_drawdown: String = "0",
    var st_params: ArrayList<StParam> = arrayListOf(),
    var current_money: String = "--",
    var stop_rate: Int = 0,
    var style: Int = 0,
    var side: Int = 0,
    var pos: Int = 0,
    var price: String = "",
    var price_force: String = "",
    var price_index: String = ""
)
