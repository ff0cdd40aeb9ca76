package com.quavovex.module.fund.bean

/**
 * Flags start false, so any flag the data omits reads as absent.
 */
class ProductCoinBeanTagV2 {
    var hasCurrent = false
    var hasRegular = false
    var hasVoucher = false
    var hasCoupon = false
}
