package com.quavovex.www.module_shortcut_buy.ui.order.sell

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean

/**
 * This is the MVP contract for the sell-order page. Each presenter action reports back through a
 * matching success or failure callback on the View.
 */
interface OrderSellContract {
    interface View : IBaseView{
        /**
         * The status is passed separately from the bean and decides how the order and payment
         * views are drawn.
         */
        fun orderDetailsSuc(status:Int,bean: QuickOrderDetailBean)
        fun orderDetailsFailed(error: BaseModelBean.Error)
        fun releaseSuc()
        fun releaseFailed(error: BaseModelBean.Error)
        fun appealSuc()
        fun appealFailed()
        fun urgeSuc()
        fun urgeFailed()
    }

    interface Presenter : IBasePresenter{
        fun setOrderId(orderId:String)
        fun getOrderDetails()
        /**
         * The password may be empty on the first try.
         */
        fun release(pwd:String)
        fun appeal(reason:String)
        fun urge()
    }
}
