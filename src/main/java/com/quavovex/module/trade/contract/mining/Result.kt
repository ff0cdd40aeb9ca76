package com.quavovex.module.trade.contract.mining

data class Result(
    var today_fee: String?,
    var today_mining: String?,
    var total_fee: String?,
    var total_mining: String?,
    var total_share: String?,
    var yesterday_share: String?
)
