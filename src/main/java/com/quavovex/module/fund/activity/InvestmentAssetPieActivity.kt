package com.quavovex.module.fund.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.pie.PieCoinTitleBean
import com.quavovex.module.fund.activity.pie.PieUtils
import com.quavovex.module.fund.bean.ProductAssetBean
import com.quavovex.module.fund.bean.ProductAssetItemsBean
import com.quavovex.module.fund.manager.ProductAssetsManager
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.LogUtils
import com.frank.www.base_library.utils.ui.DensityUtils
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.appbar.AppBarLayout
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_asset_pie.*

import org.apache.commons.lang.math.NumberUtils

class InvestmentAssetPieActivity : RxBaseActivity(), OnChartValueSelectedListener,
    BaseCallback<ProductAssetBean> {
    lateinit var adapter: InvestmentAssetAdapter
    var mData: ProductAssetBean? = null
    private var mToolbarHeight = 0
    var pageLeft = 0f
    private var tv_fund_rmbLeft = 0f
    private var tv_fund_rmbTop = 0f
    private var tv_fund_totalLeft = 0f
    private var tv_fund_totalTop = 0f
    private var tv_labLeft = 0f
    private var tv_labTop = 0f
    private var view_pie_chartLeft = 0f
    private var view_pie_chartTop = 0f
    var mList: MutableList<ProductAssetItemsBean> = ArrayList<ProductAssetItemsBean>()
    private var scaleLab = 0.1176f
    private var scaleBtc = 0.25f

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InvestmentAssetPieActivity::class.java))
        }
    }

    val coinTitleBean: PieCoinTitleBean by lazy(InvestmentAssetPieActivityCoinTitleBeanClosure2)

    /**
     * 中间圆圈里的内容
     */
    private fun generateCenterSpannableText(bean: ProductAssetItemsBean): SpannableString {
        var rateText: String = mData?.let { data ->
            if (data.isEmpty()) {
                NumberFormatUtils.percent("0", 0)
            } else {
                // A zero total shows 0% instead of the item's rate. BigDecimal(total_cny) throws
                // if total_cny is not numeric.
                if (BigDecimal.ZERO.compareTo(BigDecimal(data.total_cny)) == 0) {
                    NumberFormatUtils.percent("0", 0)
                } else {
                    NumberFormatUtils.percent(bean.rate_all, 2)
                }
            }
        } ?: kotlin.run {
            ""
        }
        // An empty rate, for example when mData is still null, falls back to 0% so the span range
        // below is not empty.
        if (TextUtils.isEmpty(rateText)) {
            rateText = NumberFormatUtils.percent("0", 0)
        }
        val name = "$rateText\n${bean.coin_symbol}"
        val ss = SpannableString(name)
        // Only the percentage line is enlarged and colored. The symbol after the newline keeps the
        // chart's default center text style.
        ss.setSpan(RelativeSizeSpan(1.5f), 0, rateText.length, 0)
        ss.setSpan(StyleSpan(Typeface.NORMAL), 0, rateText.length, 0)
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.tc_primary)), 0, rateText.length, 0)
        return ss
    }

    /**
     * 修复以0做分母时产生的错误
     *
     * @param sum 总资产
     * @param wa  当前币种的资产
     */
    private fun getF(sum: BigDecimal, wa: BigDecimal): Float {
        // Any sum that is not positive, including zero or one parsed from a non-numeric string,
        // yields 0 so nothing is ever divided by zero.
        return if (sum.compareTo(BigDecimal.ZERO) == 1) {
            // Slices below 1% of the total are drawn as zero. The 1% threshold is rounded up to 8
            // decimals; for example a sum of 1000 gives a threshold of 10, so a balance of 9.99
            // gets no slice.
            if (wa.compareTo(sum.divide(BigDecimal.valueOf(100L), 8, BigDecimal.ROUND_UP)) == -1) 0f else wa.toFloat()
        } else 0f
    }

    private fun getVailableData(value: String): BigDecimal {
        return if (NumberUtils.isNumber(value)) {
            BigDecimal(value)
        } else {
            BigDecimal.ZERO
        }
    }

    /**
     * 初始化饼状图
     */
    private fun initPie() {
        val chart = view_pie_chart
        chart.setUsePercentValues(false)
        chart.setDescription("")
        chart.setExtraOffsets(0f, 0f, 0f, 0f)
        chart.dragDecelerationFrictionCoef = 0.95f
        chart.isDrawHoleEnabled = true
        chart.setHoleColor(ContextCompat.getColor(mContext, R.color.transparent))
        chart.setTransparentCircleColor(Color.WHITE)
        chart.setTransparentCircleAlpha(255)
        chart.transparentCircleRadius = 65f
        chart.holeRadius = 65f
        chart.setUsePercentValues(false)
        chart.setDescription("")
        chart.setDrawCenterText(true)
        chart.setCenterTextColor(resources.getColor(R.color.tc_feature))
        chart.setCenterTextSize(12f)
        chart.isHighlightPerTapEnabled = true
        chart.rotationAngle = 0f
        chart.isRotationEnabled = true
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad)
        val mLegend = chart.legend
        mLegend.isEnabled = false
        chart.setOnChartValueSelectedListener(this)
    }

    private fun scaleView(tv_lab: TextView, scale: Float, percent: Float) {
        // At percent 1 the scale is 1. At percent 0 it is 1 - scale. For example, scaleBtc 0.25
        // shrinks the total text to 75%.
        val scale = 1f - scale * (1f - percent)
        tv_lab.scaleX = scale
        tv_lab.scaleY = scale
    }

    /**
     * 设置饼状图
     */
    private fun setChart(data: ProductAssetBean?, list: List<ProductAssetItemsBean>) {
        val yEntrys = ArrayList<Entry?>()
        // data must not be null here. Its callers pass mData after a null check.
        var total = getVailableData(data!!.total_cny)
        val colors = ArrayList<Int>()
        val xVals = ArrayList<String>()
        for (i in 0 until list.size) {
            var wa = getVailableData(list[i].balance_cny)
            yEntrys.add(
                Entry(
                    getF(
                        total,
                        wa
                    ), i
                )
            )
            colors.add(ContextCompat.getColor(mContext, PieUtils.getColor(i)))
            xVals.add("")
        }
        // When the total is not positive, every computed slice is replaced by a single full slice
        // at index 0, so the ring still draws. Index 0 is also the entry highlighted below.
        if (total.compareTo(BigDecimal.ZERO) != 1) {
            yEntrys.clear()
            yEntrys.add(Entry(1f, 0))
        }
        val set = PieDataSet(yEntrys, "")
        set.setColors(colors)
        set.sliceSpace = 2f
        set.selectionShift = 5f
        val pieData = PieData(xVals)
        pieData.addDataSet(set as IPieDataSet?)
        pieData.setDrawValues(false)
        view_pie_chart.data = pieData
        // This highlights the first slice after each load. Through onValueSelected it marks
        // mList[0] selected and fills the center text.
        view_pie_chart.highlightValue(0, 0)
        view_pie_chart.invalidate()
    }

    private fun transTotal(view: View, left: Float, percent: Float) {
        // As percent goes to 0, the view slides left until its left edge sits at pageLeft.
        view.translationX = -(left - pageLeft) * (1 - percent)
    }

    private fun transTotalY(view: View, value: Float, percent: Float) {
        view.translationY = value * (1 - percent)
    }

    private fun updateList() {
        mData?.let {
            tv_fund_total.text = it.getTotalBtcShow(mContext)
            tv_fund_rmb.text = PieUtils.getMoneyValuation(it.total_cny, it.total_usd)
        }
        // The adapter keeps its own copy of the rows. It is rebuilt from mList on every selection
        // so the filled icon follows isSelect.
        adapter.datas.clear()
        adapter.datas.addAll(mList)
        adapter.notifyDataSetChanged()
    }

    fun appBarLayoutChange(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Positions are captured again only when the bar is fully expanded, so the stored x/y
        // values are the unscrolled layout positions.
        if (verticalOffset == 0) {
            initPosition()
        }
        val y = appBarLayout.y
        // per is 1 when the app bar is fully expanded and falls toward 0 as it collapses. For
        // example, y = -mToolbarHeight/2 gives per = 0.5. Values at or above 1 are clamped to 1.
        val per = Math.abs(y / mToolbarHeight + 1).let {
            if (it >= 1) {
                1f
            } else {
                it
            }
        }
        view_pie_chart.apply {
            // The chart shrinks from full size at per = 1 to half size at per = 0, around the
            // bottom-right pivot set in initPosition.
            scaleX = 0.5f + per / 2
            scaleY = 0.5f + per / 2
            translationX = view_pie_chartLeft * (1 - per)
        }

        transTotal(tv_lab, tv_labLeft, per)
        transTotal(tv_fund_total, tv_fund_totalLeft, per)
        transTotal(tv_fund_rmb, tv_fund_rmbLeft, per)

        scaleView(tv_lab, scaleLab, per)
        scaleView(tv_fund_total, scaleBtc, per)
        transTotalY(tv_lab, resources.getDimension(R.dimen.space_4dp), per)
        transTotalY(rl_header, resources.getDimension(R.dimen.space_8dp), per)

    }

    override fun getLayoutId(): Int = R.layout.activity_asset_pie

    override fun initData() {
        pageLeft = resources.getDimension(R.dimen.space_16dp)
        // The adapter must exist before initViews attaches it and before any callback calls
        // updateList.
        adapter = InvestmentAssetAdapter(mContext, mutableListOf())
    }

    fun initPosition() {
        // This is the scroll distance over which the header collapses. appBarLayoutChange divides
        // by it, so it must be set before the bar first moves.
        mToolbarHeight =
            pie_appbarlayout.bottom - collapsingToolbar.minimumHeight

        tv_labLeft = tv_lab.x
        // The pivots are at the bottom-left so the text scales toward its baseline start, keeping
        // it aligned with pageLeft.
        tv_lab.pivotX = 0.toFloat()
        tv_lab.pivotY = tv_lab.height.toFloat()
        tv_labTop = tv_lab.y
        tv_fund_totalTop = tv_fund_total.y
        tv_fund_total.pivotX = 0.toFloat()
        tv_fund_total.pivotY = tv_fund_total.height.toFloat()
        tv_fund_totalLeft = tv_fund_total.x
        tv_fund_rmbTop = tv_fund_rmb.y
        tv_fund_rmbLeft = tv_fund_rmb.x

        // The pivot is at the bottom-right so the chart shrinks into its corner.
        view_pie_chart.pivotX = view_pie_chart.width.toFloat()
        view_pie_chart.pivotY = view_pie_chart.height.toFloat()
        view_pie_chartLeft = view_pie_chart.x - pageLeft
        view_pie_chartTop = view_pie_chart.y
    }

    override fun initToolBar() {
        img_back.setOnClickListener {
            finish()
        }

    }

    override fun initViews(savedInstanceState: Bundle?) {
        initPie()

        id_pie_rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                LogUtils.d(TAG, position.toString())
                // Clicks past the end of mList are ignored, because highlightValue would point at
                // a slice that does not exist.
                if (position >= mList.size) {
                    return
                }
                view_pie_chart.highlightValue(position, 0)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }

        })
        id_pie_rv.adapter = adapter
        pie_appbarlayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            LogUtils.d(TAG, verticalOffset.toString())
            appBarLayoutChange(appBarLayout, verticalOffset)
        })
        swipe_refresh.setOnRefreshListener { request() }
        request()
    }

    /**
     * A tap on empty chart space clears the highlight. This puts the highlight back on whichever
     * item is still flagged as selected.
     */
    override fun onNothingSelected() {
        for (i in 0 until mList.size) {
            if (mList[i].isSelect) {
                view_pie_chart.highlightValue(i, 0)
            }
        }
        LogUtils.i("PieChart", "nothing selected")
    }

    override fun onValueSelected(e: Entry, dataSetIndex: Int, h: Highlight) {
        for (bean in mList) {
            bean.isSelect = false
        }
        // e.xIndex is the entry's position in list order as built in setChart, so it indexes mList
        // directly.
        mList[e.xIndex].isSelect = true
        updateList()
        view_pie_chart.setCenterText(generateCenterSpannableText(mList[e.xIndex]))
        view_pie_chart.invalidate()
    }

    fun request(hasToRequest:Boolean = true) {
        ProductAssetsManager.getInstance().requestAssets(mContext, bindToLifecycle<Any>(), this, hasToRequest)

    }
    fun requestOver(){
        swipe_refresh.finishRefresh()
    }
    override fun callback(data: ProductAssetBean?) {
        requestOver()
        data?.let {
            mData = it
            // updateList runs before mList is refilled, so the adapter shows the old list until
            // setChart's highlight triggers updateList again.
            updateList()
            val items = it.items
            // The list and chart are replaced only when items is present. A null items leaves the
            // previous slices in place, while the header totals still update.
            if (items != null) {
                mList.clear()
                mList.addAll(items)
                setChart(it, mList)
            }
        }
    }

    class InvestmentAssetAdapter(var mcontext : Context, datas: List<ProductAssetItemsBean>) :
        CommonAdapter<Any>(
            mcontext,
            R.layout.bmf_item_invectment_pie,
            datas
        ) {
        override fun convert(holder: ViewHolder, item: Any, position: Int) {
            // The adapter is typed as Any, so rows that are not ProductAssetItemsBean are left
            // unbound.
            if (item !is ProductAssetItemsBean) return
            val tv_icon  =holder.getView<TextView>(R.id.tv_icon)
            // The icon background is assumed to be a GradientDrawable. The stroke and fill use the
            // same palette index as the pie slice, so each row matches its slice color.
            val drawable = tv_icon.background as GradientDrawable
            val color1 = PieUtils.getColor(mcontext, position)
            drawable.setStroke(DensityUtils.dp2px(2f), color1)
            if (item.isSelect) {
                drawable.setColor(color1)
            } else {
                drawable.setColor(BaseApplication.getContext().resources.getColor(R.color.transparent))
            }
            tv_icon.background = drawable
            holder.setText(R.id.tv_pie_name, AliasManager.getAliasSymbol(item.coin_symbol))
            holder.setText(R.id.tv_pie_amount, item.balance)
            holder.setText(R.id.tv_account_money, item.money)
            holder.apply { val id = R.id.tv_percent
                setText(id, NumberFormatUtils.percent(item.rate_all, 2).toString())
                setTextColor(id, color1)
            }
        }

    }
}
