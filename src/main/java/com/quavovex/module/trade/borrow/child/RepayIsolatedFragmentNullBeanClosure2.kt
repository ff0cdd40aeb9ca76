package com.quavovex.module.trade.borrow.child

import com.quavovex.www.quavovex_library.widget.EmptyDelegate

/**
 * Supplies a fresh placeholder item each time the list needs an empty-state row.
 */
object RepayIsolatedFragmentNullBeanClosure2 : () -> EmptyDelegate.NullItem {
    override fun invoke(): EmptyDelegate.NullItem {
        return EmptyDelegate.NullItem()
    }
}
