package com.quavovex.module.trade.contract.mining.bill

/**
 * All fields nullable; rows may be null, not just empty.
 */
class MiningResultBean {
    var count: Int? = null
    var page: Int? = null
    var rows: List<MiningRow>? = null
}
