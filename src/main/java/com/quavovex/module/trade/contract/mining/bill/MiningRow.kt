package com.quavovex.module.trade.contract.mining.bill

/**
 * type defaults to -1, so a row built without a type goes to the profit delegate.
 */
data class MiningRow(
    var amount: String?,
    var miningAt: String?,
    /**
     * 类型0 合约交易挖矿, 1 合约其他挖矿 2 申购币矿 3 申购币排行榜 4 持币排行榜 5 交易排行榜 6 邀请排行奖励 7 邀请入职福利 -1 当日收益 99 回购销毁
     */
    var type: Int=-1
)
