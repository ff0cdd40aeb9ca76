package com.quavovex.module.trade.bot.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.quavovex.module.fund.sydavan.profitdetail.customview.DayProfitBarChart
import com.quavovex.www.quavovex_library.model.Item

/** The bot income page's daily profit bars, drawn by the funds page's day-profit bar chart. */
class BotDayProfitBarChart(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val chart = DayProfitBarChart(context, attrs).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setBarChartData(items: List<Item>) {
        chart.setBarChartData(items.map { com.quavovex.module.fund.bean.Item(it.amount, it.date) })
    }
}
