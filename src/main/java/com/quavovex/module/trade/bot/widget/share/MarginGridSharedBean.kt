package com.quavovex.module.trade.bot.widget.share

class MarginGridSharedBean(
    //收益额
    var profit: String,
    //运行时间
    var runTime: String,
    //收益计价币种
    var unitCoinName: String,
    //交易币对
    var coinPairName: String,
    //总收益率
    var rate: String,
    //年化收益率
    var rateYear: String,
    //币种涨跌
    var isUp: Boolean
){
    //0:总收益率
    var type=0
}
