package com.quavovex.module.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.box.cc.R;
import com.frank.www.base_library.toast.style.BaseToast;
import com.quavovex.standin.StandInServer;
import com.quavovex.www.module_quavovex_account.model.Gtbean;
import com.quavovex.www.module_quavovex_account.model.LoginBean;
import com.quavovex.www.module_quavovex_account.ui.login.LoginConstract;
import com.quavovex.www.module_quavovex_account.ui.login.LoginPresenter;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import io.reactivex.subjects.BehaviorSubject;
import java.util.HashMap;
import java.util.Map;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex.ui.startpage.PrivacyPolicyDialog;
import com.quavovex.www.quavovex.ui.startpage.StartPageActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The way into the fund screens as a user takes it: the start page, the privacy consent, the home
 * screen, and the login the funds tab asks for, against the stand-in backend.
 */
final class FundTestSupport {

    static final String PWD = "Fund1234pass";
    private static final AtomicInteger USERS = new AtomicInteger();

    private FundTestSupport() {
    }

    static StandInServer server() {
        return StandInServer.shared();
    }

    /** A new account on the backend, for one test. */
    static String newAccount() {
        String account = "fund" + USERS.incrementAndGet() + "-" + System.nanoTime() + "@test.io";
        server().exchange().createUser(account, PWD);
        return account;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start page, its privacy consent, then the home screen it opens. */
    static MainActivity launchMain() {
        Application app = RuntimeEnvironment.getApplication();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        idle();
        PrivacyPolicyDialog dialog = null;
        for (Fragment f : start.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivacyPolicyDialog) dialog = (PrivacyPolicyDialog) f;
        }
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.tv_agree).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /**
     * Logs in through the account module's LoginPresenter, the way the login screen does: the
     * password login, then the session id stored, then the user info saved as the account.
     */
    static void logIn(String account) {
        Application app = RuntimeEnvironment.getApplication();
        LoginPresenter[] presenter = new LoginPresenter[1];
        presenter[0] = new LoginPresenter(new LoginConstract.View() {
            @Override public <T> LifecycleTransformer<T> bindLifecycle() { return RxLifecycle.bind(BehaviorSubject.create()); }
            @Override public void loginSuc(LoginBean bean) {
                SharedUserUtils.setSessionId(app, bean.getResult().get(0).getResult().getSession_id());
                presenter[0].userInfo(new HashMap<>());
            }
            @Override public void loginFaild(Exception e, String errMsg) { throw new AssertionError("login failed: " + errMsg); }
            @Override public void gtInfoSuc(Gtbean gtbean) { }
            @Override public void gtInfoFaild(Exception e, String s) { }
            @Override public void userInfoSuc(UserInfoBean bean) {
                AccountManager.getInstance().saveOrUpdateAccount(bean.getResult().get(0).getResult());
            }
            @Override public void userInfoFaild(Exception e, String errMsg) { throw new AssertionError(errMsg); }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("name", account);
        params.put("pwd", PWD);
        params.put("isClient", 4);
        presenter[0].login(params);
        waitFor("the login", () -> AccountManager.getInstance().isLogin());
    }

    /** The home screen after login, on the funds tab. */
    static MainActivity openFundsTab(String account) {
        MainActivity main = launchMain();
        logIn(account);
        main.findViewById(R.id.main_btn_funds).performClick();
        idle();
        return main;
    }

    static Fragment shownTab(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_empty && !f.isHidden()) return f;
        }
        return null;
    }

    /** Starts the Activity the last click asked for, of the class expected. */
    static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A storage permission request (system UI) may come first.
        while (intent != null && intent.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("an Activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    /** Whether a shown TextView under root has text containing the given text. */
    static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (showsText(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Clicks the first laid-out row of the list that shows the given text. */
    static void clickRowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (showsText(row, text)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The text of the last toast shown. */
    static String lastToast() {
        // the app's toast shows 100 ms after the call
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        Toast t = ShadowToast.getLatestToast();
        return t instanceof BaseToast ? String.valueOf(((BaseToast) t).getText()) : String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
