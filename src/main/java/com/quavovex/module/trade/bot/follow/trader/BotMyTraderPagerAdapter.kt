package com.quavovex.module.trade.bot.follow.trader

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter

class BotMyTraderPagerAdapter(
        fm: FragmentManager,
        fg: LazyFragment,
        val fgList: ArrayList<LazyFragment>
) : LazyFragmentPagerAdapter(fm, fg) {

    override fun getItem(position: Int) = fgList[position] as Fragment

    /**
     * The count is fixed at 2, so it must match the size of fgList.
     */
    override fun getCount() = 2

}
