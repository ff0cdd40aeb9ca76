package com.quavovex.www.quavovex_library.model

/**
 * The profit amount is a number, while the rate stays a string and needs parsing.
 */
data class BotIncomeDistributionBean(
        var profit : Double = 0.0,
        var rate : String = "",
        var type : String = ""
){
}
