package com.quavovex.www.module_shortcut_buy.ui.order.sell

import android.text.TextUtils
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean
import com.quavovex.www.module_shortcut_buy.config.SCBValue
import com.quavovex.www.module_shortcut_buy.model.AppealModel
import com.quavovex.www.module_shortcut_buy.model.OrderDetailModel
import com.quavovex.www.module_shortcut_buy.model.ReleaseCoinModel
import com.quavovex.www.module_shortcut_buy.model.UrgeModel
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Every request sends the order id held in mOrderId, which stays empty until setOrderId is called,
 * so setOrderId must run before release, urge, appeal or getOrderDetails.
 */
class OrderSellPresenter(val mView: OrderSellContract.View) : BasePresenter(), OrderSellContract.Presenter {
    private val detailModel:OrderDetailModel by lazy { OrderDetailModel() }
    private val urgeModel: UrgeModel by lazy { UrgeModel() }
    private val releaseModel:ReleaseCoinModel by lazy {ReleaseCoinModel()}
    private val appealModel:AppealModel by lazy { AppealModel() }
    private var mOrderId:String=""
    override fun setOrderId(orderId: String) {
        this.mOrderId=orderId
    }

    override fun release(pwd: String) {
        //serialId   string  是序列号
        //tradePwd
        val map = HashMap<String, Any>()
        map.put("serialId",mOrderId)
        // An empty password leaves tradePwd out of the request entirely rather than sending an
        // empty value.
        if(!TextUtils.isEmpty(pwd)) {
            map.set("tradePwd", pwd)
        }
        // Release passes false to the callback while the other requests pass true; release
        // failures also reach the view with the error object, unlike urge and appeal.
        releaseModel.getData(map,object :PModeCallBack<EmptyBean>(false){
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return mView.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                mView.releaseFailed(error)
            }

            override fun dataSuc(bean: EmptyBean?) {
                mView.releaseSuc()
            }
        })
    }

    override fun urge() {
        val map = HashMap<String,Any>()
        map.put("orderId",mOrderId)
        // The urge request sends a fixed type of 2 alongside the order id.
        map.put("type",2)
        urgeModel.getData(map,object :PModeCallBack<EmptyBean>(true){
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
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

    override fun appeal(reason:String) {
        val map = HashMap<String,Any>()
        map.put("serialId",mOrderId)
        map.put("appealRemark",reason)

        appealModel.getData(map,object :PModeCallBack<EmptyBean>(true){
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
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

    override fun getOrderDetails() {
        val map = HashMap<String,Any>()
        map.put("serialId",mOrderId)
        detailModel.getData(map,object :PModeCallBack<QuickOrderDetailBean>(true){
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return mView.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                // The error is force-unwrapped here, so a null error throws instead of reaching
                // the view.
                mView.orderDetailsFailed(error!!)
            }

            override fun dataSuc(bean: QuickOrderDetailBean) {
                // The view receives the mapped status from getStatus, not the raw orderStatus,
                // together with the whole bean.
                val status=getStatus(bean.result.orderStatus)
                mView.orderDetailsSuc(status,bean)
            }
        })
    }

    /***
     * 描述：转换实际的状态值
     */
    private fun getStatus(status:Int):Int{
        // Several server statuses collapse onto one view status, e.g. STATUS_PAYABLE and
        // STATUS_TRANSFER both give 7, and STATUS_CLOSE and STATUS_CANCEL both give 10.
        return when(status){
            SCBValue.STATUS_PAYABLE,SCBValue.STATUS_TRANSFER->{
                7
            }
            SCBValue.STATUS_RELEASE->{
                8
            }
            SCBValue.STATUS_COMPLETE->{
                9
            }
            SCBValue.STATUS_APPEAL->{
                11
            }
            SCBValue.STATUS_CLOSE,SCBValue.STATUS_CANCEL->{
                10
            }
            SCBValue.STATUS_REFUND,SCBValue.STATUS_TRANSFER_FAILED->{
                12
            }
            SCBValue.STATUS_FORCE_CANCEL->{
                16
            }
            SCBValue.STATUS_FORCE_TRANSCATION->{
                15
            }
            else->{9}
        }
    }

}
