package com.quavovex.module.trade.contract.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

//子视图不参与横向滚动，滑动全部交给viewpager处理
class ChildNoScrollHorizontalViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Returning false tells ViewPager that no child can scroll horizontally, so every horizontal
     * drag turns pages instead of reaching nested scrollable children.
     */
    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return false
    }
}
