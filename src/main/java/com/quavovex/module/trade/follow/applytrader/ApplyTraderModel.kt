package com.quavovex.module.trade.follow.applytrader

import com.quavovex.module.trade.bean.ApplyTraderBean
import com.quavovex.www.quavovex_library.mvp.model.BaseCopyTradingModle

class ApplyTraderModel: BaseCopyTradingModle<ApplyTraderBean>(){

    /**
     * Server command sent for the copy-trading master application.
     */
    override fun getCmd() = "copytrading/op_apply_master"

}
