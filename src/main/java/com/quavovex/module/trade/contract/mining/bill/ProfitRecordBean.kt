package com.quavovex.module.trade.contract.mining.bill

import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Response wrapper; result stays null when absent.
 */
class ProfitRecordBean:BaseModelBean() {
    var result:ProfitResultBean?=null
}
