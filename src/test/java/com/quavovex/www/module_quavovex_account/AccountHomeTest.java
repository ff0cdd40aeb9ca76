package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.PWD;
import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.newAccount;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.www.module_quavovex_account.AccountTestSupport.typeLogin;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static com.quavovex.testsupport.AppTestSupport.clickRowShowing;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.invitefriend.v2.InviteFriendActivity2;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.safety.SafetySetActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.TelneVikFragment;
import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.EditEntranceActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.TelneVikGridWidget;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.web.JSBridgeWebActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.account.AccountPresenter;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.module_shortcut_buy.ui.payinfo.PayInfoListActivity;
import com.quavovex.module.fund.dorlerio.DorleRioActivity;
import com.quavovex.www.module_quavovex_account.ui.help.HelpActivity;
import com.quavovex.www.module_quavovex_account.ui.webview.WebActivity;
import com.quavovex.www.module_quavovex_account.widget.NewsNoticesContainer;
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The home tab and the account drawer of the home screen, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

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
        // the notice bar shows the newest notice, then after its flip interval the next one
        NewsNoticesContainer bar = home.requireView().findViewById(R.id.news_notices_container);
        waitFor("the notices", () -> bar.newsNoticesTwo.getText().length() > 0 && bar.getCurrentView() == bar.newsNoticesOne);
        assertEquals("Scheduled maintenance of deposits", bar.newsNoticesOne.getText().toString());
        // the window shown as on a device (Robolectric reports it hidden, and a ViewFlipper flips only in a shown window)
        bar.dispatchWindowVisibilityChanged(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(bar.newsNoticesTwo, bar.getCurrentView());
        assertEquals("BTC/USDT spot trading is open", bar.newsNoticesTwo.getText().toString());
    }

    @Test
    public void theBannersAreTheCampaignsNotEndedAndOpenTheirPages() {
        TelneVikFragment home = (TelneVikFragment) shownTab(launchMain());
        androidx.viewpager.widget.ViewPager pages = (androidx.viewpager.widget.ViewPager) home.banner.getChildAt(0);
        waitFor("the banners", () -> pages.getAdapter() != null && pages.getChildCount() > 0);
        assertEquals("two banners, each end repeated for the loop", 4, pages.getAdapter().getCount());
        AppTestSupport.drainStarted();
        tap(pages.getChildAt(0));
        JSBridgeWebActivity page = startNext(JSBridgeWebActivity.class);
        String title = page.getIntent().getStringExtra("intent_title");
        assertTrue(title, "Deposit bonus".equals(title) || "Grid bot contest".equals(title));
        assertEquals(AppTestSupport.server().httpUrl() + ("Deposit bonus".equals(title) ? "/campaign/2" : "/campaign/3"),
                page.getIntent().getStringExtra("intent_code"));
    }

    @Test
    public void drawerLoggedOutAsksForTheLoginBeforeTheActivities() {
        MainActivity main = launchMain();
        tap(openDrawer(main), R.id.ll_account_activities);
        startNext(LoginActivity.class);
    }

    @Test
    public void drawerOpensThePaymentMethodsOfAVerifiedUserInChina() {
        AppTestSupport.verifiedUser("pay");
        tap(openDrawer(launchMain()), R.id.account_set_bill);
        startNext(PayInfoListActivity.class);
    }

    @Test
    public void drawerLoggedInOpensIdentityInvitesAndSecuritySettings() {
        String account = newAccount("acct");
        MainActivity main = launchMain();
        tap(openDrawer(main), R.id.account_login_layout);
        LoginActivity login = startNext(LoginActivity.class);
        typeLogin(login, account, PWD);
        waitFor("the login", () -> AccountManager.getInstance().isLogin());
        waitFor("the drawer to show the account", () -> ("UID: " + AccountManager.getInstance().getAccount().getUser_id())
                .equals(((TextView) openDrawer(main).findViewById(R.id.account_uid_tv)).getText().toString()));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the login itself started
        }
        tap(openDrawer(main), R.id.verifyLayout);
        assertEquals(VerifyIdentifyChosedActivity.class.getName(), nextStarted());
        tap(openDrawer(main), R.id.ll_account_invite);
        assertEquals(InviteFriendActivity2.class.getName(), nextStarted());
        tap(openDrawer(main), R.id.securityTextView);
        SafetySetActivity safety = startNext(SafetySetActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = safety.findViewById(R.id.safety_rv);
        waitFor("the security rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theHomeEntriesOpenDepositSearchAndTheNoviceCentre() {
        signIn("entries");
        android.view.View home = shownTab(launchMain()).requireView();
        AppTestSupport.drainStarted();
        tap(home, R.id.ll_recharge);
        assertEquals(DorleRioActivity.class.getName(), nextStarted());
        tap(home, R.id.tv_search);
        assertEquals(SearchCoinPairActivity.class.getName(), nextStarted());
        tap(home, R.id.clickNoviceCenter);
        assertEquals(WebActivity.class.getName(), nextStarted());
    }

    @Test
    public void theDrawerOpensHelpTheVipPageAndTheAccountSwitch() {
        signIn("drawer");
        MainActivity main = launchMain();
        AppTestSupport.drainStarted();
        tap(openDrawer(main), R.id.ll_help);
        assertEquals(HelpActivity.class.getName(), nextStarted());
        tap(openDrawer(main), R.id.vip_container);
        assertEquals(WebActivity.class.getName(), nextStarted());
        tap(openDrawer(main), R.id.iv_switch_account);
        android.widget.PopupWindow accounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(accounts.isShowing());
        assertTrue(AppTestSupport.showsText(accounts.getContentView(), main.getString(R.string.bac_add_account)));
    }

    /** The edit screen's row of the list that shows the text: its add or remove mark. */
    private static View markOf(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), text)) return list.getChildAt(i).findViewById(R.id.operationImageView);
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void theEntrancesEditedAndSavedAreTheHomesAfterARestart() {
        signIn("entrances");
        MainActivity main = launchMain();
        TelneVikGridWidget grid = shownTab(main).requireView().findViewById(R.id.telneVikGridWidget);
        waitFor("the user's entrances", () -> showsText(grid, "Copy trading") && !showsText(grid, "Invite friends"));
        AppTestSupport.drainStarted();
        clickRowShowing(grid, main.getString(R.string.more));
        EditEntranceActivity edit = startNext(EditEntranceActivity.class);
        androidx.recyclerview.widget.RecyclerView mine = edit.findViewById(R.id.userServiceRecyclerView);
        androidx.recyclerview.widget.RecyclerView other = edit.findViewById(R.id.otherServiceRecyclerView);
        waitFor("the entrances and the catalogue", () -> showsText(mine, "Copy trading") && showsText(other, "Invite friends"));

        // edit: Invite friends added, Copy trading taken off, then saved
        tap(edit, R.id.editCheckBox);
        tap(markOf(other, "Invite friends"));
        tap(markOf(mine, "Copy trading"));
        tap(edit, R.id.editCheckBox);
        waitFor("the saved set", () -> !((android.widget.CheckBox) edit.findViewById(R.id.editCheckBox)).isChecked()
                && showsText(mine, "Invite friends") && !showsText(mine, "Copy trading"));

        // the app starts again (the privacy consent already given): its home shows the saved set
        edit.finish();
        main.finish();
        org.robolectric.Robolectric.buildActivity(com.quavovex.www.quavovex.ui.startpage.StartPageActivity.class).setup();
        TelneVikGridWidget again = shownTab(startNext(MainActivity.class)).requireView().findViewById(R.id.telneVikGridWidget);
        waitFor("the saved entrances on the home", () -> showsText(again, "Invite friends") && showsText(again, "One-key follow"));
        assertFalse(showsText(again, "Copy trading"));
    }
}
