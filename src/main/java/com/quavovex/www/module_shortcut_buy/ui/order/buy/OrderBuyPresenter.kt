package com.quavovex.www.module_shortcut_buy.ui.order.buy

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.module_shortcut_buy.bean.OrderCancelBean
import com.quavovex.www.module_shortcut_buy.bean.PayQuickMoneyBean
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean
import com.quavovex.www.module_shortcut_buy.config.SCBValue
import com.quavovex.www.module_shortcut_buy.model.AppealModel
import com.quavovex.www.module_shortcut_buy.model.OrderCancelModel
import com.quavovex.www.module_shortcut_buy.model.OrderDetailModel
import com.quavovex.www.module_shortcut_buy.model.PayMoneyModel
import com.quavovex.www.module_shortcut_buy.model.UrgeModel
import com.trello.rxlifecycle2.LifecycleTransformer

class OrderBuyPresenter(mView: OrderBuyContract.View) : BasePresenter(), OrderBuyContract.Presenter {
    val mView = mView
    /**
     * Starts empty, so every request sends an empty serial ID until setOrderId is called.
     */
    private var orderId = ""

    /**
     * Each model is created on first use, so a screen that never calls a given action never builds
     * its model.
     */
    private val payModel: PayMoneyModel by lazy{
        PayMoneyModel()
    }
    private val appealModel: AppealModel by lazy{
        AppealModel()
    }
    private val detailModel: OrderDetailModel by lazy{
        OrderDetailModel()
    }
    private val urgeModel: UrgeModel by lazy{
        UrgeModel()
    }
    private val orderCancelModel: OrderCancelModel by lazy {
        OrderCancelModel()
    }

    /**
     * Maps a server order status to the local view code consumed by orderDetailsSuc and
     * statusDispose. The codes are not sequential (appeal is 5, close is 4, cancel is 17), so
     * views must match on these exact numbers. Any unknown status falls back to 3, which makes it
     * display as a completed trade.
     */
    private fun getStatus(status: Int):Int{
        return when(status){
            SCBValue.STATUS_PAYABLE -> 1            //买家待付款
            SCBValue.STATUS_RELEASE -> 2            //待放行
            SCBValue.STATUS_COMPLETE -> 3           //交易完成
            SCBValue.STATUS_APPEAL -> 5             //申诉中
            SCBValue.STATUS_CLOSE -> 4              //订单关闭
            SCBValue.STATUS_CANCEL -> 17            //已撤销
            SCBValue.STATUS_REFUND -> 6             //卖家已退款
            SCBValue.STATUS_FORCE_CANCEL -> 14      //已撤销(强制)
            SCBValue.STATUS_FORCE_TRANSCATION -> 13 //已放行(强制)
            else -> 3
        }
    }

    /**
     * Takes a code already produced by getStatus, not a raw server status. Only code 1 fills the
     * payment method list and shows the attention notice. Only code 6 (seller refunded) shows the
     * service line. Every other listed code hides both, and a code with no branch leaves the view
     * unchanged.
     */
    private fun statusDispose(status: Int, bean: QuickOrderDetailBean){
        when(status){
            //买家待付款
            1 -> {
                mView.setPayFlagList(bean.result.paymentFlag, bean.result.total)
                mView.showAttention(true)
                mView.showServiceLine(false)
            }

            //待放行
            2 -> {
                mView.showAttention(false)
                mView.showServiceLine(false)
            }

            //交易完成
            3 -> {
                mView.showAttention(false)
                mView.showServiceLine(false)
            }

            //申诉中
            5 -> {
                mView.showAttention(false)
                mView.showServiceLine(false)
            }

            //订单关闭
            4 -> {
                mView.showAttention(false)
                mView.showServiceLine(false)
            }

            //已撤销
            17 -> {
                mView.showAttention(false)
                mView.showServiceLine(false)
            }

            //已撤销（强制）
            14 -> {
                mView.showAttention(false)
                mView.showServiceLine(false)
            }

            //卖家已退款
            6 -> {
                mView.showAttention(false)
                mView.showServiceLine(true)
            }

            //已放行（强制）
            13 -> {
                mView.showAttention(false)
                mView.showServiceLine(false)
            }
        }
    }

    override fun appeal(reason: String) {
        var map = HashMap<String, Any>()
        map.put("serialId", orderId)
        map.put("appealRemark", reason)
        // Each request ties its callback to the view's lifecycle through bindLifecycle. Results
        // that arrive after that lifecycle ends are meant to be dropped instead of touching the
        // view.
        appealModel.getData(map, object : PModeCallBack<EmptyBean>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return mView.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                mView.appealFailed()
            }

            override fun dataSuc(bean: EmptyBean?) {
                mView.appealSuc()
            }
        })
    }

    override fun cancelOrder() {
        var map = HashMap<String, Any>()
        map.put("serialId", orderId)
        orderCancelModel.getData(map, object : PModeCallBack<OrderCancelBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return mView.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                mView.cancelOrderFailed()
            }

            override fun dataSuc(bean: OrderCancelBean?) {
                mView.cancelOrderSuc()
            }
        })
    }

    override fun getOrderDetails() {
        var map = HashMap<String, Any>()
        map.put("serialId", orderId)
        detailModel.getData(map, object : PModeCallBack<QuickOrderDetailBean>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return mView.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                // The non-null assertion means a failure delivered with a null error throws here
                // instead of reaching the view.
                mView.orderDetailsFailed(error!!)
            }

            override fun dataSuc(bean: QuickOrderDetailBean) {
                // The view gets the mapped status before statusDispose runs. The per-status
                // toggles are therefore applied after the view has handled the full detail bean.
                val status = getStatus(bean.result.orderStatus)
                mView.orderDetailsSuc(status, bean)
                statusDispose(status, bean)
            }
        })
    }

    override fun payment(flag: Int) {
        var map = HashMap<String, Any>()
        map.put("serialId", orderId)
        // The flag passed in is sent as-is. It is presumably one of the paymentFlag values that
        // statusDispose handed to setPayFlagList for a payable order.
        map.put("paymentFlag", flag)
        payModel.getData(map, object : PModeCallBack<PayQuickMoneyBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return mView.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                mView.paymentFailed()
            }

            override fun dataSuc(bean: PayQuickMoneyBean?) {
                mView.paymentSuc()
            }
        })
    }

    override fun setOrderId(orderId: String) {
        this.orderId = orderId
    }

    override fun urge() {
        var map = HashMap<String, Any>()
        // This request keys the order as "orderId", while every other request here sends the same
        // value as "serialId".
        map.put("orderId", orderId)
        map.put("type", 2)
        urgeModel.getData(map, object : PModeCallBack<EmptyBean>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return mView.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                mView.urgeFailed()
            }

            override fun dataSuc(bean: EmptyBean?) {
                mView.urgeSuc()
            }
        })
    }
}
