package com.quavovex.module.trade.spot

import com.quavovex.www.quavovex_library.widget.EmptyDelegate

/**
 * Returns a new empty-list placeholder item on every call.
 */
object SpotTradeTabFragmentNullBeanClosure2: () -> EmptyDelegate.NullItem {
    override fun invoke(): EmptyDelegate.NullItem = EmptyDelegate.NullItem()
}
