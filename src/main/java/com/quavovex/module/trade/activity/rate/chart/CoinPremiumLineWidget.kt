package com.quavovex.module.trade.activity.rate.chart

import android.content.Context
import android.util.AttributeSet
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.rate.bean.FundRateBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.view.chart.line.LineChartAdapter
import com.frank.www.base_library.utils.CollectionUtils
import java.text.DateFormat
import java.text.SimpleDateFormat

/**
 * Line chart of funding rates with three points per day, so the point count is days times three.
 */
class CoinPremiumLineWidget : PremiumLineWidget {
    val mAdapter by lazy {
        PremiumKLineAdapter(mutableListOf())
    }
    private var mDataList: List<FundRateBean>? = null
    /**
     * 显示的数据点数量（每天三个）
     */
    var size = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initData(slashPair: String?) {
        // Clear the cache so the previous pair's rates are not redrawn.
        mDataList = null
        super.initData(slashPair)
    }

    fun isEmpty() = CollectionUtils.isEmpty(mDataList)

    override fun requestLineData(slashPair: String?, days: Int) {
        // Example: 7 days gives 21 points.
        size = days * 3
        setmData(mDataList)
    }

    fun setmData(list: List<FundRateBean>?) {
        mDataList = list
        mAdapter.list.clear()
        if (mDataList != null) {
            // Keep the newest size rates from a newest-first list, then reverse so time runs left
            // to right.
            if (size >= mDataList!!.size) mAdapter.list.addAll(mDataList!!.reversed()) else
                mAdapter.list.addAll(mDataList!!.subList(0, size).reversed())
        }
        findViewById<PremiumKLineChartView>(R.id.lineChartView).setAdapter(mAdapter)
    }

    class PremiumKLineAdapter(val list: MutableList<FundRateBean>) : LineChartAdapter() {
        /**
         * The timestamp is parsed from a UTC string. A value that fails to parse throws here,
         * through the non-null assertion.
         */
        override fun getDate(position: Int) = DateUtils.parseUtcTime(list[position].createdAt)!!.time

        override fun getValues(position: Int): FloatArray {
            val maLineCount = 1
            val values = FloatArray(maLineCount)
            /**
             * 多条折线数据
             */
            for (i in 0 until maLineCount) {
                val fundRateBean = list[position]
                values[i] = fundRateBean.fund_rate
            }
            return values
        }

        override fun getAxisDate(position: Int): String {
            val sdf = DateFormat.getInstance() as SimpleDateFormat
            sdf.applyPattern("MM-dd")
            val axisTextCount = 3
            // About three axis labels. A list shorter than three gives interval 0, which the check
            // below turns into blank labels rather than a division by zero.
            val interval = list.size / axisTextCount     // 坐标文字间隔距离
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
