package com.quavovex.module.trade.bot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavovex.standin.StandInServer;
import com.quavovex.www.quavovex_library.account.AccountPresenter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

/** Waiting on the app's requests, and signing a stand-in account in through the app's own login and user-info calls. */
public final class BotTestSupport {

    private BotTestSupport() {
    }

    /** Runs the main looper (its clock too) until done holds: the app's requests answer on the main thread. */
    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An Activity to start screens from, as the app's own screens do (an Application context may not start one). */
    public static android.app.Activity host() {
        return org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    public static <T> T await(Observable<T> request) {
        AtomicReference<Object> got = new AtomicReference<>();
        request.subscribe(got::set, got::set);
        idleUntil("a reply", () -> got.get() != null);
        if (got.get() instanceof Throwable) throw new AssertionError((Throwable) got.get());
        @SuppressWarnings("unchecked") T t = (T) got.get();
        return t;
    }

    /** Registers the account on the stand-in, logs in (the app keeps the session cookie), sets a trade password and stores the user. */
    public static void signIn(String email) {
        StandInServer.shared().exchange().createUser(email, "Passw0rd1");
        Map<String, Object> login = new HashMap<>();
        login.put("email", email);
        login.put("pwd", "Passw0rd1");
        await(RxHttp.v1User("auth/login1", login));
        Map<String, Object> tradePwd = new HashMap<>();
        tradePwd.put("trade_pwd", "Trade1234");
        await(RxHttp.v1User("user/setTradePwd", tradePwd));
        UserInfoBean info = await(AccountPresenter.userInfo());
        AccountManager.getInstance().saveOrUpdateAccount(info.getResult().get(0).getResult());
    }
}
