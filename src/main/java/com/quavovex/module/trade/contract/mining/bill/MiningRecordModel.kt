package com.quavovex.module.trade.contract.mining.bill

import com.quavovex.www.quavovex_library.mvp.model.BaseBettorModel

/**
 * Fetches pages of MiningRecordBean from the "contractMining/history" command.
 */
class MiningRecordModel:BaseBettorModel<MiningRecordBean>() {
    override fun getCmd(): String {
        return "contractMining/history"
    }
}
