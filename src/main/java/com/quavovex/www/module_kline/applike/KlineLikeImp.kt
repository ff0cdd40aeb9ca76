package com.quavovex.www.module_kline.applike

import com.frank.www.base_library.component.router.ARouter
import com.frank.www.base_library.component.router.IApplicationLike

class KlineLikeImp : IApplicationLike {
    override fun onCreate() {
        // Registers the kline service under this key so other modules can find it; onStop removes
        // the same key.
        ARouter.getInstance().addService("KLINE_SERVICE", KlineServiceImp())
    }

    override fun onStop() {
        ARouter.getInstance().removeService("KLINE_SERVICE")
    }
}
