package com.quavovex.module.trade.bean

import com.quavovex.www.quavovex_library.bean.BindPlanBean

class PositionStopPlanBean {
    var stopProfit: BindPlanBean? = null
    var stopUnProfit: BindPlanBean? = null

    /**
     * Resets both plans, so isFinish returns false afterwards.
     */
    fun clear(){
        stopProfit = null
        stopUnProfit = null
    }

    /**
     * True only once both the stop-profit and the stop-loss plan are set; either alone is not
     * finished.
     */
    fun isFinish() : Boolean{
        return stopProfit != null && stopUnProfit != null
    }
}
