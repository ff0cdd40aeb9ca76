package com.quavovex.www.quavovex_library.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.ColumnarItem
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero

class ColumnarChart(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var barCount: Int = 6
    /**
     * touchIndex is 1-based, so the starting value barCount highlights the last bar.
     */
    var touchIndex = barCount

    private val yList = arrayListOf<Float>()
    private val xList: ArrayList<String> = arrayListOf()
    private val paint: Paint = Paint()
    private val path = Path()

    private val axisTextSize = resources.getDimension(R.dimen.txt_10sp)
    private val axisTextPadding = resources.getDimension(R.dimen.space_8dp)
    private val divLine = resources.getColor(R.color.border_input)
    private val bgRise = KResManager.tcRiseColor
    private val bgFall = KResManager.tcFallColor
    private val tcTertiary = resources.getColor(R.color.tc_tertiary)

    // alpha mask applied to the rise/fall colors for bars that are not selected
    private val Opacity = 0x66FFFFFF
    /**
     * Only the lower 24 color bits survive the mask, and the alpha becomes at most 0x66, dimming
     * unselected bars.
     */
    val riseDark = bgRise and Opacity
    val fallDark = bgFall and Opacity


    private val dividerWidth = resources.getDimension(R.dimen.line_space_0_5sp)
    private val barWidth = resources.getDimension(R.dimen.space_20dp)

    private val textHeight = resources.getDimension(R.dimen.space_20dp)
    private val dataHeight = resources.getDimension(R.dimen.space_20dp)
    private val barMarginTopOffset = 20f
    private var gap = 10f
    private val upRectF = RectF()
    private val fallRectF = RectF()


    private fun computeAttachIndex(index: Float): Int {

        val count = yList.size - 1
        val i = Math.rint(index.toDouble()).toFloat().toInt()
        return Math.min(i, count)
    }

    private fun computeBarX(index: Int): Float {

        if (xList.isEmpty() or yList.isEmpty()) {
            return 0f
        }
        return gap * (index + 0.5f)
    }

    private fun computeBarY(index: Int): Float {

        if (xList.isEmpty() or yList.isEmpty()) {
            return 0f
        }
        val it = yList[index]

        return 0f
    }

    /**
     * 数值最大值和最小值的间距，暂时用获取数值列表中的max和min计算
     */
    private fun computeDistance(yValues: List<Float>): Float {
        val max = yValues.maxOrNull() ?: 1f
        val min = yValues.minOrNull() ?: 0f
        // Zero is always inside the range, so an all-positive list measures from 0 to max: for [2,
        // 5], the result is 5.
        return (if (max > 0) max else 0f) - if (min < 0) min else 0f
    }

    /** 计算正负比例 ,返回正比例*/
    private fun computePercentY(yList: List<Float>): Float {
        if (yList.isEmpty()) return 1f
        val max = yList.maxOrNull() ?: 1f
        val min = yList.minOrNull() ?: 0f

        return when {
            min >= 0 -> 1f
            max <= 0 -> 0f
            else -> max / (max - min)
        }
    }

    private fun drawBar(canvas: Canvas) {
        paint.strokeWidth = barWidth
        val maxY = yList.maxOrNull() ?: 0f
        val minY = yList.minOrNull() ?: 0f

        repeat(barCount) { i ->
            val x = computeBarX(i)
            val y: Float
            val showVal: String

            // Zero values go to the fall branch; if every value is zero, minY is 0 and len becomes
            // NaN.
            if (yList[i] > 0) {
                // touchIndex is 1-based while i is 0-based, hence the minus one.
                paint.color = if ((touchIndex - 1) != i) riseDark else bgRise
                val len = yList[i] / maxY
                val bottomY = upRectF.bottom - (upRectF.bottom - upRectF.top) * len
                canvas.drawLine(x, upRectF.bottom, x, bottomY, paint)
                y = bottomY
            } else {
                paint.color = if ((touchIndex - 1) != i) fallDark else bgFall
                val len = yList[i] / minY
                val bottomY = fallRectF.top + (fallRectF.bottom - fallRectF.top) * len
                canvas.drawLine(x, fallRectF.top, x, bottomY, paint)
                y = bottomY
            }
            showVal = yList[i].toString().limitFmtNoZero(8)

            // The text width is measured before the text size is set, so it uses the size left
            // over from the previous bar.
            val textWidth = paint.measureText(showVal)
            paint.textSize = axisTextSize
            val valueY = if (yList[i] > 0) y - axisTextPadding else y + textHeight
            canvas.drawText(showVal, x - textWidth / 2, valueY, paint)

            paint.color = tcTertiary
            val text = xList[i]
            val xTextWidth = paint.measureText(text)
            canvas.drawText(text, x - xTextWidth / 2, measuredHeight - 10f, paint)
        }


    }

    private fun drawBarNew(canvas: Canvas) {

        paint.color = bgRise
        canvas.drawRect(upRectF, paint)

    }

    private fun drawDivider(canvas: Canvas) {
        paint.color = divLine
        paint.strokeWidth = dividerWidth
        val halfLine = dividerWidth / 2
        canvas.drawLine(upRectF.left, upRectF.bottom + halfLine, upRectF.right, upRectF.bottom + halfLine, paint)

    }

    private fun resetChartConfig() {
        if (xList.isEmpty() or yList.isEmpty()) return
        // The bar count follows the data, so drawBar's indices stay within yList and xList.
        barCount = yList.size
        touchIndex = barCount
        val percentY = computePercentY(yList)

        upRectF.left = 0f
        upRectF.right = measuredWidth.toFloat()
        fallRectF.left = 0f
        fallRectF.right = upRectF.right
        // Each bar gets an equal slot of the width, and computeBarX centers the bar in its slot.
        gap = upRectF.width() / barCount
        upRectF.top = textHeight

        when (percentY) {
            1f -> upRectF.bottom = measuredHeight - dataHeight
            0f -> {
                upRectF.top = 0f
                upRectF.bottom = 0f
            }
            else -> {
                upRectF.bottom = (measuredHeight - textHeight - dataHeight - upRectF.top) * percentY
            }
        }
        // The fall area starts just below the divider line drawn at upRectF.bottom.
        fallRectF.top = upRectF.bottom + dividerWidth
        fallRectF.bottom = measuredHeight - dataHeight - textHeight
    }

    fun drawF(canvas: Canvas) {
        paint.color = fallDark
        canvas.drawRect(upRectF, paint)
        paint.color = riseDark
        canvas.drawRect(fallRectF, paint)
    }

    override fun onDraw(canvas: Canvas) {
        if (xList.isEmpty() or yList.isEmpty()) return

        drawDivider(canvas)
        drawBar(canvas)


    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
                resolveSize(300, widthMeasureSpec),
                resolveSize(300, heightMeasureSpec)
        )
        // The chart areas depend on the measured size, so they are recomputed after each measure.
        resetChartConfig()
    }

    // maps the touch x position to a 1-based bar index, capped at barCount
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches past the right edge are capped at barCount; a touch left of zero truncates
        // toward zero and selects the first bar.
        val i = (event.x / (upRectF.width() / barCount)).toInt()

        val n = (if (i + 1 <= barCount) i + 1 else barCount)
        if (touchIndex != n) {
            touchIndex = n
            invalidate()
        }
        return true
    }

    fun setBarChartData(items: List<ColumnarItem>) {
        // An empty list leaves the previous data and layout unchanged.
        if (items.isEmpty()) {
            return
        }

        xList.clear()
        yList.clear()
        items.forEach {
            val format = DateUtils.getMyDate(it.date, "MM-dd")
            xList.add(format)
            yList.add(it.amount.toFloat())
        }

        resetChartConfig()
        redrawIndicatorText(yList.size - 1)
        invalidate()
    }

    private fun drawTopIndicatorText(canvas: Canvas) {

    }

    private fun redrawIndicatorText(attachIndex: Int) {

    }

    private fun mockDataForTest(xList: List<String>, yList: List<Float>) {
    }
}
