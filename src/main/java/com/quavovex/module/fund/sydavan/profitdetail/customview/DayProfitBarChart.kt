package com.quavovex.module.fund.sydavan.profitdetail.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.Item
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import kotlin.math.abs
import java.lang.Math.rint

class DayProfitBarChart(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val yList = mutableListOf<Float>()
    private val xList = mutableListOf<String>()
    private var barCount = 10   // 条形柱子个数

    private var attachIndex = 0
    private val paint = Paint()
    private val path = Path()

    private val axisTextSize = resources.getDimension(R.dimen.txt_10sp)
    private val indicatorTextSize = resources.getDimension(R.dimen.txt_12sp)
    private val bgMidGray = resources.getColor(R.color.bg_mid_gray)
    private val bgGray = resources.getColor(R.color.bg_gray)
    private val tcSecond = resources.getColor(R.color.tc_second)
    private val tcPrimary = resources.getColor(R.color.tc_primary)
    private val bubbleColor = resources.getColor(R.color.theme)
    private val dividerWidth = resources.getDimension(R.dimen.line_space_0_5sp)
    private val barWidth = resources.getDimension(R.dimen.space_20dp)
    private val barMarginTopOffset = 20f
    private val barMarginTop = barMarginTopOffset + 3 * indicatorTextSize
    private val barMarginBottom = 100f
    private val barMarginLeft = 200f
    private val barMarginRight = 100f

    private var baseY = 300f
    private var scaleFactor = 1f
    private var gap = 10f

    private var realWidth = 1000f
    private var realHeight = 900f
    private var touchAction = MotionEvent.ACTION_UP
    private var lineIndicatorX = 500f
    private var lineIndicatorY = 200f

    private val maxDividerCount = 6


    private fun computeAttachIndex(index: Float): Int {
        // Only the upper bound is coerced. The lower bound relies on the clamped touch position in
        // onTouchEvent.
        return rint(index.toDouble()).toInt().coerceAtMost(yList.size - 1)
    }

    private fun computeBarX(index: Int): Float {
        // Bars are placed and sized from both lists, so nothing is computed until both hold data.
        if (xList.isEmpty() or yList.isEmpty()) {
            return 0f
        }
        return barMarginLeft + (index + 0.5f) * gap
    }

    private fun computeBarY(index: Int): Float {
        if (xList.isEmpty() or yList.isEmpty()) {
            return 0f
        }
        return baseY - yList[index] * scaleFactor
    }

    /**
     * The span always includes zero, so the zero line stays inside the plot. For example, [3, -1]
     * gives 3 - (-1) = 4, and [2, 5] gives 5 - 0 = 5.
     */
    private fun computeDistance(yList: MutableList<Float>): Float {
        return (yList.maxOrNull() ?: 1f).coerceAtLeast(0f) - (yList.minOrNull() ?: 0f).coerceAtMost(0f)
    }

    /**
     * This is the fraction of plot height above the zero line. For example, [3, -1] gives 3 / 4 =
     * 0.75, so zero sits three quarters of the way down.
     */
    private fun computePercentY(yList: MutableList<Float>): Float {
        if (yList.isEmpty()) return 1f
        val maxValue = (yList.maxOrNull() ?: 1f).coerceAtLeast(0f)
        return maxValue / (maxValue - (yList.minOrNull() ?: 0f).coerceAtMost(0f))
    }

    /**
     * Layout values come from measuredWidth and measuredHeight, so they match whatever size was
     * last measured when data is set.
     */
    private fun resetChartConfig() {
        if (xList.isEmpty() or yList.isEmpty()) {
            return
        }
        var distance = computeDistance(yList)
        if (distance == 0f) {   // 数据全为 0 时
            distance = abs(yList.maxOrNull()!!.coerceAtLeast(0f))
        }
        // Every item gets a bar, and each bar owns an equal slot of width gap.
        barCount = yList.size
        // The last bar is selected by default.
        attachIndex = yList.size - 1
        val percentY = computePercentY(yList)
        realWidth = measuredWidth - barMarginLeft - barMarginRight
        gap = realWidth / barCount
        realHeight = measuredHeight - barMarginTop - barMarginBottom
        // Continuing the [3, -1] example, baseY = barMarginTop + 0.75 * realHeight.
        baseY = barMarginTop + percentY * realHeight
        // This is pixels per data unit. A value v is drawn at baseY - v * scaleFactor.
        scaleFactor = realHeight / distance
    }

    private fun drawDivider(canvas: Canvas) {
        paint.color = bgGray
        paint.strokeWidth = dividerWidth

        // 画零线
        canvas.drawLine(barMarginLeft, baseY, barMarginLeft + realWidth, baseY, paint)
        paint.textSize = axisTextSize
        canvas.drawText("0.00", barMarginLeft * 0.1f, baseY, paint)

        val interval = realHeight / maxDividerCount    // 分割线间隔
        // Converts the pixel spacing of grid lines back into data units for the axis labels.
        val intervalValue = interval / scaleFactor
        var topValue = 0.0    // 顶部坐标轴数字
        var bottomValue = 0.0  // 底部坐标轴数字
        var topY = baseY - interval     // 顶部坐标轴的 y 坐标
        var bottomY = baseY + interval  // 底部坐标轴的 y 坐标
        var topDivider = 0
        var bottomDivider = 0

        // 画上半部分分割线
        while (topY >= barMarginTop && topDivider < maxDividerCount) {
            topValue += intervalValue
            canvas.drawText(NumberFormatUtils.thousandNoZero(topValue, 8), barMarginLeft * 0.1f, topY, paint)
            canvas.drawLine(barMarginLeft, topY, barMarginLeft + realWidth, topY, paint)
            topY -= interval
            topDivider++
        }

        // 画下半部分分割线
        while (bottomY <= measuredHeight - barMarginBottom && bottomDivider < maxDividerCount) {
            bottomValue -= intervalValue
            canvas.drawText(NumberFormatUtils.thousandNoZero(bottomValue, 8), barMarginLeft * 0.1f, bottomY, paint)
            canvas.drawLine(barMarginLeft, bottomY, barMarginLeft + realWidth, bottomY, paint)
            bottomY += interval
            bottomDivider++
        }
    }

    private fun drawBar(canvas: Canvas) {
        // A line stroked with the bar width draws each bar as a thick vertical segment from its
        // top to the zero line.
        paint.strokeWidth = barWidth
        for (index in 0 until barCount) {
            val x = computeBarX(index)
            val y = computeBarY(index)
            paint.color = if (yList[index] > 0f) KResManager.getTcRiseColor() else KResManager.getTcFallColor()
            // While a finger is down, the selected bar is drawn white.
            if (index == attachIndex && touchAction != MotionEvent.ACTION_UP) {
                paint.color = Color.WHITE
            }

            canvas.drawLine(x, y, x, baseY, paint)
            // 底部文字
            paint.color = bgGray
            // Only every other date is labelled, so the labels do not overlap.
            if (index % 2 == 0) {       // 隔 2 点画一个文字
                val dateTxt = xList[index]
                canvas.drawText(dateTxt, x - paint.measureText(dateTxt) / 2, measuredHeight - 10f, paint)
            }
        }
    }

    private fun drawBubble(canvas: Canvas, x: Float, y: Float) {
        // The bubble shows only when no press or drag is in progress.
        if (touchAction == MotionEvent.ACTION_DOWN || touchAction == MotionEvent.ACTION_MOVE) {
            return
        }
        paint.color = bubbleColor

        var top = if (y < baseY) y - 100 else y + 100
        var bottom = if (y < baseY) y - 20 else y + 20

        // 位于数据轴一侧的指示框显示在另外一侧
        val condition = x > measuredWidth / 2
        var left = (if (condition) x - 100 * 2f else x) - barWidth * 0.8f
        var right = (if (condition) x else x + 100 * 2f) + barWidth * 0.8f

        canvas.drawRoundRect(left, top, right, bottom, 30f, 30f, paint)     // 指示框

        // 指示框绘制小三角形
        path.reset()
        path.moveTo(x, y)
        bottom = if (y < baseY) y - 20f else y + 20f
        path.lineTo(x + 15, bottom)
        path.lineTo(x - 15, bottom)
        path.close()
        canvas.drawPath(path, paint)

        // 指示框内部文字
        paint.color = Color.WHITE
        paint.textSize = 36f
        val fontMetrics = paint.fontMetrics
        // ascent is negative, so this sum is used to shift text below the anchor when the bubble
        // is under the zero line.
        val offsetY = fontMetrics.ascent + fontMetrics.descent

        left = if (condition) x - 100 * 2f else x
        bottom = if (y < baseY) y - 50 else y + 50 - offsetY

        if (attachIndex > -1) {
            // The bubble text is the last value in the list.
            val longTxt = yList.last()
            canvas.drawText(NumberFormatUtils.thousandNoZero(longTxt.toDouble(), 8), left, bottom, paint)
        }
    }

    private fun drawTopIndicatorText(canvas: Canvas) {
        if (attachIndex < 0) return
        if (touchAction == MotionEvent.ACTION_UP) return
        paint.color = bgMidGray
        canvas.drawRect(0f, 0f, measuredWidth.toFloat(), barMarginTop - barMarginTopOffset, paint)
        paint.color = tcSecond
        paint.textSize = indicatorTextSize
        val y = barMarginTop - indicatorTextSize - barMarginTopOffset
        canvas.drawText(xList[attachIndex], barMarginLeft, y, paint)
        val value = yList[attachIndex]
        var yText = NumberFormatUtils.thousandNoZero(value.toDouble(), 8)
        val profitText = context.getString(R.string.bmf_profit_rate) + " "
        // Positive values get an explicit plus sign; negative ones already carry a minus.
        if (value > 0f) {
            yText = "+" + yText
        }
        val profitWidth = paint.measureText(profitText)
        val valueWidth = paint.measureText(yText)
        // Label and value are right-aligned against the right margin.
        val profitX = measuredWidth - barMarginRight - profitWidth - valueWidth

        canvas.drawText(profitText, profitX, y, paint)

        paint.color = tcPrimary
        canvas.drawText(yText, profitX + profitWidth, y, paint)
    }

    private fun redrawIndicatorText(index: Int) {
        lineIndicatorX = computeBarX(index)
        lineIndicatorY = computeBarY(index)
    }

    override fun onDraw(canvas: Canvas) {
        if (xList.isEmpty() or yList.isEmpty()) {
            return
        }
        drawDivider(canvas)
        drawBar(canvas)
        drawTopIndicatorText(canvas)
        drawBubble(canvas, lineIndicatorX, lineIndicatorY)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Falls back to 300 px when the size spec does not fix the dimension.
        val width = resolveSize(300, widthMeasureSpec)
        val height = resolveSize(300, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Keeps scrolling parents from taking over the drag, so horizontal scrubbing stays with
        // the chart.
        parent.requestDisallowInterceptTouchEvent(true) // 只要我们的控件被触摸就不让父控件中断触摸事件
        var eventX = event.x
        if (eventX < barMarginLeft) {
            eventX = barMarginLeft
        }
        if (eventX > realWidth + barMarginLeft) {
            eventX = barMarginLeft + realWidth
        }
        touchAction = event.action
        // Subtracting 0.5 picks the nearest bar centre. For example, with gap 50 and a touch 120
        // px right of the margin, 2.4 - 0.5 = 1.9 rounds to bar 2.
        attachIndex = computeAttachIndex((eventX - barMarginLeft) / gap - 0.5f)
        invalidate()
        return true
    }

    fun setBarChartData(items: List<Item>) {
        // An empty list is ignored and the previously shown data stays.
        if (items.isEmpty()) return

        xList.clear()
        yList.clear()
        for (item in items) {
            xList.add(DateUtils.formatDateAndTime(item.date, "MM-dd"))
            yList.add(item.amount.toFloat())
        }
        resetChartConfig()
        // Anchors the bubble position on the newest bar.
        redrawIndicatorText(yList.size - 1)
        invalidate()
    }

}
