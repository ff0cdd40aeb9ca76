package com.quavovex.www.quavovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.box.cc.R;
import com.quavovex.standin.StandInServer;
import com.quavovex.www.quavovex.concise.ConciseActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex.ui.startpage.PrivacyPolicyDialog;
import com.quavovex.www.quavovex.ui.startpage.StartPageActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.datasrc.DataContextApplication;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.testsupport.AppTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher asks for the privacy consent, then opens the home screen of the current
 * mode; the home screen's tabs and the login guard of the funds tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAppTest {

    @Rule
    public final TestRule noCrashes = AppTestSupport.noCrashes();

    private Application app;

    @Before
    public void pointAppAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        StandInServer.pointAppAt(app, StandInServer.shared());
    }

    /** Starts the launcher, agrees to the privacy policy and returns the screen it opens. */
    private Intent acceptPrivacy() {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyPolicyDialog dialog = null;
        for (Fragment f : start.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivacyPolicyDialog) {
                dialog = (PrivacyPolicyDialog) f;
            }
        }
        assertNotNull("the first run asks for the privacy consent", dialog);
        AppTestSupport.tap(dialog.requireView(), R.id.tv_agree);
        assertTrue(start.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    private MainActivity launchMain() {
        Intent next = acceptPrivacy();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment shownTab(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_empty && !f.isHidden()) {
                assertEquals("one tab shows at a time", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void launchReachesMainActivityWithItsTabsAndDrawer() {
        MainActivity main = launchMain();
        for (int id : new int[]{R.id.main_btn_bix_home, R.id.main_btn_home, R.id.main_btn_transfer,
                R.id.main_btn_contract, R.id.main_btn_funds}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertNotNull(main.findViewById(R.id.left_account_drawer_page));
        assertEquals(QuavovexRouter.getQuavovexAccount().getTelneVikFragment().getClass(), shownTab(main).getClass());
        assertTrue(main.isInTelneVikPage());
    }

    @Test
    public void tabSwitchShowsThatTabsFragment() {
        MainActivity main = launchMain();
        AppTestSupport.tap(main, R.id.main_btn_home);
        assertEquals(QuavovexRouter.getQuavovexMarketService().getMarketFragment().getClass(), shownTab(main).getClass());
        assertFalse(main.isInTelneVikPage());
    }

    @Test
    public void fundsTabLoggedOutStaysOnTheCurrentTab() {
        MainActivity main = launchMain();
        Fragment before = shownTab(main);
        AppTestSupport.tap(main, R.id.main_btn_funds);
        assertEquals("logged out, the funds page is not shown", before, shownTab(main));
    }

    @Test
    public void conciseModeOpensConciseActivity() {
        SharedStatusUtils.setProfession(false);
        Intent next = acceptPrivacy();
        assertEquals(ConciseActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The start tasks fetch the fiat rates, by which a USD amount shows in the chosen currency. */
    @Test
    public void startFetchesFiatRatesForPrices() {
        launchMain();
        SharedStatusUtils.setCurrency("EUR");
        AppTestSupport.waitFor("the fiat rates", () -> DataContextApplication.getInstance().getRoteMap().get("EUR") != null);
        assertEquals("12.85", CurrencyUtils.getRoteMontyFromUSD("13.8889", 2));
    }
}
