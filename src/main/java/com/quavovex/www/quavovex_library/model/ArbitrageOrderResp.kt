package com.quavovex.www.quavovex_library.model

import java.util.ArrayList

/**
 * Items defaults to an empty ArrayList, so an absent list reads as empty, never null.
 */
data class ArbitrageOrderResp(

        var count: Int = 0,

        var items: ArrayList<com.quavovex.www.quavovex_library.model.ArbitrageOrderBean> = ArrayList(),

        var page: Int = 0
)
