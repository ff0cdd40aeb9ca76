package com.quavovex.www.quavovex_library.callback

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Slides hideView off the bottom after the list scrolls down more than THRESHOLD pixels, and back
 * in after scrolling up as far.
 */
class BottomMenuScrollListener(hideView: View) : RecyclerView.OnScrollListener() {
    private val THRESHOLD = 20

    private var distance = 0
    private var visible = true
    val interpolatorDe by lazy { DecelerateInterpolator(3F) }
    val interpolatorAc by lazy { AccelerateInterpolator(3F) }

    private var hideView: View? = hideView

    fun onHide() {
        this.hideView?.let {
            // Only RelativeLayout, CoordinatorLayout or ConstraintLayout params are accepted; any
            // other type makes the last cast throw.
            val lp = (it.layoutParams as? RelativeLayout.LayoutParams)
                    ?: (it.layoutParams as? CoordinatorLayout.LayoutParams)
                    ?: (it.layoutParams as ConstraintLayout.LayoutParams)
            // Moving by height plus bottomMargin puts the view fully off screen, e.g. 56 + 16 = 72
            // pixels.
            it.animate().translationY(it.height.plus(lp.bottomMargin).toFloat()).interpolator = interpolatorAc

        }
    }

    fun onShow() {
        this.hideView?.let {
            it.animate().translationY(0F).interpolator = interpolatorDe
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (distance > THRESHOLD && visible) {
            onHide()
            visible = false
            distance = 0
        } else if (distance < -THRESHOLD && !visible) {
            onShow()
            visible = true
            distance = 0
        }
        // Only movement toward the next state counts, so a down scroll while hidden never adds to
        // distance.
        if (visible && dy > 0 || !visible && dy < 0) {
            distance += dy
        }
    }

    /**
     * Forces the shown state from outside and clears any partly gathered distance.
     */
    fun onShowView() {
        onShow()
        visible = true
        distance = 0
    }

}
