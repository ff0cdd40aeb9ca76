package com.quavovex.module.trade.contract

import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.type.TradeEnumType

class ContractV3FragmentPopMenuClosure2x1x3(
    private val fragment: ContractV3Fragment) : Function1<Boolean, Unit> {

    /**
     * The flag picks the account type for recharge: true means CONTRACT, false means
     * CONTRACT_COIN.
     */
    override fun invoke(isContract: Boolean) {
        if (ContractUtils.checkAndOpenContract(fragment.mActivity)) {
            val flag: TradeEnumType.AccountType = if (isContract)
                TradeEnumType.AccountType.CONTRACT
            else
                TradeEnumType.AccountType.CONTRACT_COIN
            // The enum's flag value is passed on, not the enum itself; the second argument is
            // always null.
            QuavovexRouter.getQuavovexFundService().startRechargeActivity(fragment.mActivity, null, fragment.mContractRootPresenter?.assetsSymbol(), flag.flag)
        }
    }

}
