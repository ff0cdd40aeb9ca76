package com.quavovex.module.trade.contract_u

import com.quavovex.module.trade.widget.popup.CoinAddSubSpacePop

class UCRepositoriesFragmentCloseSpacePopClosure2x1x1(private val fragment: UCRepositoriesFragment) : CoinAddSubSpacePop.OnOrderChangeListener {

    /**
     * After a position is added to or reduced, reload positions and assets.
     */
    override fun changed() {
        fragment.refresh()
        fragment.requestAssets()
    }
}
