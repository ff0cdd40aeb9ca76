package com.quavovex.module.trade.contract_u

import com.quavovex.www.quavovex_library.model.BaseCoinReposBean

class UCRepositoriesFragmentReverseDialogClosure2x1x1(private val fragment: UCRepositoriesFragment) : (BaseCoinReposBean) -> Unit {
    override fun invoke(it: BaseCoinReposBean) {
        // Hands the chosen position to reverseOpen.
        fragment.reverseOpen(it)
    }
}
