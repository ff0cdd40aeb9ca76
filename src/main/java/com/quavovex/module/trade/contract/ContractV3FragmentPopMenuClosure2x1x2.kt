package com.quavovex.module.trade.contract

import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.www.quavovex_library.component.QuavovexRouter

class ContractV3FragmentPopMenuClosure2x1x2(
    private val fragment: ContractV3Fragment): Function1<Boolean, Unit> {

    override fun invoke(checked: Boolean) {
        if (ContractUtils.checkAndOpenContract(fragment.mActivity)) {
            // Only runs after checkAndOpenContract passes; a null presenter passes a null asset
            // symbol through.
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(fragment.mActivity, 2, 8,
                fragment.mContractRootPresenter?.assetsSymbol())
        }
    }
}
