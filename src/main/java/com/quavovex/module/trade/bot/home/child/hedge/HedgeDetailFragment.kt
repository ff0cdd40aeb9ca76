package com.quavovex.module.trade.bot.home.child.hedge

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeOrderInfoBean
import com.quavovex.module.trade.bot.home.child.hedge.event.HedgeProfitExtractEvent
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.formatDotCounts
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

class HedgeDetailFragment : LazyFragment() {

    companion object {
        @JvmStatic
        fun newInstance(orderId: String): HedgeDetailFragment {
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            return HedgeDetailFragment().apply {
                arguments = bundle
            }
        }
    }

    private var orderId = ""

    var isHistory = false

    @SuppressLint("CheckResult")
    private fun initData() {
        val botOrderId = orderId
        HedgePresenter.getHedgeOrderInfo(botOrderId)
            .subscribe {
                setData(it.result)
            }
    }

    @SuppressLint("SetTextI18n")
    private fun setData(data: HedgeOrderInfoBean.ResultBean) {
        val twoFormat = NumberFormatUtils.createDecimalFormat("0.00")
        val eightFormat = NumberFormatUtils.createDecimalFormat("0.00####")
        // The host must be HedgeDetailActivity; any other host throws ClassCastException here,
        // because the coin symbol comes only from that activity.
        val coin = (context as HedgeDetailActivity).getCoinSymbol()
        val usdPrice = BigDecimal(data.currencyPrice)
        val currencyProfit = BigDecimal(data.currencyProfit)
        //总估值
        val amountUSDT = BigDecimal(data.amountUSDT)
        requireView().findViewById<TextView>(R.id.tv_total_valuation_label)
                .text = String.format(getString(R.string.btr_bot_value_total, "USDT"))
        requireView().findViewById<TextView>(R.id.tv_total_valuation).text = twoFormat.format(amountUSDT)
        //总收益
        requireView().findViewById<TextView>(R.id.tv_total_profit_label)
                .text = String.format(getString(R.string.btr_bot_cta_total_income, "USDT"))
        val totalProfitDecimal = usdPrice.multiply(BigDecimal(data.totalProfit))

        // A zero profit shows a bare "0" with no sign or percent, and it avoids the division
        // below.
        if (totalProfitDecimal.compareTo(BigDecimal.ZERO) == 0) {
            requireView().findViewById<TextView>(R.id.tv_total_profit).text = "0"
        } else {
            // This divides by amountUSDT without checking it; a zero valuation throws
            // ArithmeticException. Only a zero profit skips the division. Example: totalProfit 2
            // at price 1.5 gives 3; 3 / 100 = 0.0300, times 100 gives 3.00%.
            val usdtPer = totalProfitDecimal
                    .divide(BigDecimal(data.amountUSDT), 4, RoundingMode.HALF_DOWN)
                    .multiply(BigDecimal("100"))
                    .toDouble()
            requireView().findViewById<TextView>(R.id.tv_total_profit).text =
                    (if (data.totalProfit.contains("-")) "" else "+") +
                            twoFormat.format(totalProfitDecimal) + "(" + twoFormat.format(usdtPer) + "%)"
        }
        // The colour comes from the text just rendered, so it depends on the "-" sign in that
        // string. "0" contains no "-", so it gets the rise colour.
        requireView().findViewById<TextView>(R.id.tv_total_profit)
                .setTextColor(getColor(requireView().findViewById<TextView>(R.id.tv_total_profit).text.toString()))

        //当前可提取收益
        if(isHistory){
            requireView().findViewById<TextView>(R.id.tv_current_profit).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_current_profit_label).visibility = View.GONE
        }else{
            // Profit is held in the coin, so multiplying by currencyPrice converts it to USDT
            // before the ratio against the USDT valuation.
            val usdtPerDecimal = currencyProfit.multiply(usdPrice)
            val usdtPer = if (usdtPerDecimal.compareTo(BigDecimal.ZERO) == 0) {
                "0.00"
            } else {
                // The ratio is cut to 2 decimals before it is multiplied by 100, so the percent is
                // a whole number. Example: 0.0375 becomes 0.03, shown as 3.00 (the trailing zeros
                // are part of toPlainString output).
                usdtPerDecimal.divide(amountUSDT, 2, RoundingMode.DOWN).multiply(BigDecimal("100")).toPlainString()
            }
            requireView().findViewById<TextView>(R.id.tv_current_profit).text =
                    eightFormat.format(currencyProfit) + " " + coin +
                            " ≈ " + twoFormat.format(usdtPerDecimal) + " USDT(" + usdtPer + "%)"
        }

        //已提取收益
        val withdrawProfitDecimal = BigDecimal(data.withdrawProfit)
        val usdtPerDecimal = withdrawProfitDecimal.multiply(usdPrice)
        val usdtPer1 = if (usdtPerDecimal.compareTo(BigDecimal.ZERO) != 0) {
            // This uses the same truncate-then-scale rule as the current profit, so it divides by
            // a zero amountUSDT whenever the withdrawn profit is non-zero.
            twoFormat.format(usdtPerDecimal.divide(amountUSDT, 2, RoundingMode.DOWN)
                .multiply(BigDecimal("100"))
            )
        } else {
            "0.00"
        }

        requireView().findViewById<TextView>(R.id.tv_extracted_profit).text =
            "${eightFormat.format(withdrawProfitDecimal)} ${AliasManager.getAliasSymbol(coin)} ≈ ${twoFormat.format(
                usdtPerDecimal
            )} USDT($usdtPer1%)"

        //年化收益
        requireView().findViewById<TextView>(R.id.tv_year_profit).text =
                twoFormat.format(
                        BigDecimal(data.annualized).multiply(BigDecimal("100")
                                .divide(BigDecimal.ONE,2, RoundingMode.DOWN))
                ) + "%"

        //期权开仓价
        requireView().findViewById<TextView>(R.id.tv_open_price).text =
                (data.openPrice.formatDotCounts() ?: "0") + " USD"

        //止盈平仓价
        if (!TextUtils.isEmpty(data.triggerPrice)) {
            requireView().findViewById<TextView>(R.id.tv_stop_profit).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_stop_profit_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_stop_profit).text =
                    twoFormat.format(BigDecimal(data.triggerPrice)) + " USD"
        } else {
            requireView().findViewById<TextView>(R.id.tv_stop_profit).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_stop_profit_label).visibility = View.GONE
        }

        //是否有保
        if (data.insurance == 0) {
            requireView().findViewById<TextView>(R.id.tv_security_price).text = getString(R.string.empty_none)
        } else {
            requireView().findViewById<TextView>(R.id.tv_security_price).text =
                    getString(R.string.have)
        }

        //创建时间
        requireView().findViewById<TextView>(R.id.tv_create_time).text =
            DateUtils.formatDateAndTime(data.createdAt,"yyyy-MM-dd HH:mm:ss")

        //运行时间
        val startedAt = DateUtils.getMillisecond(data.createdAt)
        val totalTime: Long
        // Finished orders measure from creation to endedTime. Running orders measure up to now, so
        // the value is only refreshed when setData runs again.
        if (isHistory) {
            totalTime = DateUtils.getMillisecond(data.endedTime) - startedAt
        } else {
            totalTime = System.currentTimeMillis() - startedAt
        }

        val days = DateUtils.getTimeByUnit(totalTime, TimeUnit.DAYS)
        val hours = DateUtils.getTimeByUnit(totalTime, TimeUnit.HOURS)
        val min = DateUtils.getTimeByUnit(totalTime, TimeUnit.MINUTES)

        val runTime = getString(R.string.btr_bot_running_time, days, hours, min)
        requireView().findViewById<TextView>(R.id.tv_run_time).text = runTime
    }

    /**
     * A successful profit extraction reloads the whole order, so the current and extracted amounts
     * stay consistent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doHedgeProfitExtractSuccess(event: HedgeProfitExtractEvent){
        initData()
    }
    /**
     * Empty text uses the primary colour. Any text containing "-" falls, and everything else
     * rises.
     */
    fun getColor(profits: String): Int {
        return when {
            TextUtils.isEmpty(profits) -> {
                ContextCompat.getColor(requireActivity(), R.color.tc_primary)
            }
            profits.contains("-") -> {
                KResManager.tcFallColor
            }
            else -> {
                KResManager.tcRiseColor
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.trade_fragment_hedge_detail

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // A missing argument turns into the literal string "null", not "", because `toString()` is
        // called on a nullable value.
        orderId = arguments?.getString("orderId").toString()
        initData()
    }

    override fun onVisible() {}

    override fun onInvisible() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration in onCreate is matched by unregister in onDestroy. This keeps the
        // subscriber alive across view recreation but not after the fragment is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
