package com.quavovex.module.fund.sydavan.detail.pop

/**
 * All fields default to empty strings, so a coupon can be built with no arguments.
 */
data class BankCouponBean(
        var title:String="",
        var ammount:String="",
        var profitAll:String="",
        var tip:String="",
        var profit:String=""
)
