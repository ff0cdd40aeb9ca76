package com.quavovex.www.quavovex_library.model

/**
 * All properties default to zero, so an absent field reads as zero rather than failing
 * construction.
 */
data class ArbitrageBenefitTotalBean(
    var benefit7days: Double = 0.0,
    var benefitTotal: Double = 0.0,
    var bixFee: Double = 0.0,
    var botCreatedAt: Long = 0L,
    var botRunningTime: Long = 0L,
    var dealCount: Long = 0L,

    var targetMoney: Double = 0.0,
    var targetFee: Double = 0.0,
    var sourceMoney: Double = 0.0,
    var sourceFee: Double = 0.0,

    var benefitTotalWithFee: Double = 0.0
)
