package com.quavovex.module.trade.bot.detail.arbitrage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter

/**
 * Pages are the given fragment instances, returned as they are. No page is created here.
 */
class BotArbitrageDetailPagerAdapter(fm: FragmentManager, val fragmentList: List<LazyFragment>) : LazyFragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * The page count follows the list size.
     */
    override fun getCount(): Int {
        return fragmentList.size
    }
}
