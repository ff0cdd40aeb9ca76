package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.module.trade.bean.GridOrderDetailBean
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter

/**
 * MVP contract for one paged list of grid orders.
 */
interface GridDetailItemConstract {
    interface View : IBaseView {

        fun getOrderListSuccess(result: GridOrderDetailBean.ResultBean)

        fun getOrderListError()

        fun cancelOrderSuccess()

        fun cancelOrderError()
    }

    interface Presenter : IBasePresenter {

        /**
         * page starts at 1; page 1 replaces the list and later pages append to it.
         */
        fun getOrderList(id: String, inExcution: String, orderSide: String, page: Int)

        fun cancelOrder(bean: GridOrderDetailBean.ResultBean.ItemsBean?)

    }
}
