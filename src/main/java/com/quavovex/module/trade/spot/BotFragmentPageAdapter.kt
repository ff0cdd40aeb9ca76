package com.quavovex.module.trade.spot

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter

/**
 * The pager reads this same list, so the owner must fill it before the adapter is set and must not
 * change it while the pager shows it.
 */
class BotFragmentPageAdapter(fm: FragmentManager, val fragmentList: ArrayList<Fragment>) : LazyFragmentPagerAdapter(fm) {

    override fun getCount() = fragmentList.size

    override fun getItem(position: Int) = fragmentList[position]
}
