package com.frank.www.base_library.widget.guideview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.frank.www.base_library.R
import kotlinx.android.synthetic.main.view_guide_notify.view.*

class GuideNotifyView : ConstraintLayout {


    // Only this constructor takes a direction; inflation from XML always goes through the attrs
    // constructor and gets the default layout.
    constructor(context: Context, direction: Int) : super(context) {
        initView(direction)
    }
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Views created from XML have no way to pass a direction, so they always use the default
        // layout.
        initView(0)
    }

    // direction 1 inflates the left-indicator layout, 3 the top-indicator layout, anything else the default one
    private fun initView(direction: Int) {
        if (direction != 1) {
            if (direction != 3) {
                ViewGroup.inflate(context, R.layout.view_guide_notify, this)
            } else {
                ViewGroup.inflate(context, R.layout.view_guide_notify_top, this)
            }
        } else {
            ViewGroup.inflate(context, R.layout.view_guide_notify_left, this)
        }
    }

    private var isFirstOnLayout = true

    // Moves the indicator arrow so its centre lines up horizontally with the target view's centre,
    // plus any extra offset.
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The first pass runs even when changed is false, so the arrow gets placed at least once.
        if(changed or isFirstOnLayout) {
            // setTargetView must have been called before the first layout, or this lateinit read
            // throws.
            mIndicatorView.getLocationOnScreen(mIndicatorViewLocation)
            val layoutParams = iv_guide_notify_indicator.layoutParams as ConstraintLayout.LayoutParams
            // Screen x of the target minus this view's left, plus half the target width, minus
            // half the arrow width. Example: target at 300, width 100, left 20, arrow width 24,
            // offset 0 gives a margin of 318.
            layoutParams.marginStart = (mIndicatorViewLocation[0] - left) + (mIndicatorView.width / 2) - (iv_guide_notify_indicator.width / 2) + mIndicatorViewOffsetX
            // Setting the params again is what requests a new layout with the new margin.
            iv_guide_notify_indicator.layoutParams = layoutParams
        }
        // Cleared after every pass, so later passes only recompute when the bounds change.
        isFirstOnLayout = false
    }

    private lateinit var mIndicatorView: View
    private var mIndicatorViewOffsetX = 0
    private val mIndicatorViewLocation: IntArray by lazy { IntArray(2) }

    fun setTargetView(view: View) {
        mIndicatorView = view
    }

    fun setContent(contentResId: Int) {
        tv_guide_notify_content.setText(contentResId)
    }

    fun setContentMaxWidth(maxWidth: Int) {
        tv_guide_notify_content.maxWidth = maxWidth
    }

    fun setContentTextSize(textSize: Float) {
        // Zero or negative sizes are ignored, so the text keeps its current size.
        if(textSize > 0.0f) {
            tv_guide_notify_content.textSize = textSize
        }
    }

    fun setContentView(@LayoutRes layoutId: Int) {
        // Old content is removed first so repeated calls replace the content instead of stacking
        // it.
        guideContentView.removeAllViews()
        View.inflate(context, layoutId, guideContentView)
    }

    fun setIndicatorViewOffsetX(offsetX: Int) {
        mIndicatorViewOffsetX = offsetX
    }
}
