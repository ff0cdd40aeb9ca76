package com.quavovex.module.trade.spot.grid.griddetail.model

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.GridPendBean
import com.quavovex.module.trade.spot.bean.TestBackBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.getGridDetail
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

class GridDetailsFragment : RxBaseFragment(), IFragmentBean {

    init {
        // With the cached view, a recreated fragment keeps its layout instead of inflating it
        // again.
        useCacheView = true
    }

    var mGridPendBean: GridPendBean? = null

    /**
     * The request model is built on first use, when context is needed.
     */
    val requestDetail: BaseRequestModel<*, *> by lazy { getGridDetail.build(context, GridPendBean::class.java) }

    var coinSymbol = ""
    var currencySymbol = ""
    var mDigit = 4
    var mSymbolDigit = 8

    var mDetailCallback: ((GridPendBean) -> Unit)? = null

    /**
     * Empty profit or interest becomes "0", so the later number checks and colour choice see a
     * value.
     */
    private fun fitBean(bean: GridPendBean) {
        //如果没有利润 规范成0
        if (TextUtils.isEmpty(bean.profit)) {
            bean.profit = "0"
        }

        if (TextUtils.isEmpty(bean.interest)) {
            bean.interest = "0"
        }
    }

    private var orderID = ""

    val mapParam: MutableMap<String, Any> by lazy { mutableMapOf<String, Any>() }

    @SuppressLint("ResourceAsColor")
    fun getColor(profits: String): Int {
        return if (TextUtils.isEmpty(profits)) {
            this.resources.getColor(R.color.tc_primary)
        } else {
            // The sign is read from the text, so any "-" picks the fall colour. An empty string
            // gets the neutral primary colour.
            if (profits.contains("-")) {
                KResManager.getTcFallColor()
            } else {
                KResManager.getTcRiseColor()
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(id: String) =
                GridDetailsFragment().apply {
                    arguments = Bundle().apply {
                        // This key must match the one read in initData.
                        putString("intent_code", id)
                    }
                }
    }

    override fun getLayoutId() = R.layout.fragment_grid_details

    override fun getmTitle(): String = BaseApplication.getContext().getString(R.string.btr_title_grid_detail)


    override fun initData() {
        arguments?.let {
            // This runs before initViews, so orderID is set before the first request.
            orderID = it.getString("intent_code").toString()
        }
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun initViews(bundle: Bundle?) {
        view?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.setEnableLoadMore(false)
        // Pull-to-refresh reloads the detail. Load-more is disabled because this is a single
        // record.
        view?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.setOnRefreshListener {
            requestData()
        }
        this.requestData()
    }

    override fun getmFragment(): RxBaseFragment = this

    override fun initToolbar() {

    }

    private fun requestData() {
        // The same map is reused on every refresh, and put replaces the previous id.
        mapParam.put("id", orderID)
        requestDetail.request(mapParam, detailCallback)
    }

    // The request callback is an object of its own: the fragment's generic bindLifecycle and the
    // callback's raw one cannot be one Kotlin member.
    private val detailCallback = object : NetCallbackSimple<GridPendBean> {
        override fun onSuc(r: BaseModelBeanV1.ResultBeanX<GridPendBean>) = this@GridDetailsFragment.onSuc(r)
        override fun onFail(err: ResponseError) = this@GridDetailsFragment.onFail(err)
        override fun bindLifecycle(): LifecycleTransformer<Any> = bindToLifecycle()
    }


    fun onFail(err: ResponseError): Boolean {
        // This stops the refresh spinner on error. Returning false leaves the error to the default
        // handling.
        view?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.finishRefresh()
        return false
    }

    /**
     * This triggers the refresh listener, which calls requestData. It does nothing before the view
     * exists.
     */
    fun refershData() {
        view?.let {
            val swiper = it.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)
            swiper?.autoRefresh()
        }
    }

    @SuppressLint("SetTextI18n")
    fun onSuc(r: BaseModelBeanV1.ResultBeanX<GridPendBean>) {
        // The spinner is stopped first so it ends even if a null result skips the block below.
        view?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.finishRefresh()
        mGridPendBean = r.result
        mGridPendBean?.let {
            fitBean(it)
            // The pair is expected as base_quote, for example "BTC_USDT" giving coin "BTC" and
            // currency "USDT". The [1] index needs an underscore to be present.
            coinSymbol = it.pair.split("_")[0]
            currencySymbol = it.pair.split("_")[1]

            // Quote amounts and prices use the pair's digits, and base-coin amounts use the coin's
            // digits.
            mDigit = DigitUtils.digitByPair(it.pair)
            mSymbolDigit = DigitUtils.digitByCoin(coinSymbol)

            view?.findViewById<TextView>(R.id.head_time)?.text = DateUtils.formatMonthDayHourMinSec(it.createdAt)

            it.setShowTime(view?.findViewById<TextView>(R.id.already_run_duration_content))

            // A ticker price of zero means there is no live price. In that case the order count
            // comes from pending_count instead of being worked out from the grid.
            val currentPrice = BigDecimalUtils.getBigDecimalSafe(it.ticker_price.toString())
            if (currentPrice.compareTo(BigDecimal.ZERO) != 0) {
                val lower = BigDecimalUtils.getBigDecimalSafe(it.min_price)
                val upper = BigDecimalUtils.getBigDecimalSafe(it.max_price)
                val slot = BigDecimalUtils.getBigDecimalSafe(it.slot.toString())

                val buyNum = TestBackBean.getBuyNum(currentPrice, lower, upper, slot)
                val sellNum = TestBackBean.getSellNum(currentPrice, lower, upper, slot)

                // The shown count is buy levels plus sell levels around the current price. For
                // example, 6 buys and 4 sells show as 10.
                val totalCount = buyNum + sellNum
                view?.findViewById<TextView>(R.id.deal_count)?.text = totalCount.toString()
            } else {
                view?.findViewById<TextView>(R.id.deal_count)?.text = it.pending_count.toString()
            }

            //常规
            val grid_detail_earn_title = R.string.grid_detail_earn_title
            view?.findViewById<TextView>(R.id.lab_profit)?.text = getString(grid_detail_earn_title, currencySymbol)
            //常规--浮动盈亏
            view?.findViewById<TextView>(R.id.lab_float_profits)?.text = getString(R.string.btr_lab_float_profits) + "(" + currencySymbol + ")"
            //常规--累计盈亏
            if (NumberUtils.isNumber(it.profit)) {
                if (it.profit.toFloat() < 0) {
                    it.profit = "0"
                }
            } else {
                it.profit = "0"
            }

            //汇总信息
            view?.findViewById<TextView>(R.id.lab_all_input)?.text = getString(R.string.btr_lab_all_input, currencySymbol)
            view?.findViewById<TextView>(R.id.tv_all_input)?.text = it.funds

            view?.findViewById<TextView>(R.id.lab_all_profits)?.text = getString(R.string.btr_lab_all_profits, currencySymbol)
            view?.findViewById<TextView>(R.id.tv_all_profits)?.text = it.equity + "(" + it.equityPercent + ")"
            view?.findViewById<TextView>(R.id.tv_all_profits)?.setTextColor(getColor((it.equity)))

            //常规-浮动盈亏
            view?.findViewById<TextView>(R.id.tv_float_profits)?.text = it.unRealizedPL
            view?.findViewById<TextView>(R.id.tv_float_profits)?.setTextColor(getColor(it.unRealizedPL))

            //常规--累计盈亏
            view?.findViewById<TextView>(R.id.tv_profit)?.text = it.profit
            view?.findViewById<TextView>(R.id.tv_profit)?.setTextColor(getColor(it.profit))

            //常规--年华收益率
            view?.findViewById<TextView>(R.id.tv_rate_profit)?.text = NumberFormatUtils.percent(it.interest, 2)
            view?.findViewById<TextView>(R.id.tv_rate_profit)?.setTextColor(getColor(it.interest))
            //设置报价的合约初始投入资产
            val coinAlias = AliasManager.getAliasSymbol(coinSymbol)
            // The base coin is shown by its alias, while the quote currency keeps its raw symbol.
            view?.findViewById<TextView>(R.id.initial_investment_assets_1)?.text = NumberFormatUtils.thousandNoZero(it.baseNum.toString(), mSymbolDigit) + " " + coinAlias
            view?.findViewById<TextView>(R.id.initial_investment_assets_2)?.text = NumberFormatUtils.thousandNoZero(it.quoteNum.toString(), mDigit) + " " + currencySymbol
            //设置当前策略合约持有资产
            view?.findViewById<TextView>(R.id.assets_held_current_strategy_1)?.text = NumberFormatUtils.thousandNoZero(it.coin_symbol_balance, mSymbolDigit) + " " + coinAlias
            view?.findViewById<TextView>(R.id.assets_held_current_strategy_2)?.text = NumberFormatUtils.thousandNoZero(it.currency_symbol_balance, mDigit) + " " + currencySymbol

            //等差数列
            view?.findViewById<TextView>(R.id.price_spacing_content)?.text = NumberFormatUtils.percent(it.slot.toString(), 1)
            // A stopped grid hides its live-only rows and shows the finish time instead.
            if (!it.isRunning) {
                //已停止
                view?.findViewById<TextView>(R.id.lab_profit)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tv_profit)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.lab_float_profits)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tv_float_profits)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.lab_rate_year)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tv_rate_profit)?.visibility = View.GONE
                view?.findViewById<View>(R.id.line_1)?.visibility = View.GONE

                view?.findViewById<TextView>(R.id.lab_end_time)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_end_time)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_end_time)?.text = DateUtils.formatMonthDayHourMinSec(it.finish_time)


                view?.findViewById<TextView>(R.id.lab_all_profits)?.text = getString(grid_detail_earn_title, currencySymbol)
                // For a stopped grid, the summary row is overwritten with realised profit and its
                // percent, replacing the equity text set above. This must run after that earlier
                // assignment.
                view?.findViewById<TextView>(R.id.tv_all_profits)?.text = it.profit + "(" + it.getPercent(it.profit) + ")"
                view?.findViewById<TextView>(R.id.tv_all_profits)?.setTextColor(getColor(it.profit))
            }

            // An infinite grid shows only its lower bound, labelled as the lowest buy price. The
            // stop-loss and take-profit rows are hidden, so max_price and the model flags are not
            // shown.
            if (it.isInfinite) {
                //无限网格
                view?.findViewById<TextView>(R.id.estimated_price_range_title)?.text = getString(R.string.btr_lowest_buy_price)
                view?.findViewById<TextView>(R.id.estimated_price_range_content)?.text = NumberFormatUtils.thousandNoZero(it.min_price, mDigit).toString()
                //不显示止损、止盈
                view?.findViewById<TextView>(R.id.tv_model_up)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tv_model_sell)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.lab_model_up)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.lab_model_sell)?.visibility = View.GONE
            } else {
                //传统网格
                view?.findViewById<TextView>(R.id.estimated_price_range_content)?.text = NumberFormatUtils.thousandNoZero(it.min_price, mDigit) + " - " + NumberFormatUtils.thousandNoZero(it.max_price, mDigit)
                // The model flags only pick between the "open" and "off" labels.
                view?.findViewById<TextView>(R.id.tv_model_up)?.text = getString(if (it.isModel_up) R.string.landscape_open else R.string.txt_status_off)
                view?.findViewById<TextView>(R.id.tv_model_sell)?.text = getString(if (it.isModel_sell) R.string.landscape_open else R.string.txt_status_off)
            }


            // The callback gets the bean after it has been normalised and the view filled.
            mDetailCallback?.let { callback ->
                callback(it)
            }
        }
    }
}
