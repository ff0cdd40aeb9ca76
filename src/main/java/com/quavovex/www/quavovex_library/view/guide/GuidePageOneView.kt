package com.quavovex.www.quavovex_library.view.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.www.quavovex_library.R

class GuidePageOneView: ConstraintLayout {

    private lateinit var mIndicatorView: View
    private val mIndicatorViewLocation: IntArray by lazy { IntArray(2) }
    private var mIndicatorViewOffsetX = 0
    private var isFirstOnLayout = true
    val space80 by lazy { context.resources.getDimensionPixelSize(R.dimen.space_80dp) }
    val space12 by lazy { context.resources.getDimensionPixelSize(R.dimen.space_12dp) }

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initView(0)
    }

    /**
     * Programmatic entry point. Direction picks the layout; the XML constructors always use 0.
     */
    constructor(context: Context, direction: Int): super(context) {
        initView(direction)
    }

    // direction 4 uses the bottom layout, any other value the top layout
    private fun initView(direction: Int) {
        when(direction) {
            3 -> {
                ViewGroup.inflate(context, R.layout.bmf_recharge_view_guide_top, this)
            }
            4 -> {
                ViewGroup.inflate(context, R.layout.bmf_recharge_view_guide_bottom, this)
            }
            else -> {
                inflate(context, R.layout.bmf_recharge_view_guide_top, this)
            }
        }
    }

    /**
     * setTargetView must run before the first layout, because mIndicatorView is read here.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Repositions the arrow on the first pass, even when changed is false, and afterwards only
        // when the bounds change.
        if (changed or isFirstOnLayout) {
            mIndicatorView.getLocationOnScreen(mIndicatorViewLocation)
            var paramsStart: ConstraintLayout.LayoutParams = findViewById<ImageView>(R.id.iv_guide_notify_indicator).layoutParams as ConstraintLayout.LayoutParams
            // Centres the arrow under the target. Example: target at x=300, left=20, target width
            // 100, arrow width 24, offset 0 gives 300-20+50-12=318.
            var marginStart: Int = mIndicatorViewLocation[0] - left + mIndicatorView.width / 2 - findViewById<ImageView>(R.id.iv_guide_notify_indicator).width / 2 + mIndicatorViewOffsetX
            // When the centred margin falls below space80, the arrow instead aligns near the
            // target's right edge, space12 in from it, and the offset is ignored.
            marginStart = if (marginStart < space80) {
                mIndicatorViewLocation[0] - left + mIndicatorView.width - space12
            } else {
                mIndicatorViewLocation[0] - left + mIndicatorView.width / 2 - findViewById<ImageView>(R.id.iv_guide_notify_indicator).width / 2 + mIndicatorViewOffsetX
            }
            paramsStart.marginStart = marginStart
            findViewById<ImageView>(R.id.iv_guide_notify_indicator).layoutParams = paramsStart
        }
        // Cleared after the check so later passes depend only on changed.
        isFirstOnLayout = false
    }

    fun setContent(contentResId: Int) {
        findViewById<TextView>(R.id.tv_guide_notify_content).setText(contentResId)
    }

    fun setContent(content: String) {
        findViewById<TextView>(R.id.tv_guide_notify_content).text = content
    }

    fun setContentMaxWidth(maxWidth: Int) {
        findViewById<TextView>(R.id.tv_guide_notify_content).maxWidth = maxWidth
    }

    /**
     * Zero or negative sizes are ignored, and the current size is kept.
     */
    fun setContentTextSize(textSize: Float) {
        if (textSize > 0) {
            findViewById<TextView>(R.id.tv_guide_notify_content).textSize = textSize
        }
    }

    /**
     * Clears the container first so repeated calls replace the content instead of stacking it.
     */
    fun setContentView(@LayoutRes layoutId: Int) {
        findViewById<FrameLayout>(R.id.guideContentView).removeAllViews()
        inflate(context, layoutId, findViewById<FrameLayout>(R.id.guideContentView))
    }

    fun setIndicatorViewOffsetX(offsetX: Int) {
        mIndicatorViewOffsetX = offsetX
    }

    fun setTargetView(view: View) {
        mIndicatorView = view
    }
}
