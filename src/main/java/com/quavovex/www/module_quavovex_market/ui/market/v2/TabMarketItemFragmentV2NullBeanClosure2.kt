package com.quavovex.www.module_quavovex_market.ui.market.v2

import com.quavovex.www.quavovex_library.model.NullItem

/**
 * Supplies a fresh NullItem on each call, so no two callers ever share one instance.
 */
object TabMarketItemFragmentV2NullBeanClosure2 : Function0<NullItem> {
    override fun invoke(): NullItem {
        return NullItem()

    }

}
