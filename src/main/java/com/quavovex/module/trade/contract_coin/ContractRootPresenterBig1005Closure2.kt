package com.quavovex.module.trade.contract_coin

import java.math.BigDecimal

object ContractRootPresenterBig1005Closure2 : () -> BigDecimal {

    override fun invoke(): BigDecimal {
        // Built from a string, so the value is exactly 1.005 with scale 3 and no binary rounding
        // error.
        return BigDecimal("1.005")
    }
}
