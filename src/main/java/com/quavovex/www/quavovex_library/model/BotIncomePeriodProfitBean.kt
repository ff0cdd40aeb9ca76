package com.quavovex.www.quavovex_library.model

/**
 * snake_case last_profit sits beside camelCase snapAt; the property names must match the incoming
 * field names exactly.
 */
data class BotIncomePeriodProfitBean(var last_profit : Double = 0.0,
                                     var snapAt : String = "")
