package com.quavovex.module.trade.contract_u

import com.quavovex.module.trade.R
import com.frank.www.base_library.application.BaseApplication

object UContractFragmentEditPosiionClosure2 : Function0<Int> {
    override fun invoke(): Int {
        // Pixel size of space_70dp, read from the application context.
        return BaseApplication.getContext().resources.getDimensionPixelSize(R.dimen.space_70dp)
    }
}
