package com.quavovex.www.quavovex_library.model

/**
 * Each result entry pairs a cmd with its profit rows; a missing result field gives an empty list.
 */
data class BotIncomePeriodProfitResp(var result : List<BotIncomePeriodProfitResult> = listOf()) : BaseModelBean()
