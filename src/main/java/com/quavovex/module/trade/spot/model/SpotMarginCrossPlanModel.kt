package com.quavovex.module.trade.spot.model

import android.content.Context
import com.frank.www.base_library.net.BaseRequestModel

/**
 * Same as the margin plan model except for the order type it reports.
 */
class SpotMarginCrossPlanModel : SpotMarginPlanModel {
    constructor(context: Context, tradeRequst: BaseRequestModel<*, *>) : super(context, tradeRequst)


    override val order_type: Int get() {
        return 8
    }
}
