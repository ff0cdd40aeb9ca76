package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.module.trade.spot.bean.GridOrderGroupBean
import com.google.gson.reflect.TypeToken

/**
 * Subclassing captures the generic List type so Gson can read a list of GridOrderGroupBean.
 */
class GridDetailActivityInitDataClosure1x1 : TypeToken<List<GridOrderGroupBean>>() {
}
