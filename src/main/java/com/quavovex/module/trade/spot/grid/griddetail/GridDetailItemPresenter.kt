package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.module.trade.bean.GridOrderDetailBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Routes list and cancel requests for one grid's orders to the view; every callback is tied to the
 * view's lifecycle.
 */
class GridDetailItemPresenter(val view: GridDetailItemConstract.View) : BasePresenter(), GridDetailItemConstract.Presenter {
    val gridOrderDetailModel by lazy { GridOrderDetailsModel() }
    val gridOrderCancelModel by lazy { GridOrderCancelModel() }

    override fun getOrderList(id: String, inExcution: String, orderSide: String, page: Int) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["id"] = id
        map["status"] = inExcution
        map["order_side"] = orderSide
        map["page"] = page
        // Page size is fixed at 20 per request; callers advance only the page number.
        map["size"] = 20
        gridOrderDetailModel.getData(map, object : PModeCallBack<GridOrderDetailBean>() {
            override fun dataSuc(bean: GridOrderDetailBean?) {
                // A response without a result counts as an error, so the view never gets a null
                // list.
                if (bean?.result != null) {
                    view.getOrderListSuccess(bean.result)
                } else view.getOrderListError()
            }
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }
            override fun dataFailed(error: BaseModelBean.Error?) {
                view.getOrderListError()
            }
        })
    }

    override fun cancelOrder(bean: GridOrderDetailBean.ResultBean.ItemsBean?) {
        val map: MutableMap<String, Any> = mutableMapOf()
        // Throws if called with a null item; the caller must pass the order being cancelled.
        map["orders_id"] = bean!!.id
        // Unlike the list request, this one passes true to the callback base class, as the detail
        // presenter does.
        gridOrderCancelModel.getData(map,object : PModeCallBack<EmptyBean>(true){
           override fun dataSuc(bean: EmptyBean?) {
                view.cancelOrderSuccess()
            }
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }
            override fun dataFailed(error: BaseModelBean.Error?) {
                view.cancelOrderError()
            }
        })
    }
}
