package com.quavovex.www.module_shortcut_buy.ui.pop

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.PaymentAlipayInfo
import com.quavovex.www.quavovex_library.model.PaymentBankInfo
import com.quavovex.www.quavovex_library.model.UserPayInfo
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.rxutils.SubUtil
import com.quavovex.www.quavovex_library.utils.view.ViewUtils
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.module_shortcut_buy.R
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.frank.www.base_library.utils.ui.ScreenUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

@SuppressLint("ClickableViewAccessibility")
class EnsureOrderPop constructor(val activity: Activity,  val requestOrderCallBack:()->Unit) : BasePopupWindow(activity) {
    private lateinit var coinIconImageView: ImageView   // 币种icon
    private lateinit var tvOrderType:TextView           // 买入或卖出
    private lateinit var tvSymbol:TextView              // 币种
    private lateinit var tvPrice:TextView               // 价格
    private lateinit var tvAmount:TextView              // 数量
    private lateinit var tvTotal:TextView               // 总计
    private lateinit var btnEnsure:EnableAlphaButton    // 确认按鈕
    private lateinit var tvDelayTime:TextView           // 倒计时
    private lateinit var lytCancel:LinearLayout         // 取消button
    private lateinit var tvPaymentBank:TextView         // 银行卡
    private lateinit var tvPaymentAlipay:TextView       // 支付宝
    private lateinit var tvPaymentWechat:TextView       // 微信
    private lateinit var lytSellPayment:ConstraintLayout// 支付方式
    private lateinit var paymentLabel:TextView          // 支付label
    private lateinit var groupAttention:Group           // attentionGroup
    private lateinit var tvAttentionContent:TextView    // 内容
    private var timesTamp:Int = 60
    private var disposable:Disposable? =null
    private var isBuy = true
    private var formatStr = "%s(%s)"

    init {
        builderPopupWindow(R.layout.scb_pop_ensure_order,ScreenUtils.getScreenWidth(mActivity),ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackListener()
        setScreenAlphaDismissEvent()
        setOutSideTouch(false)
        setSoftInput()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    override fun initDatas() {
    }

    override fun initView() {
        paymentLabel = mRootView.findViewById(R.id.tv_payment_label)
        coinIconImageView = mRootView.findViewById(R.id.iv_symbol)
        tvOrderType = mRootView.findViewById(R.id.tv_order_type)
        tvSymbol = mRootView.findViewById(R.id.tv_symbol)
        tvPrice = mRootView.findViewById(R.id.tv_price)
        tvAmount = mRootView.findViewById(R.id.tv_amount)
        tvTotal = mRootView.findViewById(R.id.tv_total)
        lytSellPayment = mRootView.findViewById(R.id.lyt_sell_payment)
        btnEnsure = mRootView.findViewById(R.id.btn_ensure)
        tvDelayTime = mRootView.findViewById(R.id.tv_delay_time)
        lytCancel = mRootView.findViewById(R.id.lyt_cancel)
        tvPaymentBank = mRootView.findViewById(R.id.tv_payment_bank)
        tvPaymentAlipay = mRootView.findViewById(R.id.tv_payment_alipay)
        tvPaymentWechat = mRootView.findViewById(R.id.tv_payment_wechat)
        groupAttention = mRootView.findViewById(R.id.group_attention)
        tvAttentionContent = mRootView.findViewById(R.id.tv_attention_content)
        lytCancel.setOnClickListener { dismmis() }
        btnEnsure.setOnClickListener { requestOrderCallBack() }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Releases subscriptions tied to this pop through SubUtil.
        SubUtil.unbind(this)
    }

    override fun showAtBottom(view: View?) {
        super.showAtBottom(view)
        // The label is set before the first tick so the full count shows for the first second.
        tvDelayTime.text = activity.getString(R.string.scb_delay_time,timesTamp.toString())
        // Disposing first keeps two intervals from both decrementing the counter if the pop is
        // shown again.
        RxJavaUtils.dispose(disposable)
        // The tick runs on a single-thread scheduler but the callback is moved to the main thread
        // because it touches views and dismisses the window.
        disposable = Observable.interval(1,TimeUnit.SECONDS).subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The counter is never reset, so a second showAtBottom on the same instance resumes
            // from wherever the last countdown stopped; at 60 the first tick shows 59 and the pop
            // closes on the 60th tick.
            if (--timesTamp == 0) {
                dismmis()
            }
            tvDelayTime.text = activity.getString(R.string.scb_delay_time,timesTamp.toString())
        }
    }

    private fun hintViewItem(info: UserPayInfo,allFlag:Int,view: TextView) {
        // Shown only when every bit of payment_flag is set in allFlag and there is payment JSON to
        // parse; otherwise the view is hidden.
        if(allFlag and info.payment_flag == info.payment_flag &&info.payment_type.isNotEmpty()){
            view.visibility = View.VISIBLE
            if(info.payment_flag == 4){
                val bankInfo = GsonUtils.getGson().fromJson(info.payment_type,PaymentBankInfo::class.java)
                // Keeps the last four characters of the account, for example "6222021234" gives
                // "1234"; an account shorter than four characters makes substring throw.
                val accountStr = bankInfo.account.substring(bankInfo.account.length - 4)
                view.text = String.format(formatStr, bankInfo.name, accountStr)
            }else{
                val aInfo = GsonUtils.getGson().fromJson(info.payment_type,PaymentAlipayInfo::class.java)
                view.text = String.format(formatStr, aInfo.real_name, aInfo.account)
            }
        }else{
            view.visibility = View.GONE
        }
    }

    private fun setAttention() {
        val span1 = ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.tc_second))
        val span2 = ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.tc_feature))
        val spb = SpannableStringBuilder("")
        var startI = 0
        // The builder is still empty here, so span1 covers a zero-length range; only span2 colours
        // visible text.
        spb.setSpan(span1,startI,spb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        startI = spb.length
        // Two attention lines joined by a newline, all coloured with tc_feature.
        val content = "${mActivity.getString(R.string.scb_attention_buy_item2)}\n${mActivity.getString(R.string.scb_attention_buy_item3)}"
        spb.append(content)
        spb.setSpan(span2,startI,spb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvAttentionContent.text = spb
    }

    fun initContent(isBuy:Boolean,coinSymbol:String,moneySymbol:String,singlePrice:String,num:String,total:String) {
        // Buy shows the attention group and rise colour; sell hides it and uses the fall colour.
        this.isBuy = isBuy
        if (isBuy) {
            paymentLabel.setText(R.string.scb_payment_method)
            groupAttention.visibility = View.VISIBLE
            setAttention()
            tvOrderType.setText(activity.getString(R.string.scb_buy))
            tvOrderType.setTextColor(KResManager.getTcRiseColor())
        }else {
            groupAttention.visibility = View.GONE
            tvOrderType.setText(activity.getString(R.string.scb_sell))
            tvOrderType.setTextColor(KResManager.getTcFallColor())
        }
        // The alias is only for display; the icon is still loaded by the raw coinSymbol.
        val alias = AliasManager.getAliasSymbol(coinSymbol)
        tvSymbol.text = alias
        // Price and total are always shown with a yuan sign, whatever moneySymbol is.
        tvPrice.text = "¥ $singlePrice"
        tvAmount.text = "$num $alias"
        tvTotal.text = "¥ $total"
        ViewUtils.loadCoinIcon(coinSymbol,coinIconImageView)
    }

    // flag: 1 = Alipay, 2 = WeChat, 4 = bank card
    fun initPaymentForBuy(flag:Int) {

        // Only the matching view gets its label; an unknown flag leaves all texts unchanged and
        // hides all three views below.
        when(flag){
            1 -> {
                tvPaymentAlipay.text = mActivity.getString(R.string.scb_alipay)
            }
            2 -> {
                tvPaymentWechat.text = mActivity.getString(R.string.scb_wechat)
            }
            4 -> {
                tvPaymentBank.text = mActivity.getString(R.string.scb_bank)
            }
        }

        tvPaymentBank.visibility = if(flag == 4){ View.VISIBLE }else{ View.GONE }
        tvPaymentAlipay.visibility = if(flag == 1){ View.VISIBLE }else{ View.GONE }
        tvPaymentWechat.visibility = if(flag == 2){ View.VISIBLE }else{ View.GONE }
    }
}
