package com.quavovex.www.quavovex.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quavovex.www.quavovex.application.task.AppStartTaskPrivoLix;
import com.quavovex.www.quavovex.manager.AppRecordManager;
import com.quavovex.www.quavovex.manager.ServiceInit;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.component.QuavovexIUIRouter;
import com.quavovex.www.quavovex_library.manager.PairDataManager;
import com.quavovex.www.quavovex_library.manager.RateDataManager;
import com.quavovex.www.quavovex_library.utils.networkmonitor.NetworkMonitor;
import com.frank.www.base_library.component.router.IApplicationLike;
import com.frank.www.base_library.utils.AppUtil;
import com.frank.www.base_library.utils.LogUtils;
import com.frank.www.base_library.utils.MMKVManager;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. It sets up the stores and monitors the app needs in every process start,
 * creates each module named in QuavovexIUIRouter (a module whose class is not in the build keeps
 * QuavovexRouter's empty fallback), records the time the app is in the foreground, and runs the
 * start tasks once the user has agreed to the privacy policy.
 */
public class QuavovexApplication extends QuavovexBaseApplication {
    private static final String TAG = "QuavovexApplication";

    private static final String[] MODULES = {
            QuavovexIUIRouter.MODULE_QUAVOVEX_APP,
            QuavovexIUIRouter.MODULE_QUAVOVEX_ACCOUNT,
            QuavovexIUIRouter.MODULE_QUAVOVEX_FUND,
            QuavovexIUIRouter.MODULE_QUAVOVEX_MARKET,
            QuavovexIUIRouter.MODULE_QUAVOVEX_TRADE,
            QuavovexIUIRouter.MODULE_KLINE,
            QuavovexIUIRouter.MODULE_SHORTCUT_BUY,
    };

    private final List<IApplicationLike> moduleLikes = new ArrayList<>();

    /**
     * Activities started and not yet stopped; the foreground time runs while it is above 0.
     */
    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtil.INSTANCE.init(this);
        MMKVManager.Companion.getInstance().init(this);
        LitePal.initialize(this);
        NetworkMonitor.Companion.getINSTANCE().registerMonitor(this);
        changeAppLanguage();
        createModules();
        registerActivityLifecycleCallbacks(appRecordCallbacks);
    }

    /**
     * Starts the services that may only run after the user agreed to the privacy policy: the
     * third-party SDKs, the market data connection, the hourly fiat rates and the pair table.
     * StartPageActivity calls it on the main thread, which AppStartTaskPrivoLix requires.
     */
    public void runStartTasks() {
        ServiceInit.init();
        new AppStartTaskPrivoLix().run();
        RateDataManager.getInstance();
        PairDataManager.getInstance();
    }

    private void createModules() {
        for (String name : MODULES) {
            Class<?> likeClass;
            try {
                likeClass = Class.forName(name);
            } catch (ClassNotFoundException e) {
                LogUtils.i(TAG, "module not in the build: " + name);
                continue;
            }
            try {
                IApplicationLike like = (IApplicationLike) likeClass.getDeclaredConstructor().newInstance();
                like.onCreate();
                moduleLikes.add(like);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create module " + name, e);
            }
        }
    }

    @Override
    public void onTerminate() {
        for (IApplicationLike like : moduleLikes) {
            like.onStop();
        }
        moduleLikes.clear();
        super.onTerminate();
    }

    private final Application.ActivityLifecycleCallbacks appRecordCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities == 0) {
                AppRecordManager.INSTANCE.start();
            }
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            if (startedActivities == 0) {
                AppRecordManager.INSTANCE.stop();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
