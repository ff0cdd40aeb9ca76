package com.quavovex.www.quavovex_library.model

/**
 * The cmd string defaults to empty; the result list defaults to empty, so iteration needs no null
 * check.
 */
data class BotIncomeDistributionResult(var cmd : String = "", var result : List<BotIncomeDistributionBean> = listOf())
