package com.quavovex.module.trade.bot.grid.margin

/**
 * Each invocation builds a new, empty confirmation bean.
 */
object MarginGridCreateActivityMTestBackBeanClosure2 : Function0<MarginGridConfirmBean> {
    override fun invoke(): MarginGridConfirmBean = MarginGridConfirmBean()
}
