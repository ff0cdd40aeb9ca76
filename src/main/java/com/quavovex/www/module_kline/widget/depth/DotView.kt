package com.quavovex.www.module_kline.widget.depth

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.module_kline.R

class DotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val mOPaint = Paint()
    /**
     * Outer radius of 4dp and inner radius of 3dp, so a 1dp ring in the page background colour
     * surrounds the fill.
     */
    private var mOR = 4 * context.resources.displayMetrics.density
    private var mIR = 3 * context.resources.displayMetrics.density
    private val mCenters = floatArrayOf(0f, 0f)
    private var mOC = ContextCompat.getColor(context, R.color.bg_page)
    private var mIcRes: Int = KResManager.getTcRiseColor()
    private var mIC = mIcRes


    init {
        mOPaint.isAntiAlias = true
    }

    /**
     * Drawn after super.draw so the circles sit over the view's own background.
     */
    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        mOPaint.color = mOC
        canvas?.drawCircle(mCenters[0], mCenters[1], mOR, mOPaint)
        mOPaint.color = mIC
        canvas?.drawCircle(mCenters[0], mCenters[1], mIR, mOPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The centre is recomputed on every measure so the circles stay centred if the view is
        // resized.
        mCenters[0] = (measuredWidth) / 2f
        mCenters[1] = (measuredHeight) / 2f
    }


    /**
     * Returns early when the colour is unchanged; invalidate is never called, so a new colour
     * shows on the next draw.
     */
    fun setColor(c: Int) {
        if (c == mIcRes) {
            return
        }
        mIC = c
        mIcRes = c
    }
}
