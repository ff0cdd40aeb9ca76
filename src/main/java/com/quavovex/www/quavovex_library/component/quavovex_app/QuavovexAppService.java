package com.quavovex.www.quavovex_library.component.quavovex_app;

import android.content.Context;

import com.frank.www.base_library.component.router.IComponentService;

/**
 * Component interface for app-level navigation; callers depend on this rather than the app module
 * directly.
 */
public interface QuavovexAppService extends IComponentService {

    void startStartPageActivity(Context context);

    void startMainActivity(Context context, boolean isOpenNews);

    void startMainActivity(Context context);

    // 选择币对
    void startCoinPairListForResult(Context context, String oldCoinPair, int requestCode, int contractType);

    void startMainActivityAndOpenNewsDialog(Context context, int code);

    //重启app
    void restartApp(Context context);

    /**
     * Reports whether the home page is currently showing.
     */
    boolean isInHomePage();

}
