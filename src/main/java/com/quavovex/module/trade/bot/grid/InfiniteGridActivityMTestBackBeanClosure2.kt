package com.quavovex.module.trade.bot.grid

import com.quavovex.module.trade.spot.bean.TestBackBean

/**
 * Builds a TestBackBean with testing marked unsupported.
 */
object InfiniteGridActivityMTestBackBeanClosure2 : Function0<TestBackBean> {
    override fun invoke(): TestBackBean {
        val bean = TestBackBean()
        bean.suportTest = false
        return bean
    }

}
