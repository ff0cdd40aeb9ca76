package com.quavovex.module.trade.bot.rank

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment

/**
 * Pages come from the given list, so getItem returns the same instance each time it is called.
 */
class BotRankPagerAdapter(
    fm: FragmentManager,
    val list: List<LazyFragment>
) : FragmentStatePagerAdapter(fm) {
    override fun getCount() = list.size

    override fun getPageTitle(position: Int): CharSequence? {
        return getItem(position).titleName
    }

    override fun getItem(position: Int): LazyFragment {
        return list[position]
    }

    /**
     * POSITION_NONE makes the pager rebuild every page when the data set changes.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
