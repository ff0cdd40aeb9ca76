package com.quavovex.module.trade.bot.follow.detail

import androidx.fragment.app.FragmentManager
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter

class BotInvestDetailPagerAdapter(
    fm: FragmentManager,
    val fgList:ArrayList<LazyFragment>
) : LazyFragmentPagerAdapter(fm) {


    /**
     * The page count follows the list handed in, so tabs and pages stay the same length.
     */
    override fun getCount(): Int= fgList.size

    override fun getPageTitle(position: Int): CharSequence {
        // Tab titles come from each fragment's titleName.
        return  getItem(position).titleName
    }

    override fun getItem(position: Int): LazyFragment {
        return fgList[position]
    }

}
