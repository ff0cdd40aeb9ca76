package com.quavovex.www.quavovex_library.model

/**
 * The three lists default to empty, never null, so callers can iterate them without checks.
 */
data class ArbitrageBenefitResp(
        var benefitDays: ArrayList<BenefitBean> = arrayListOf(),
        var benefitMonths: ArrayList<BenefitBean> = arrayListOf(),
        var benefitWeeks: ArrayList<BenefitBean> = arrayListOf()
)
