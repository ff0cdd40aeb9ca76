package com.quavovex.module.trade.bot.grid.spot

import com.quavovex.module.trade.spot.bean.TestBackBean

object GridCreateActivityMTestBackBeanClosure2 : () -> TestBackBean {
    /**
     * Each call returns a new, empty bean.
     */
    override fun invoke(): TestBackBean {
        return TestBackBean()
    }
}
