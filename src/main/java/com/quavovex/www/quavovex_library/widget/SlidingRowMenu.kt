package com.quavovex.www.quavovex_library.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.HorizontalScrollView

import androidx.recyclerview.widget.RecyclerView

/**
 * List row that slides left to uncover its menu. Its only child is a horizontal layout of the row content (as wide as
 * the list) followed by the menu. A slide past half the menu opens it, anything less closes it; the list's adapter
 * keeps one menu open at a time.
 */
abstract class SlidingRowMenu @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    var isOpen: Boolean = false
        private set

    private var menuWidth = 0

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wrapper = getChildAt(0) as? ViewGroup
        if (wrapper != null && wrapper.childCount >= 2) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            wrapper.getChildAt(0).layoutParams.width = width
            menuWidth = wrapper.getChildAt(1).layoutParams.width.takeIf { it > 0 }
                    ?: wrapper.getChildAt(1).measuredWidth
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val wrapper = getChildAt(0) as? ViewGroup
        if (wrapper != null && wrapper.childCount >= 2) {
            menuWidth = wrapper.getChildAt(1).width
        }
        if (changed) scrollTo(if (isOpen) menuWidth else 0, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> onPressed()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (scrollX > menuWidth / 2) openMenu() else closeMenu()
                return true
            }
        }
        return super.onTouchEvent(ev)
    }

    fun openMenu() {
        smoothScrollTo(menuWidth, 0)
        isOpen = true
        onOpened()
    }

    fun closeMenu() {
        smoothScrollTo(0, 0)
        isOpen = false
    }

    /** The row is touched: it becomes the list adapter's scrolling row, and a closed row closes the open one. */
    protected abstract fun onPressed()

    /** The row's menu opened: the list adapter keeps it as the one open row. */
    protected abstract fun onOpened()

    protected fun listAdapter(): RecyclerView.Adapter<*>? {
        var p = parent
        while (p != null && p !is RecyclerView) p = p.parent
        return (p as? RecyclerView)?.adapter
    }
}
