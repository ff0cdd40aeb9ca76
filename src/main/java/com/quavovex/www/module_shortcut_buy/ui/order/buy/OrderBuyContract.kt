package com.quavovex.www.module_shortcut_buy.ui.order.buy

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean

class OrderBuyContract {

    interface View: IBaseView {

        /**
         * Status is passed separately from the detail bean so the view can switch layout by order
         * status.
         */
        fun orderDetailsSuc(status: Int, beanReal: QuickOrderDetailBean)

        fun orderDetailsFailed(error: BaseModelBean.Error)

        fun showAttention(isShow: Boolean)

        /**
         * Order time arrives as a string, and the pay flag list depends on the current order
         * status.
         */
        fun setPayFlagList(order_status: Int, order_time: String)

        fun showServiceLine(isVIP: Boolean)

        fun paymentSuc()

        fun paymentFailed()

        fun cancelOrderSuc()

        fun cancelOrderFailed()

        fun appealSuc()

        fun appealFailed()

        fun urgeSuc()

        fun urgeFailed()

    }

    interface Presenter: IBasePresenter {

        fun setOrderId(mOrderId: String)

        fun getOrderDetails()

        /**
         * The payFlag value identifies the chosen payment method.
         */
        fun payment(payFlag: Int)

        fun cancelOrder()

        /**
         * The reason is free text sent with the appeal.
         */
        fun appeal(reason: String)

        fun urge()
    }

}
