package com.quavovex.module.fund.withdraw

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter

import java.util.ArrayList

/**
 * Pages are taken from fragmentList by position.
 */
class WithdrawPageAdapter(fm: FragmentManager, val fragmentList: ArrayList<Fragment>) :
        LazyFragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragmentList[position]
    /**
     * Count is fixed at 2, so fragmentList must hold at least two fragments; extra ones are never
     * shown.
     */
    override fun getCount() = 2
}
