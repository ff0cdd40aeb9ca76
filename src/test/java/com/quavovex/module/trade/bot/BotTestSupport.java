package com.quavovex.module.trade.bot;

import static com.quavovex.testsupport.AppTestSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.core.PrivoLixService;
import com.quavovex.www.quavovex.application.task.AppStartTaskPrivoLix;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the bot screens need beyond the shared test support: the market data feed their price checks read. */
public final class BotTestSupport {

    private BotTestSupport() {
    }

    /**
     * Robolectric answers bindService without a binder, so the app's market data service (PrivoLixService) never
     * connects; this plays the system's part and lets the app's own start task bind again, now to the stand-in.
     */
    public static void connectMarketFeed() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PrivoLixService.class);
        IBinder binder = Robolectric.buildService(PrivoLixService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, PrivoLixService.class), binder);
        PrivoLix.getInstance().stop();
        new AppStartTaskPrivoLix().run();
        idle();
    }
}
