package com.quavovex.www.quavovex_library.callback

import android.os.Handler
import android.os.Looper
import android.view.View

class CommtopListener {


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


    private fun onScrolled(v: View, dx: Int, dy: Int) {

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

    fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {


        // Old minus new gives the delta with its sign reversed, which abs makes harmless.
        onScrolled(v, oldScrollX - scrollX, oldScrollY - scrollY)
    }

    fun onScrolled(dx: Int, dy: Int) {
        mCurrPosition += Math.abs(dy).toLong()
        if (!isScroll) {
            isScroll = true
            onScrolling?.invoke(true)

            mHanderPost.postDelayed(barRun, CHECK_TIME)

        }

    }

}
