package com.quavovex.www.quavovex_library.utils.adapter

import androidx.viewpager.widget.ViewPager

/**
 * Adapts ViewPager.OnPageChangeListener to optional lambdas; any lambda left null makes that event
 * a no-op, so callers set only the ones they need.
 */
class CommPageChangeListener : ViewPager.OnPageChangeListener {
    var onPageScrollStateChanged: ((Int) -> Unit)? = null
    var onPageScrolled: ((Int, Float, Int) -> Unit)? = null
    var  onPageSelected : ((Int) -> Unit)? = null

    override fun onPageScrollStateChanged(state: Int) {
        onPageScrollStateChanged?.invoke(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        onPageScrolled?.invoke(position,positionOffset,positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onPageSelected?.invoke(position)
    }

}
