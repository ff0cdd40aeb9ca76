package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.module.trade.bean.GridOrderStopBean
import com.quavovex.www.quavovex_library.mvp.model.BaseStrategyModel

/**
 * Stops a running grid strategy identified by its id.
 */
class GridOrderStopModel : BaseStrategyModel<GridOrderStopBean>() {
    override fun getCmd(): String {
        return "strategy/gridStop"
    }
}
