package com.quavovex.www.module_quavovex_market.ui.coinoption

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of one market kingdom, one fragment per phylum; a page without a title (the single
 * unfiltered page) shows an empty one.
 */
class CoinOptionPageAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>?,
    private val titles: List<String>?
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments?.size ?: 0

    override fun getItem(position: Int): Fragment = fragments!![position]

    override fun getPageTitle(position: Int): CharSequence = titles?.getOrNull(position) ?: ""
}
