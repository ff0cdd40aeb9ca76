package com.quavovex.module.fund.analysis

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.pie.AccountItemDelegate
import com.quavovex.module.fund.activity.pie.PieAccountBean
import com.quavovex.module.fund.activity.pie.PieAccountBot
import com.quavovex.module.fund.activity.pie.PieAccountCoin
import com.quavovex.module.fund.activity.pie.PieAccountContract
import com.quavovex.module.fund.activity.pie.PieAccountLend
import com.quavovex.module.fund.activity.pie.PieAccountMagin
import com.quavovex.module.fund.activity.pie.PieAccountWallet
import com.quavovex.module.fund.analysis.share.AssetsAnalysisShareAdapter
import com.quavovex.module.fund.analysis.share.AssetsShareHolder01
import com.quavovex.module.fund.analysis.share.AssetsShareHolder02
import com.quavovex.module.fund.analysis.share.AssetsShareHolder03
import com.quavovex.www.quavovex_library.base.QuavovexPresenter
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.network.net.lendAssetsList
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.utils.ListUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.widget.share.BitmapBuilder
import com.quavovex.www.quavovex_library.widget.share.ShareGalleryPop
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import kotlinx.android.synthetic.main.bmf_activity_assets_detail.*

import java.math.BigDecimal

import org.apache.commons.lang.math.NumberUtils

@SuppressLint("CheckResult")
class AssetsAnalysisActivity : RxBaseActivity(), NetCallback<Any>, OnChartValueSelectedListener {

    var requestCount = 0
    private lateinit var mPieTotalBean: PieAccountBean
    lateinit var mList: ArrayList<PieAccountBean>
    val lendPieAccountBean by lazy {
        PieAccountLend(getString(R.string.bmf_account_already_lend),
                R.color.bmf_pie_currency_theme, 32)
    }
    private lateinit var adapter: MultiItemTypeAdapter<Any>
    lateinit var mAccountItemDelegate: AccountItemDelegate
    private lateinit var rLendList: BaseRequestModel<Any, Any>
    var pageLeft = 0f
    override fun getLayoutId(): Int {
        return R.layout.bmf_activity_assets_detail
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.info)
    }

    val prograssbas by lazy { ProgressDialog(mContext) }
    override fun initData() {
        pageLeft = resources.getDimension(R.dimen.space_16dp)

        mPieTotalBean = intent.getParcelableExtra(key_totalBean)!!
        mList = intent.getParcelableArrayListExtra(key_listBean)!!


        val items = ArrayList<Any>()
        adapter = MultiItemTypeAdapter(mContext, items)
        mAccountItemDelegate = AccountItemDelegate(mContext)
        mAccountItemDelegate.setData(mList)
        adapter.addItemViewDelegate(mAccountItemDelegate)
        adapter.datas.addAll(mList)

        // The lend bean is appended after the adapter was filled, so it counts in the chart sums
        // but is not in the list rows until updateList runs.
        mList.add(lendPieAccountBean)

        QuavovexPresenter.totalAssets().subscribe({ assets ->

            val assetDetail = assets.details
            val main_assets = assetDetail.main_assets
            val pieAccountBean: PieAccountBean = PieAccountWallet(getString(R.string.tv_wallet_account),
                    R.color.bmf_pie_wallet_theme, 1)
            pieAccountBean.setTotal(main_assets.total_btc, main_assets.total_cny, main_assets.total_usd)


            val spot_assets = assetDetail.spot_assets
            val coinAccountBean: PieAccountBean = PieAccountCoin(getString(R.string.name_coin_coin),
                    R.color.bmf_pie_token_theme, 2)
            coinAccountBean.setTotal(spot_assets.total_btc, spot_assets.total_cny, spot_assets.total_usd)

            val contract_assets = assetDetail.contract_assets
            val futuresAccountBean: PieAccountBean = PieAccountContract(getString(R.string.futures_account),
                    R.color.bmf_pie_contract_theme, 8)
            futuresAccountBean.setTotal(contract_assets.total_btc, contract_assets.total_cny, contract_assets.total_usd)


            val margin_assets = assetDetail.margin_assets
            val maginAccountBean: PieAccountBean = PieAccountMagin(getString(R.string.bmf_pie_margin_account),
                    R.color.bmf_pie_margin_theme, 4)
            maginAccountBean.setTotal(margin_assets.total_btc, margin_assets.total_cny, margin_assets.total_usd)

            val quatition_assets = assetDetail.quatition_assets
            val botAccountBean: PieAccountBean = PieAccountBot(getString(R.string.bmf_account_bot),
                    R.color.chart05, 256)
            botAccountBean.setTotal(quatition_assets.total_btc, quatition_assets.total_cny, quatition_assets.total_usd)

            // Replaces the list passed in the intent, including the lend bean added above, with
            // the five account beans built from the totals response; request() then only fetches
            // beans still marked empty.
            mList.clear()
            mList.add(pieAccountBean)
            mList.add(coinAccountBean)
            mList.add(futuresAccountBean)
            mList.add(maginAccountBean)
            mList.add(botAccountBean)

            request()
        }, { e -> ErrorUtils.onFailure(e) })

    }


    private fun generateCenterSpannableText(bean: PieAccountBean): SpannableString {
        val btcTotal = "0"
        // A zero or missing overall total shows "0%" instead of dividing; the share is computed
        // against the sum of the list values, not against the overall total.
        val value = if (!mPieTotalBean.isEmpty && BigDecimal.ZERO.compareTo(BigDecimal(mPieTotalBean.allValue)) != 0) {
            val sum = ListUtils.sum(0, mList.size) { mList[it].allValue.toFloat() }
            if (sum != 0f) {
                // Divides to 4 decimals rounding down, then formats as a percent with 2 decimals:
                // 3 of a sum of 8 gives 0.3750, shown as 37.50%.
                NumberFormatUtils.percent(BigDecimal(bean.allValue).divide(BigDecimal(sum.toString()), 4, BigDecimal.ROUND_DOWN), 2)
            } else {
                NumberFormatUtils.percent(btcTotal, 0)
            }


        } else {
            NumberFormatUtils.percent(btcTotal, 0)
        }
        val finalStr = "$value\n${bean.title}"
        val s = SpannableString(finalStr)
        // The spans cover only the percent line, so the account title below keeps the chart's
        // default center text style.
        s.setSpan(RelativeSizeSpan(1.5f), 0, value.length, 0)
        s.setSpan(StyleSpan(Typeface.NORMAL), 0, value.length, 0)
        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.tc_primary)), 0, value.length, 0)
        return s
    }


    // Values below 1% of a positive total are drawn as zero.
    private fun getF(sum: BigDecimal, wa: BigDecimal): Float {
        // The 1% threshold is rounded up at 8 decimals, so a value exactly at 1% still counts:
        // with a sum of 200 a value of 2 is drawn and 1.99 is not.
        if (sum.compareTo(BigDecimal.ZERO) == 1 && wa.compareTo(sum.divide(BigDecimal.valueOf(100L), 8, BigDecimal.ROUND_UP)) != -1) {
            return wa.toFloat()
        }
        return 0f
    }

    private fun getVailableData(value: String): BigDecimal {
        return when {
            // Non-numeric account values count as zero so that a single bad field cannot break the
            // chart.
            NumberUtils.isNumber(value) -> BigDecimal(value)
            else -> BigDecimal.ZERO
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initPie()
        assetTendWidget.setOnPeriodAction { dayProfitBarChart.refreshChart(it) }
        shareImageView.visibility = View.VISIBLE
        shareImageView.setOnClickListener { view ->
            val holder1 = AssetsShareHolder01(this@AssetsAnalysisActivity)
            val holder2 = AssetsShareHolder02(this@AssetsAnalysisActivity)
            val holder3 = AssetsShareHolder03(this@AssetsAnalysisActivity)
            holder1.initData(assetsProfitWidget.data)
            holder2.initData(assetTendWidget.profitList)
            // The center text is hidden only while the chart is captured into a bitmap for sharing
            // and restored right after, so the on-screen chart keeps it.
            view_pie_chart.setDrawCenterText(false)
            val bitmap = BitmapBuilder.getBitmap(view_pie_chart)
            view_pie_chart.setDrawCenterText(true)
            holder3.initData(mList, bitmap)
            val adapter = AssetsAnalysisShareAdapter(mutableListOf(holder1, holder2, holder3))
            ShareGalleryPop(adapter, this@AssetsAnalysisActivity, "盈亏分析")
                    .showAtBottom(window.decorView)
            // Clicks are blocked for one second so a double tap cannot open two share popups.
            view.isClickable = false
            view.postDelayed({ view.isClickable = true }, 1000)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        refreshLayout.setOnRefreshListener { refresh ->
            request()
            assetsProfitWidget.refresh()
            assetTendWidget.refresh()
            dayProfitBarChart.refresh()
        }

        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // Rows beyond the account list have no matching slice, so they are ignored.
                if (position >= mList.size) {
                    return
                }

                // Only highlights when the chart already has a slice at that index; before the
                // first load the data is null.
                if (view_pie_chart.data != null && view_pie_chart.data.xValCount > position) {
                    view_pie_chart?.highlightValue(position, 0)
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
        id_pie_rv.adapter = adapter
        rLendList = lendAssetsList.build(mContext, AssetsAnalysisActivityInitViewsClosure5().type) as BaseRequestModel<Any, Any>
    }


    /**
     * init Pie Chart
     */
    private fun initPie() {
        view_pie_chart.setUsePercentValues(false)
        view_pie_chart.setDescription("")
        view_pie_chart.setExtraOffsets(0f, 0f, 0f, 0f)

        view_pie_chart.dragDecelerationFrictionCoef = 0.95f

        view_pie_chart.isDrawHoleEnabled = true
        view_pie_chart.setHoleColor(ContextCompat.getColor(mContext, R.color.transparent))

        view_pie_chart.holeRadius = 65f
        view_pie_chart.transparentCircleColor = Color.WHITE
        view_pie_chart.transparentCircleAlpha = 255

        view_pie_chart.transparentCircleRadius = 65f

        view_pie_chart.setUsePercentValues(false)
        view_pie_chart.setDescription("")
        view_pie_chart.setDrawCenterText(true)
        view_pie_chart.setCenterTextColor(this.resources.getColor(R.color.tc_feature))
        view_pie_chart.setCenterTextSize(12f)
        view_pie_chart.isHighlightPerTapEnabled = true
        view_pie_chart.rotationAngle = 0f

        val l = view_pie_chart.legend
        l.isEnabled = false
        view_pie_chart.animateY(100, Easing.EasingOption.EaseInOutQuad)
        view_pie_chart.setOnChartValueSelectedListener(this)
    }


    private fun setChart() {
        val yVals1 = ArrayList<Entry>()
        val colors = ArrayList<Int>()
        // The sum uses float parsing of every value, while each slice is parsed separately with
        // getVailableData, so a non-numeric value fails here before it can be zeroed.
        val sum = ListUtils.sum(0, mList.size) { mList[it].allValue.toFloat() }
        val sumBigDecimal = BigDecimal(sum.toString())
        val xVals = ArrayList<String>()
        // One entry, one color and one empty label are added per account, so slice index i always
        // matches mList[i].
        for (i in 0..mList.size - 1) {
            val data = mList[i]
            val vailableData = getVailableData(data.allValue)
            yVals1.add(Entry(getF(sumBigDecimal, vailableData), i))
            colors.add(ContextCompat.getColor(mContext, data.colorId))
            xVals.add("")
        }

        // When nothing is positive, a single placeholder slice of 1 is drawn so the chart is not
        // empty; it takes the first account's color.
        if (sumBigDecimal.compareTo(BigDecimal.ZERO) != 1) {
            yVals1.clear()
            yVals1.add(Entry(1f, 0))
        }

        val dataSet = PieDataSet(yVals1, "")
        dataSet.colors = colors
        dataSet.sliceSpace = 2f
        dataSet.selectionShift = 5f
        val data = PieData(xVals)
        data.addDataSet(dataSet)
        data.setDrawValues(false)
        view_pie_chart.setData(data)
        // Selecting the first slice triggers onValueSelected, which fills the center text and
        // marks the first account selected.
        view_pie_chart.highlightValue(0, 0)
        view_pie_chart.isRotationEnabled = false
        view_pie_chart.invalidate()
    }

    private fun updateList() {
        tv_fund_total.setText(mPieTotalBean.getTotalBtcShow(mContext))
        tv_fund_rmb.text = mPieTotalBean.money
        adapter.datas.clear()
        adapter.datas.addAll(mList)
        mAccountItemDelegate.setData(mList)
        adapter.notifyDataSetChanged()
    }

    override fun bindLifecycle(): LifecycleTransformer<Any> {
        return bindToLifecycle()
    }

    override fun onFail(err: ResponseError?): Boolean {
        refreshLayout.finishRefresh()
        // Every callback, success or failure, lowers the pending count once; requestOver hides the
        // progress dialog when at most one request remains.
        requestCount--
        requestOver()
        return false
    }

    override fun onSuc(r: Any) {
        refreshLayout.finishRefresh()
        requestCount--
        requestOver()
        // The list and chart are rebuilt after each single success, so partial data shows while
        // other requests are still running.
        updateList()
        setChart()
    }

    /*************************view_pie_chart*/
    override fun onValueSelected(e: Entry, dataSetIndex: Int, h: Highlight) {
        //unSelect last
        for (pieAccountBean in mList) {
            pieAccountBean.isSelect = false
        }
        // Entry xIndex is the position in mList because setChart builds entries in list order.
        val pieAccountBean = mList.get(e.xIndex)
        pieAccountBean.isSelect = true
        updateList()
        view_pie_chart!!.setCenterText(generateCenterSpannableText(pieAccountBean))
        view_pie_chart!!.invalidate()
    }

    /**
     * Tapping empty space clears the chart's selection; this restores the highlight on the account
     * still marked selected so one slice always stays raised.
     */
    override fun onNothingSelected() {
        for (i in 0..mList.size - 1) {
            val o = mList.get(i)
            if (o.isSelect) {
                view_pie_chart!!.highlightValue(i, 0)
            }
        }
    }


    /**
     * request enter
     */
    fun request() {
        // The counter is reset on each call, so a refresh started while requests are pending
        // restarts the count rather than adding to it.
        requestCount = 0
        val params = HashMap<String, Any>()
        // The lend list request is always sent, while the total and account beans are requested
        // only when still empty, so a pull to refresh does not refetch loaded accounts.
        requestCount++
        prograssbas.show()
        rLendList.request(params, this@AssetsAnalysisActivity)
        if (mPieTotalBean.isEmpty) {
            requestCount++
            mPieTotalBean.request(mContext, this)
        }
        for (pieAccountBean in mList) {
            if (pieAccountBean.isEmpty) {
                requestCount++
                pieAccountBean.request(mContext, this)
            }
        }
    }

    fun requestOver() {
        // The check uses at most one rather than zero because the counter is lowered before this
        // call, and the last outstanding callback reaches this with zero.
        if (requestCount <= 1) {
            prograssbas.dismiss()
        }
    }

    companion object {
        private const val key_totalBean = "key_totalBean"
        private const val key_listBean = "key_listBean"

        private fun startAssetsAnalysisActivity(context: Context, total: PieAccountBean, list: ArrayList<PieAccountBean>) {
            val intent = Intent(context, AssetsAnalysisActivity::class.java)
            intent.putExtra(key_totalBean, total)
            intent.putParcelableArrayListExtra(key_listBean, list)
            context.startActivity(intent)
        }

        fun start(context: Context, total: PieAccountBean, list: ArrayList<PieAccountBean>) {
            // If analysis has not been opened yet, a dialog is shown first and the screen opens
            // only from its callback.
            if (SharedUserUtils.isAnalysisOpen()) {
                startAssetsAnalysisActivity(context, total, list)
            } else {
                OpenAnalysisDialog(context) { startAssetsAnalysisActivity(context, total, list) }.show()
            }
        }
    }


}
