package com.quavovex.module.fund.bean

import com.quavovex.www.quavovex_library.model.BaseModelBean

class SydaVanUserAmountResp :BaseModelBean(){

    /**
     * Starts with a default object so reads never meet null.
     */
    var result:SydaVanUserAmount = SydaVanUserAmount()

}
