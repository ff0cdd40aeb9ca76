package com.quavovex.module.fund.activity

import com.quavovex.module.fund.activity.pie.PieCoinTitleBean

/**
 * Supplies a fresh, empty PieCoinTitleBean on each call.
 */
object InvestmentAssetPieActivityCoinTitleBeanClosure2 : () -> PieCoinTitleBean{
    override fun invoke(): PieCoinTitleBean {
        return PieCoinTitleBean()
    }

}
