package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseOrderPendingModel

/**
 * Cancels a single pending order through the order-pending endpoint, with no response body
 * expected.
 */
class GridOrderCancelModel : BaseOrderPendingModel<EmptyBean>() {
    override fun getCmd(): String {
        return "orderpending/cancelTrade"
    }
}
