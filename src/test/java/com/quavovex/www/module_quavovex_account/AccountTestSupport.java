package com.quavovex.www.module_quavovex_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.box.cc.R;
import com.quavovex.standin.StandInServer;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex.ui.startpage.PrivacyPolicyDialog;
import com.quavovex.www.quavovex.ui.startpage.StartPageActivity;
import com.quavovex.www.quavovex_library.widget.TextInputView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The way into the account screens as a user takes it, against the stand-in backend. */
final class AccountTestSupport {

    static final String PWD = "Acct1234pass";
    private static final AtomicInteger USERS = new AtomicInteger();

    private AccountTestSupport() {
    }

    static StandInServer server() {
        return StandInServer.shared();
    }

    static void pointAppAtServer() {
        logOut();
        StandInServer.pointAppAt(RuntimeEnvironment.getApplication(), server());
    }

    /** The account manager outlives a test in this JVM: a test that logged in leaves the app logged out. */
    static void logOut() {
        com.quavovex.www.quavovex_library.manager.AccountManager accounts =
                com.quavovex.www.quavovex_library.manager.AccountManager.getInstance();
        if (accounts.isLogin()) accounts.exit();
    }

    /** A new account on the backend, for one test. */
    static String newAccount() {
        String account = "acct" + USERS.incrementAndGet() + "-" + System.nanoTime() + "@test.io";
        server().exchange().createUser(account, PWD);
        return account;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock on, until the condition holds (network answers arrive on other threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            // the app's own delays (a screen closing 0.5 s after the login) run on the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The start page, its privacy consent, then the home screen it opens. */
    static MainActivity launchMain() {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        idle();
        PrivacyPolicyDialog dialog = null;
        for (Fragment f : start.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivacyPolicyDialog) dialog = (PrivacyPolicyDialog) f;
        }
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.tv_agree).performClick();
        idle();
        return startNext(MainActivity.class);
    }

    /** Starts the Activity the last action asked for, of the class expected. */
    static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an Activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    /** Types the account and password on the login screen and taps the login button. */
    static void typeLogin(LoginActivity login, String account, String pwd) {
        ((EditText) login.findViewById(R.id.edit_email)).setText(account);
        ((TextInputView) login.findViewById(R.id.login_pwd)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** Logs a new account in through the login screen the funds tab opens; forgets what the login started. */
    static String logInFromFundsTab(MainActivity main) {
        String account = newAccount();
        main.findViewById(R.id.main_btn_funds).performClick();
        idle();
        LoginActivity login = startNext(LoginActivity.class);
        typeLogin(login, account, PWD);
        waitFor("the login", () -> com.quavovex.www.quavovex_library.manager.AccountManager.getInstance().isLogin());
        waitFor("the login screen to close", login::isFinishing);
        drainStarted();
        return account;
    }

    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started by what ran before
        }
    }

    static android.view.View drawerView(MainActivity main) {
        Fragment drawer = main.getSupportFragmentManager().findFragmentById(R.id.left_account_drawer_page);
        assertNotNull(drawer);
        return drawer.requireView();
    }

    /** Opens the single-choice dialog of a settings row and picks the choice at position. */
    static void pickChoice(Activity screen, int row, int position) {
        screen.findViewById(row).performClick();
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(R.id.single_choice_list);
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder cell = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(cell, position);
        cell.itemView.performClick();
        idle();
    }

    static Fragment shownTab(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_empty && !f.isHidden()) return f;
        }
        return null;
    }
}
