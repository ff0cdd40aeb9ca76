package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.telnevik.concise.ConciseHomeFragment;
import com.quavovex.www.quavovex.concise.ConciseActivity;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The concise home: the drawer switches the app to it; its banners and its two market pages show. */
@RunWith(RobolectricTestRunner.class)
public class AccountConciseHomeTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @After
    public void backToTheProfessionalHome() {
        SharedStatusUtils.setProfession(true);
    }

    @Test
    public void theDrawerSwitchesToTheConciseHomeWithItsBannersAndMarkets() {
        tap(openDrawer(launchMain()), R.id.ll_account_service_profession_unlogin);
        assertFalse(SharedStatusUtils.isProfession());
        ConciseActivity concise = startNext(ConciseActivity.class);
        Fragment home = shownTab(concise);
        assertTrue(home instanceof ConciseHomeFragment);
        ViewPager banners = home.requireView().findViewById(R.id.bix_home_markets_container);
        assertEquals(ConciseHomeFragment.TelneVikMarketsAdapter.sAdapterSize, banners.getAdapter().getCount());
        assertEquals(ConciseHomeFragment.TelneVikMarketsAdapter.sAdapterSize / 2, banners.getCurrentItem());
        assertEquals(2, ((ViewPager) home.requireView().findViewById(R.id.vp_item_main)).getAdapter().getCount());
    }
}
