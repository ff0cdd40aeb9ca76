package com.quavovex.module.trade.spot

import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.utils.ScrollObservable

class SpotTradeTabFragmentListScrollListenerClosure2x1x1(private val fragment: SpotTradeTabFragment): (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        // Skips work before the view exists; after that, a missing presenter, observable or pend
        // list view throws.
        if (fragment.isViewCreated) {
            val observable: ScrollObservable = fragment.mPresenter?.mScrollObservable!!
            observable.setScrollView(fragment.view?.findViewById<View>(R.id.spot_pend_list)!!, state)
        }
    }
}
