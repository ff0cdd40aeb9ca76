package com.quavovex.module.trade.contract.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose paging can be turned off with isDISABLE, and which can report a leftward swipe
 * made on its last page.
 */
class NoScrollHorizontalViewPager : ViewPager {

    /**
     * When false, onInterceptTouchEvent and onTouchEvent always return false, so the pager never
     * consumes touches and cannot page.
     */
    var isDISABLE: Boolean = false//是否能翻页

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var isDeal: Boolean = false
    private val distance = 50  // 默认动作距离

    private var mPosX: Float = 0f
    private var mPosY: Float = 0f
    private var mCurPosX: Float = 0f
    private var mCurPosY: Float = 0f

    var slidRight: (() -> Unit)? = null// 滑动到最右边

    /**
     * Installs a touch listener that only acts on the last page; on other pages it returns false
     * so normal paging proceeds.
     */
    fun setSlideRightListener(listener: (() -> Unit)?) {
        slidRight = listener
        setOnTouchListener { v, ev ->
            val currentIndex = adapter?.count ?: 0
            val returnValue = if (currentItem != currentIndex - 1) {
                false
            } else {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mPosX = ev.x
                        mPosY = ev.y
                        isDeal = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // A zero start point means ACTION_DOWN was not seen here, so the first
                        // move becomes the start.
                        if (mPosX == 0f) {
                            mPosX = ev.x
                            mPosY = ev.y
                        }
                        mCurPosX = ev.x
                        mCurPosY = ev.y
                        // Fires once per gesture: leftward travel over 50px with under 50px
                        // vertical drift; isDeal blocks repeat calls until the next down or up.
                        if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > distance) && Math.abs(mCurPosY - mPosY) < 50L
                            && !isDeal
                        ) {
                            isDeal = true
                            slidRight?.invoke()
                            return@setOnTouchListener true
                        }
                    }
                    // Resets the start point to 0 so the next gesture's first move can re-seed it.
                    MotionEvent.ACTION_UP -> {

                        if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > distance) && Math.abs(mCurPosY - mPosY) < 50L
                            && !isDeal
                        ) {
                            isDeal = true
                            slidRight?.invoke()
                            isDeal = false
                            mPosX = 0f
                            return@setOnTouchListener true
                        } else {
                            isDeal = false
                            mPosX = 0f
                        }
                    }
                }
                return@setOnTouchListener false
            }
            return@setOnTouchListener returnValue
        }
    }


    private var mFirstX: Int = 0;
    var mFirstY: Int = 0;

    fun customOnInterceptTouchEvent(ev: MotionEvent): Boolean {
        // On page index 2 interception is always refused, letting children keep the gesture; only
        // the last position is recorded.
        if (this.getCurrentItem() == 2) {
            val x = ev.getX().toInt()
            val y = ev.getY().toInt()
            when (ev.getAction()) {
                MotionEvent.ACTION_MOVE -> {
                }
            }
            mFirstX = x
            mFirstY = y
            return false;
        }
        return super.onInterceptTouchEvent(ev)
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Exceptions from the framework intercept are printed and treated as not intercepted.
        return try {
            if (super.onInterceptTouchEvent(ev)) isDISABLE else false
        } catch (e: Exception) {
            e.printStackTrace();false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (super.onTouchEvent(ev)) isDISABLE else false
    }

}
