package com.quavovex.www.module_shortcut_buy.applike;

import com.frank.www.base_library.component.router.ARouter;
import com.frank.www.base_library.component.router.IApplicationLike;

/**
 * Module hook that registers the shortcut-buy service under the key "SHORTCUT_BUY" on create and
 * removes it on stop; lookups must use the same key.
 */
public class ShortCutBuyLike implements IApplicationLike {
    @Override
    public void onCreate() {
        ARouter.getInstance().addService("SHORTCUT_BUY", new ShortcutBuyServiceImp());
    }

    @Override
    public void onStop() {
        ARouter.getInstance().removeService("SHORTCUT_BUY");
    }
}
