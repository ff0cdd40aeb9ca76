package com.quavovex.module.trade.contract_coin

class CoinRepositoriesFragmentMCoinMarkPriceManagerClosure2x1x1(private val fragment: CoinRepositoriesFragment) : () -> Unit {

    override fun invoke() {
        // Only sets a flag, so the price is applied wherever the fragment checks it.
        fragment.updateCurrentPrice = true
    }
}
