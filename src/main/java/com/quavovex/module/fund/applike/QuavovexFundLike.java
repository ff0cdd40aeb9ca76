package com.quavovex.module.fund.applike;

import com.frank.www.base_library.component.router.ARouter;
import com.frank.www.base_library.component.router.IApplicationLike;

/**
 * Registers the fund service under "QUAVOVEX_FUND_SERVICE" when created and removes it on stop, so
 * lookups by that key only succeed between the two calls.
 */
public class QuavovexFundLike implements IApplicationLike {
    @Override
    public void onCreate() {
        ARouter.getInstance().addService("QUAVOVEX_FUND_SERVICE", new QuavovexFundServiceImp());
    }

    @Override
    public void onStop() {
        ARouter.getInstance().removeService("QUAVOVEX_FUND_SERVICE");
    }
}
