package com.quavovex.module.trade.bot.detail.arbitrage

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.ArbitrageBenefitResp
import com.quavovex.www.quavovex_library.model.ArbitrageBenefitTotalBean
import com.quavovex.www.quavovex_library.model.ColumnarItem
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import com.quavovex.www.quavovex_library.widget.ColumnarChart
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import okhttp3.RequestBody

class EarningsCharFragment : LazyFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_earnings_char
    }


    var mArbitrageBenefitResp: ArbitrageBenefitResp? = null
    var listData: MutableList<ColumnarItem> = ArrayList()

    var type = type_day
    var botId = ""

    companion object {
        val type_day = 0
        val type_week = 1
        val type_moth = 2

        @JvmStatic
        fun newInstance(orderId: String): EarningsCharFragment {
            val args = Bundle()
            args.putString("intent_type", orderId)
            val fragment = EarningsCharFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // The bot id travels under the "intent_type" key that newInstance writes. A missing
            // value becomes the text "null", not an empty string, because toString is called on a
            // null String.
            botId = it.getString("intent_type").toString()
        }
        // Switching day, week or month only redraws from the last response; no new request is
        // made.
        requireView().findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_day) type = type_day
            else if (checkedId == R.id.rb_week) type = type_week
            else if (checkedId == R.id.rb_month) type = type_moth
            updateView()
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
        
    }

    override fun onVisible() {
        // The benefits are fetched again each time the page becomes visible, so the chart follows
        // the latest server data.
        loadIncomeData()
    }

    override fun onInvisible() {
    }


    private fun loadIncomeData() {
        val params = HashMap<String, Any>()
        params["bot_id"] = botId
        val jsonBody: RequestBody = RequestParms.build_V2(params)
        val pair = NetworkUtils.getRequestService("33037").arbitrageBenefits(jsonBody).handleHttp()
        pair.subHttp(this@EarningsCharFragment, {
            mArbitrageBenefitResp = it.result
            updateView()
        }, "checkApi", false, {
            ErrorUtils.onFailure(it)
        })
    }


    private fun updateView() {
        // Any type other than day or week falls through to the monthly series.
        val details = if (type==type_day){
            mArbitrageBenefitResp?.benefitDays
        }else if (type==type_week){
            mArbitrageBenefitResp?.benefitWeeks
        }else {
            mArbitrageBenefitResp?.benefitMonths
        }
        // The list is cleared even when no response has arrived yet, so the chart is drawn empty
        // until data loads.
        listData.clear()
        details?.forEach {
            // Each bar pairs the amount, as text, with its time label.
            listData.add(ColumnarItem(it.amount.toString(),it.time))
        }
        if (listData.size>0){
        }
        requireView().findViewById<ColumnarChart>(R.id.dayProfitBarChart).setBarChartData(listData)
    }

    /**
     * Called from outside with totals loaded elsewhere; it touches the view, so it must run after
     * the view is created.
     */
    fun updateIncomeData(detail: ArbitrageBenefitTotalBean, targetExchange: String,symbol:String) {
        // Amounts are shown to at most 8 decimals by limitFmtNoZero.
        requireView().findViewById<TextView>(R.id.tv_source_exchange_asset).text = detail.sourceMoney.limitFmtNoZero(8)
        requireView().findViewById<TextView>(R.id.tv_source_exchange_fee).text = detail.sourceFee.limitFmtNoZero(8)
        requireView().findViewById<TextView>(R.id.tv_target_exchange_asset).text = detail.targetMoney.limitFmtNoZero(8)
        requireView().findViewById<TextView>(R.id.tv_target_exchange_fee).text = detail.targetFee.limitFmtNoZero(8)

        // All four unit labels and both income lines use the display alias of the symbol, not the
        // raw symbol.
        val symbolAlias = AliasManager.getAliasSymbol(symbol)

        requireView().findViewById<TextView>(R.id.tv_source_exchange_asset_unit).text = symbolAlias
        requireView().findViewById<TextView>(R.id.tv_source_exchange_fee_unit).text = symbolAlias
        requireView().findViewById<TextView>(R.id.tv_target_exchange_asset_unit).text = symbolAlias
        requireView().findViewById<TextView>(R.id.tv_target_exchange_fee_unit).text = symbolAlias


        requireView().findViewById<TextView>(R.id.tv_target_exchange).text = getString(R.string.bot_exchange,targetExchange)
        // Gross income is the total including fees; net income is the plain benefit total.
        requireView().findViewById<TextView>(R.id.tv_gross_income_valuation).text = getString(R.string.string_format_two,detail.benefitTotalWithFee.limitFmtNoZero(8),symbolAlias)
        requireView().findViewById<TextView>(R.id.tv_net_income_valuation).text = getString(R.string.string_format_two,detail.benefitTotal.limitFmtNoZero(8),symbolAlias)
    }


}
