package com.quavovex.module.trade.bot.widget.share

/**
 * Holds only a profit string and a type flag.
 */
class InviteSharedBean {
    var profit = "" //记录收益
    var type = 0
}
