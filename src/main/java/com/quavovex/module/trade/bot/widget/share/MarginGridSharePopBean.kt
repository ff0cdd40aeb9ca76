package com.quavovex.module.trade.bot.widget.share

data class MarginGridSharePopBean(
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
     * Arguments are passed positionally, so this order must match the constructor of
     * MarginGridSharedBean.
     */
    fun copyToGridSharedBean(): MarginGridSharedBean {
        return MarginGridSharedBean(profit, runTime, unitCoinName, coinPairName, rate, rateYear, isUp)
    }
}
