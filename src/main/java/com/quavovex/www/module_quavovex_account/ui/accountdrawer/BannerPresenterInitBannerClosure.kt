package com.quavovex.www.module_quavovex_account.ui.accountdrawer

import android.util.Log

import androidx.viewpager2.widget.ViewPager2

/**
 * Logs each page selection of the banner pager; no other effect.
 */
class BannerPresenterInitBannerClosure : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        Log.e("aa", "initBanner2 onPageSelected ${position}")
    }
}
