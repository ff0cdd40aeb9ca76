package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.module.trade.bean.GridOrderBean
import com.quavovex.module.trade.bean.GridOrderStopBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Loads one grid strategy and stops it, reporting each outcome to the view.
 */
class GridDetailPresenter(val view: GridDetailConstract.View) : BasePresenter(), GridDetailConstract.Presenter {
    val gridOrderModel by lazy { GridOrderModel() }
    val gridOrderStopModel by lazy { GridOrderStopModel() }

    override fun getGridDetail(id: String) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["id"] = id
        gridOrderModel.getData(map, object : PModeCallBack<GridOrderBean>(true) {
                override fun dataSuc(bean: GridOrderBean?) {
                    // The bean is passed through even when null, so the view must handle a missing
                    // body.
                    view.getGridDetailSuccess(bean)
                }

                override fun dataFailed(error: BaseModelBean.Error?) {
                   view.getGridDetailError()
                }

                override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                    return view.bindLifecycle()
                }
            })
    }

    /**
     * Sends only the grid id; the response bean goes to the view unchecked, possibly null.
     */
    override fun finishGrid(id: String) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["id"] = id
        gridOrderStopModel.getData(map, object : PModeCallBack<GridOrderStopBean>(true) {
                override fun dataSuc(bean: GridOrderStopBean?) {
                    view.gridStopSuccess(bean)
                }

                override fun dataFailed(error: BaseModelBean.Error?) {
                    view.gridStopError()
                }

                // Binding to the view's lifecycle keeps the callback from reaching a view that has
                // gone away.
                override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                    return view.bindLifecycle()
                }
            })
    }
}
