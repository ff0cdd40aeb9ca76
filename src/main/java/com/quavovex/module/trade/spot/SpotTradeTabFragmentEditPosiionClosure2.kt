package com.quavovex.module.trade.spot

import com.quavovex.module.trade.R
import com.frank.www.base_library.application.BaseApplication

/**
 * Supplies a pixel height taken from the space_135dp dimension, times three, read from the
 * application context on each call.
 */
object SpotTradeTabFragmentEditPosiionClosure2 : () -> Int {
    override fun invoke(): Int = BaseApplication.getContext().resources.getDimensionPixelSize(
        R.dimen.space_135dp) * 3
}
