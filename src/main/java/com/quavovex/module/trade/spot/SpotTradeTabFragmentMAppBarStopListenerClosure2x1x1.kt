package com.quavovex.module.trade.spot

import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.utils.ScrollObservable

/**
 * Same pattern as the list listener, but hands the app bar layout to the scroll observable.
 */
class SpotTradeTabFragmentMAppBarStopListenerClosure2x1x1(private val fragment: SpotTradeTabFragment) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        // Only runs once the view is created; a null presenter or missing app bar view throws.
        if (fragment.isViewCreated) {
            val observable: ScrollObservable = fragment.mPresenter?.mScrollObservable!!
            observable.setScrollView(fragment.view?.findViewById<View>(R.id.app_bar_layout_)!!, state)
        }
    }
}
