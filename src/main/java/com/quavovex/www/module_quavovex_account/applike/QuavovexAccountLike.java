package com.quavovex.www.module_quavovex_account.applike;

import com.frank.www.base_library.component.router.ARouter;
import com.frank.www.base_library.component.router.IApplicationLike;

public class QuavovexAccountLike implements IApplicationLike {
    @Override
    public void onCreate() {
        // The key must match the one removed in onStop, or the service stays registered.
        ARouter.getInstance().addService("QUAVOVEX_ACCOUNT_SERVICE",new QuavovexAccountServiceImp());
    }

    @Override
    public void onStop() {
        ARouter.getInstance().removeService("QUAVOVEX_ACCOUNT_SERVICE");
    }

}
