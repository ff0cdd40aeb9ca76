package com.quavovex.www.quavovex_library.callback

import android.os.Handler
import android.os.Looper

import androidx.recyclerview.widget.RecyclerView

/**
 * Reports true when a RecyclerView starts scrolling and false after a CHECK_TIME window in which
 * it moved mSpeed pixels or less.
 */
class ScrollStopListener : RecyclerView.OnScrollListener() {


    private val SPEED = 5
    var CHECK_TIME: Long = 100L
    private val mHanderPost = Handler(Looper.getMainLooper())
    private var DEFAULT_VALUE: Long = 0L
    private var mCurrPosition: Long = DEFAULT_VALUE

    // Re-checks every CHECK_TIME; reports the stop once the scrolled amount drops to mSpeed or less
    private val barRun: Runnable by lazy {
        object : Runnable {
            override fun run() {
                if (mCurrPosition > mSpeed) {
                    mCurrPosition = DEFAULT_VALUE
                    mHanderPost.postDelayed(this, CHECK_TIME)
                } else {
                    mCurrPosition = DEFAULT_VALUE
                    isScroll = false
                    onScrolling?.invoke(isScroll)
                }
            }
        }
    }

    var onScrolling: ((Boolean) -> Unit)? = null
    var isScroll: Boolean = false
    var mSpeed: Int = SPEED


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // RecyclerView reports a layout that changes the shown rows as a scroll of 0: no scroll
        if (dx == 0 && dy == 0) return
        // Direction is ignored; only the absolute amount moved since the last check matters.
        mCurrPosition += Math.abs(dy).toLong()
        // isScroll keeps barRun to one pending post, so repeated scroll events add no extra
        // checks.
        if (!isScroll) {
            isScroll = true
            onScrolling?.invoke(true)

            mHanderPost.postDelayed(barRun, CHECK_TIME)

        }


    }

    /**
     * Lets callers feed deltas that do not come from a RecyclerView.
     */
    fun onScrolled(dx: Int, dy: Int) {
        mCurrPosition += Math.abs(dy).toLong()
        if (!isScroll) {
            isScroll = true
            onScrolling?.invoke(true)

            mHanderPost.postDelayed(barRun, CHECK_TIME)

        }

    }

}
