package com.quavovex.www.module_shortcut_buy.ui.order.sell

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.widget.CapitalPasswordDialog
import com.quavovex.www.module_shortcut_buy.R
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean
import com.quavovex.www.module_shortcut_buy.ui.order.base.BaseOrderFragment
import com.quavovex.www.module_shortcut_buy.ui.pop.AppealPop
import com.quavovex.www.module_shortcut_buy.ui.pop.ReleasePop
import com.quavovex.www.module_shortcut_buy.utils.DateUtils
import com.frank.www.base_library.utils.CopyUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.scb_frag_order_sell.*

class OrderSellFrag : BaseOrderFragment(),OrderSellContract.View {

    override fun initToolbar() {
    }

    companion object {

        private const val KEY_ID = "order_id"

        fun newInstance(orderId:String):OrderSellFrag{
            val frag = OrderSellFrag()
            val bundle = Bundle()
            bundle.putString(KEY_ID,orderId)
            frag.arguments = bundle
            return frag
        }
    }
    private var passwordDialog : CapitalPasswordDialog ?= null
    private val proDialog by lazy {
        ProgressDialog(mActivity)
    }

    // 获取订单详情和放行
    private val presenter : OrderSellContract.Presenter by lazy { OrderSellPresenter(this)}
    private val releasePop : ReleasePop by lazy { ReleasePop(mActivity) }
    private val appealPop:AppealPop by lazy {
        AppealPop(mActivity,2)
    }
    override var mOrderId: String = ""
    override fun getLayoutId(): Int {
        return R.layout.scb_frag_order_sell
    }

    override fun initData() {
        // A missing argument becomes an empty order id, never null.
        mOrderId = arguments?.getString(KEY_ID)?: ""
        presenter.setOrderId(mOrderId)
    }

    @SuppressLint("CheckResult")
    override fun initViews(state: Bundle?) {
        srl_order_sell.setOnRefreshListener {
            presenter.getOrderDetails()
        }
        bb_order_sell.setReleaseListener {
            releasePop.showAtCenter(mActivity.window.decorView)
        }
        bb_order_sell.setAppealListener {
            appealPop.showAtBottom(mActivity.window.decorView)
        }
        cb_order_sell_copy.setOnClickListener {
            CopyUtils.copy(mActivity,tv_order_sell_num.text.toString())
        }
        bb_order_sell.setUrgeListener {
            proDialog.show()
            presenter.urge()
        }
        appealPop.setListener {
            proDialog.show()
            presenter.appeal(it)
        }
        releasePop.setListener {
            proDialog.show()
            // The first release attempt sends an empty password. If the server asks for one,
            // releaseFailed opens the password dialog.
            presenter.release("")
        }
        //注意数据要在上一步进入页面后 和 监听器之后加载
        proDialog.show()


    }

    // Order details are reloaded on every resume, so the page is refreshed when the user comes
    // back to it.
    override fun onResume() {
        super.onResume()
        presenter.getOrderDetails()

    }

    @SuppressLint("SetTextI18n")
    override fun orderDetailsSuc(status:Int,bean: QuickOrderDetailBean) {
        srl_order_sell.finishRefresh()
        proDialog.dismiss()
        val result = bean.result
        obv_order_sell.setDataBuy(status,result)
        val paymentFlag = result.paymentFlag
        val accountInfo = result.accountInfo
        pis_payment_info.setData(status,paymentFlag,accountInfo)
        val str = result.payMoneyTime?:""
        // The remaining voice-alert minutes are multiplied by 1000 and passed as a Long, e.g. 3
        // becomes 3000.
        bb_order_sell.setData(status,str,result.appealMinute,result.showVoiceAlert,result.isVoiceAlert,(1000 * result.voiceAlertSurplusMinute).toLong(),result.userRealName)

        tv_order_sell_time.text = DateUtils.formatDateAndTime(bean.result.createTime,"MM-dd HH:mm:ss")
        tv_order_sell_num.text = bean.result.serialId
        tv_payment_title.visibility = if (isHidePaymentTitle(status)) View.GONE else View.VISIBLE
    }

    override fun orderDetailsFailed(error: BaseModelBean.Error) {
        srl_order_sell.finishRefresh()
        proDialog.dismiss()
    }

    // The progress dialog stays open here. The reload that follows dismisses it in orderDetailsSuc
    // or orderDetailsFailed.
    override fun releaseSuc() {
        releasePop.dismmis()
        //还会弹出风控密码的话
        passwordDialog?.dismissDialog()
        presenter.getOrderDetails()
    }


    override fun releaseFailed(error: BaseModelBean.Error) {
        proDialog.dismiss()
        val errMsg = QuavovexBaseApplication.getInstance().getErrMsg(error)
        // Code "2098" means a fund password is required. A dialog is created whose confirm button
        // retries the release with the entered password.
        if (TextUtils.equals(error.code, "2098")){
            //弹出资金密码输入框
            passwordDialog = CapitalPasswordDialog(activity)
            passwordDialog?.setConfirmClickListener {
                presenter.release(it)
            }
            passwordDialog?.showDialog()
        }else if (TextUtils.equals(error.code, "2024")){
            passwordDialog?.setTip(errMsg, KResManager.getErrorColor())
        }else{
            toastShort(context,errMsg)
            // Any other error is shown as a toast, and an existing password dialog is shown again
            // so a retry with a password stays possible.
            passwordDialog?.showDialog()
        }
    }

    override fun appealSuc() {
        appealPop.dismmis()
        presenter.getOrderDetails()
    }

    override fun appealFailed() {
        proDialog.dismiss()
    }

    override fun urgeSuc() {
        presenter.getOrderDetails()
    }

    override fun urgeFailed() {
        proDialog.dismiss()
    }

    // The payment title is hidden only for status 10 or 16.
    private fun isHidePaymentTitle(status:Int):Boolean{
        return status == 10 || status == 16
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }
}
