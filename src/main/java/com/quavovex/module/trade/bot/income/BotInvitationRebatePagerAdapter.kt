package com.quavovex.module.trade.bot.income

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter

/**
 * The adapter holds the same instances the caller created, so callbacks set on them in initView
 * apply to the pages shown.
 */
class BotInvitationRebatePagerAdapter(fm: FragmentManager, fg: LazyFragment,val fragmentList:ArrayList<LazyFragment>) : LazyFragmentPagerAdapter(fm, fg) {
    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * Returns the stored instance rather than a new one, so position must stay within
     * fragmentList.
     */
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }
}
