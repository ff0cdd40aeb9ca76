package com.quavovex.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.box.cc.R;
import com.frank.www.base_library.toast.style.BaseToast;
import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.core.PrivoLixService;
import com.quavovex.standin.StandInServer;
import com.quavovex.www.quavovex.application.task.AppStartTaskPrivoLix;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex.ui.startpage.PrivacyPolicyDialog;
import com.quavovex.www.quavovex.ui.startpage.StartPageActivity;
import com.quavovex.www.quavovex_library.account.AccountPresenter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The way into the app as a user takes it, shared by every part's tests: the start page and its privacy consent,
 * the home screen, a new account on the stand-in backend signed in through the app's own login, and waiting on the
 * main looper for the app's requests to answer.
 */
public final class AppTestSupport {

    public static final String PWD = "Passw0rd1";
    private static final AtomicInteger USERS = new AtomicInteger();
    private static final List<Throwable> CRASHES = new CopyOnWriteArrayList<>();

    private AppTestSupport() {
    }

    public static StandInServer server() {
        return StandInServer.shared();
    }

    /** A new account on the backend, for one test. */
    public static String newAccount(String prefix) {
        String account = prefix + USERS.incrementAndGet() + "-" + System.nanoTime() + "@test.io";
        server().exchange().createUser(account, PWD);
        return account;
    }

    /** A new account, logged in through the app's login and user-info calls (the app keeps the session). */
    public static String signIn(String prefix) {
        String account = newAccount(prefix);
        Map<String, Object> login = new HashMap<>();
        login.put("email", account);
        login.put("pwd", PWD);
        await(RxHttp.v1User("auth/login1", login));
        UserInfoBean info = await(AccountPresenter.userInfo());
        AccountManager.getInstance().saveOrUpdateAccount(info.getResult().get(0).getResult());
        return account;
    }

    /**
     * A user signed in through the app whose identity check, sent from China, the stand-in passed (quick buy and
     * its payment methods need it); the app holds the user info again. The user's id.
     */
    public static long verifiedUser(String prefix) {
        String account = signIn(prefix);
        Map<String, Object> identity = new HashMap<>();
        for (String k : new String[]{"real_name", "identity", "identity_frond_side", "identity_other_side", "identity_in_hand"}) identity.put(k, k);
        identity.put("country", "CN");
        await(RxHttp.v1User("realname/save", identity));
        server().exchange().setRealName(account, 3);
        AccountManager.getInstance().saveOrUpdateAccount(await(AccountPresenter.userInfo()).getResult().get(0).getResult());
        return AccountManager.getInstance().getAccount().getUser_id();
    }

    /**
     * As a JUnit rule: the app points at the stand-in, on a new event bus, before each test and is logged out after
     * it; an uncaught exception fails the test ({@link #noCrashes()}).
     */
    public static ExternalResource standIn() {
        return new ExternalResource() {
            @Override
            public Statement apply(Statement base, Description description) {
                return noCrashes().apply(super.apply(base, description), description);
            }

            /** A new process: a new event bus, which would hand events to the screens of earlier tests. */
            @Override
            protected void before() {
                ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
                StandInServer.pointAppAt(RuntimeEnvironment.getApplication(), server());
            }

            @Override
            protected void after() {
                logOut();
            }
        };
    }

    /**
     * As a JUnit rule: an exception that would end the app on a device, one that reaches a thread's uncaught handler
     * or RxJava's error handler, fails the test in which it happens, whatever the test did with it.
     */
    public static TestRule noCrashes() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                CRASHES.clear();
                recordCrashes();
                Throwable failure = null;
                try {
                    base.evaluate();
                } catch (Throwable t) {
                    failure = t;
                } finally {
                    Thread.setDefaultUncaughtExceptionHandler(null);
                    RxJavaPlugins.setErrorHandler(null);
                }
                if (!CRASHES.isEmpty()) {
                    AssertionError crash = new AssertionError("the app would have ended: " + CRASHES.get(0), CRASHES.get(0));
                    for (Throwable t : CRASHES.subList(1, CRASHES.size())) crash.addSuppressed(t);
                    if (failure != null) crash.addSuppressed(failure);
                    throw crash;
                }
                if (failure != null) throw failure;
            }
        };
    }

    /** Records what reaches the uncaught handlers; again once the app's market service has put in its own Rx handler. */
    private static void recordCrashes() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> CRASHES.add(e));
        RxJavaPlugins.setErrorHandler(CRASHES::add);
    }

    /**
     * Robolectric answers bindService without a binder, so the app's market and K-line data service never connects;
     * this plays the system's part: the service is created and the app's own start task binds to it again.
     */
    public static void connectMarketFeed() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PrivoLixService.class);
        IBinder binder = Robolectric.buildService(PrivoLixService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, PrivoLixService.class), binder);
        PrivoLix.getInstance().stop();
        new AppStartTaskPrivoLix().run();
        idle();
        recordCrashes();
    }

    /** The account manager outlives a test in this JVM: leaves the app logged out. */
    public static void logOut() {
        if (AccountManager.getInstance().isLogin()) AccountManager.getInstance().exit();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock on, until the condition holds (network answers arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Subscribes to one of the app's requests and waits for its answer. */
    public static <T> T await(Observable<T> request) {
        AtomicReference<Object> got = new AtomicReference<>();
        request.subscribe(got::set, got::set);
        waitFor("a reply", () -> got.get() != null);
        if (got.get() instanceof Throwable) throw new AssertionError((Throwable) got.get());
        @SuppressWarnings("unchecked") T t = (T) got.get();
        return t;
    }

    /** The start page, its privacy consent, then the home screen it opens. */
    public static MainActivity launchMain() {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        idle();
        PrivacyPolicyDialog dialog = null;
        for (Fragment f : start.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivacyPolicyDialog) dialog = (PrivacyPolicyDialog) f;
        }
        assertNotNull(dialog);
        tap(dialog.requireView(), R.id.tv_agree);
        return startNext(MainActivity.class);
    }

    /** An Activity to start screens from, as the app's own screens do (an Application context may not start one). */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts the Activity the last action asked for, of the class expected (a permission request may come first);
     * waits for it when the app asks for it once a reply arrives.
     */
    public static <T extends Activity> T startNext(Class<T> type) {
        AtomicReference<Intent> next = new AtomicReference<>(nextStarted());
        if (next.get() == null) waitFor("an Activity to be started", () -> {
            next.set(nextStarted());
            return next.get() != null;
        });
        Intent intent = next.get();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** Forgets the Activities that what ran before asked for. */
    public static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started by what ran before
        }
    }

    /**
     * The newest showing dialog that holds the given view, once one does: another, such as the home's security
     * prompt a moment after a login, may show over it.
     */
    public static Dialog dialogWith(int id) {
        AtomicReference<Dialog> found = new AtomicReference<>();
        waitFor("a dialog holding " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found.get() == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) found.set(shown.get(i));
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** Taps the view of the given id in the dialog that holds it. */
    public static void tapInDialog(int id) {
        tap(dialogWith(id).findViewById(id));
    }

    /** The fragment of MainActivity's tab that shows. */
    public static Fragment shownTab(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_empty && !f.isHidden()) return f;
        }
        return null;
    }

    /** Opens the account drawer as a user does, from the home page's avatar, and lets it slide in as frames are drawn. */
    public static View openDrawer(MainActivity main) {
        tap(shownTab(main).requireView(), R.id.show_drawer_icon);
        View screen = main.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            screen.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        Fragment drawer = main.getSupportFragmentManager().findFragmentById(R.id.left_account_drawer_page);
        assertNotNull(drawer);
        return drawer.requireView();
    }

    /** Whether a shown TextView under root has text containing the given text. */
    public static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (showsText(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the first laid-out row of the list that shows the given text. */
    public static void clickRowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (showsText(row, text)) {
                tap(row);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Taps a view as a user does, and lets the main looper run; refuses one that a user couldn't tap: not shown, with
     * no width or height, or showing no word or picture of its own or in its children.
     */
    public static void tap(View view) {
        assertNotNull("no view to tap", view);
        String name = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        if (!view.isShown()) throw new AssertionError(name + " is not shown");
        if (view.getWidth() == 0 || view.getHeight() == 0) throw new AssertionError(name + " has no size");
        if (!showsSomething(view)) throw new AssertionError(name + " shows no word or picture");
        view.performClick();
        idle();
    }

    /** Taps the view of the given id within root. */
    public static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    /** Taps the view of the given id on the screen. */
    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** A word or a picture that a user sees on the view or on one of its shown children; a custom view draws its own. */
    private static boolean showsSomething(View view) {
        if (!view.isShown()) return false;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().toString().trim().length() > 0 || (text.getText().length() == 0 && text.getHint() != null
                    && text.getHint().toString().trim().length() > 0)) return true;
            for (Drawable d : text.getCompoundDrawables()) if (d != null) return true;
            if (view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null) return true;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return true;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) if (showsSomething(g.getChildAt(i))) return true;
            return false;
        }
        String type = view.getClass().getName();
        return !type.startsWith("android.") && !type.startsWith("androidx.");
    }

    /** The text of the app's last toast: the app keeps it in one reused toast of its own, shown 100 ms after the call. */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Toast t = ShadowToast.getLatestToast();
        if (t instanceof BaseToast) return String.valueOf(((BaseToast) t).getText());
        if (t != null && t.getView() instanceof TextView) return String.valueOf(((TextView) t.getView()).getText());
        return ShadowToast.getTextOfLatestToast();
    }
}
