package com.quavovex.www.quavovex_library.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar that, while [canClick] is false, moves only when its thumb is dragged: a tap
 * elsewhere on the track does not make the value jump.
 */
class NoClickSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    var canClick = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canClick && event.actionMasked == MotionEvent.ACTION_DOWN) {
            val bounds = thumb?.bounds ?: return false
            val x = event.x.toInt() - paddingLeft + thumbOffset
            if (x < bounds.left || x > bounds.right) return false
        }
        return super.onTouchEvent(event)
    }
}
