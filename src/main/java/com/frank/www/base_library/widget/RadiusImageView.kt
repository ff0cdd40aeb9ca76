package com.frank.www.base_library.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView
import com.frank.www.base_library.R

class RadiusImageView @JvmOverloads constructor
(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {

    var radius: Float = -1f

    var topLeft: Float = -1f
    var topRight: Float = -1f
    var bottomRight: Float = -1f
    var bottomLeft: Float = -1f

    init {
        initAttrs(attrs)
    }

    // Clips the canvas to a rounded outline: a uniform radius wins over per-corner values.
    override fun draw(canvas: Canvas) {
        canvas?.apply {
            // The uniform radius is used only when it fits within both width and height; otherwise
            // per-corner values are tried, even if radius was set.
            if (radius > 0 && width > radius && height > radius) {
                val path = Path()
                path.moveTo(radius, 0f)
                path.lineTo((width - radius).toFloat(), 0f)
                // Each corner is a quadratic curve with the corner point as control, so the
                // rounding is not an exact circular arc.
                path.quadTo(width.toFloat(), 0f, width.toFloat(), radius)
                path.lineTo(width.toFloat(), (height - radius).toFloat())
                path.quadTo(width.toFloat(), height.toFloat(), (width - radius).toFloat(), height.toFloat())
                path.lineTo(radius, height.toFloat())
                path.quadTo(0f, height.toFloat(), 0f, (height - radius).toFloat())
                path.lineTo(0f, radius)
                path.quadTo(0f, 0f, radius, 0f)
                canvas.clipPath(path)
            } else if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {

                val path = Path()
                // A corner at zero or below is left square; -1 marks "unset", so an explicit 0 in
                // XML also gives a sharp corner.
                if (topLeft > 0) {
                    path.moveTo(topLeft, 0f)
                } else {
                    path.moveTo(0f, 0f)
                }

                // Per-corner values are not checked against the view size; with a 100px wide view,
                // topRight 120 would start the curve at x = -20.
                if (topRight > 0) {
                    path.lineTo((width - topRight).toFloat(), 0f)
                    path.quadTo(width.toFloat(), 0f, width.toFloat(), topRight)
                } else {
                    path.lineTo(width.toFloat(), 0f)
                }

                if (bottomRight > 0) {
                    path.lineTo(width.toFloat(), (height - bottomRight).toFloat())
                    path.quadTo(width.toFloat(), height.toFloat(), (width - bottomRight).toFloat(), height.toFloat())
                } else {
                    path.lineTo(width.toFloat(), height.toFloat())
                }

                if (bottomLeft > 0) {
                    path.lineTo(bottomLeft, height.toFloat())
                    path.quadTo(0f, height.toFloat(), 0f, (height - bottomLeft).toFloat())
                } else {
                    path.lineTo(0f, height.toFloat())
                }

                if (topLeft > 0) {
                    path.lineTo(0f, topLeft)
                    path.quadTo(0f, 0f, topLeft, 0f)
                } else {
                    path.lineTo(0f, 0f)
                }
                canvas.clipPath(path)
            }
        }
        // Clipping must be applied before super.draw so the image pixels are drawn inside the
        // rounded path; calling it afterwards would leave the corners square.
        super.draw(canvas)
    }

    fun initAttrs(attrs: AttributeSet?) {
        // With no attributes the method returns early and every corner stays at -1, so draw clips
        // nothing.
        val array = context.obtainStyledAttributes(attrs ?: return, R.styleable.RadiusImageView)

        for (i in (0 until array.indexCount)) {
            val index = array.getIndex(i)
            when (index) {
                R.styleable.RadiusImageView_riv_radius -> {
                    radius = array.getDimension(index, -1f)
                }
                R.styleable.RadiusImageView_riv_top_left -> {
                    topLeft = array.getDimension(index, -1f)
                }
                R.styleable.RadiusImageView_riv_top_right -> {
                    topRight = array.getDimension(index, -1f)
                }
                R.styleable.RadiusImageView_riv_bottom_left -> {
                    bottomLeft = array.getDimension(index, -1f)
                }
                R.styleable.RadiusImageView_riv_bottom_right -> {
                    bottomRight = array.getDimension(index, -1f)
                }
            }
        }

        // The TypedArray is recycled after reading; it must not be used after this call.
        array.recycle()
    }
}
