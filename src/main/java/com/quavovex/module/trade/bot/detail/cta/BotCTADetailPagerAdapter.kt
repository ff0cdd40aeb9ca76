package com.quavovex.module.trade.bot.detail.cta

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter

/**
 * Serves a fixed list of lazy pages; the page count and order follow the list exactly as it was
 * passed in.
 */
class BotCTADetailPagerAdapter(fm: FragmentManager, fragmentList: List<LazyFragment>) : LazyFragmentPagerAdapter(fm) {

    val fragmentList = fragmentList

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }
}
