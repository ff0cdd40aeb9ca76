package com.quavovex.module.trade.contract_coin

class CoinRepositoriesFragmentDepositAdjustPopClosure2x1x1(private val fragment: CoinRepositoriesFragment) : () -> Unit {

    /**
     * Runs after a deposit adjustment. It reloads positions first, then assets, just as the close
     * popup does.
     */
    override fun invoke() {
        fragment.refresh()
        fragment.requestAssets()
    }
}
