package com.quavovex.www.quavovex_library.model

/**
 * Each result entry carries a cmd with its distribution rows; an omitted result field yields an
 * empty list.
 */
data class BotInvestDistributionResp(var result: List<BotInvestDistributionResult> = listOf()) : BaseModelBean()
