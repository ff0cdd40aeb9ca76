package com.quavovex.module.trade.contract_u

class UCRepositoriesFragmentDepositAdjustPopClosure2x1x1(private val fragment: UCRepositoriesFragment) : Function0<Unit> {
    /**
     * After a margin adjustment, reload positions and assets.
     */
    override fun invoke() {
        fragment.refresh()
        fragment.requestAssets()
    }
}
