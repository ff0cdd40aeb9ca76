package com.quavovex.module.fund.bean

class FundAutuBixBean{

    var isAutoBix = false


    /**
     * Only a flag of exactly 1 turns isAutoBix on. Null or any other value turns it off.
     */
    fun setFlag(flag : Int?){
        isAutoBix = flag != null && flag == 1

    }

}
