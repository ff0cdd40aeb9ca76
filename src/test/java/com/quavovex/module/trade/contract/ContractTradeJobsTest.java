package com.quavovex.module.trade.contract;

import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract_coin.CoinRepositoriesFragment;
import com.quavovex.module.trade.contract_coin.model.CCoinTradeOperationModel;
import com.quavovex.module.trade.widget.popup.ContractFlashClosePop;
import com.quavovex.module.trade.contract_u.UContractFragment;
import com.quavovex.module.trade.activity.pend.PendindBatchFragment;
import com.quavovex.module.trade.activity.pend.PendindHistoryFragmentNew;
import com.quavovex.module.trade.activity.pend.v2.PendRecordFragment;
import com.quavovex.module.trade.activity.pend.v2.PendindBillActivity;
import com.quavovex.module.trade.contract_coin.widget.CPopRateInputCheckView2;
import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.standin.Exchange;
import com.quavovex.standin.StandInServer;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex.ui.main.MainActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Trading USDT-margined contracts on the contract tab: orders open positions, which show and close. */
@RunWith(RobolectricTestRunner.class)
public class ContractTradeJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = StandInServer.shared();
    private String account;

    /** The USDT-margined order page of the contract tab, for a new account with 1000 USDT in its contract account. */
    private UContractFragment openUsdtPage() throws Exception {
        account = ContractTestAccount.signIn("trader", "0", "1000");
        return openPage(0, "1000");
    }

    /** The contract tab's USDT- (0) or coin-margined (1) order page, once it shows the balance. */
    private UContractFragment openPage(int index, String balance) {
        AppTestSupport.connectMarketFeed();
        MainActivity main = launchMain();
        tap(main, com.box.cc.R.id.main_btn_contract);
        ContractRootFragment root = (ContractRootFragment) shownTab(main);
        tap(((TabLayout) root.requireView().findViewById(R.id.tab_layout)).getTabAt(index).view);
        settle(root.requireView().findViewById(R.id.vp_trade));
        UContractFragment page = null;
        for (Fragment f : root.getFragmentList().get(index).getChildFragmentManager().getFragments()) {
            if (f instanceof UContractFragment) page = (UContractFragment) f;
        }
        UContractFragment shown = page;
        waitFor("the contract balance", () -> shown.mContractPresenter.getBalance().startsWith(balance));
        return page;
    }

    /** Robolectric draws no frames: two after the pager's settle time, as a device draws, end its smooth scroll. */
    private static void settle(View pager) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 2; i++) {
            ((View) pager.getParent()).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            idle();
        }
    }

    /** Types price and amount into the shown order form, presses buy or sell and confirms the order. */
    private void order(UContractFragment page, String price, String amount, boolean buy) {
        CCoinTradeOperationModel model = page.mContractPresenter.getMCurrentTradeModel();
        View form = model.getOperationView();
        if (price != null) ((EditText) form.findViewById(R.id.edit_price)).setText(price);
        ((EditText) form.findViewById(R.id.edit_num)).setText(amount);
        tap(page.requireView(), buy ? R.id.c_trade_portrait_buy : R.id.c_trade_portrait_sell);
        tap(model.getMConfirmationDialog().mRoot, R.id.tv_ok);
        waitFor("the order accepted", () -> app.getString(R.string.toast_trans_success).equals(lastToast()));
    }

    private static RecyclerView positions(UContractFragment page) {
        return page.mContractPresenter.getMRepositoriesFragment().getFragment().requireView()
                .findViewById(R.id.widget_pend_list_xrecyview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first laid-out position row, once the list shows one. */
    private static View firstRow(RecyclerView list) {
        waitFor("a position row", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.repo_over_price_tv) != null;
        });
        return list.getChildAt(0);
    }

    /** A laid-out list (rows exist for its first items) or pop. */
    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    private String btc() {
        return server.exchange().balance(account, Exchange.CONTRACT_COIN, "BTC");
    }

    private String usdt() {
        return server.exchange().balance(account, Exchange.CONTRACT_U, "USDT");
    }

    @Test
    public void aLimitBuyOpensALongPositionShownWithItsProfit() throws Exception {
        UContractFragment page = openUsdtPage();
        order(page, "30000", "0.01", true);
        // 0.01 BTC at 30000 with 10x holds 30 USDT of margin, and its fill pays the taker fee: 0.05% of 300 USDT
        waitFor("the margin and the fee taken", () -> "969.85".equals(usdt()));
        // the profit shows once the mark price arrives: none yet at the open price
        waitFor("the profit", () -> "0".equals(text(firstRow(positions(page)), R.id.repo_profit_num)));
        View row = firstRow(positions(page));
        assertEquals("0.01", text(row, R.id.pending_amoun_tv));
        assertEquals("30000.0", text(row, R.id.pending_price_tv));
        assertEquals("30.000", text(row, R.id.repo_base_money_tv));
        assertEquals("0.00%", text(row, R.id.c_tv_yield_rate));
    }

    /** The row of a laid-out list that holds the view, once the list shows one. */
    private static View rowWith(RecyclerView list, int id) {
        View[] found = new View[1];
        waitFor("a row", () -> {
            laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(id) != null) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aRestingLimitOrderShowsInTheCurrentOrdersAndIsCancelledFromItsRow() throws Exception {
        UContractFragment page = openUsdtPage();
        order(page, "20000", "0.01", true);
        // well under the last price it rests, holding 0.01 BTC at 20000 with 10x: 20 USDT
        waitFor("the order's margin held", () -> page.mContractPresenter.getBalance().startsWith("980"));
        // the records button opens the account's orders on its current orders
        AppTestSupport.drainStarted();
        tap(page.requireView(), R.id.widget_trade_filter_history_layt);
        PendindBillActivity bill = AppTestSupport.startNext(PendindBillActivity.class);
        PendRecordFragment records = (PendRecordFragment) bill.getMlistFragments().get(0).getmFragment();
        View[] current = new View[1];
        waitFor("the current orders", () -> {
            laidOut(records.requireView());
            for (Fragment f : records.getChildFragmentManager().getFragments()) {
                if (f instanceof PendindBatchFragment && f.getView() != null) current[0] = f.getView();
            }
            return current[0] != null;
        });
        View row = rowWith(ContractTestAccount.listIn(current[0]), R.id.pending_cancel_tv);
        assertEquals("20000", text(row, R.id.pending_price_tv));
        assertEquals("0.01", text(row, R.id.pending_amoun_tv));
        tap(row, R.id.pending_cancel_tv);
        waitFor("the cancel", () -> app.getString(R.string.cancel_pend_suc).equals(lastToast()));
        waitFor("the margin released", () -> page.mContractPresenter.getBalance().startsWith("1000"));
        assertEquals("1000", usdt());
    }

    @Test
    public void aTakeProfitOnAPositionShowsUnderItAndOnceCancelledInTheOrderHistory() throws Exception {
        UContractFragment page = openUsdtPage();
        order(page, "30000", "0.01", true);
        tap(firstRow(positions(page)), R.id.bt_stop_profit);
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        // take profit on the whole position at 33000, at the market price (the pop laid out as a tall screen shows it)
        ((CPopRateInputCheckView2) pop.findViewById(R.id.cview_trigger_price)).editView().setText("33000");
        tap(laidOut(pop).findViewById(R.id.check_price_view), R.id.cb_bbo);
        tap(laidOut(pop).findViewById(R.id.edit_stop_num), R.id.widget_percent_100_rbtn);
        tap(laidOut(pop), R.id.bt_trade);
        View stop = rowWith(positions(page), R.id.tv_trigger);
        assertEquals("33000", text(stop, R.id.tv_trigger));
        tap(stop, R.id.pending_cancel_tv);
        waitFor("the take profit cancelled", () -> app.getString(R.string.cancel_pend_suc).equals(lastToast()));

        tap(page.requireView(), R.id.widget_trade_filter_history_layt);
        PendindBillActivity bill = AppTestSupport.startNext(PendindBillActivity.class);
        PendRecordFragment records = (PendRecordFragment) bill.getMlistFragments().get(0).getmFragment();
        tap(((TabLayout) records.requireView().findViewById(R.id.include_tab)).getTabAt(1).view);
        PendindHistoryFragmentNew history = null;
        for (Fragment f : records.getChildFragmentManager().getFragments()) {
            if (f instanceof PendindHistoryFragmentNew) history = (PendindHistoryFragmentNew) f;
        }
        tap(history.requireView(), R.id.tv_pend_type);
        RecyclerView types = laidOut(ContractTestAccount.listIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        AppTestSupport.clickRowShowing(types, app.getString(R.string.btr_add_limit));
        View cancelled = rowWith(ContractTestAccount.listIn(history.requireView()), R.id.tv_flag_has_trigger);
        assertEquals("33000", text(cancelled, R.id.tv_trigger));
        assertEquals(app.getString(R.string.tv_had_cancel), text(cancelled, R.id.tv_flag_has_trigger));
    }

    @Test
    public void aPlanOrderWaitsForItsTriggerPrice() throws Exception {
        UContractFragment page = openUsdtPage();
        tap(page.requireView(), R.id.tv_pend_type_select);
        RecyclerView types = laidOut(ContractTestAccount.listIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        AppTestSupport.clickRowShowing(types, app.getString(R.string.pending_plan_title));
        View form = page.mContractPresenter.getMCurrentTradeModel().getOperationView();
        ((EditText) form.findViewById(R.id.edit_ll_touch_off_price)).setText("31000");
        order(page, "31000", "0.01", true);
        String plans = ContractTestAccount.post("/v3.1/cstrategy/baseUPlan/list", "{\"pair\":\"4BTC_USDT\"}");
        assertTrue(plans.contains("\"price_trigger\":\"31000\",\"amount\":\"0.01\""));
        assertEquals("nothing is held before the trigger", "1000", usdt());
    }

    @Test
    public void oneKeyCloseClosesEveryPosition() throws Exception {
        UContractFragment page = openUsdtPage();
        order(page, "30000", "0.01", true);
        waitFor("the margin and the fee taken", () -> "969.85".equals(usdt()));
        firstRow(positions(page));
        CoinRepositoriesFragment repos = (CoinRepositoriesFragment) page.mContractPresenter.getMRepositoriesFragment().getFragment();
        tap(repos.getMTradeFilterWidgetView(), R.id.iv_more);
        tap(repos.getMTradeFilterWidgetView().tv_one_key_close_repo);
        tap(repos.getMClossAllConfirmDialog().mRoot, R.id.tv_dialog_two_confirm);
        waitFor("the margin back, less the two fills' fees", () -> "999.7".equals(usdt()));
        noPositionRow(page);
    }

    private static void noPositionRow(UContractFragment page) {
        waitFor("no position row", () -> laidOut(positions(page)).getChildCount() == 0
                || laidOut(positions(page)).getChildAt(0).findViewById(R.id.repo_over_price_tv) == null);
    }

    /** Closes the position of the given row at the market through its flash-close pop. */
    private static void closeAtMarket(UContractFragment page, View row) {
        tap(row, R.id.bt_control);
        ContractFlashClosePop close = null;
        for (Fragment f : page.requireActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof ContractFlashClosePop) close = (ContractFlashClosePop) f;
        }
        tap(close.requireView(), R.id.btn_pop_ass);
    }

    @Test
    public void closingAPositionAtTheMarket() throws Exception {
        UContractFragment page = openUsdtPage();
        order(page, "30000", "0.01", true);
        waitFor("the margin and the fee taken", () -> "969.85".equals(usdt()));
        closeAtMarket(page, firstRow(positions(page)));
        waitFor("the margin back, less the two fills' fees", () -> "999.7".equals(usdt()));
        noPositionRow(page);
    }

    @Test
    public void aCoinMarginedLongHoldsItsMarginInTheCoinAndClosesAtTheMarket() throws Exception {
        account = ContractTestAccount.signIn("coin", "0", "10");
        ContractTestAccount.toCoinMargined(account, "BTC", "1");
        UContractFragment page = openPage(1, "1");
        order(page, "30000", "100", true);
        // 100 USD of contracts at 30000 with 10x hold 100 / 30000 / 10 BTC; the fill's fee is 0.05% of 100 / 30000 BTC
        waitFor("the margin and the fee taken", () -> "0.99966499".equals(btc()));
        assertEquals("100", text(firstRow(positions(page)), R.id.pending_amoun_tv));
        // the pair's digits (bcUnit): prices to 1 place, the margin coin to 8
        waitFor("the pair's digits", () -> "0.00033334".equals(text(firstRow(positions(page)), R.id.repo_base_money_tv)));
        assertEquals("30000.0", text(firstRow(positions(page)), R.id.pending_price_tv));
        closeAtMarket(page, firstRow(positions(page)));
        waitFor("the margin back, less the two fills' fees", () -> "0.99999666".equals(btc()));
    }

    @Test
    public void crossTwentyTimesLeverageThenAMarketShort() throws Exception {
        UContractFragment page = openUsdtPage();
        tap(page.requireView(), R.id.tv_trade_lever);
        CoinRepositoriesFragment repos = (CoinRepositoriesFragment) page.mContractPresenter.getMRepositoriesFragment().getFragment();
        View pop = repos.getLeverageAdjustPop().mRootView;
        tap(pop, R.id.radio_btn_right);
        ((com.quavovex.module.trade.widget.ContractSeekBar) pop.findViewById(R.id.seek_pop_contract_margin)).setProgress(20);
        tap(pop, R.id.tv_contract_margin_ok_btn);
        waitFor("the leverage set", () -> app.getString(R.string.adjust_suc).equals(lastToast()));
        String cross20 = ContractUtils.getLeverTxt(app, "20", true, true);
        waitFor("the order page's leverage", () -> cross20.equals(text(page.requireView(), R.id.tv_trade_lever)));
        tap(page.mContractPresenter.getMCurrentTradeModel().getOperationView(), R.id.cb_bbo);
        order(page, null, "0.01", false);
        // 0.01 BTC at the last price 30000 with 20x holds 15 USDT, and the fill pays 0.15 USDT of fee
        waitFor("the margin and the fee taken", () -> "984.85".equals(usdt()));
        assertEquals("the position as the backend keeps it", cross20, text(firstRow(positions(page)), R.id.pending_time_tv));
    }
}
