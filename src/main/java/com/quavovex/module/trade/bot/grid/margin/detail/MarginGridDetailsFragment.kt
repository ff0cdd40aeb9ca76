package com.quavovex.module.trade.bot.grid.margin.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.GridPendBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.getMarginGridDetail
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.fragment_margin_grid_details.*
import org.apache.commons.lang.math.NumberUtils

class MarginGridDetailsFragment : RxBaseFragment(), IFragmentBean {

    /**
     * The cached view is reused across re-creation, so views keep their last values until the next
     * successful response.
     */
    init {
        useCacheView = true
    }

    var coinSymbol = ""
    var currencySymbol = ""
    private var orderID = ""
    var mDigit = 4
    var mSymbolDigit = 8

    // 当前网格数据
    var mCGridOrderBean: GridPendBean? = null

    var mDetailCallback: ((GridPendBean) -> Unit)? = null
    /**
     * 网格单详情
     */
    val requestDetail: BaseRequestModel<*, *> by lazy {
        getMarginGridDetail.build(context, GridPendBean::class.java)
    }

    override fun getLayoutId(): Int = R.layout.fragment_margin_grid_details

    override fun getmFragment(): RxBaseFragment = this

    override fun <T> bindLifecycle(): LifecycleTransformer<T> = this.bindToLifecycle()

    private val callback = object : NetCallbackSimple<GridPendBean> {
        override fun onSuc(r: BaseModelBeanV1.ResultBeanX<GridPendBean>) = this@MarginGridDetailsFragment.onSuc(r)
        override fun onFail(err: ResponseError) = this@MarginGridDetailsFragment.onFail(err)
        override fun bindLifecycle(): LifecycleTransformer<Any> = bindToLifecycle()
    }

    override fun getmTitle(): String =
        BaseApplication.getContext().getString(R.string.btr_title_grid_detail)

    override fun initToolbar() {
    }

    override fun initData() {
        arguments?.apply {
            // Bundle.getString returns null when the key is absent, and toString() turns that into
            // the text "null", so orderID is never null but can hold that literal.
            orderID = this.getString("intent_code").toString()
        }
    }

    /**
     * Replaces empty profit and interest with "0" so the number formatting and colour lookups
     * below always see a numeric string.
     */
    private fun fitBean(bean: GridPendBean) {
        if (TextUtils.isEmpty(bean.profit))
            bean.profit = "0"
        if (TextUtils.isEmpty(bean.interest))
            bean.interest = "0"
    }

    override fun initViews(state: Bundle?) {
        swipe_refresh.setEnableLoadMore(false)
        swipe_refresh.setOnRefreshListener { requestData() }
        requestData()
    }

    private fun requestData() {
        // mapParam is reused for each request, so "id" is overwritten rather than added again on
        // every refresh.
        mapParam.put("id", orderID)
        requestDetail.request(mapParam, callback)
    }

    fun onFail(err: ResponseError): Boolean {
        swipe_refresh.finishRefresh()
        return false
    }

    fun refershData() {
        // The safe call skips the refresh when the view is not yet created; otherwise the refresh
        // listener calls requestData.
        swipe_refresh?.autoRefresh()
    }

    @SuppressLint("SetTextI18n")
    fun onSuc(r: BaseModelBeanV1.ResultBeanX<GridPendBean>) {
        // The refresh indicator is stopped first, so it is cleared even when the result is null
        // and nothing else updates.
        swipe_refresh.finishRefresh()
        mCGridOrderBean = r.result
        r.result?.apply {
            fitBean(this)
            // pair is expected as "COIN_CURRENCY"; with no underscore, split yields one element
            // and index 1 below throws. The first part is the coin, the second the currency.
            coinSymbol = pair.split("_")[0]
            currencySymbol = pair.split("_")[1]
            mDigit = DigitUtils.digitByPair(pair)
            mSymbolDigit = DigitUtils.digitByCoin(coinSymbol)
            head_time.text = DateUtils.formatMonthDayHourMinSec(createdAt)
            setShowTime(already_run_duration_content)

            tv_force_price.text =
                NumberFormatUtils.thousandNoZero(force_price, mDigit)
            // The margin value is rendered with 2 decimals and an "X" suffix, e.g. 3 becomes "3X".
            tv_leverage.text = "${
                NumberFormatUtils.thousandNoZero(
                    this.margin.toString(),
                    2
                )
            }X"

            lab_profit.text = getString(R.string.grid_detail_earn_title, currencySymbol)

            lab_float_profits.text =
                "${getString(R.string.btr_lab_float_profits)}(${currencySymbol})"

            // A negative or non-numeric realised profit is shown as 0, so tv_profit never displays
            // a loss. This runs after fitBean, which has already replaced an empty value with "0".
            if (NumberUtils.isNumber(this.profit)) {
                if (this.profit.toFloat() < 0) {
                    this.profit = "0"
                }
            } else {
                this.profit = "0"
            }

            lab_all_input.text =
                getString(R.string.btr_lab_all_input, currencySymbol)
            tv_all_input.text = funds.limitFmtNoZero(4)

            lab_all_profits.text =
                getString(R.string.btr_lab_all_profits, currencySymbol)

            // The value is shortened to at most 8 decimals, then equityPercent is appended as it
            // comes, e.g. "12.5(3.2%)" when the percent string already carries its sign.
            tv_all_profits.text = equity.limitFmtNoZero(8) + "(${equityPercent})"
            tv_all_profits.setTextColor(getColor(equity))

            tv_float_profits.text = unRealizedPL.limitFmtNoZero(8)
            tv_float_profits.setTextColor(getColor(unRealizedPL))

            tv_profit.text = NumberFormatUtils.thousandNoZero(profit, mDigit)
            tv_profit.setTextColor(getColor(profit))

            tv_rate_profit.text = NumberFormatUtils.percent(interest, 2)
            tv_rate_profit.setTextColor(getColor(interest))

            price_spacing_content.text =
                NumberFormatUtils.percent(slot.toString(), 1)

            estimated_price_range_title.text = getString(
                R.string.string_format_two_2,
                getString(R.string.btr_exec_price_range),
                currencySymbol
            )

            estimated_price_range_content.text =
                NumberFormatUtils.thousandNoZero(min_price, mDigit) + " - " +
                        NumberFormatUtils.thousandNoZero(max_price, mDigit)

            tv_order_type.text = if (order_side == 1) getString(R.string.contract_order_share_do_more_text) else getString(R.string.contract_order_share_do_short_text)

            // Balances and borrow info are shown only for a running grid; a stopped grid hides the
            // whole block.
            if (isRunning) {
                cl_curr_repor.visibility = View.VISIBLE
                // 币种币种信息
                tv_coin_name.text = AliasManager.getAliasSymbol(coinSymbol)
                tv_coin_balance.text =
                    NumberFormatUtils.thousandNoZero(this.coin_symbol_balance, mSymbolDigit)
                tv_currency_name.text = currencySymbol
                tv_currency_balance.text =
                    NumberFormatUtils.thousandNoZero(this.currency_symbol_balance, mDigit)
                if (this.borrowInfo != null) {
                    // Uses the first entry's coin for the labels of both the one-entry and
                    // two-entry cases; an empty non-null list would throw here before the size
                    // check sends it to the else branch.
                    val coinSymbol =
                        AliasManager.getAliasSymbol(this.borrowInfo.get(0).coin_symbol)
                    // Only one or two borrow entries are shown; any other count hides both rows,
                    // including three or more.
                    when (this.borrowInfo.size) {
                        1 -> {
                            lyt_borrow_1.visibility = View.VISIBLE
                            lyt_borrow_2.visibility = View.GONE
                            tv_borrow_lab.text =
                                getString(R.string.current_borrow, coinSymbol)
                            tv_borrow_fee_lab.text =
                                getString(R.string.current_borrow_fee, coinSymbol)
                            tv_borrow.text = this.borrowInfo.get(0).borrow.limitFmtNoZero(8)
                            tv_borrow_fee.text = this.borrowInfo.get(0).interest.limitFmtNoZero(8)
                        }
                        2 -> {
                            // 第一个借币
                            lyt_borrow_1.visibility = View.VISIBLE
                            lyt_borrow_2.visibility = View.VISIBLE
                            tv_borrow_lab.text = getString(R.string.current_borrow, coinSymbol)
                            tv_borrow_fee_lab.text =
                                getString(R.string.current_borrow_fee, coinSymbol)
                            tv_borrow.text = this.borrowInfo.get(0).borrow.limitFmtNoZero(8)
                            tv_borrow_fee.text = this.borrowInfo.get(0).interest.limitFmtNoZero(8)

                            // 第二个借币
                            val coinSymbol_2 =
                                AliasManager.getAliasSymbol(this.borrowInfo.get(1).coin_symbol)
                            tv_borrow_lab_2.text =
                                getString(R.string.current_borrow, coinSymbol_2)
                            tv_borrow_fee_lab_2.text =
                                getString(R.string.current_borrow_fee, coinSymbol_2)
                            tv_borrow_2.text = this.borrowInfo.get(1).borrow.limitFmtNoZero(8)
                            tv_borrow_fee_2.text = this.borrowInfo.get(1).interest.limitFmtNoZero(8)
                        }
                        else -> {
                            lyt_borrow_1.visibility = View.GONE
                            lyt_borrow_2.visibility = View.GONE
                        }
                    }
                } else {
                    lyt_borrow_1.visibility = View.GONE
                    lyt_borrow_2.visibility = View.GONE
                }
            } else {
                cl_curr_repor.visibility = View.GONE
            }

            // 止盈止损
            lab_stop_loss.text =
                getString(R.string.tv_c_stop_price_fall) + "(" + currencySymbol + ")"
            lab_stop_profit.text =
                getString(R.string.tv_c_stop_price) + "(" + currencySymbol + ")"
            // A stop value of exactly 0.0 means none is set and is shown as "-"; any other value
            // is formatted to at most 4 decimals.
            tv_stop_loss.text = if (this.loss_stop == 0.0) "-" else
                this.loss_stop.limitFmtNoZero(4)
            tv_stop_profit.text = if (this.profit_stop == 0.0) "-" else
                this.profit_stop.limitFmtNoZero(4)

            // Runs only when a result is present, after every view has been filled, so listeners
            // get the bean with profit and interest already normalised.
            mDetailCallback?.invoke(this)
        }

    }

    /**
     * Picks the colour from the sign text alone: empty gives the primary colour, any "-" anywhere
     * gives the fall colour, and everything else, including "0", gives the rise colour.
     */
    fun getColor(profits: String): Int {
        return if (TextUtils.isEmpty(profits)) {
            resources.getColor(R.color.tc_primary)
        } else if (profits.contains("-")) {
            KResManager.tcFallColor
        } else {
            KResManager.tcRiseColor
        }
    }

    val mapParam: MutableMap<String, Any> by lazy { mutableMapOf<String, Any>() }

    companion object {
        @JvmStatic
        fun newInstance(id: String): MarginGridDetailsFragment {
            val fragment = MarginGridDetailsFragment()
            fragment.arguments = Bundle().apply {
                putString("intent_code", id)
            }
            return fragment
        }
    }

}
