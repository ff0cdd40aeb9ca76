package com.quavovex.www.module_quavovex_market.applike

import com.frank.www.base_library.component.router.ARouter
import com.frank.www.base_library.component.router.IApplicationLike

class QuavovexMarketLike : IApplicationLike {

    /**
     * Registers the market service under the key that onStop removes, so both must use the same
     * string.
     */
    override fun onCreate() {
        ARouter.getInstance().addService("QUAVOVEX_MARKET_SERVICE", QuavovexMarketServiceImp())
    }

    override fun onStop() {
        ARouter.getInstance().removeService("QUAVOVEX_MARKET_SERVICE")
    }
}
