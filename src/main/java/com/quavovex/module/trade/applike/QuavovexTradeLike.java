package com.quavovex.module.trade.applike;

import com.frank.www.base_library.component.router.ARouter;
import com.frank.www.base_library.component.router.IApplicationLike;

/**
 * Registers the trade service under a string key while the module lives. onStop removes it by the
 * same key, so both keys must match.
 */
public class QuavovexTradeLike implements IApplicationLike {

    @Override
    public void onCreate() {
        ARouter.getInstance().addService("QUAVOVEX_TRADE_SERVICE", new QuavovexTradeServiceImp());
    }

    @Override
    public void onStop() {
        ARouter.getInstance().removeService("QUAVOVEX_TRADE_SERVICE");
    }
}
