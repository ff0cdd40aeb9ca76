package com.quavovex.module.fund.bill.v2

import androidx.viewpager2.widget.ViewPager2

/**
 * Both scroll callbacks are empty, so this callback reacts to no paging event.
 */
class BillV2FragmentInitViewsClosure2 : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
