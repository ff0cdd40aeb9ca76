package com.quavovex.www.quavovex_library.callback

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

class RightMenuScrollListener(hideView: View) : RecyclerView.OnScrollListener() {
    private val THRESHOLD = 20

    private var distance = 0
    var visible = true
    val interpolatorDe by lazy { DecelerateInterpolator(3F) }
    val interpolatorAc by lazy { AccelerateInterpolator(3F) }

    private var hideView: View? = hideView

    /**
     * Guarded by visible, so repeated calls start no new animation and distance is cleared only on
     * a real change.
     */
    fun onHide() {
        if (!visible) {
            return
        }
        visible = false
        distance = 0
        hideView?.let {
            val lp = (it.layoutParams as? RelativeLayout.LayoutParams)
                    ?: (it.layoutParams as? CoordinatorLayout.LayoutParams)
                    ?: (it.layoutParams as ConstraintLayout.LayoutParams)
            // Leaves a strip four right margins wide on screen, e.g. width 100 and margin 10 moves
            // it 60 pixels, faded to 0.3 alpha.
            it.animate().translationX((it.width - lp.rightMargin.times(4))
                    .toFloat()).alpha(0.3F).interpolator = interpolatorAc
        }
    }

    fun onShow() {
        if (visible) {
            return
        }
        visible = true
        distance = 0
        hideView?.let {
            it.animate().translationX(0F).alpha(1F).interpolator = interpolatorDe

        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only vertical scrolling drives the horizontal slide.
        onScrolledX(dy)

    }

    fun onScrolledX(dy: Int) {
        if (distance > THRESHOLD && visible) {
            onHide()
        } else if (distance < -THRESHOLD && !visible) {
            onShow()
        }
        // Only movement toward the next state counts, so distance grows while the view stays in
        // one state.
        if (visible && dy > 0 || !visible && dy < 0) {
            distance += dy
        }
    }


    fun onShowView() {
        onShow()
    }

}
