package com.quavovex.www.quavovex_library.model

/**
 * All fields are mutable with defaults, so an instance can be built without arguments and filled
 * afterwards.
 */
data class BotInvestDistributionResult(var cmd : String = "", var result: List<BotInvestDistributionBean> = listOf())
