package com.quavovex.module.trade.contract_coin

import com.frank.www.base_library.application.BaseApplication

object ContractRootPresenterMPairTitleClosure2 : () -> String {

    override fun invoke(): String {
        // Loaded from the application context, so the title does not depend on any activity.
        return BaseApplication.getContext().getString(com.quavovex.module.trade.R.string.title_contract)
    }
}
