package com.quavovex.module.trade.bot.grid.contract_coin

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CCoinGridOrderBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.trello.rxlifecycle2.LifecycleTransformer

import io.reactivex.android.schedulers.AndroidSchedulers

import java.math.BigDecimal

import kotlinx.android.synthetic.main.fragment_c_grid_details.*

import org.apache.commons.lang.math.NumberUtils

/**
 * 合约网格
 * 订单详情
 */
class CCoinGridDetailsFragment : RxBaseFragment(), IFragmentBean {

    companion object {
        @JvmStatic
        fun newInstance(id: String) =
            CCoinGridDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("intent_code", id)
                }
            }
    }

    var mCCoinGridOrderBean: CCoinGridOrderBean? = null
    var mDetailCallback: ((resultBean: CCoinGridOrderBean) -> Unit)? = null
    var coinSymbol: String = ""
    var currencySymbol: String = ""
    private var orderID = ""
    var mDigit = 4
    var mSymbolDigit = 8

    /**
     * The parameter map is created once and reused, so each refresh overwrites grid_id in the same
     * map.
     */
    val mapParam: MutableMap<String, Any> by lazy(CCoinGridDetailsFragmentMapParamClosure2)

    init {
        useCacheView = true
    }

    override fun getmTitle() = BaseApplication.getContext().getString(R.string.btr_title_grid_detail)

    override fun initToolbar() {
    }

    override fun initData() {
        arguments?.apply {
            // The string template turns a missing argument into the text "null" rather than an
            // empty string.
            orderID = "${getString("intent_code")}"
        }

    }

    override fun initViews(savedInstanceState: Bundle?) {
        swipe_refresh.setEnableLoadMore(false)
        swipe_refresh.setOnRefreshListener {
            requestData()
        }
        requestData()
    }

    @SuppressLint("CheckResult")
    private fun requestData() {
        // The id is written on every request, so a refresh always queries the current order.
        mapParam["grid_id"] = orderID
        NetworkUtils.getRequestService("33060")
            .baseCoinGridOrderDetail(mapParam)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // The refresh indicator stops on both success and error, because doFinally runs
                // either way.
                swipe_refresh.finishRefresh()
            }
            .subscribe { resultBean ->
                if (resultBean.isSucc) {
                    setDetailData(resultBean.result)
                } else {
                    // A failed response leaves the previous bean and views unchanged.
                    ErrPath.handle(mActivity, resultBean, null)
                }
            }
    }


    private fun setDetailData(data: CCoinGridOrderBean?) {
        mCCoinGridOrderBean = data
        // A null result skips every view update, but the stored bean is still cleared.
        mCCoinGridOrderBean?.run {
            fitBean(this)
            coinSymbol = symbol
            currencySymbol = currency
            lab_force_price.text = getString(R.string.contract_force_price_text) + "(${currencySymbol})"
            lab_contract.text = getString(R.string.c_repo_account_item) + "(${currencySymbol})"
            // Price and volume precision come from the pair and replace the defaults of 4 and 8
            // before any number below is formatted. This must stay ahead of the formatting calls.
            mDigit = CoinContractDigitManager.getInstance().getPriceDigit(this.pair)
            mSymbolDigit = CoinContractDigitManager.getInstance().getVolDigit(this.pair)
            head_time.text = DateUtils.formatMonthDayHourMinSec(createdAt)
            // The view is handed the whole bean, so it reads its own start time from it.
            setShowTime(already_run_duration_content)
            tv_force_price.text = NumberFormatUtils.thousandNoZero(price_force, mDigit)
            tv_leverage.text = "${leverage}X"
            val gridSymbol = AliasManager.getAliasSymbol(coinSymbol)
            lab_profit.text = getString(R.string.grid_detail_earn_title, gridSymbol)
            // A negative or non-numeric grid profit is shown as 0, so the grid profit never
            // displays a loss. This runs after fitBean has already replaced an empty value with
            // "0".
            if (NumberUtils.isNumber(grid_profit)) {
                if (grid_profit.toFloat() < 0F) {
                    grid_profit = "0"
                }
            } else {
                grid_profit = "0"
            }

            lab_contract_value.text = getString(R.string.btr_bot_value_) + "(${gridSymbol})"
            lab_all_input.text = getString(R.string.btr_lab_all_input, gridSymbol)
            tv_all_input.text = NumberFormatUtils.thousandNoZero(assets_in, mSymbolDigit)
            lab_all_profits.text = getString(R.string.btr_lab_all_profits, gridSymbol)
            tv_all_profits.text = NumberFormatUtils.thousandNoZero(profit, mSymbolDigit) + "($equityPercent)"
            tv_all_profits.setTextColor(getColor(profit))

            if (isRunning) {
                tv_float_profits.text = NumberFormatUtils.thousandNoZero(float_profit, mSymbolDigit)
                tv_float_profits.setTextColor(getColor(float_profit))
                lab_float_profits.text = getString(R.string.btr_lab_float_profits) + "(${gridSymbol})"
                tv_float_profits.visibility = View.VISIBLE
                lab_float_profits.visibility = View.VISIBLE
            } else {
                tv_float_profits.visibility = View.GONE
                lab_float_profits.visibility = View.GONE
            }
            tv_profit.text = NumberFormatUtils.thousandNoZero(grid_profit, mSymbolDigit)
            tv_profit.setTextColor(getColor(grid_profit))
            tv_rate_profit.text = NumberFormatUtils.percent(year_profit, 2)
            tv_rate_profit.setTextColor(getColor(year_profit))
            // price_dx is converted to a string first because the percent formatter takes text.
            price_spacing_content.text = NumberFormatUtils.percent(price_dx.toString(), 2)
            estimated_price_range_content.text = "${NumberFormatUtils.thousandNoZero(price_min, mDigit)} - ${NumberFormatUtils.thousandNoZero(price_max, mDigit)}"
            // The grid count is the sum of buy and sell grids.
            tv_grid_num.text = "${grid_num_buy + grid_num_sell}"

            var orderTypeTips = if (isUp) {
                getString(R.string.contract_order_share_do_more_text)
            } else {
                getString(R.string.contract_order_share_do_short_text)
            }
            tv_order_type.text = orderTypeTips

            tv_order_id.text = id

            if (isRunning) {
                cl_curr_repor.visibility = View.VISIBLE

                // A zero holding (or one that parses to zero) shows the empty-position label
                // instead of the position details.
                if (BigDecimalUtils.getBigDecimalSafe(hold_coin).compareTo(BigDecimal.ZERO) == 0) {
                    lab_contract_null.visibility = View.VISIBLE
                    cl_curr_repor_content.visibility = View.GONE
                } else {
                    cl_curr_repor_content.visibility = View.VISIBLE
                    lab_contract_null.visibility = View.GONE
                }

                lab_avg_price.text = getString(R.string.lab_avg_price) + "(${currencySymbol})"
                tv_avg_price.text = DataUtils.formatThousandDown(open_price, mDigit)
                tv_contract.text = DataUtils.formatThousandDown(hold_coin, mSymbolDigit) //持仓币
                val bigDecimalSafe1 = BigDecimalUtils.getBigDecimalSafe(open_price)//当前均价
                // Contract value is hold_value divided by the average open price, rounded up to
                // mSymbolDigit places. A zero price shows 0 instead of throwing on division by
                // zero. With hold_value 500 and open price 25, this gives 20.
                tv_contract_value.text = if (bigDecimalSafe1.compareTo(BigDecimal.ZERO) == 0) {//持仓合约值(是合约的合约值。不是网格的持仓合约值)
                    BigDecimal.ZERO
                } else {
                    BigDecimalUtils.getBigDecimalSafe(hold_value).divide(bigDecimalSafe1, mSymbolDigit, BigDecimal.ROUND_UP)
                }.toPlainString()

                //订单种类
                if (isUp) {
                    tv_order_side.text = context!!.getString(R.string.contract_type_in)
                    KResManager.setBackgroundRiseColor(tv_order_side)
                } else {
                    tv_order_side.text = context!!.getString(R.string.contract_type_out)
                    KResManager.setBackgroundFallColor(tv_order_side)
                }

            } else {
                cl_curr_repor.visibility = View.GONE
            }
            lab_stop_loss.text = getString(R.string.tv_c_stop_price_fall) + "(${currencySymbol})"
            lab_stop_profit.text = getString(R.string.tv_c_stop_price) + "(${currencySymbol})"

            // A stop price below one tenth of the trigger price is shown as "-" rather than as a
            // value; an empty value is also shown as "-". With trigger 100, a stop of 9 is hidden
            // and 10 is shown.
            val stopProfitPriceStr = if (!TextUtils.isEmpty(price_stop_min) && !(price_stop_min.toDouble() * 10 < price_trigger.toDouble())) {
                DataUtils.formatThousandDown(price_stop_min, mDigit)
            } else {
                "-"
            }
            val stopLossPriceStr = if (!TextUtils.isEmpty(price_stop_max) && !(price_stop_max.toDouble() / 10 > price_trigger.toDouble())) {
                DataUtils.formatThousandDown(price_stop_max, mDigit)
            } else {
                "-"
            }

            // For long orders the min stop fills the stop-loss field and the max stop fills the
            // take-profit field; short orders swap them.
            if (isUp) {
                tv_stop_loss.text = stopProfitPriceStr
                tv_stop_profit.text = stopLossPriceStr
            } else {
                tv_stop_loss.text = stopLossPriceStr
                tv_stop_profit.text = stopProfitPriceStr
            }
            // The callback runs only after the header and stop fields are filled, and only when a
            // non-null bean arrived.
            mDetailCallback?.invoke(this)

            // A trigger type of 1 hides the trigger price row; every other value shows it.
            if (price_trigger_type == 1) {
                lab_price_trigger.visibility = View.GONE
                tv_price_trigger.visibility = View.GONE
            } else {
                lab_price_trigger.visibility = View.VISIBLE
                tv_price_trigger.visibility = View.VISIBLE
                tv_price_trigger.text = "${DataUtils.formatThousandDown(price_trigger, mDigit)} $currencySymbol"

            }

        }
    }


    /**
     * Empty profit strings become "0" so the later number checks and percent formatting get a
     * value.
     */
    private fun fitBean(data: CCoinGridOrderBean) {
        data.apply {
            if (android.text.TextUtils.isEmpty(grid_profit))
                grid_profit = "0"

            if (android.text.TextUtils.isEmpty(year_profit))
                year_profit = "0"
        }
    }

    fun getColor(profits: String): Int {
        val color = if (TextUtils.isEmpty(profits)) {
            resources.getColor(R.color.tc_primary)
        } else {
            // The sign is taken from the text: any "-" means the fall color, otherwise the rise
            // color. An empty string uses the primary text color.
            if (profits.contains("-")) {
                KResManager.tcFallColor
            } else {
                KResManager.tcRiseColor
            }
        }
        return color
    }

    override fun getLayoutId() = R.layout.fragment_c_grid_details

    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    /**
     * This callback only stores the bean and stops refreshing; the views update only through
     * setDetailData.
     */
    private val callback = object : NetCallbackSimple<CCoinGridOrderBean> {
        override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CCoinGridOrderBean>) = this@CCoinGridDetailsFragment.onSuc(r)
        override fun onFail(err: ResponseError) = this@CCoinGridDetailsFragment.onFail(err)
        override fun bindLifecycle(): LifecycleTransformer<Any> = bindToLifecycle()
    }

    fun onSuc(r: BaseModelBeanV1.ResultBeanX<CCoinGridOrderBean>) {
        swipe_refresh.finishRefresh()
        mCCoinGridOrderBean = r.result
    }

    fun onFail(err: ResponseError): Boolean {
        swipe_refresh.finishRefresh()
        return false
    }

    override fun getmFragment(): RxBaseFragment {
        return this
    }

    /**
     * Safe-call: the refresh layout may not exist yet if the view hasn't been created.
     */
    fun refershData() {
        swipe_refresh?.autoRefresh()
    }
}
