package com.quavovex.module.trade.bot.create.invest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter
import com.quavovex.www.quavovex_library.utils.ShenCeUtils

class BotInvestCreatePagerAdapter(val fromPage: ShenCeUtils.TrackPage,
                                  fm: FragmentManager) : LazyFragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // Page 0 is the normal mode and every other position is the advanced mode, matching
        // getCount of 2.
        if (position == 0) {
            // Both pages get the same tracking source page passed to the adapter.
            return BotInvestCreateNormalFragment().apply { mTrackFromPage = fromPage }
        }

        return BotInvestCreateAdvanceFragment().apply { mTrackFromPage = fromPage  }
    }

    override fun getCount() = 2
}
