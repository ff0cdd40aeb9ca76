package com.quavovex.module.trade.contract_coin

class ContractRootPresenterMCoinMarkPriceManagerClosure2x1x1(private val presenter: ContractRootPresenter) : () -> Unit {

    override fun invoke() {
        val mCoinMarkPriceManager = presenter.mCoinMarkPriceManager
        val symbol = presenter.mContractModel.flagPair
        // Returns early with no premium update when no rate-fund entry exists for the current
        // pair.
        val contractRateFundModel = mCoinMarkPriceManager.getRateFund(symbol)?:return
        // Updates both the premium rate and the system time from the same entry, so they stay
        // consistent.
        presenter.mContractPremiumManager.setmPremium(contractRateFundModel.rate)
        presenter.mContractPremiumManager.updateSysTime(contractRateFundModel.time)
    }
}
