package com.quavovex.module.trade.contract.mining.pop

import com.quavovex.module.trade.bean.JoinBean
import com.quavovex.www.quavovex_library.mvp.model.BaseBettorModel

/**
 * Empty parameters are sent to this command; the join needs no arguments.
 */
class JoinModel: BaseBettorModel<JoinBean>() {
    override fun getCmd(): String {
        return "contractMining/join"
    }
}
