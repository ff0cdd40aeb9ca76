package com.quavovex.module.trade.bot.widget

import com.quavovex.www.quavovex_library.utils.rxutils.RxBus

/**
 * 机器人列表Activity执行中数量变化
 */
class BotDoingCountEvent(var id: Int, var count: Int) : RxBus.IRxEvent {
    /**
     * Accepts every event key, so all subscribers receive it.
     */
    override fun check(event: String): Boolean {
        return true
    }
}
