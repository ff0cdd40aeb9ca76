package com.quavovex.module.trade.bot.detail.invest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter

/**
 * 机器人
 */
class BotInvestDetailPagerAdapter(fm: FragmentManager, val fragmentList: List<LazyFragment>) : LazyFragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        // The count is fixed at 2, so fragmentList must hold at least two fragments or getItem
        // throws.
        return 2
    }
}
