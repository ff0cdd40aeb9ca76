package com.quavovex.module.trade.contract.mining.bill

/**
 * Fields stay null when missing from the response.
 */
class ProfitResultBean {
    var count:Int?=null
    var page:Int?=null
    var rows:List<ProfitRow>?=null
}
