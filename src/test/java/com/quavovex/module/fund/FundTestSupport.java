package com.quavovex.module.fund;

import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;

import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.account.AccountPresenter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

/** What the fund tests need beside the shared way into the app: the funds tab, and a user the withdraw checks let through. */
final class FundTestSupport {

    static final String TRADE_PWD = "Trade1234";

    private FundTestSupport() {
    }

    /** The home screen of the signed-in user, on the funds tab. */
    static MainActivity fundsTab() {
        MainActivity main = launchMain();
        main.findViewById(R.id.main_btn_funds).performClick();
        idle();
        return main;
    }

    /** A signed-in user with a trade password and the Google authenticator bound through the app's security calls. */
    static String withdrawer(String prefix) {
        String account = signIn(prefix);
        server().exchange().setTradePassword(account, TRADE_PWD);
        await(RxHttp.v1User("user/bindTotpAsk", new HashMap<>()));
        Map<String, Object> code = new HashMap<>();
        code.put("code", "123456");
        await(RxHttp.v1User("user/bindTotpConfirm", code));
        UserInfoBean info = await(AccountPresenter.userInfo());
        AccountManager.getInstance().saveOrUpdateAccount(info.getResult().get(0).getResult());
        return account;
    }

    /** Starts the Activity of the type once the app has asked for it (a permission request before it is passed over). */
    static <T extends Activity> T startWhenAsked(Class<T> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(type.getSimpleName(), () -> {
            Intent next = app.peekNextStartedActivity();
            if (next != null && next.getComponent() == null) app.getNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        return startNext(type);
    }

    /** The first view of the type under root. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = first(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
