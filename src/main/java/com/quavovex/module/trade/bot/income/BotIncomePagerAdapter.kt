package com.quavovex.module.trade.bot.income

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter

/**
 * Pager over the income fragments; the list is indexed directly by page position.
 */
class BotIncomePagerAdapter (fm: FragmentManager, fg: LazyFragment, fragmentList: ArrayList<LazyFragment>) : LazyFragmentPagerAdapter(fm, fg){
    val fragmentList:ArrayList<LazyFragment>

    init {
        this.fragmentList = fragmentList
    }
    override fun getItem(position: Int): Fragment {
        return fragmentList.get(position)
    }

    /**
     * The page count is fixed at three, so fragmentList must hold at least three entries or
     * getItem throws.
     */
    override fun getCount(): Int {
        return 3
    }
}
