package com.quavovex.module.trade.contract.mining.bill

import com.quavovex.www.quavovex_library.mvp.model.BaseBettorModel

class ProfitRecordModel:BaseBettorModel<ProfitRecordBean>() {
    /**
     * The command name the base model sends for this request.
     */
    override fun getCmd(): String {
        return "contractMining/shareHistory"
    }
}
