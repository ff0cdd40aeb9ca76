package com.quavovex.module.trade.bot.grid.contract.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.CBotGridOrderBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import kotlinx.android.synthetic.main.fragment_c_grid_details.*
import org.apache.commons.lang.math.NumberUtils

class CGridDetailsFragment : RxBaseFragment(), IFragmentBean {

    init {
        useCacheView = true
    }

    private var orderID = ""

    var mDigit = 4
    var mSymbolDigit = 8

    var mCGridOrderBean: CBotGridOrderBean? = null

    var currencySymbol = "" //货币单位
    var coinSymbol = "" //合约单位

    /**
     * Replaces an empty profit or yearProfit with "0" so the later BigDecimal parse and percent
     * formatting receive a number. This changes the bean in place, and that same bean is later
     * passed to mDetailCallback.
     */
    private fun fitBean(data: CBotGridOrderBean) {
        if (TextUtils.isEmpty(data.profit)) {
            data.profit = "0"
        }
        if (TextUtils.isEmpty(data.yearProfit)) {
            data.yearProfit = "0"
        }
    }

    val mapParam: MutableMap<String, Any> by lazy { mutableMapOf<String, Any>() }

    @SuppressLint("CheckResult")
    private fun requestData() {
        mapParam["grid_id"] = orderID

        NetworkUtils.getRequestService("33060")
            .baseGridOrderDetail(mapParam)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Ends the refresh animation on both success and error, so a failed request does
                // not leave the spinner running.
                swipe_refresh.finishRefresh()
            }
            .subscribe { r ->
                if (r.isSucc()) {
                    val data = r.result as CBotGridOrderBean
                    setDetailData(data)
                } else {
                    ErrPath.handle(mActivity, r, null)
                }
            }

    }

    /**
     * 初始化数据
     */
    private fun setDetailData(data: CBotGridOrderBean?) {
        swipe_refresh.finishRefresh()
        mCGridOrderBean = data
        data?.let {
            fitBean(it)
            // The pair is split on "_" into coin and currency, e.g. "BTC4_USDT" gives coin "BTC"
            // after every "4" is removed, and currency "USDT". A pair without "_" throws on index
            // 1.
            coinSymbol = it.pair.split("_")[0]
            coinSymbol = coinSymbol.replace("4", "")
            currencySymbol = it.pair.split("_")[1]
            mDigit = DigitUtils.digitByPair(it.pair)
            mSymbolDigit = DigitUtils.digitByCoin(coinSymbol)
            head_time.text = DateUtils.formatMonthDayHourMinSec(it.createdAt)
            it.setShowTime(already_run_duration_content)
            tv_force_price.text = NumberFormatUtils.thousandNoZero(data.priceForce, mDigit)
            tv_leverage.text = NumberFormatUtils.thousandNoZero(it.leverage.toString(), 2) + "X"
            lab_profit.text = getString(R.string.grid_detail_earn_title, currencySymbol)
            // A non-numeric or negative grid profit is shown as 0. The clamp must run before the
            // floating-profit subtraction and tv_profit, which both read it.
            if (NumberUtils.isNumber(it.gridProfit)) {
                if (it.gridProfit.toFloat() < 0f) {
                    it.gridProfit = "0"
                }
            } else {
                it.gridProfit = "0"
            }
            lab_all_input.text = getString(R.string.btr_lab_all_input, currencySymbol)
            tv_all_input.text = NumberFormatUtils.thousandNoZero(it.assetsIn, mDigit)
            lab_all_profits.text = getString(R.string.btr_lab_all_profits, currencySymbol)
            tv_all_profits.text = NumberFormatUtils.thousandNoZero(it.profit, mSymbolDigit) + "(" + it.equityPercent + ")"
            tv_all_profits.setTextColor(getColor(it.profit))
            // 额外的浮动盈亏
            if (it.isRunning()) {
                // Floating profit is total profit minus realised grid profit, e.g. 12.5 - 3.2 =
                // 9.3. gridProfit has already been clamped to at least "0" above, and fitBean has
                // replaced an empty profit with "0", so both BigDecimal parses get a value.
                var text = java.math.BigDecimal(it.profit).subtract(java.math.BigDecimal(it.gridProfit)).toPlainString()
                tv_float_profits.text = "${DataUtils.formatThousand(text, mSymbolDigit, false)}"
                tv_float_profits.setTextColor(getColor(text))
                lab_float_profits.text = getString(R.string.btr_lab_float_profits) + "(" + currencySymbol + ")"
                tv_float_profits.visibility = View.VISIBLE
                lab_float_profits.visibility = View.VISIBLE
            } else {
                tv_float_profits.visibility = View.GONE
                lab_float_profits.visibility = View.GONE
            }

            tv_profit.text = NumberFormatUtils.thousandNoZero(it.gridProfit, 2)
            tv_profit.setTextColor(getColor(it.gridProfit))
            tv_rate_profit.text = NumberFormatUtils.percent(it.yearProfit, 2)
            tv_rate_profit.setTextColor(getColor(it.yearProfit))
            price_spacing_content.text = NumberFormatUtils.percent(it.priceDx.toString(), 1)
            estimated_price_range_content.text = NumberFormatUtils.thousandNoZero(it.priceMin, mDigit) + " - " + NumberFormatUtils.thousandNoZero(it.priceMax, mDigit)
            var type = if (it.side == 1) {
                getString(R.string.contract_order_share_do_more_text)
            } else {
                getString(R.string.contract_order_share_do_short_text)
            }
            tv_order_type.text = type

            tv_order_id.text = it.id

//          合约属性隐藏逻辑
            if (it.isRunning()) {
                cl_curr_repor.visibility = View.VISIBLE

                var contract = BigDecimalUtils.getBigDecimalSafe(it.holdCoin)
                // compareTo is used instead of equals so that zero values with different scales,
                // such as "0.00", still count as an empty position.
                if (contract.compareTo(BigDecimal.ZERO) == 0) {
                    lab_contract_null.visibility = View.VISIBLE
                    cl_curr_repor_content.visibility = View.GONE
                } else {
                    cl_curr_repor_content.visibility = View.VISIBLE
                    lab_contract_null.visibility = View.GONE
                }
                var repoName = AliasManager.getAliasSymbol(coinSymbol)

                lab_contract.text = String.format("%s(%s)", getString(R.string.c_repo_account_item), repoName)
                lab_avg_price.text = getString(R.string.lab_avg_price) + "(" + currencySymbol + ")"
                tv_avg_price.text = DataUtils.formatThousandDown(it.openPrice, mDigit)
                tv_contract.text = DataUtils.formatThousandDown(it.holdCoin, mSymbolDigit)

                // Position value is holdCoin times openPrice, truncated to 4 decimals, e.g. 0.5 *
                // 20001.23 = 10000.6150. Unlike tv_contract, this uses plain BigDecimal parsing,
                // so an empty holdCoin throws here.
                var contractValue = BigDecimal(it.holdCoin).multiply(BigDecimal(it.openPrice)).setScale(4, BigDecimal.ROUND_DOWN)
                tv_contract_value.text = contractValue.toDouble().toString()

                if (it.isUp()) {
                    tv_order_side.setText(context!!.getString(R.string.contract_type_in));
                    tv_order_side.setBackgroundResource(KResManager.riseResRadius2);
                } else {
                    tv_order_side.setText(context!!.getString(R.string.contract_type_out));
                    tv_order_side.setBackgroundResource(KResManager.fallResRadius2);
                }

            } else {
                cl_curr_repor.visibility = View.GONE
            }

            // 止损/止盈价与触发价相差十倍以上时视为未设置，显示 "-"
            var stopProfitLine = "-"
            if (!TextUtils.isEmpty(it.priceStopMin)) {

                if (!(it.priceStopMin.toDouble() * 10 < it.priceTrigger.toDouble())) {
                    stopProfitLine = DataUtils.formatThousandDown(it.priceStopMin, mDigit)
                } else {
                    stopProfitLine = "-"
                }
            }
            var stopsLossLine = "-"
            if (!TextUtils.isEmpty(it.priceStopMax)) {
                // Mirror of the lower bound: a stop price above ten times the trigger price is
                // treated as unset. For example, with trigger 100, a value of 1001 shows "-" and
                // 1000 is shown.
                if (!(it.priceStopMax.toDouble() / 10 > it.priceTrigger.toDouble())) {
                    stopsLossLine = DataUtils.formatThousandDown(it.priceStopMax, mDigit)
                }
            }
            // The lower and upper stop prices swap roles by side. For isUp the lower price is the
            // stop loss and the upper price the take profit; otherwise the upper price is the stop
            // loss.
            if (it.isUp()) {
                tv_stop_loss.text = stopProfitLine
                tv_stop_profit.text = stopsLossLine
            } else {
                tv_stop_loss.text = stopsLossLine
                tv_stop_profit.text = stopProfitLine
            }
            // Called after the stop-price fields are filled and before the trigger-price row is
            // set. The callback receives the bean already normalised by fitBean and the
            // grid-profit clamp.
            mDetailCallback?.invoke(it)
            // priceTriggerType 1 hides the trigger price row; any other value shows it together
            // with the currency.
            if (it.priceTriggerType == 1) {
                lab_price_trigger.visibility = View.GONE
                tv_price_trigger.visibility = View.GONE
            } else {
                lab_price_trigger.visibility = View.VISIBLE
                tv_price_trigger.visibility = View.VISIBLE
                tv_price_trigger.text = DataUtils.formatThousandDown(it.priceTrigger, mDigit) + " " + it.currency
            }
        }

    }


    /**
     * The sign is read only from a leading-minus text check: any "-" gives the fall color, any
     * other non-empty text gives the rise color, including "0".
     */
    fun getColor(profits: String): Int {
        if (TextUtils.isEmpty(profits)) {
            return resources.getColor(R.color.tc_primary)
        }
        return if (profits.contains("-")) {
            KResManager.tcFallColor
        } else {
            KResManager.tcRiseColor
        }
    }


    var mDetailCallback: ((CBotGridOrderBean) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(id: String) = CGridDetailsFragment().also {
            val bundle = Bundle().apply {
                putString("intent_code", id)
            }
            it.arguments = bundle
        }
    }

    override fun getmFragment(): RxBaseFragment {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_c_grid_details
    }

    override fun getmTitle(): String {
        return BaseApplication.getContext().getString(R.string.btr_title_grid_detail)
    }

    override fun initToolbar() {

    }

    override fun initData() {
        arguments?.let {
            // String interpolation turns a missing argument into the text "null" rather than
            // leaving the id empty.
            orderID = "${it.getString("intent_code")}"
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        swipe_refresh.setEnableLoadMore(false);
        swipe_refresh.setOnRefreshListener {
            requestData()
        }
        // Loads once on creation; later loads come from pull-to-refresh or refershData.
        requestData()
    }

    fun refershData(){
        // The safe call skips the refresh when the view has not been created yet. autoRefresh
        // triggers the listener, which calls requestData.
        swipe_refresh?.autoRefresh()
    }

}
