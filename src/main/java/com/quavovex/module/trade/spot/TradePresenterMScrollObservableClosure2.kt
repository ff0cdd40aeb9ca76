package com.quavovex.module.trade.spot

import com.quavovex.www.quavovex_library.utils.ScrollObservable

/**
 * Each call builds a separate ScrollObservable instance.
 */
object TradePresenterMScrollObservableClosure2 : () -> ScrollObservable {
    override fun invoke(): ScrollObservable = ScrollObservable()
}
