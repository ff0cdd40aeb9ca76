package com.quavovex.module.trade.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.PendindHistoryFragmentNew;
import com.quavovex.module.trade.activity.pend.v2.PendRecordFragment;
import com.quavovex.module.trade.activity.pend.v2.PendindBillActivity;
import com.quavovex.module.trade.fragment.TradeChartsFragment;
import com.quavovex.module.trade.spot.widget.tradetype.SpotPortraitIceWidgetView;
import com.quavovex.module.trade.spot.widget.tradetype.SpotPortraitPlanWidgetView;
import com.quavovex.module.trade.widget.TradeInputWidgetView;
import com.quavovex.module.trade.widget.TradeStepEidtTextPortraitWidgetView;
import com.google.android.material.tabs.TabLayout;
import com.quavovex.module.trade.contract.ContractTestAccount;
import com.quavovex.standin.Exchange;
import com.quavovex.standin.StandInServer;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_market.ui.tradeoption.TradeMarketActivity;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.TradeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

/** Spot trading as the app joins it: MainActivity tab 2 (spot, margin), limit and plan orders placed, found in the open orders and records, cancelled; the amount checks; margin entries; charts. */
@RunWith(RobolectricTestRunner.class)
public class SpotTradeJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = AppTestSupport.server();

    /**
     * The spot (page 0) or isolated margin (page 1) tab on BTC/USDT, once its order form (the limit form in
     * frame_trade_view) shows the pair's balance: the pair entry opens the market's pair list, whose pick switches
     * the tab's pair.
     */
    private View openOnBtcUsdt(int page) {
        AppTestSupport.connectMarketFeed();
        SpotTradeTabFragment spot = SpotTestAccount.tradeTab(page);
        FragmentActivity main = spot.requireActivity();
        View tab = spot.requireView();
        if (spot.getMPresenter() instanceof MarginCrossTradePresenter) AppTestSupport.tap(tab, R.id.tv_account);
        AppTestSupport.drainStarted();
        AppTestSupport.tap(tab, R.id.ll_coin);
        // the pair list opens on the tab's area, whose first page lists the USDT pairs: the BTC row picked
        TradeMarketActivity pairList = AppTestSupport.startNext(TradeMarketActivity.class);
        ViewPager areas = pairList.findViewById(R.id.vp_main);
        RecyclerView[] rows = new RecyclerView[1];
        AppTestSupport.waitFor("the BTC/USDT row", () -> {
            Fragment area = areas.getAdapter() == null ? null : ((FragmentPagerAdapter) areas.getAdapter()).getItem(areas.getCurrentItem());
            rows[0] = area == null || area.getView() == null ? null : area.getView().findViewById(R.id.nHomeTabMarketRecy);
            return rows[0] != null && AppTestSupport.showsText(rows[0], "BTC");
        });
        AppTestSupport.clickRowShowing(rows[0], "BTC");
        assertTrue("the pair list closes", pairList.isFinishing());
        // then the trade tab shown again
        AppTestSupport.tap(main, com.box.cc.R.id.main_btn_home);
        AppTestSupport.tap(main, com.box.cc.R.id.main_btn_transfer);
        // the pair's registration (which clears the form) runs a moment after the tab shows
        AppTestSupport.waitFor("the picked pair registered", () -> !spot.getMPresenter().getRegistPairing()
                && text(form(tab), R.id.weight_trade_trans_portrait_useble_tv).contains("USDT"));
        return tab;
    }

    private View openSpot() {
        return openOnBtcUsdt(0);
    }

    private static View form(View tab) {
        return tab.findViewById(R.id.frame_trade_view);
    }

    private static EditText price(View form) {
        return ((TradeStepEidtTextPortraitWidgetView) form.findViewById(R.id.widget_trans_portrait_strategy_limit_price_ti_wv)).getStepEditText();
    }

    private static EditText amount(View form) {
        return ((TradeInputWidgetView) form.findViewById(R.id.widget_trans_portrait_strategy_limit_num_ti_wv)).getInput();
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * The order list under the form, on its first page (the one list that holds an order, ahead of the funds page
     * that the tab shows first), once the order's row with its cancel button is there.
     */
    private static RecyclerView openOrders(View tab, int cancelId) {
        TabLayout pages = tab.findViewById(R.id.includeTab);
        AppTestSupport.waitFor("the order's page beside the funds page", () -> pages.getTabCount() == 2);
        AppTestSupport.tap(pages.getTabAt(0).view);
        RecyclerView rows = tab.findViewById(R.id.spot_pend_list);
        AppTestSupport.waitFor("the order's row", () -> rows.findViewById(cancelId) != null);
        return rows;
    }

    /** The trade button, then the order confirmation's OK. */
    private static void placeConfirmed(View tab) {
        AppTestSupport.tap(tab, R.id.weight_trade_trans_portrait_trade_tv);
        Dialog confirm = AppTestSupport.dialogWith(R.id.tv_ok);
        assertTrue("the order is confirmed first", confirm.isShowing());
        AppTestSupport.tap(confirm.findViewById(R.id.tv_ok));
        assertTrue("the confirmation closes", !confirm.isShowing());
    }

    @Test
    public void limitBuyFromAPercentOfTheBalanceRestsInTheOpenOrdersAndIsCancelledFromItsRow() {
        String account = SpotTestAccount.signInWith("spot-limit", "USDT", "1000");
        View tab = openSpot();
        View form = form(tab);
        price(form).setText("25000");
        AppTestSupport.tap(form, R.id.widget_percent_25_rbtn);
        assertEquals("a quarter of 1000 USDT at 25000", 0, new BigDecimal("0.01").compareTo(new BigDecimal(amount(form).getText().toString())));
        placeConfirmed(tab);
        AppTestSupport.waitFor("250 USDT frozen by the resting order", () -> "750".equals(server.exchange().balance(account, 0, "USDT")));

        RecyclerView rows = openOrders(tab, R.id.pending_cancel_tv);
        AppTestSupport.tap(rows, R.id.pending_cancel_tv);
        AppTestSupport.waitFor("the funds back", () -> "1000".equals(server.exchange().balance(account, 0, "USDT")));
        AppTestSupport.waitFor("the order gone from the list", () -> rows.findViewById(R.id.pending_cancel_tv) == null);
    }

    @Test
    public void planBuyPickedFromTheOrderTypesWaitsInItsListWithItsFundsFrozen() {
        String account = SpotTestAccount.signInWith("spot-plan", "USDT", "1000");
        View tab = openSpot();
        // limit, then the plan (conditions) order
        View plan = pickOrderType(tab, 1);
        assertTrue(plan instanceof SpotPortraitPlanWidgetView);
        type(plan, R.id.widget_trans_portrait_strategy_plan_trigger_price_ti_wv, "26000");
        type(plan, R.id.widget_trans_portrait_strategy_plan_delegate_price_ti_wv, "26000");
        type(plan, R.id.widget_trans_portrait_strategy_plan_num_ti_wv, "0.01");
        placeConfirmed(tab);
        AppTestSupport.waitFor("260 USDT frozen until the trigger", () -> "740".equals(server.exchange().balance(account, 0, "USDT")));
        openOrders(tab, R.id.item_pending_plan_cancel_tv);
    }

    private static void type(View form, int input, String text) {
        ((TradeInputWidgetView) form.findViewById(input)).getInput().setText(text);
    }

    /** The order types' dialog of the form, and the type at that position picked. */
    private static View pickOrderType(View tab, int position) {
        AppTestSupport.tap(tab, R.id.widget_strategy_option_title_tv);
        RecyclerView types = AppTestSupport.dialogWith(R.id.recycler_chose).findViewById(R.id.recycler_chose);
        AppTestSupport.tap(types.getChildAt(position), R.id.rl_item);
        return ((ViewGroup) form(tab)).getChildAt(0);
    }

    @Test
    public void icebergBuyFreezesItsTotalRestsInItsListAndIsCancelledFromItsRow() {
        String account = SpotTestAccount.signInWith("spot-ice", "USDT", "1000");
        View tab = openSpot();
        // limit, plan, then the iceberg order: 300 USDT in orders of 100, at most 30000 a coin
        View ice = pickOrderType(tab, 2);
        assertTrue(ice instanceof SpotPortraitIceWidgetView);
        type(ice, R.id.widget_trans_portrait_strategy_ice_total_ti_wv, "300");
        type(ice, R.id.widget_trans_portrait_strategy_ice_avg_price_ti_wv, "100");
        type(ice, R.id.widget_trans_portrait_strategy_ice_deep_ti_wv, "0.1");
        type(ice, R.id.widget_trans_portrait_strategy_ice_extremum_price_ti_wv, "30000");
        placeConfirmed(tab);
        AppTestSupport.waitFor("300 USDT frozen by the iceberg", () -> "700".equals(server.exchange().balance(account, 0, "USDT")));
        RecyclerView rows = openOrders(tab, R.id.item_pending_berg_cancel_tv);
        AppTestSupport.tap(rows, R.id.item_pending_berg_cancel_tv);
        AppTestSupport.waitFor("the funds back", () -> "1000".equals(server.exchange().balance(account, 0, "USDT")));
        AppTestSupport.waitFor("the iceberg gone from the list", () -> rows.findViewById(R.id.item_pending_berg_cancel_tv) == null);
    }

    @Test
    public void limitSellAtTheBidFillsAndShowsInTheOrderHistory() {
        String account = SpotTestAccount.signInWith("spot-sell", "BTC", "0.01");
        View tab = openSpot();
        View form = form(tab);
        AppTestSupport.tap(tab, R.id.selector_trans_trade_sell_rbt);
        AppTestSupport.waitFor("the BTC balance in the sell form", () -> text(form, R.id.weight_trade_trans_portrait_useble_tv).contains("BTC"));
        price(form).setText("29000");
        amount(form).setText("0.01");
        placeConfirmed(tab);
        AppTestSupport.waitFor("the BTC sold to the book's bids", () -> "0".equals(server.exchange().balance(account, 0, "BTC")));
        assertTrue("USDT received", new BigDecimal(server.exchange().balance(account, 0, "USDT")).compareTo(new BigDecimal("290")) >= 0);

        AppTestSupport.drainStarted();
        AppTestSupport.tap(tab, R.id.widget_trade_filter_history_layt);
        AppTestSupport.waitFor("the order records screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        PendindBillActivity bill = AppTestSupport.startNext(PendindBillActivity.class);
        assertEquals("open orders and bills", 2, bill.getMlistFragments().size());
        PendRecordFragment records = (PendRecordFragment) bill.getMlistFragments().get(0).getmFragment();
        AppTestSupport.tap(((TabLayout) records.requireView().findViewById(R.id.include_tab)).getTabAt(1).view);
        PendindHistoryFragmentNew history = null;
        for (Fragment f : records.getChildFragmentManager().getFragments()) {
            if (f instanceof PendindHistoryFragmentNew) history = (PendindHistoryFragmentNew) f;
        }
        assertNotNull("the history page", history);
        RecyclerView rows = history.requireView().findViewById(R.id.pending_recyclerview);
        AppTestSupport.waitFor("the filled sell in the history", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void emptyAndTooLargeAmountsAreRefused() throws InterruptedException {
        String account = SpotTestAccount.signInWith("spot-checks", "USDT", "1000");
        View tab = openSpot();
        View form = form(tab);
        assertTrue(text(form, R.id.weight_trade_trans_portrait_useble_tv).startsWith("1000"));
        price(form).setText("25000");
        AppTestSupport.tap(tab, R.id.weight_trade_trans_portrait_trade_tv);
        assertEquals(app.getString(R.string.toast_amount_null), AppTestSupport.lastToast());
        amount(form).setText("1");
        // the trade button drops a second tap within 300 ms (of the wall clock): the user taps again later
        Thread.sleep(350);
        AppTestSupport.tap(tab, R.id.weight_trade_trans_portrait_trade_tv);
        assertEquals("1 BTC at 25000 is more than the balance", app.getString(R.string.not_avaible), AppTestSupport.lastToast());
        AppTestSupport.idle();
        assertEquals("1000", server.exchange().balance(account, 0, "USDT"));
    }

    /** The margin tab's account entry (its borrow and repay entry: BorrowingJobsTest). */
    @Test
    public void marginTabSwitchesCrossAndIsolated() {
        AppTestSupport.signIn("spot-margin");
        SpotTradeTabFragment margin = SpotTestAccount.tradeTab(1);
        boolean cross = margin.getMPresenter() instanceof MarginCrossTradePresenter;
        AppTestSupport.tap(margin.requireView(), R.id.tv_account);
        assertEquals("the account entry switches cross and isolated", !cross, margin.getMPresenter() instanceof MarginCrossTradePresenter);
    }

    @Test
    public void isolatedMarginLimitBuyIsConfirmedAndRestsInTheOpenOrders() throws Exception {
        String account = ContractTestAccount.signIn("spot-margin-order", "1000", "0");
        ContractTestAccount.post("/v2/assets/transfer", "{\"type\":13,\"symbol\":\"USDT\",\"amount\":\"1000\",\"pair\":\"BTC_USDT\"}");
        View tab = openOnBtcUsdt(1);
        price(form(tab)).setText("25000");
        amount(form(tab)).setText("0.01");
        placeConfirmed(tab);
        AppTestSupport.waitFor("the success message", () -> app.getString(R.string.toast_trans_success).equals(AppTestSupport.lastToast()));
        assertEquals("250 USDT frozen in the margin account", "750", server.exchange().balance(account, Exchange.MARGIN, "USDT"));
        openOrders(tab, R.id.pending_cancel_tv);
    }

    @Test
    public void chartsTabShowsTheTradeCharts() {
        AppTestSupport.signIn("spot-charts");
        SpotTradeTabFragment spot = SpotTestAccount.tradeTab(0);
        TabLayout bar = spot.requireView().findViewById(R.id.tab_bar_trade_charts).findViewById(R.id.tab_trade_or_kline);
        AppTestSupport.tap(bar.getTabAt(1).view);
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
