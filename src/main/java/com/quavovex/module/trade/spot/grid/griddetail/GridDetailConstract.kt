package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.module.trade.bean.GridOrderBean
import com.quavovex.module.trade.bean.GridOrderStopBean
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter

/**
 * MVP contract for the grid detail screen: loading the detail and stopping the grid.
 */
interface GridDetailConstract {
    interface View : IBaseView {

        fun getGridDetailSuccess(bean: GridOrderBean?)

        fun getGridDetailError()

        fun gridStopError()

        fun gridStopSuccess(bean: GridOrderStopBean?)

    }

    /**
     * Results come back through the View success and error callbacks.
     */
    interface Presenter : IBasePresenter {

        fun getGridDetail(id: String)

        fun finishGrid(id: String)
    }
}
