package com.quavovex.module.trade.bot.widget.share

/**
 * Fields are display strings exactly as shown; the sign is read from a "-" character, not parsed
 * as a number.
 */
class CGridSharedBean(
        /**
         * 收益
         */
        var profit: String,
        /**
         * 运行时长
         */
        var runTime: String,

        /**
         * 累计收益单位
         */


        var unitCoinName: String,


        /**
         * 币对名
         */
        var coinPairName: String,

        /**
         * 总利率
         */
        var rate: String,
        /**
         * 利率年化
         */
        var rateYear: String,

        var isUp: Boolean) {
    /**
     * Picks which figure the page highlights: 0 for total rate, 1 for total profit.
     */
    var type = 0//0 总利率 //1总收益

    /**
     * Empty means a description is generated from profit and isUp.
     */
    var desc = ""
}
