package com.quavovex.module.trade.bot.rank

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quavovex.www.quavovex_library.base.lazy.LazyBaseFragment

/**
 * Pages come from the given list, so getItem returns the same instance each time it is called.
 */
class BotRankPagerAdapter(
    fm: FragmentManager,
    val list: List<LazyBaseFragment>
) : FragmentStatePagerAdapter(fm) {
    override fun getCount() = list.size

    override fun getPageTitle(position: Int): CharSequence? {
        return getItem(position).getTitleName()
    }

    override fun getItem(position: Int): LazyBaseFragment {
        return list[position]
    }

    /**
     * POSITION_NONE makes the pager rebuild every page when the data set changes.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
