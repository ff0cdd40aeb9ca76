package com.quavovex.module.trade.contract_coin

import com.quavovex.module.trade.contract_coin.manager.CoinMarkPriceManager

class ContractRootPresenterMCoinMarkPriceManagerClosure2x1x2(private val presenter: ContractRootPresenter, private val mCoinMarkPriceManager: CoinMarkPriceManager) : () -> Unit {

    override fun invoke() {
        // Reads the pair at call time, so a switch to another pair is picked up on the next
        // update.
        val symbol = presenter.mContractModel.flagPair
        val exponent = mCoinMarkPriceManager.getMarkPrice(symbol)
        presenter.setExponent(exponent)
    }
}
