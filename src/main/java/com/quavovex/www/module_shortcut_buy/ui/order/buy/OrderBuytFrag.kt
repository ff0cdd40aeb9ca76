package com.quavovex.www.module_shortcut_buy.ui.order.buy

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.module_shortcut_buy.R
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean
import com.quavovex.www.module_shortcut_buy.ui.order.base.BaseOrderFragment
import com.quavovex.www.module_shortcut_buy.ui.pop.AppealPop
import com.quavovex.www.module_shortcut_buy.ui.shortbuydetail.PaymentWayEnsureDialog
import com.quavovex.www.module_shortcut_buy.widget.OrderHeaderView
import com.quavovex.www.module_shortcut_buy.widget.SCBButton
import com.quavovex.www.module_shortcut_buy.widget.SCBPaymentBuyView
import com.frank.www.base_library.utils.CopyUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.LifecycleTransformer

class OrderBuytFrag : BaseOrderFragment(), OrderBuyContract.View {

    companion object {
        private const val KEY_ID = "order_id"
        fun newInstance(orderId: String) = OrderBuytFrag().apply {
            arguments = Bundle().apply {
                putString(KEY_ID, orderId)
            }
        }
    }

    override var mOrderId = ""
    /** 客服 */
    private val service = "service@support.example"

    private var payDialog: PaymentWayEnsureDialog? = null
    private val presenter: OrderBuyContract.Presenter by lazy { OrderBuyPresenter(this) }
    private val proDialog: ProgressDialog by lazy { ProgressDialog(mActivity) }
    private var coinSymbol:String = ""


    override fun getLayoutId(): Int {
        return R.layout.scb_frag_order_buy
    }

    override fun appealFailed() {
        proDialog.dismiss()
    }

    override fun appealSuc() {
        appealPop?.dismmis()
        presenter.getOrderDetails()
    }

    override fun cancelOrderFailed() {
        proDialog.dismiss()
    }

    /**
     * The progress dialog is shown again here because the details reload that follows dismisses it
     * on success or failure.
     */
    override fun cancelOrderSuc() {
        proDialog.show()
        presenter.getOrderDetails()
    }

    override fun initData() {
        // A missing argument leaves the order id empty rather than null, and the presenter
        // receives it as is.
        val orderId = arguments?.getString(KEY_ID) ?: ""
        mOrderId = orderId
        presenter.setOrderId(this.mOrderId)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val srlOrderBuy = requireView().findViewById<SmartRefreshLayout>(R.id.srl_order_buy)
        // All five buttons resolve to the same bb_order_buy view; each lookup registers a
        // different listener on that one SCBButton.
        val bbOrderBuy1 = requireView().findViewById<SCBButton>(R.id.bb_order_buy)
        val tvOrderBuyService2 = requireView().findViewById<TextView>(R.id.tv_order_buy_service)
        val bbOrderBuy3 = requireView().findViewById<SCBButton>(R.id.bb_order_buy)
        val bbOrderBuy4 = requireView().findViewById<SCBButton>(R.id.bb_order_buy)
        val bbOrderBuy5 = requireView().findViewById<SCBButton>(R.id.bb_order_buy)

        srlOrderBuy.setOnRefreshListener { presenter.getOrderDetails() }

        // payDialog stays null until setPayFlagList has run, and until then a tap on pay is
        // ignored.
        bbOrderBuy1.setPayListener { payDialog?.showDialog() }

        tvOrderBuyService2.setOnClickListener { CopyUtils.copy(mActivity, service) }

        bbOrderBuy3.setUrgeListener {
            proDialog.show()
            presenter.urge()
        }

        bbOrderBuy4.setAppealListener {
            // The appeal popup is created once, on first use, and reused on later taps, so its
            // listener that forwards the chosen type to the presenter is set only once.
            appealPop ?: let {
                AppealPop(mActivity, 1).apply {
                    setListener { type ->
                        presenter.appeal(type)
                    }
                }.also { appealPop = it }
            }
            appealPop?.showAtBottom(mActivity.window.decorView)
        }

        bbOrderBuy5.setCancelListener {
            val cancelDialog = CancelEnsureDialog(context!!)
            cancelDialog.setOnRightClickListener {
                presenter.cancelOrder()
            }
            cancelDialog.show(true, true)
        }

        requireView().findViewById<SCBButton>(R.id.bb_order_buy).setTransferListener {
            // An empty or null symbol is normalised to an empty string before the asset transfer
            // screen is opened.
            if(TextUtils.isEmpty(coinSymbol)){
                coinSymbol = ""
            }
            val quavovexFundService = QuavovexRouter.getQuavovexFundService()
            quavovexFundService.startAssetTransferActivityNew(mActivity,2,coinSymbol)
        }

        // Shown before the first load; onResume then fetches details, and both result callbacks
        // dismiss it.
        proDialog.show()

        val serviceText = SpannableStringBuilder(getString(R.string.scb_notice_link))
        serviceText.setSpan(ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.tc_second)), 0, serviceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val length = serviceText.length
        // The notice text and the service address are coloured separately: the first span covers
        // only the notice, and length marks where the appended space and address begin, so the
        // second span starts there.
        serviceText.append(" ").append(service)
        serviceText.setSpan(ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.tc_theme)), length, serviceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_order_buy_service).text = serviceText

    }

    override fun onResume() {
        super.onResume()
        // Details are fetched on every resume, so the order state is refreshed after returning
        // from the transfer screen or other pages.
        presenter.getOrderDetails()
    }

    override fun orderDetailsFailed(error: BaseModelBean.Error) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_order_buy).finishRefresh()
        proDialog.dismiss()
    }

    override fun orderDetailsSuc(status: Int, bean: QuickOrderDetailBean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_order_buy).finishRefresh()
        proDialog.dismiss()
        // The latest coin symbol is kept for the transfer button.
        coinSymbol = bean.result.coinSymbol
        requireView().findViewById<OrderHeaderView>(R.id.obv_order_buy).setDataBuy(status, bean.result)
        requireView().findViewById<SCBPaymentBuyView>(R.id.pbv_order_buy).setData(status, bean.result.paymentFlag, bean.result.accountInfo)
        // voiceAlertSurplusMinute is multiplied by 1000 and converted to Long before multiplying,
        // so a value of 90 is passed as 90000, and large values cannot overflow Int.
        requireView().findViewById<SCBButton>(R.id.bb_order_buy).setData(status, bean.result.payMoneyTime
                ?: "", bean.result.appealMinute, bean.result.showVoiceAlert, bean.result.isVoiceAlert, bean.result.voiceAlertSurplusMinute.toLong() * 1000, bean.result.userRealName)
    }

    override fun paymentFailed() {
        proDialog.dismiss()
    }

    override fun paymentSuc() {
        presenter.getOrderDetails()
    }

    override fun setPayFlagList(flag: Int, sum: String) {
        // The payment dialog is built on the first flag list and kept; later calls only update its
        // selected flag and sum, so the pay button does nothing until this has run once.
        if (payDialog == null) {
            payDialog = PaymentWayEnsureDialog(mActivity).also {
                // The chosen payment way arrives as a string and is converted with toInt, which
                // throws if it is not a plain integer.
                it.setmOnclickDialogListener { paymentWay ->
                    proDialog.show()
                    presenter.payment(paymentWay.toInt())
                }
            }
        }
        payDialog?.setSelectFlag(flag, sum)
    }

    override fun showAttention(isShow: Boolean) {
        requireView().findViewById<RelativeLayout>(R.id.rl_attention).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showServiceLine(isShow: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_order_buy_service).visibility = if (isShow) View.VISIBLE else View.GONE

    }

    override fun urgeFailed() {
        proDialog.dismiss()
    }

    override fun urgeSuc() {
        presenter.getOrderDetails()
    }

    override fun initToolbar() {

    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    private var appealPop: AppealPop? = null


}
