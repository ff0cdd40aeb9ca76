package com.quavovex.www.module_quavovex_market;

import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.connectMarketFeed;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.box.cc.R;
import com.google.android.material.tabs.TabLayout;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_market.ui.market.FloatingMarketActivity;
import com.quavovex.www.module_quavovex_market.ui.market.FloatingMarketCountDialog;
import com.quavovex.www.module_quavovex_market.ui.market.FloatingMarketWindow;
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFragment;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.manager.MarketPairManager;
import com.quavovex.www.quavovex_library.manager.PairDataManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity;
import com.quavovex.www.quavovex_library.widget.CancelSearchView;
import com.quavovex.www.quavovex_library.widget.switch_button.SwitchButton;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Market tab (MainActivity tab 1) with the stand-in's market: the spot area's pair list, the sort
 * bar's three states, the coin-pair search it opens, favourites (starred in the search, or kept on the
 * server for a signed-in user) in its first tab, and the floating market window of a favourite pair.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void connectFeed() {
        connectMarketFeed();
        // a new process: the app's singletons that filled the last test's pair table, held its window and cached
        // its market areas start again
        ReflectionHelpers.setStaticField(PairDataManager.class, "mPairDataManager", null);
        ReflectionHelpers.setStaticField(FloatingMarketWindow.class, "floatingWindow", null);
        ReflectionHelpers.setField(MarketPairManager.INSTANCE, "mDataList", new HashMap<String, Object>());
    }

    private MarketFragment openMarketTab(MainActivity main) {
        tap(main, R.id.main_btn_home);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketFragment && !f.isHidden()) {
                return (MarketFragment) f;
            }
        }
        throw new AssertionError("the market tab shows MarketFragment");
    }

    @Test
    public void marketTabListsTheStandInPairsAndSortsByChange() {
        MarketFragment market = openMarketTab(launchMain());
        TabLayout tabs = market.requireView().findViewById(R.id.tab_main);
        waitFor("the market areas", () -> tabs.getTabCount() > 1);
        assertEquals(market.getString(R.string.coin_tab_user), tabs.getTabAt(0).getText().toString());

        // tab 1: the spot area, whose first page lists the USDT pairs in the stand-in's order
        tap(tabs.getTabAt(1).view);
        ViewPager pager = market.requireView().findViewById(R.id.vp_main);
        Fragment spot = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        waitFor("the pair rows", () -> drawn(pager) && spot.getView() != null && spot.getView().findViewById(R.id.nHomeTabMarketRecy) != null
                && shows(spot.getView().findViewById(R.id.nHomeTabMarketRecy), "BTC", "ETH", "BIX"));
        assertEquals(1, pager.getCurrentItem());
        View page = spot.requireView();
        RecyclerView list = page.findViewById(R.id.nHomeTabMarketRecy);
        // a row's margin badge: the larger leverage the pair tree gives the pair (BTC_USDT: isolated 5, cross 3)
        assertEquals("5x", ((TextView) list.getChildAt(0).findViewById(R.id.img_flag_margin)).getText().toString());

        // The 24h change sort cycles: highest first, lowest first, then back to the listed order.
        View changeSort = page.findViewById(R.id.limit_sort_rbtn);
        tap(changeSort);
        waitFor("falling changes", () -> drawn(pager) && shows(list, "BTC", "BIX", "ETH"));
        tap(changeSort);
        waitFor("rising changes", () -> drawn(pager) && shows(list, "ETH", "BIX", "BTC"));
        tap(changeSort);
        waitFor("the listed order", () -> drawn(pager) && shows(list, "BTC", "ETH", "BIX"));
    }

    /** The texts of the given child views of each row of a list, by row. */
    static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && t.isShown()) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    private static String first(List<String> l) {
        return l.isEmpty() ? "" : l.get(0);
    }

    /**
     * Robolectric draws no frames, so a pager's smooth scroll (the tab tap's) only ends when its
     * scroll is computed as a drawn frame would; the lists hold their rows still while it runs.
     */
    private static boolean drawn(ViewPager pager) {
        pager.computeScroll();
        return true;
    }

    /** Whether a market list holds the pair rows of these coins in this order, the first one drawn on top. */
    private static boolean shows(RecyclerView list, String... coins) {
        List<String> held = new ArrayList<>();
        for (Object row : ((MultiItemTypeAdapter<?>) list.getAdapter()).getDatas()) {
            if (row instanceof MarketBean.ResultBean) held.add(((MarketBean.ResultBean) row).getCoin_symbol());
        }
        return held.equals(List.of(coins)) && first(rowTexts(list, R.id.item_home_child_coin_main)).startsWith(coins[0]);
    }

    @Test
    public void searchFromTheMarketTabFindsPairsOfTheTypedCoin() {
        MarketFragment market = openMarketTab(launchMain());
        tap(market.requireView(), R.id.tv_search);
        SearchCoinPairActivity search = startNext(SearchCoinPairActivity.class);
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
        assertTrue(showsText(results, "/BTC"));
    }

    /** The favourites list of the market tab's first page. */
    private static RecyclerView favourites(MarketFragment market) {
        ViewPager pager = market.requireView().findViewById(R.id.vp_main);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        return page == null ? null : page.findViewById(R.id.nHomeTabMarketRecy);
    }

    /** Stars the coin's USDT pair in the search that the market tab opens. */
    private static void star(MarketFragment market, String coin) {
        // a moment after the last step: the app opens a screen once in half a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(market.requireView(), R.id.tv_search);
        SearchCoinPairActivity search = startNext(SearchCoinPairActivity.class);
        RecyclerView results = search.findViewById(R.id.tv_content);
        View[] star = new View[1];
        waitFor(coin + "/USDT in the results", () -> {
            ((CancelSearchView) search.findViewById(R.id.csv_search_pair)).setEditText(coin.toLowerCase());
            idle();
            for (int i = 0; i < results.getChildCount(); i++) {
                View row = results.getChildAt(i);
                TextView pair = row.findViewById(R.id.item_coin_option_child_coin_tv), quote = row.findViewById(R.id.item_coin_option_child_currency_tv);
                if (row.findViewById(R.id.item_coin_option_child_favorites_img) != null && coin.contentEquals(pair.getText())
                        && "/USDT".contentEquals(quote.getText())) star[0] = row.findViewById(R.id.item_coin_option_child_favorites_img);
            }
            return star[0] != null;
        });
        tap(star[0]);
        waitFor(coin + "/USDT starred", star[0]::isSelected);
    }

    @Test
    public void pairStarredInTheSearchShowsInTheFavouritesTab() {
        MarketFragment market = openMarketTab(launchMain());
        waitFor("the pair table the app fills at start", () -> LitePal.count(CoinModel.class) > 0);
        star(market, "ETH");

        tap(((TabLayout) market.requireView().findViewById(R.id.tab_main)).getTabAt(0).view);
        ViewPager pager = market.requireView().findViewById(R.id.vp_main);
        waitFor("ETH/USDT among the favourites", () -> drawn(pager) && favourites(market) != null && shows(favourites(market), "ETH"));
    }

    @Test
    public void signedInUsersFavouritesComeFromTheServer() {
        signIn("fav");
        // the user starred ETH/BTC (pair 4) on another device
        Map<String, Object> star = new HashMap<>();
        star.put("pair_id", 4);
        star.put("is_favorite", "1");
        await(RxHttpV3.bettorPostV3("favorite/updateFavorite", star));

        MarketFragment market = openMarketTab(launchMain());
        TabLayout tabs = market.requireView().findViewById(R.id.tab_main);
        waitFor("the market areas", () -> tabs.getTabCount() > 1);
        tap(tabs.getTabAt(0).view);
        ViewPager pager = market.requireView().findViewById(R.id.vp_main);
        waitFor("ETH/BTC among the favourites", () -> drawn(pager) && favourites(market) != null && shows(favourites(market), "ETH")
                && "BTC".equals(((MarketBean.ResultBean) ((MultiItemTypeAdapter<?>) favourites(market).getAdapter()).getDatas().get(0)).getCurrency_symbol()));
    }

    @Test
    public void floatingWindowShowsTheFavouritePairsPricesPageByPage() {
        MarketFragment market = openMarketTab(launchMain());
        waitFor("the pair table the app fills at start", () -> LitePal.count(CoinModel.class) > 0);
        star(market, "BTC");
        star(market, "ETH");

        tap(market.requireView(), R.id.iv_floating_market);
        FloatingMarketActivity settings = startNext(FloatingMarketActivity.class);
        ShadowSettings.setCanDrawOverlays(true);
        SwitchButton onOff = settings.findViewById(R.id.permissionSwitchButton);
        onOff.setChecked(true);
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        waitFor("the window with the BTC/USDT price", () -> windows.getViews().stream().anyMatch(w -> w.findViewById(R.id.marketContainer) != null
                && showsText(w, "BTC/USDT") && ((TextView) w.findViewById(R.id.priceTextView)).getText().toString().matches("\\d{5}.*")));
        // one pair a page (the window's settings): two pages, the next one shows ETH/USDT
        tap(settings, R.id.settingImageView);
        tap(((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("FloatingMarketSettingDialog")).requireView(),
                R.id.floatingCountView);
        tap(((ViewGroup) ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(FloatingMarketCountDialog.class.getName()))
                .requireView().findViewById(R.id.countLayout)).getChildAt(0));
        View window = windows.getViews().stream().filter(w -> w.findViewById(R.id.marketContainer) != null).findFirst().get();
        waitFor("one pair on page 1 of 2", () -> "1/2".equals(((TextView) window.findViewById(R.id.pageTextView)).getText().toString())
                && ((ViewGroup) window.findViewById(R.id.marketContainer)).getChildCount() == 1 && showsText(window, "BTC/USDT"));
        tap(window, R.id.nextView);
        waitFor("ETH/USDT on page 2", () -> "2/2".equals(((TextView) window.findViewById(R.id.pageTextView)).getText().toString())
                && showsText(window, "ETH/USDT"));

        onOff.setChecked(false);
        assertTrue(windows.getViews().stream().noneMatch(w -> w.findViewById(R.id.marketContainer) != null));
    }
}
