package com.quavovex.module.fund.bean

class ProductCoinBeanV2 {
    var coinId = 0
    var coinSymbol: String = ""
    var coinImg: String = ""
    var coinName: String = ""
    var maxEarningMonth: String = ""
    var tag: ProductCoinBeanTagV2? = null
    var productList: List<ProductBeanV2>? = null
    /**
     * Transient, so the serializer skips this field.
     */
    @Transient
    var groupIndex = 0
}
