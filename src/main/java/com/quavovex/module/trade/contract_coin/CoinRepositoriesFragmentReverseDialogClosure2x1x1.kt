package com.quavovex.module.trade.contract_coin

import com.quavovex.www.quavovex_library.model.BaseCoinReposBean

class CoinRepositoriesFragmentReverseDialogClosure2x1x1(private val fragment: CoinRepositoriesFragment) : (BaseCoinReposBean) -> Unit {

    /**
     * Passes the chosen position straight to the fragment's reverse-open action.
     */
    override fun invoke(it: BaseCoinReposBean) {
        fragment.reverseOpen(it)
    }
}
