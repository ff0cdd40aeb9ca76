package com.quavovex.module.trade.bot.widget.share

data class CGridSharePopBean (
        var profit: String,// 收益
        var runTime: String,// 运行时间
        var unitCoinName : String ,
        var coinPairName: String,
        var rate : String  ,
        var rateYear : String  ,
        var isUp : Boolean  ){

    var desc : String = ""

    /**
     * desc is not a constructor parameter, so it is copied separately after construction.
     */
    fun copyToGridSharedBean() : CGridSharedBean {
        return CGridSharedBean(profit,runTime,unitCoinName,coinPairName,rate,rateYear,isUp).apply{
            this.desc = this@CGridSharePopBean.desc
        }
    }
}
