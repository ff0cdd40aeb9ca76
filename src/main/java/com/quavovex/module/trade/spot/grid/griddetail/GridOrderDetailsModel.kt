package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.module.trade.bean.GridOrderDetailBean
import com.quavovex.www.quavovex_library.mvp.model.BaseStrategyModel

/**
 * Fetches paged orders of one grid strategy, filtered by status and side.
 */
class GridOrderDetailsModel : BaseStrategyModel<GridOrderDetailBean>() {
    override fun getCmd(): String {
        return "strategy/gridDetails"
    }
}
