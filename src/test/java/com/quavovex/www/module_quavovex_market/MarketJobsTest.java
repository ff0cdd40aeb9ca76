package com.quavovex.www.module_quavovex_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.box.cc.R;
import com.google.android.material.tabs.TabLayout;
import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.core.PrivoLixService;
import com.quavovex.standin.StandInServer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFragment;
import com.quavovex.www.quavovex.application.task.AppStartTaskPrivoLix;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex.ui.startpage.PrivacyPolicyDialog;
import com.quavovex.www.quavovex.ui.startpage.StartPageActivity;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity;
import com.quavovex.www.quavovex_library.widget.CancelSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Market tab (MainActivity tab 1) with the stand-in's market: the coin-pair search it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    private Application app;

    @Before
    public void pointAppAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        StandInServer.pointAppAt(app, StandInServer.shared());
        bindPrivoLix(app);
    }

    /**
     * Robolectric answers bindService without a binder, so the app's market and K-line data
     * service (PrivoLixService) never connects; this plays the system's part: the service is
     * created and the app's own start task binds to it again.
     */
    public static void bindPrivoLix(Application app) {
        Intent intent = new Intent(app, PrivoLixService.class);
        IBinder binder = Robolectric.buildService(PrivoLixService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, PrivoLixService.class), binder);
        PrivoLix.getInstance().stop();
        new AppStartTaskPrivoLix().run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static List<String> allTexts(View v, List<String> into) {
        if (v instanceof TextView) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                allTexts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    public static MainActivity launchMain(Application app) {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : start.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivacyPolicyDialog) {
                f.requireView().findViewById(R.id.tv_agree).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private MarketFragment openMarketTab(MainActivity main) {
        main.findViewById(R.id.main_btn_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketFragment && !f.isHidden()) {
                return (MarketFragment) f;
            }
        }
        throw new AssertionError("the market tab shows MarketFragment");
    }

    @Test
    public void searchFromTheMarketTabFindsPairsOfTheTypedCoin() {
        MarketFragment market = openMarketTab(launchMain(app));
        market.requireView().findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchCoinPairActivity.class.getName(), next.getComponent().getClassName());
        SearchCoinPairActivity search = Robolectric.buildActivity(SearchCoinPairActivity.class, next).setup().get();
        RecyclerView results = search.findViewById(R.id.tv_content);
        // the market snapshot the search looks in arrives from the stand-in; the query is trimmed and
        // upper-cased; hot coins follow the results
        List<String> found = new ArrayList<>();
        waitFor("the market snapshot", () -> {
            ((CancelSearchView) search.findViewById(R.id.csv_search_pair)).setEditText(" eth ");
            shadowOf(Looper.getMainLooper()).idle();
            found.clear();
            for (Object row : ((MultiItemTypeAdapter<?>) results.getAdapter()).getDatas()) {
                if (row instanceof MarketBean.ResultBean) {
                    found.add(((MarketBean.ResultBean) row).getCoin_symbol() + "/" + ((MarketBean.ResultBean) row).getCurrency_symbol());
                }
            }
            return !found.isEmpty();
        });
        assertEquals(new HashSet<>(List.of("ETH/USDT", "ETH/BTC")), new HashSet<>(found));
        assertEquals(2, found.size());
        assertTrue(allTexts(results, new ArrayList<>()).contains("/BTC"));
    }
}
