package com.quavovex.www.module_kline.widget.depth

import android.content.Context
import android.graphics.Canvas
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.module_kline.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

class DepthDotView(context: Context) : MarkerView(context, R.layout.kl_widget_depth_dot) {


    private var ivDot: DotView
    private var type = 0// 0:买入 1：卖出
    private val offset: Int

    init {
        ivDot = findViewById(R.id.iv_depth_dot)
        // Negative so the marker is shifted left and up by 4dp, which centres the dot on the
        // highlighted point; both axes use the same value.
        offset = -context.resources.getDimensionPixelSize(R.dimen.space_4dp)
    }

    fun setType(t: Int) {
        type = t
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
    }

    override fun getXOffset(xpos: Float): Int {
        return offset
    }

    override fun getYOffset(ypos: Float): Int {
        return offset
    }

    override fun draw(canvas: Canvas?, posx: Float, posy: Float) {
        // Any type other than 0 gets the fall colour, so only 0 means the buy side.
        if (type == 0) {
            ivDot.setColor(KResManager.getTcRiseColor())
        } else {
            ivDot.setColor(KResManager.getTcFallColor())
        }
        // The colour must be set before super.draw, which renders the inflated layout at the
        // point.
        super.draw(canvas, posx, posy)
    }
}
