package com.quavovex.www.quavovex_library.model

/**
 * Defaults let the class build with no arguments; unset numbers read as zero, strings as empty.
 */
data class ArbitrageRobotBean(

        var benefit: Double = 0.0,

        var botRunningTime: Long = 0,

        var createdAt: String = "",

        var currency_symbol: String = "",

        var id: String = "",

        var profit_rate: Double = 0.0,

        var dealCount: Int = 0,

        var source_exchange_name: String = "",

        var status: Int = 0,

        var target_exchange_name: String = ""
)
