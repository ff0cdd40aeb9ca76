package com.quavovex.module.trade.contract.mining.bill

import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * The response wrapper; result stays null when absent, so readers must null-check.
 */
class MiningRecordBean : BaseModelBean() {
    var result: MiningResultBean? = null
}
