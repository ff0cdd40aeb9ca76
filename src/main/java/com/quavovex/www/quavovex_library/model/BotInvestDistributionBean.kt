package com.quavovex.www.quavovex_library.model

/**
 * Numeric fields default to 0.0, so a missing total or rate reads as zero rather than null.
 */
data class BotInvestDistributionBean(var total: Double = 0.0, var rate: Double = 0.0, var type : String = "")
