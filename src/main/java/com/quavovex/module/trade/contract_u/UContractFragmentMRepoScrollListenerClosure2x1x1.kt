package com.quavovex.module.trade.contract_u

import android.view.View
import com.quavovex.module.trade.R

class UContractFragmentMRepoScrollListenerClosure2x1x1(private val fragment: UContractFragment) : (Boolean) -> Unit {

    override fun invoke(isTop: Boolean) {
        // Scroll is turned off only when the list leaves the top; reaching the top changes
        // nothing.
        if (!isTop) {
            fragment.mContractPresenter.setViewScroll(fragment.view?.findViewById<View>(R.id.homeViewpager), false)
        }
    }
}
