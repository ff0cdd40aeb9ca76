package com.quavovex.www.quavovex.applike;

import com.quavovex.www.quavovex_library.component.QuavovexIUIRouter;
import com.frank.www.base_library.component.router.ARouter;
import com.frank.www.base_library.component.router.IApplicationLike;

/**
 * The app module's entry: registers its service under QUAVOVEX_APP_SERVICE on create and removes
 * it on stop.
 */
public class QuavovexAppLike implements IApplicationLike {
    @Override
    public void onCreate() {
        ARouter.getInstance().addService(QuavovexIUIRouter.QUAVOVEX_APP_SERVICE, new QuavovexAppServiceImp());
    }

    @Override
    public void onStop() {
        ARouter.getInstance().removeService(QuavovexIUIRouter.QUAVOVEX_APP_SERVICE);
    }
}
