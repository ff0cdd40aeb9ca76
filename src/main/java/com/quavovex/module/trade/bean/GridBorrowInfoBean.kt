package com.quavovex.module.trade.bean

/**
 * Defaults of zero and empty symbol let the class be built without arguments when fields are
 * absent.
 */
data class GridBorrowInfoBean(
        var borrow: Double = 0.0,
        var coin_symbol: String = "",
        var interest: Double = 0.0
)
