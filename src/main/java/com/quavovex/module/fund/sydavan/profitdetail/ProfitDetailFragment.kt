package com.quavovex.module.fund.sydavan.profitdetail

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.AccuProduct
import com.quavovex.module.fund.bean.ProductProfit
import com.quavovex.module.fund.bean.ProfitDetailsBean
import com.quavovex.module.fund.bean.ProfitSummaryBean
import com.quavovex.module.fund.bean.TotalProfitBean
import com.quavovex.module.fund.sydavan.profitdetail.customview.DayProfitBarChart
import com.quavovex.module.fund.sydavan.profitdetail.customview.ProfitLineChart
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.google.gson.Gson
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Shows yesterday/total profit, a chart per tab and one list whose adapter swaps with the selected
 * tab.
 */
class ProfitDetailFragment : RxBaseFragment(), ProductProfitTotalContract.View,
        ProductProfitDetailsContract.View {

    companion object {
        /**
         * Each call replaces whatever fragment is in the container, so repeated successes never
         * stack copies.
         */
        fun replace(activity: RxBaseActivity, container: Int, summary: String, tabIndex: Int) {
            val fragment = ProfitDetailFragment()
            val argumentsBundle = Bundle()
            argumentsBundle.putString("intent_profit_summary", summary)
            argumentsBundle.putInt("key_intent_profit_detail_tab", tabIndex)
            fragment.arguments = argumentsBundle

            activity
                    .supportFragmentManager
                    .beginTransaction()
                    .replace(container, fragment)
                    .commit()
        }
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return this.bindToLifecycle()
    }

    /**
     * The adapters hold these same list instances; rows are changed by mutating the lists, never
     * by reassigning them.
     */
    private val dayProfitList = mutableListOf<ProductProfit>()
    private val dayProfitAdapter = DayProfitRecordAdapter(dayProfitList)

    private val totalProfitList = mutableListOf<AccuProduct>()
    private val totalProfitAdapter = TotalProfitRecordAdapter(totalProfitList)

    override fun initToolbar() {
    }

    override fun getLayoutId(): Int {
        return R.layout.bmf_fragment_day_profit_detail
    }

    override fun initData() {
        setupProfitSummaryArea()

        // Only the first page of ten daily records is requested; later pages are never loaded
        // here.
        ProductProfitDetailsPresenter(this)
                .requestProfit(mapOf("page" to 1, "size" to 10))

        ProductProfitTotalPresenter(this)
                .requestProfit(mapOf())
    }

    /**
     * The listener is attached before checkedChartTab sets the button, so the initial check
     * triggers it and fixes the chart visibility and adapter.
     */
    override fun initViews(state: Bundle?) {
        setupRecyclerView()
        setupRadioGroup()
    }

    private fun checkedChartTab() {
        // A missing argument gives null and a missing key gives 0, both of which select the daily
        // tab.
        val checkedId = arguments?.getInt("key_intent_profit_detail_tab")

        when (checkedId) {
            1 -> view!!.findViewById<RadioButton>(R.id.totalProfitRadioButton).isChecked = true
            else -> view!!.findViewById<RadioButton>(R.id.dayProfitRadioButton).isChecked = true
        }
    }

    private fun setupProfitSummaryArea() {
        val summaryString = arguments?.getString("intent_profit_summary")
        // A null or malformed summary string leaves summary null or throws, and the field reads
        // below then fail.
        val summary = Gson().fromJson(summaryString, ProfitSummaryBean::class.java)

        // BTC values are put in as received; only the CNY values are formatted with thousands
        // separators and two decimals.
        getString(R.string.bmf_btc_format, summary.yesterday_profit.equal_btc)
                .into(view?.findViewById<TextView>(R.id.yesterdayProfitBtcTextView))

        getString(R.string.trans_newest_price_cny, NumberFormatUtils.thousandNoZero(summary.yesterday_profit.equal_cny, 2))
                .into(view?.findViewById<TextView>(R.id.yesterdayProfitRmbTextView))

        getString(R.string.bmf_btc_format, summary.total_profit.equal_btc)
                .into(view?.findViewById<TextView>(R.id.totalProfitBtcTextView))

        getString(R.string.trans_newest_price_cny, NumberFormatUtils.thousandNoZero(summary.total_profit.equal_cny, 2))
                .into(view?.findViewById<TextView>(R.id.totalProfitRmbTextView))

    }

    private fun setupRadioGroup() {
        view!!.findViewById<RadioGroup>(R.id.profitRadioGroup).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.dayProfitRadioButton) {
                // INVISIBLE rather than GONE keeps both charts occupying the same space, so the
                // list below does not jump when tabs switch.
                view!!.findViewById<ProfitLineChart>(R.id.totalProfitLineChart).visibility = View.INVISIBLE
                view!!.findViewById<DayProfitBarChart>(R.id.dayProfitBarChart).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.profitRecyclerView).adapter = dayProfitAdapter
            } else if (checkedId == R.id.totalProfitRadioButton) {
                view!!.findViewById<ProfitLineChart>(R.id.totalProfitLineChart).visibility = View.VISIBLE
                view!!.findViewById<DayProfitBarChart>(R.id.dayProfitBarChart).visibility = View.INVISIBLE
                view!!.findViewById<RecyclerView>(R.id.profitRecyclerView).adapter = totalProfitAdapter
            }
        }
        checkedChartTab()
    }

    private fun setupRecyclerView() {
        val myContext = this.requireContext().applicationContext
        val mLayoutManager = LinearLayoutManager(myContext)
        view!!.findViewById<RecyclerView>(R.id.profitRecyclerView).layoutManager = mLayoutManager
        //设置分隔线
        val dividerItemDecoration = DividerItemDecoration(myContext, mLayoutManager.orientation)
        dividerItemDecoration.setDrawable(ColorDrawable(resources.getColor(R.color.bg_division)))
        view!!.findViewById<RecyclerView>(R.id.profitRecyclerView).addItemDecoration(dividerItemDecoration)
    }

    override fun onProfitDetailsBeanSuccess(bean: ProfitDetailsBean?) {
        val dailyProfitList = bean?.everyday_profit?.items
        dailyProfitList?.let {
            view!!.findViewById<DayProfitBarChart>(R.id.dayProfitBarChart).setBarChartData(it)
        }

        bean?.product_profit?.let {
            // Results are appended without clearing, so a repeated success would duplicate rows.
            dayProfitList.addAll(it)
            dayProfitAdapter.notifyDataSetChanged()
        }

    }

    override fun onProfitDetailsBeanFailure(error: BaseModelBean.Error?) {

    }

    override fun onTotalProfitBeanSuccess(bean: TotalProfitBean?) {
        bean?.accu_profit?.let {
            view!!.findViewById<ProfitLineChart>(R.id.totalProfitLineChart).setLineChartData(it)
        }

        bean?.accu_product?.let {
            totalProfitList.addAll(it)
            totalProfitAdapter.notifyDataSetChanged()
        }

    }

    override fun onTotalProfitBeanFailure(error: BaseModelBean.Error?) {

    }
}
