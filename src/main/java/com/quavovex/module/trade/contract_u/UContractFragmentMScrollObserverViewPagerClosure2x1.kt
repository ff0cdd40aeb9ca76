package com.quavovex.module.trade.contract_u

import androidx.viewpager2.widget.ViewPager2
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.RxBaseFragment

class UContractFragmentMScrollObserverViewPagerClosure2x1(private val fragment: UContractFragment) : (List<RxBaseFragment>) -> Unit {
    override fun invoke(it: List<RxBaseFragment>) {

        // Skips updates that arrive before the view exists, since the pager is looked up from it.
        if (!fragment.isViewCreated) {
            return
        }

        if (fragment.mCommPageAdapter.itemCount == 0) {
            fragment.mCommPageAdapter.setList(it)
        } else {
            // Keeps the user on the same page across list updates by matching its item id.
            val currentPosition = fragment.view?.findViewById<ViewPager2>(R.id.homeViewpager)!!.currentItem
            val itemId = fragment.mCommPageAdapter.getItemId(currentPosition)
            it.forEachIndexed { index, rxBaseFragment ->
                if (rxBaseFragment.getType_id().toLong() == itemId) {
                    fragment.mCommPageAdapter.setList(it)
                    fragment.view?.findViewById<ViewPager2>(R.id.homeViewpager)!!.setCurrentItem(index, false)
                    return
                }
            }
            // No page matches the current id, so the list is replaced and the pager keeps its
            // index.
            fragment.mCommPageAdapter.setList(it)
        }
    }
}
