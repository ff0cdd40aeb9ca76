package com.quavovex.module.trade.bot.follow.detail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.quavovex.module.trade.R

class ProgressRatioView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    var paint = Paint()
    private val rectF = RectF()
    private var ratioList = arrayListOf<Double>()
    private val progressHeight: Float = resources.getDimension(R.dimen.space_10dp)

    private fun drawBg(canvas: Canvas?) {

        // The bar is a stroked line along the vertical centre; its thickness comes from
        // strokeWidth, not the view height.
        val top = (rectF.top + rectF.bottom) / 2

        // Index 6 is the translucent track colour, drawn beneath the segments.
        paint.color = colorList[6]
        canvas?.drawLine(0f, top, rectF.right, top, paint)
    }

    private fun drawRatio(canvas: Canvas?) {

        if (ratioList.size == 0) {
            return
        }

        // With more than 6 ratios only the first 5 are drawn; with exactly 6, all six are drawn,
        // using colours 0 to 5.
        val temp = if (ratioList.size > 6) {
            ratioList.subList(0, 5)
        } else {
            ratioList
        }

        var lastLeft = 0f
        temp.forEachIndexed { index, item ->
            paint.color = colorList[index]
            // Each ratio is a fraction of full width: with width 200 and ratios 0.3 and 0.5,
            // segments span 0 to 60 and 60 to 160.
            val left = lastLeft + rectF.right * item.toFloat()
            val top = (rectF.top + rectF.bottom) / 2
            canvas?.drawLine(lastLeft, top, left, top, paint)
            lastLeft = left
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawBg(canvas)
        drawRatio(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rectF.left = 0f
        // Cached here so onDraw uses the measured size; it stays zero until the first measure
        // pass.
        rectF.right = measuredWidth.toFloat()
        rectF.top = 0f
        rectF.bottom = measuredHeight.toFloat()
    }

    companion object {
        val colorList = arrayListOf(
                Color.parseColor("#2271E6"),
                Color.parseColor("#2F99EB"),
                Color.parseColor("#13C2C2"),
                Color.parseColor("#81D640"),
                Color.parseColor("#F5A914"),
                Color.parseColor("#9750DE"),
                Color.parseColor("#2983868F")
        )
    }

    init {
        paint.strokeWidth = progressHeight
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
    }

    fun updateRatio(list: ArrayList<Double>) {
        ratioList.clear()
        // Copied into the view's own list, so later changes to the caller's list are not drawn
        // until updateRatio is called again.
        ratioList.addAll(list)
        invalidate()
    }
}
