package com.quavovex.module.fund.bean

/**
 * Lists stay null when the response lacks them.
 */
class ProductResultBeanV2 {
    var cmd: String = ""
    var coinsInfo: List<ProductCoinBeanV2>? = null
    var coinsLen = 0
    var newestProduct: List<ProductCommandBeanV2>? = null
}
