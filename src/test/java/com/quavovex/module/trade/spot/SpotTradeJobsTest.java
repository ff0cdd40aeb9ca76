package com.quavovex.module.trade.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.v2.PendindBillActivity;
import com.quavovex.module.trade.borrow.BorrowActivity;
import com.quavovex.module.trade.fragment.TradeChartsFragment;
import com.quavovex.module.trade.widget.TradeChartsTabBarWidget;
import com.quavovex.module.trade.widget.TradeStepEidtTextPortraitWidgetView;
import com.quavovex.standin.StandInServer;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_market.ui.tradeoption.TradeMarketActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.TradeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Spot trading as the app joins it: MainActivity tab 2 (spot, margin), a picked pair in the order form, order records, margin entries, charts. */
@RunWith(RobolectricTestRunner.class)
public class SpotTradeJobsTest {

    private Application app;
    private StandInServer server;

    @Before
    public void pointAppAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        server = AppTestSupport.server();
        StandInServer.pointAppAt(app, server);
    }

    @After
    public void logOut() {
        AppTestSupport.logOut();
    }

    /** Tab 2 of the home screen: the spot fragment; page 0 is the spot tab, page 1 the margin tab. */
    private SpotTradeTabFragment openTab(int page) {
        MainActivity main = AppTestSupport.launchMain();
        main.findViewById(com.box.cc.R.id.main_btn_transfer).performClick();
        AppTestSupport.idle();
        SpotTradeFragment spot = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpotTradeFragment && !f.isHidden()) spot = (SpotTradeFragment) f;
        }
        assertNotNull("tab 2 shows the spot trade fragment", spot);
        ((ViewPager) spot.requireView().findViewById(R.id.vp_trade)).setCurrentItem(page);
        AppTestSupport.idle();
        for (Fragment f : spot.getChildFragmentManager().getFragments()) {
            if (f instanceof SpotTradeTabFragment && (f instanceof SpotTradeMarginTabFragment) == (page == 1)) {
                return (SpotTradeTabFragment) f;
            }
        }
        throw new AssertionError("the spot page holds the trade tab " + page);
    }

    /**
     * The spot tab on BTC/USDT, once its order form (the limit form in frame_trade_view) shows the USDT balance: the
     * pair entry opens the market's pair list, whose pick switches the spot tab's pair.
     */
    private View openSpot() {
        SpotTradeTabFragment spot = openTab(0);
        FragmentActivity main = spot.requireActivity();
        View tab = spot.requireView();
        AppTestSupport.drainStarted();
        tab.findViewById(R.id.ll_coin).performClick();
        assertEquals(TradeMarketActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the pick (as the pair list does), then the trade tab shown again
        TradeUtils.switchCoin(TradeEnumType.AccountType.TOKEN, "BTC/USDT", true, false);
        main.findViewById(com.box.cc.R.id.main_btn_home).performClick();
        AppTestSupport.idle();
        main.findViewById(com.box.cc.R.id.main_btn_transfer).performClick();
        AppTestSupport.waitFor("the USDT balance in the form",
                () -> text(form(tab), R.id.weight_trade_trans_portrait_useble_tv).startsWith("1000"));
        return tab;
    }

    private static View form(View tab) {
        return tab.findViewById(R.id.frame_trade_view);
    }

    private static EditText price(View form) {
        return ((TradeStepEidtTextPortraitWidgetView) form.findViewById(R.id.widget_trans_portrait_strategy_limit_price_ti_wv)).getStepEditText();
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedPairShowsItsBalanceAndAnEmptyAmountIsRefused() {
        String account = SpotTestAccount.signInWithUsdt("spot-checks", "1000");
        View tab = openSpot();
        price(form(tab)).setText("25000");
        tab.findViewById(R.id.weight_trade_trans_portrait_trade_tv).performClick();
        assertEquals(app.getString(R.string.toast_amount_null), AppTestSupport.lastToast());
        assertEquals("1000", server.exchange().balance(account, 0, "USDT"));
    }

    @Test
    public void historyEntryOpensTheOrderRecords() {
        AppTestSupport.signIn("spot-history");
        View tab = openTab(0).requireView();
        AppTestSupport.drainStarted();
        tab.findViewById(R.id.widget_trade_filter_history_layt).performClick();
        AppTestSupport.waitFor("the order records screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        PendindBillActivity bill = AppTestSupport.startNext(PendindBillActivity.class);
        assertEquals(2, bill.getMlistFragments().size());
    }

    @Test
    public void marginTabSwitchesCrossAndIsolatedAndOpensBorrow() {
        AppTestSupport.signIn("spot-margin");
        SpotTradeTabFragment margin = openTab(1);
        View tab = margin.requireView();
        boolean cross = margin.getMPresenter() instanceof MarginCrossTradePresenter;
        tab.findViewById(R.id.tv_account).performClick();
        AppTestSupport.idle();
        assertEquals("the account entry switches cross and isolated", !cross, margin.getMPresenter() instanceof MarginCrossTradePresenter);
        AppTestSupport.drainStarted();
        tab.findViewById(R.id.tv_borrow_repay).performClick();
        AppTestSupport.idle();
        Dialog top = ShadowDialog.getLatestDialog();
        assertTrue("borrow and repay are offered", top.isShowing());
        top.findViewById(R.id.tv_borrow).performClick();
        // the borrow screen itself is the contract part's
        Intent borrow = shadowOf(app).getNextStartedActivity();
        assertEquals(BorrowActivity.class.getName(), borrow.getComponent().getClassName());
        assertEquals(BorrowActivity.Companion.getPage_borrow(), borrow.getIntExtra("intent_type", -1));
    }

    @Test
    public void chartsTabShowsTheTradeCharts() {
        AppTestSupport.signIn("spot-charts");
        SpotTradeTabFragment spot = openTab(0);
        ((TradeChartsTabBarWidget) spot.requireView().findViewById(R.id.tab_bar_trade_charts)).selectChartsTab(true);
        AppTestSupport.idle();
        TradeChartsFragment charts = null;
        for (Fragment f : spot.getChildFragmentManager().getFragments()) {
            if (f instanceof TradeChartsFragment) charts = (TradeChartsFragment) f;
        }
        assertNotNull("the charts page is added", charts);
        assertTrue(charts.isVisible());
        assertEquals("the charts follow the tab's pair", TradeUtils.getSelectPair(app, TradeEnumType.AccountType.TOKEN), charts.getTokenPair());
        ViewPager pages = charts.requireView().findViewById(R.id.kline_viewpager);
        AppTestSupport.waitFor("the order book, deals, depth and coin pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
    }
}
