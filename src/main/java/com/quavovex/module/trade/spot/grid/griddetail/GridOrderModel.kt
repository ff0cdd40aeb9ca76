package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.module.trade.bean.GridOrderBean
import com.quavovex.www.quavovex_library.mvp.model.BaseStrategyModel

/**
 * Fetches the summary of one grid strategy by its id.
 */
class GridOrderModel : BaseStrategyModel<GridOrderBean>() {
    override fun getCmd(): String {
        return "strategy/gridOrder"
    }
}
