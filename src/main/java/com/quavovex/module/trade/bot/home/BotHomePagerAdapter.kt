package com.quavovex.module.trade.bot.home

import androidx.fragment.app.FragmentManager

import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter

class BotHomePagerAdapter(fm: FragmentManager, val fragmentList: ArrayList<androidx.fragment.app.Fragment>) : LazyFragmentPagerAdapter(fm) {

    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        return fragmentList[position]
    }

    /**
     * The count is fixed at 3 whatever the list size, so the list needs at least three fragments
     * or getItem throws.
     */
    override fun getCount(): Int {
        return 3
    }
}
