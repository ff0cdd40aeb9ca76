package com.quavovex.www.quavovex_library.model

/**
 * Every property has a default, so a missing result field gives an empty list and never null.
 */
data class BotIncomeDistributionResp(var result : List<BotIncomeDistributionResult> = listOf()) : BaseModelBean()
