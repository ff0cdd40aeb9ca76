package com.quavovex.www.quavovex_library.model

/**
 * An empty result list means no profit rows, not failure; defaults keep every field non-null.
 */
data class BotIncomePeriodProfitResult(var cmd: String = "", var result: List<BotIncomePeriodProfitBean> = listOf())
