package com.quavovex.www.module_kline.widget.depth

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavovex.www.module_kline.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import kotlin.math.max

class DepthFloatView(context: Context) : MarkerView(context, R.layout.kl_widget_depth_float_view) {
    private var tvPrice: TextView
    private var tvAmount: TextView
    private val mTextPain = Paint()
    private var offset = 0
    private var mLW = -1

    init {
        tvPrice = findViewById(R.id.tv_dfv_price)
        tvAmount = findViewById(R.id.tv_dfv_amount)
        mTextPain.textSize = context.resources.getDimension(R.dimen.txt_15sp)
        // Read during init, before this view has been measured, so the value depends on whatever
        // measuring the layout already had; setData adds it to the text width.
        mLW = findViewById<RelativeLayout>(R.id.rl_dfv_parent).measuredWidth
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
    }

    /**
     * Sizes the marker to the wider of the two strings, using a 15sp paint rather than the
     * TextViews' own paints.
     */
    fun setData(p: String, v: String) {
        tvPrice.text = p
        tvAmount.text = v
        val p_w = mTextPain.measureText(p)
        val v_w = mTextPain.measureText(v)
        if (layoutParams == null) {
            // Example: mLW 20, price 80px wide, amount 50px wide gives a width of 100.
            layoutParams = RelativeLayout.LayoutParams(mLW + max(p_w, v_w).toInt(), measuredHeight)
        } else {
            layoutParams.width = mLW + max(p_w, v_w).toInt()
            layoutParams.height = measuredHeight
        }
        // Half the widest text, negated; it is stored but getXOffset returns 0, so it does not
        // move the marker.
        offset = -((max(p_w, v_w) / 2).toInt())
        measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Lays out with the current width rather than the new measuredWidth, so the size applied
        // is the one from the previous pass.
        layout(0, 0, width, measuredHeight)
    }

    override fun getXOffset(xpos: Float): Int {
        return 0
    }

    override fun getYOffset(ypos: Float): Int {
        return 0
    }
}
