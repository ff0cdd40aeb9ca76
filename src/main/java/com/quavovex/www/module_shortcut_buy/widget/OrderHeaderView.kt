package com.quavovex.www.module_shortcut_buy.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.module_shortcut_buy.R
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean
import com.quavovex.www.module_shortcut_buy.config.SCBValue
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CopyUtils
import kotlinx.android.synthetic.main.scb_widget_order_header_buy.view.*

class OrderHeaderView : ConstraintLayout {

    private val intervalFormat = "mm:ss"
    private val endFormat = "HH:mm"
    private val creatTimeFormat = "MM-dd HH:mm:ss"
    // One minute in milliseconds, used to turn the minute intervals from the order data into
    // absolute times.
    private val minute: Long = 60 * 1000
    private var mTimer: CountDownTimer? = null
    private var mOrderId = ""
    // Defaults to a no-op, so a timer that expires before a listener is set does nothing further.
    private var finishL: () -> Unit = {}
    private var paymentCurrency = ""


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        ViewGroup.inflate(context, R.layout.scb_widget_order_header_buy, this)
        initView()
    }

    private fun getString(@StringRes res: Int, vararg other: Any?): String {
        // The vararg array is passed as a single argument, not spread, so format placeholders
        // receive the array object itself.
        return BaseApplication.getContext().getString(res, other)
    }

    private fun initView() {
        cb_buy_order_copy.setOnClickListener {
            CopyUtils.copy(context, mOrderId)
        }

        tv_buy_order_id.setOnClickListener {
            cb_buy_order_copy.anim()
            CopyUtils.copy(context, mOrderId)
        }

        tv_buy_order_currency.setOnClickListener {
            CopyUtils.copy(context, paymentCurrency)
        }
    }

    /**
     * 取消计时器
     */
    private fun cancelTimer() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
    }

    /**
     * 开始倒计时
     * @param creatTime 创单时间
     * @param interval 倒计时分钟数
     */
    private fun startTimer(creatTime: String, interval: Int) {
        // Deadline is creation time plus the timeout in minutes, e.g. a 15-minute timeout adds
        // 900000 ms.
        val destTime = DateUtils.getMillisecond(creatTime) + interval * minute
        // With less than one second left, no countdown is started and the finish listener fires at
        // once.
        if (destTime <= System.currentTimeMillis() || destTime - System.currentTimeMillis() < 1000) {
            finishL()
            return
        }
        // Any previous timer is cancelled first so two countdowns never update the same text.
        cancelTimer()
        val mInterval = destTime - System.currentTimeMillis()
        // Ticks every second and shows the remaining time as mm:ss.
        mTimer = object : CountDownTimer(mInterval, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                setOrderDes(BaseApplication.getContext().getString(R.string.scb_payment_in_time, DateUtils.formatLong(millisUntilFinished, intervalFormat)))
            }

            // Clears the countdown text before notifying, so the listener sees an empty
            // description.
            override fun onFinish() {
                setOrderDes("")
                finishL()
            }
        }
        mTimer!!.start()
    }

    /**
     * 根据状态显示订单信息
     */
    fun setDataBuy(status: Int, data: QuickOrderDetailBean.ResultBean) {
        // Returns early when the synthetic view is null, so nothing is updated before the layout
        // exists.
        if (tv_buy_order_status == null) {
            return
        }
        // Cancels any running countdown on every call; only status 1 starts a new one.
        cancelTimer()
        when (status) {
            // Statuses 1 to 6, 13, 14, 16 and 17 call showOrder; 7 to 12 and 15 do not, and
            // showOrder never hides those fields, so earlier visibility stays as it was.
            1 -> {
                showOrder()
                setStatus(R.drawable.scb_vector_time_blue, R.string.scb_order_status_pay_money)
                goneAppeal(true)
                setDataBuy(data)
                startTimer(data.createTime, data.timeOutMinute)
            }
            2 -> {
                showOrder()
                setStatus(R.drawable.scb_vector_time_blue, R.string.scb_waiting_for_coin)
                goneAppeal(true)
                setDataBuy(data)
                // Expected release time is the payment time plus the appeal window, shown as
                // HH:mm.
                setOrderDes(BaseApplication.getContext().getString(R.string.scb_predict_release_time, getReleaseTime(data.payMoneyTime, data.appealMinute)))
            }
            3 -> {
                showOrder()
                setStatus(R.drawable.scb_vector_time_success, R.string.scb_trade_finish)
                goneAppeal(true)
                setDataBuy(data)
                setOrderDes(getString(R.string.scb_order_complete))
            }
            4 -> {
                showOrder()
                setStatus(R.drawable.scb_vector_cancel_order, R.string.scb_order_status_deadline)
                goneAppeal(true)
                setDataBuy(data)
                setOrderDes(getString(R.string.scb_order_canceled))
            }
            5 -> {
                showOrder()
                setStatus(R.drawable.scb_vector_time_orange, R.string.scb_order_status_error)
                // Only the appeal statuses 5 and 11 show the appeal title, content and divider.
                goneAppeal(false)
                setDataBuy(data)
                setOrderDes(getString(R.string.scb_we_contact_in24))
            }
            6 -> {
                showOrder()
                setStatus(R.drawable.scb_vector_time_failed, R.string.scb_reback_money)
                goneAppeal(true)
                setDataBuy(data)
                // Statuses 6 and 12 show the transfer-failed tip only for that order status; every
                // other order status gets the real-name tip.
                val tips: String = if (data.orderStatus == SCBValue.STATUS_TRANSFER_FAILED) {
                    getString(R.string.scb_fund_transfer_failed)
                } else {
                    getString(R.string.scb_realname_error)
                }
                setOrderDes(tips)
            }
            7 -> {
                setStatus(R.drawable.scb_vector_time_blue, R.string.scb_wait_buyer_pay)
                goneAppeal(true)
                setDataBuy(data)
                // Expected buyer-payment deadline is creation time plus the timeout minutes, shown
                // as HH:mm.
                setOrderDes(BaseApplication.getContext().getString(R.string.scb_predict_buyer_pay, getReleaseTime(data.createTime, data.timeOutMinute)))
            }
            8 -> {
                setStatus(R.drawable.scb_vector_time_blue, R.string.scb_please_release)
                goneAppeal(true)
                setDataBuy(data)
                setOrderDes(getString(R.string.scb_buyer_paymented))
            }
            9 -> {
                setStatus(R.drawable.scb_vector_time_success, R.string.scb_trade_finish)
                goneAppeal(true)
                setDataBuy(data)
                setOrderDes(getString(R.string.scb_order_complete))
            }
            10 -> {
                setStatus(R.drawable.scb_vector_time_cacel, R.string.scb_order_status_cancle)
                goneAppeal(true)
                setDataBuy(data)
                setOrderDes(getString(R.string.scb_order_canceled))
            }
            11 -> {
                setStatus(R.drawable.scb_vector_time_orange, R.string.scb_order_status_error)
                goneAppeal(false)
                setDataBuy(data)
                setOrderDes(getString(R.string.scb_we_contact_in24))
            }
            12 -> {
                setStatus(R.drawable.scb_vector_time_failed, R.string.scb_order_status_43)
                goneAppeal(true)
                setDataBuy(data)
                val tips: String = if (data.orderStatus == SCBValue.STATUS_TRANSFER_FAILED) {
                    getString(R.string.scb_fund_transfer_failed)
                } else {
                    getString(R.string.scb_realname_error)
                }
                setOrderDes(tips)
            }
            13 -> {
                showOrder()
                setStatus(R.drawable.scb_vector_time_success, R.string.scb_force_transaction)
                goneAppeal(true)
                setDataBuy(data)
                setOrderDes(getString(R.string.scb_order_complete))
            }
            // Statuses 14 and 16 share the same force-cancel display.
            14, 16 -> {
                showOrder()
                setStatus(R.drawable.scb_vector_time_cacel, R.string.scb_force_cancel)
                goneAppeal(true)
                setDataBuy(data)
                setOrderDes(getString(R.string.scb_order_canceled))
            }
            15 -> {
                setStatus(R.drawable.scb_vector_time_success, R.string.scb_force_transaction)
                goneAppeal(true)
                setDataBuy(data)
                setOrderDes(getString(R.string.scb_order_complete))
            }
            17 -> {
                showOrder()
                setStatus(R.drawable.scb_vector_cancel_order, R.string.scb_order_status_cancle)
                goneAppeal(true)
                setDataBuy(data)
                setOrderDes(getString(R.string.scb_you_cancel_the_order))
            }
        }
    }

    private fun getReleaseTime(payTime: String, interval: Int): String {
        // Returns only hours and minutes, so the date of the computed time is not shown.
        return DateUtils.formatLong(DateUtils.getMillisecond(payTime) + interval * minute, endFormat)
    }

    private fun setOrderDes(des: String) {
        tv_buy_order_des.text = des
    }

    private fun setDataBuy(data: QuickOrderDetailBean.ResultBean) {
        // The order id and total are kept so the copy click handlers copy the latest bound values.
        mOrderId = data.serialId
        paymentCurrency = data.total
        val symbol = AliasManager.getAliasSymbol(data.coinSymbol)
        tv_buy_order_id.text = data.serialId
        tv_buy_order_time.text = DateUtils.formatDateAndTime(data.createTime, creatTimeFormat)
        tv_buy_order_currency.text = """¥ ${data.total}"""
        tv_buy_order_unit_price.text = """¥ ${data.coinPrice}"""
        tv_buy_order_amount.text = """${data.coinAmount} $symbol"""
        tv_buy_order_appeal_content.text = data.remark
    }

    private fun goneAppeal(isGone: Boolean) {
        if (isGone) {
            tv_buy_order_appeal_title.visibility = View.GONE
            tv_buy_order_appeal_content.visibility = View.GONE
            v_buy_order_line2.visibility = View.GONE
        } else {
            tv_buy_order_appeal_title.visibility = View.VISIBLE
            tv_buy_order_appeal_content.visibility = View.VISIBLE
            v_buy_order_line2.visibility = View.VISIBLE
        }
    }

    private fun setStatus(leftIcon: Int, @StringRes title: Int) {
        tv_buy_order_status.setText(title)
        // The drawable is drawn at its intrinsic size on the left of the status text.
        tv_buy_order_status.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(leftIcon), null, null, null)
    }

    private fun showOrder() {
        tv_buy_order_id.visibility = View.VISIBLE
        tv_buy_order_time.visibility = View.VISIBLE
        cb_buy_order_copy.visibility = View.VISIBLE
        tv_buy_order_id_name.visibility = View.VISIBLE
        tv_buy_order_time_name.visibility = View.VISIBLE
    }

    // Called when the payment countdown ends or the deadline has already passed.
    fun setFinishListener(finishListener: () -> Unit) {
        finishL = finishListener
    }
}
