package com.quavovex.module.trade.contract_coin

import com.quavovex.www.quavovex_library.widget.EmptyDelegate

object CoinRepositoriesFragmentNullBeanClosure2 : () -> EmptyDelegate.NullItem {

    /**
     * Creates a fresh placeholder item on each call, for use when the list is empty.
     */
    override fun invoke(): EmptyDelegate.NullItem {
        return EmptyDelegate.NullItem()
    }
}
