package com.quavovex.module.trade.contract_coin

import com.quavovex.module.trade.widget.popup.CoinAddSubSpacePop

class CoinRepositoriesFragmentCloseSpacePopClosure2x1x1(private val fragment: CoinRepositoriesFragment) :
    CoinAddSubSpacePop.OnOrderChangeListener {

    /**
     * Refreshes the list before re-requesting assets, so the fragment reloads after the position
     * changes in the popup.
     */
    override fun changed() {
        fragment.refresh()
        fragment.requestAssets()
    }
}
