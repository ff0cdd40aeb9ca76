package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.PWD;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.newAccount;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.www.module_quavovex_account.AccountTestSupport.typeLogin;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.AccountDrawerFragment;
import com.quavovex.www.module_quavovex_account.ui.invitefriend.v2.InviteFriendActivity2;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.safety.SafetySetActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.TelneVikFragment;
import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.TelneVikGridWidget;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.web.JSBridgeWebActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab and the account drawer of the home screen, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private static View drawerView(MainActivity main) {
        Fragment drawer = main.getSupportFragmentManager().findFragmentById(R.id.left_account_drawer_page);
        assertTrue(drawer instanceof AccountDrawerFragment);
        return drawer.requireView();
    }

    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeTabIsTheHomePageWithItsFunctionGrid() {
        MainActivity main = launchMain();
        Fragment home = shownTab(main);
        assertTrue(home instanceof TelneVikFragment);
        TelneVikGridWidget grid = home.requireView().findViewById(R.id.telneVikGridWidget);
        waitFor("the function grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theBannersAreTheCampaignsNotEndedAndOpenTheirPages() {
        TelneVikFragment home = (TelneVikFragment) shownTab(launchMain());
        androidx.viewpager.widget.ViewPager pages = (androidx.viewpager.widget.ViewPager) home.banner.getChildAt(0);
        waitFor("the banners", () -> pages.getAdapter() != null && pages.getChildCount() > 0);
        assertEquals("two banners, each end repeated for the loop", 4, pages.getAdapter().getCount());
        AppTestSupport.drainStarted();
        pages.getChildAt(0).performClick();
        idle();
        JSBridgeWebActivity page = startNext(JSBridgeWebActivity.class);
        String title = page.getIntent().getStringExtra("intent_title");
        assertTrue(title, "Deposit bonus".equals(title) || "Grid bot contest".equals(title));
        assertEquals(AppTestSupport.server().httpUrl() + ("Deposit bonus".equals(title) ? "/campaign/2" : "/campaign/3"),
                page.getIntent().getStringExtra("intent_code"));
    }

    @Test
    public void drawerLoggedOutAsksForTheLoginBeforeSecurity() {
        MainActivity main = launchMain();
        drawerView(main).findViewById(R.id.securityTextView).performClick();
        idle();
        startNext(LoginActivity.class);
    }

    @Test
    public void drawerLoggedInOpensIdentityInvitesAndSecuritySettings() {
        String account = newAccount("acct");
        MainActivity main = launchMain();
        drawerView(main).findViewById(R.id.account_login_layout).performClick();
        idle();
        LoginActivity login = startNext(LoginActivity.class);
        typeLogin(login, account, PWD);
        waitFor("the login", () -> AccountManager.getInstance().isLogin());
        waitFor("the drawer to show the account", () -> ("UID: " + AccountManager.getInstance().getAccount().getUser_id())
                .equals(((TextView) drawerView(main).findViewById(R.id.account_uid_tv)).getText().toString()));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the login itself started
        }
        drawerView(main).findViewById(R.id.verifyLayout).performClick();
        idle();
        assertEquals(VerifyIdentifyChosedActivity.class.getName(), nextStarted());
        drawerView(main).findViewById(R.id.ll_account_invite).performClick();
        idle();
        assertEquals(InviteFriendActivity2.class.getName(), nextStarted());
        drawerView(main).findViewById(R.id.securityTextView).performClick();
        idle();
        SafetySetActivity safety = startNext(SafetySetActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = safety.findViewById(R.id.safety_rv);
        waitFor("the security rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }
}
