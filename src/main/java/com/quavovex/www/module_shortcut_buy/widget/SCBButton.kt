package com.quavovex.www.module_shortcut_buy.widget

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.module_shortcut_buy.R
import com.quavovex.www.module_shortcut_buy.utils.DateUtils
import com.frank.www.base_library.application.BaseApplication
import kotlinx.android.synthetic.main.scb_widget_order_buy_btn.view.*

// 订单详情中的一系列页面按钮:
// 取消订单、去付款、确认放币、申诉、通知卖家、通知买家、转币到币币账户
class SCBButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var mTimer: CountDownTimer? = null
    private var mUrgeTimer: CountDownTimer? = null

    private var userName = ""
    // This default matches the status 1 branch, so clicks before setData act as in the
    // awaiting-payment state.
    private var status = 1// 待付款
    private var cancelListener: () -> Unit = {}
    private var paymentListener: () -> Unit = {}
    private var releaseListener: () -> Unit = {}
    private var appealListener: () -> Unit = {}
    private var urgeListener: () -> Unit = {}
    private var transferListener: () -> Unit = {}

    init {
        inflate(context, R.layout.scb_widget_order_buy_btn, this)
        // 默认hide掉，根据传来的参数去控制显示
        visibility = View.GONE
        // This button doubles as cancel while awaiting payment (status 1) and as appeal in
        // statuses 2 and 8. In any other status a click does nothing.
        tv_order_appeal_btn.setOnClickListener {
            when (status) {
                1 -> cancelListener()
                8,
                2 -> appealListener()
            }
        }

        // The main button's action depends on the current status: release in 8 and 11, pay in 1,
        // transfer in 3. Other statuses ignore the click.
        tv_order_click_btn.setOnClickListener {
            when (status) {
                11,
                8 -> releaseListener()
                1 -> paymentListener()
                3 -> transferListener()
            }
        }

        tv_order_urge_btn.setOnClickListener {
            urgeListener()
        }
    }

    private fun renderScbWidgetOrderBuyBtnTitle() {
        scb_widget_order_buy_btn_title.visibility = View.VISIBLE
        val spannable = SpannableStringBuilder(
            context.getString(
                R.string.scb_widget_order_buy_btn_title,
                userName
            )
        )
        // A failing span only drops the colouring; the title text is always assigned afterwards.
        try {
            val colorRed = KResManager.errorColor
            val foregroundColorSpanRed = ForegroundColorSpan(colorRed)
            val foregroundColorSpanWhite = ForegroundColorSpan(colorRed)
            val foregroundColorSpanGreen =
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.tc_primary))

            spannable.setSpan(
                foregroundColorSpanRed,
                3,
                5,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                foregroundColorSpanWhite,
                33,
                35,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // If userName is not in the text, indexOf gives -1 and setSpan throws. The catch below
            // then skips any remaining spans, but the plain text is still set. An empty userName
            // gives a span that covers no characters.
            spannable.setSpan(
                foregroundColorSpanGreen,
                spannable.indexOf(userName),
                spannable.indexOf(userName) + userName.length,// 用户名
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
        }
        scb_widget_order_buy_btn_title.text = spannable
    }

    private fun setAppeal(
        payTime: String,
        limit: Int
    ) {
        // 分钟转换为毫秒
        val end = DateUtils.getMillisecond(payTime) + limit * 60 * 1000L

        // When under one second is left, or the deadline has passed, the appeal button is enabled
        // at once rather than starting a timer that would finish immediately. For example, with
        // limit 15 the end is the pay time plus 900000 ms.
        if (end - System.currentTimeMillis() < 1000L) {
            timerCancel()
            tv_order_appeal_btn.isEnabled = true
            setText(tv_order_appeal_btn, R.string.scb_appeal, R.color.tc_theme)
            return
        } else {
            timerCancel()
            tv_order_appeal_btn.isEnabled = false
            // The duration is measured from now again, so the countdown ends close to the computed
            // end time.
            mTimer = object : CountDownTimer(
                end - System.currentTimeMillis(),
                1000
            ) {
                // When the countdown ends, the appeal button is enabled with the same look as the
                // immediate path above.
                override fun onFinish() {
                    tv_order_appeal_btn.isEnabled = true
                    setText(tv_order_appeal_btn, R.string.scb_appeal, R.color.tc_theme)
                }

                // The label is rebuilt on every tick. The first line is the 17sp title, and the
                // second line is the 10sp remaining time.
                override fun onTick(millisUntilFinished: Long) {
                    val builder = SpannableStringBuilder(BaseApplication.getContext().getString(
                        R.string.scb_appeal))
                    builder.append("\n")
                    builder.setSpan(AbsoluteSizeSpan(17, true), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.tc_feature)),
                        0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    val start: Int = builder.length
                    builder.append(BaseApplication.getContext().getString(
                        R.string.scb_appeal_time,
                        DateUtils.formatLongTime(millisUntilFinished, "mm′ss″")
                    ))
                    builder.setSpan(AbsoluteSizeSpan(10, true), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.tc_primary)),
                        start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    tv_order_appeal_btn.text = builder
                }
            }
            mTimer?.start()
        }
    }

    private fun setClickText(textid: Int) {
        tv_order_click_btn.setText(textid)
    }

    private fun setText(
        tv: TextView,
        titleRes: Int,
        colorRes: Int
    ) {
        val builder = SpannableStringBuilder(BaseApplication.getContext().getString(titleRes))
        builder.setSpan(AbsoluteSizeSpan(17, true), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
            0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv.text = builder
    }

    private fun setUrgeIcon(isShow: Boolean) {
        if (isShow) {
            tv_order_urge_btn.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.drawable.scb_vector_urge),
                null, null, null)
            tv_order_urge_btn.gravity = Gravity.CENTER_VERTICAL
        } else {
            tv_order_urge_btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    // The reference is cleared so timerCancel can be called repeatedly without effect.
    private fun timerCancel() {
        mTimer?.cancel()
        mTimer = null
    }

    private fun urge(millisInFuture: Long) {
        mUrgeTimer = object : CountDownTimer(
            millisInFuture,
            1000
        ) {
            // When waiting is over, urging becomes possible and the icon is shown. The reference
            // is then dropped so a later setData starts clean.
            override fun onFinish() {
                tv_order_urge_btn.isEnabled = true
                setText(tv_order_urge_btn, R.string.scb_urge, R.color.tc_theme)
                setUrgeIcon(true)
                urgeCancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                val builder = SpannableStringBuilder(BaseApplication.getContext().getString(
                    R.string.scb_urge))
                builder.append("\n")
                builder.setSpan(AbsoluteSizeSpan(17, true), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.tc_feature)),
                    0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                val start: Int = builder.length
                builder.append(BaseApplication.getContext().getString(
                    R.string.scb_enable_urge,
                    DateUtils.formatLongTime(millisUntilFinished, "mm′ss″")))
                builder.setSpan(AbsoluteSizeSpan(10, true), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.tc_primary)),
                    start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tv_order_urge_btn.text = builder
            }
        }
        mUrgeTimer?.start()
    }

    private fun urgeCancel() {
        mUrgeTimer?.cancel()
        mUrgeTimer = null
    }

    fun setData(
        status: Int,
        payTime: String,
        interval: Int,
        showUrge: Int,
        urgeStatus: Int,
        urgeTime: Long,
        userName: String
    ) {
        this.userName = userName
        this.status = status
        // Any earlier appeal countdown is stopped before the status changes. Otherwise a countdown
        // left from a previous status could re-enable or relabel the appeal button.
        timerCancel()
        when (status) {
            1 -> { // pay
                visibility = View.VISIBLE
                tv_order_click_btn.visibility = View.VISIBLE
                // In this status the appeal button acts as cancel, see the click handler in init.
                tv_order_appeal_btn.visibility = View.VISIBLE// 撤销
                setText(tv_order_appeal_btn, R.string.scb_cancel_order_sc_bbutton, R.color.theme)
                renderScbWidgetOrderBuyBtnTitle()
                setClickText(R.string.scb_ensure_pay)
            }
            2 -> {
                visibility = View.VISIBLE
                tv_order_click_btn.visibility = View.GONE// 没有确认放币按钮
                tv_order_appeal_btn.visibility = View.VISIBLE// 有申诉按钮
                setAppeal(payTime, interval)
                scb_widget_order_buy_btn_title.visibility = View.GONE
            }
            11 -> {
                visibility = View.VISIBLE
                tv_order_click_btn.visibility = View.VISIBLE
                tv_order_appeal_btn.visibility = View.VISIBLE
                // In status 11 the appeal button is shown but disabled with the in-progress label,
                // while release stays clickable.
                tv_order_appeal_btn.isEnabled = false
                setClickText(R.string.scb_comfirm_release)// 确认放币按钮
                setText(tv_order_appeal_btn, R.string.scb_appeal_ing, R.color.tc_feature)
                scb_widget_order_buy_btn_title.visibility = View.GONE
            }
            3 -> { // transmit
                visibility = View.VISIBLE
                tv_order_click_btn.visibility = View.VISIBLE
                tv_order_appeal_btn.visibility = View.GONE
                setClickText(R.string.scb_transfer_to_coin_coin_account)
                scb_widget_order_buy_btn_title.visibility = View.GONE
            }
            5 -> {// 申诉中，无任何选项
                visibility = View.VISIBLE
                tv_order_click_btn.visibility = View.GONE
                tv_order_appeal_btn.visibility = View.VISIBLE
                tv_order_appeal_btn.isEnabled = false
                setText(tv_order_appeal_btn, R.string.scb_appeal_ing, R.color.tc_feature)
                scb_widget_order_buy_btn_title.visibility = View.GONE
            }
            7 -> {
                visibility = View.VISIBLE
                tv_order_click_btn.visibility = View.GONE// 没有按钮.任何操作
                tv_order_appeal_btn.visibility = View.GONE
                scb_widget_order_buy_btn_title.visibility = View.GONE
            }
            8 -> {
                visibility = View.VISIBLE
                tv_order_click_btn.visibility = View.VISIBLE
                tv_order_appeal_btn.visibility = View.VISIBLE
                // The appeal countdown is set up after the release label, so status 8 shows both
                // the release action and a timed appeal.
                setClickText(R.string.scb_comfirm_release).also {
                    setAppeal(payTime, interval)
                }
                scb_widget_order_buy_btn_title.visibility = View.GONE
            }
            else -> visibility = View.GONE
        }
        // Only one urge countdown may write to the urge button, so the old one is cancelled before
        // deciding again.
        urgeCancel()
        tv_order_urge_btn.visibility = isShowUrge(showUrge)
        // The urge button is enabled only when urgeStatus plus urgeTime equals zero, for example
        // status 0 with 0 ms left.
        tv_order_urge_btn.isEnabled = isEnableUrge(urgeStatus, urgeTime)
        setUrgeIcon(isEnableUrge(urgeStatus, urgeTime))
        // Order matters here. urgeStatus 1 shows the done label even if time remains, and a
        // countdown starts only when more than one second is left.
        when {
            urgeStatus == 1 -> setText(tv_order_urge_btn, R.string.scb_urge_done, R.color.tc_feature)
            urgeTime > 1000L -> urge(urgeTime)
            else -> setText(tv_order_urge_btn, R.string.scb_urge, R.color.tc_theme)
        }
    }

    // Both timers are stopped when the view leaves the window, so no tick updates a detached view.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timerCancel()
        urgeCancel()
    }

    // The result is true only when the sum is zero.
    private fun isEnableUrge(
        urgentStatus: Int,
        urgentSecond: Long
    ): Boolean = urgentStatus + urgentSecond == 0L

    // Any value other than 0 shows the urge button.
    private fun isShowUrge(
        sendUrgentMsg: Int
    ): Int = if (sendUrgentMsg == 0) View.GONE else View.VISIBLE

    fun setCancelListener(l: () -> Unit) {
        cancelListener = l
    }

    fun setPayListener(l: () -> Unit) {
        paymentListener = l
    }

    fun setReleaseListener(l: () -> Unit) {
        releaseListener = l
    }

    fun setAppealListener(l: () -> Unit) {
        appealListener = l
    }

    fun setUrgeListener(l: () -> Unit) {
        urgeListener = l
    }

    fun setTransferListener(l: () -> Unit) {
        transferListener = l
    }
}
