package com.quavovex.module.fund.bean

import com.quavovex.www.quavovex_library.model.BaseModelBean

class SydaVanProductDetailResp :BaseModelBean(){

    /**
     * Starts as an empty list so callers can iterate without a null check.
     */
    var result:ArrayList<SydaVanProductDetailBean> = ArrayList()

}
