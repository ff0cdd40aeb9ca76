package com.quavovex.module.trade.activity.rate.chart

import android.content.Context
import android.util.AttributeSet
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.orders.bean.SafeMarginItemBean
import com.quavovex.www.quavovex_library.view.chart.line.LineChartAdapter
import com.frank.www.base_library.utils.CollectionUtils
import java.text.DateFormat
import java.text.SimpleDateFormat

/**
 * Line chart of insurance fund amounts with one point per day, so the shown point count equals the
 * selected number of days.
 */
class CoinInsuranceLineWidget : PremiumLineWidget {
    /**
     * 显示的数据点数量（每天一个）
     */
    var size = 0
    val mAdapter by lazy {
        PremiumKLineAdapter(mutableListOf())
    }
    private var mDataList: List<SafeMarginItemBean>? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        findViewById<PremiumKLineChartView>(R.id.lineChartView).setPriceFormate("#0.00")
    }

    override fun initData(slashPair: String?) {
        // Drop cached data so a new pair never charts the old pair's points.
        mDataList = null
        super.initData(slashPair)
    }

    fun isEmpty() = CollectionUtils.isEmpty(mDataList)
    override fun requestLineData(slashPair: String?, days: Int) {
        size = days * 1
        // Reapplies the cached list with the new window instead of fetching, because this data is
        // set from outside via setmData.
        setmData(mDataList)
    }

    fun setmData(list: List<SafeMarginItemBean>?) {
        mDataList = list
        mAdapter.list.clear()
        if (mDataList != null) {
            // The list arrives newest first: keep the first size items, then reverse so the chart
            // draws oldest to newest. Example: 30 items with size 7 shows the 7 newest, oldest on
            // the left.
            if (size >= mDataList!!.size) mAdapter.list.addAll(mDataList!!.reversed()) else
                mAdapter.list.addAll(mDataList!!.subList(0, size).reversed())
        }
        // The adapter is set again so the chart redraws from the refilled list.
        findViewById<PremiumKLineChartView>(R.id.lineChartView).setAdapter(mAdapter)
    }

    fun notifyItemChanged() {
        findViewById<PremiumKLineChartView>(R.id.lineChartView).setAdapter(mAdapter)
    }

    class PremiumKLineAdapter(val list: MutableList<SafeMarginItemBean>) : LineChartAdapter() {
        override fun getDate(position: Int) = list[position].createdAt

        override fun getValues(position: Int): FloatArray {
            val maLineCount = 1
            val values = FloatArray(maLineCount)
            /**
             * 多条折线数据
             */
            for (i in 0 until maLineCount) {
                val fundRateBean = list[position]
                values[i] = fundRateBean.amount.toFloat()
            }
            return values
        }

        override fun getAxisDate(position: Int): String {
            val sdf = DateFormat.getInstance() as SimpleDateFormat
            sdf.applyPattern("MM-dd")
            val axisTextCount = 3
            // Labels are spaced over about three points along the axis. Example: 10 points give
            // interval 3, so labels show at positions 0, 3, 6 and 9.
            val interval = list.size / axisTextCount     // 坐标文字间隔距离
            // Below three points the interval is 0, and this early return avoids a modulo by zero,
            // leaving every label blank.
            if (interval == 0) {
                return ""
            }

            return if (position % interval == 0) sdf.format(getDate(position)) else ""
        }

        override fun getCount(): Int {
            return list.size
        }
    }
}
