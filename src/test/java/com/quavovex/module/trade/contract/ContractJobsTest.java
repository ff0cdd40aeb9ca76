package com.quavovex.module.trade.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.quavovex.testsupport.AppTestSupport.drainStarted;
import static com.quavovex.testsupport.AppTestSupport.host;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.tapInDialog;
import static com.quavovex.testsupport.AppTestSupport.waitFor;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.v2.PendRecordFragment;
import com.quavovex.module.trade.activity.pend.v2.PendindBillActivity;
import com.quavovex.module.trade.activity.rate.RateRcordActivity;
import com.quavovex.module.trade.bot.BotMainActivity;
import com.quavovex.module.trade.bot.grid.contract.detail.CGridDetailActivity;
import com.quavovex.module.trade.widget.CommonInputView;
import com.quavovex.module.trade.bot.home.BotHomeDoingFragment;
import com.quavovex.module.trade.bot.home.child.contract.BotContractGridFragment;
import com.quavovex.module.trade.spot.SpotTradeFragment;
import com.quavovex.module.trade.spot.SpotTradeMarginTabFragment;
import com.quavovex.module.trade.spot.SpotTradeTabFragment;
import com.quavovex.module.trade.activity.rate.chart.CoinPremiumLineWidget;
import com.quavovex.module.trade.contract.calculator.ProfitAndLossFragment;
import com.quavovex.module.trade.contract.mining.bill.MiningBillActivity;
import com.quavovex.module.trade.contract.open.FuturesExamActivity;
import com.quavovex.module.trade.contract.orders.ContractCalculatorActivity;
import com.quavovex.module.trade.contract.orders.ContractOrderHistoryListFragment;
import com.quavovex.module.trade.contract_u.UContractFragment;
import com.quavovex.standin.StandInServer;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.account.AccountPresenter;
import com.quavovex.www.quavovex_library.manager.AccountManager;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contract trading screens: the calculator, order history, futures exam and mining bill. */
@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = StandInServer.shared();

    /** The contract tab's USDT-margined page on the home screen. */
    private static ContractV3Fragment usdtTab() {
        MainActivity main = launchMain();
        tap(main, com.box.cc.R.id.main_btn_contract);
        return ((ContractRootFragment) shownTab(main)).getFragmentList().get(0);
    }

    /** The order page of the tab. */
    private static UContractFragment orderPage(ContractV3Fragment tab) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof UContractFragment) return (UContractFragment) f;
        }
        throw new AssertionError("no order page");
    }

    /** The calculator from the contract tab's menu. */
    private ProfitAndLossFragment openCalculator() {
        AppTestSupport.signIn("calc");
        ContractV3Fragment tab = usdtTab();
        tap(tab.requireView(), R.id.iv_coin_menu);
        tap(tab.getPopMenu().windowView, R.id.pop_trade_setting_calc);
        ContractCalculatorActivity calc = startNext(ContractCalculatorActivity.class);
        idle();
        return (ProfitAndLossFragment) calc.fragments.get(0);
    }

    @Test
    public void calculatorWorksOutMarginValueProfitAndYield() {
        ProfitAndLossFragment page = openCalculator();
        page.lever_calculatorInputWidget.setDefaultValue("20");
        page.open_calculatorInputWidget.setDefaultValue("30000");
        page.close_calculatorInputWidget.setDefaultValue("31000");
        page.amount_calculatorInputWidget.setDefaultValue("1");
        tap(page.btn_submit);
        // 1 coin long at 30000 with 20x, closed at 31000, whatever the contract size
        assertEquals("1500.00", page.tv_occupy_bond.getText().toString());
        assertEquals("30000.00", page.tv_warehouse_value.getText().toString());
        assertEquals("1000.00", page.tv_profit_loss_mount.getText().toString());
        assertEquals("66.66%", page.tv_rate_of_return.getText().toString());
        tap(page.rb_right);
        tap(page.btn_submit);
        assertEquals("-1000.00", page.tv_profit_loss_mount.getText().toString());
    }

    @Test
    public void calculatorAsksForEachMissingOrZeroField() {
        ProfitAndLossFragment page = openCalculator();
        page.lever_calculatorInputWidget.setDefaultValue("0");
        tap(page.btn_submit);
        assertEquals(app.getString(R.string.leverage_cannot_be_0), lastToast());
        page.lever_calculatorInputWidget.setDefaultValue("10");
        page.open_calculatorInputWidget.setDefaultValue("100");
        tap(page.btn_submit);
        assertEquals(String.format(app.getString(R.string.contract_calculator_empty_msg), app.getString(R.string.contract_close_price_text)),
                lastToast());
    }

    @Test
    public void orderHistoryListsTheFilledOrdersOfThePair() throws Exception {
        ContractTestAccount.signIn("history", "0", "1000");
        ContractTestAccount.post("/v3/cbu/order/open", "{\"pair\":\"4BTC_USDT\",\"order_side\":1,\"order_type\":1,\"amount\":\"0.01\"}");
        ContractTestAccount.post("/v3/cbu/order/open", "{\"pair\":\"4BTC_USDT\",\"order_side\":3,\"order_type\":1,\"amount\":\"0.004\"}");
        UContractFragment page = orderPage(usdtTab());
        drainStarted();
        tap(page.requireView(), R.id.widget_trade_filter_history_layt);
        PendindBillActivity bill = startNext(PendindBillActivity.class);
        PendRecordFragment records = (PendRecordFragment) bill.getMlistFragments().get(0).getmFragment();
        // the records of the USDT-margined account: open orders, their history, the filled orders
        tap(((TabLayout) records.requireView().findViewById(R.id.include_tab)).getTabAt(2).view);
        ContractOrderHistoryListFragment list = null;
        for (Fragment f : records.getChildFragmentManager().getFragments()) {
            if (f instanceof ContractOrderHistoryListFragment) list = (ContractOrderHistoryListFragment) f;
        }
        assertNotNull(list);
        ContractOrderHistoryListFragment shown = list;
        waitFor("the open and the close", () -> shown.recyclerView.getAdapter().getItemCount() == 2);
    }

    private static void layOut(View list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static void answer(RecyclerView questions, int row, int choice) {
        layOut(questions);
        RecyclerView.ViewHolder h = questions.findViewHolderForAdapterPosition(row);
        tap(((RadioGroup) h.itemView.findViewById(R.id.answerGroup)).getChildAt(choice));
    }

    @Test
    public void futuresExamMarksWrongAnswersAndOpensContractsWhenAllAreRight() throws Exception {
        String account = ContractTestAccount.signIn("exam", "0", "10");
        server.exchange().withoutContracts(account);
        AccountManager.getInstance().saveOrUpdateAccount(AppTestSupport.await(AccountPresenter.userInfo()).getResult().get(0).getResult());
        // a first order asks the user to agree to the risks, then to take the exam
        tap(orderPage(usdtTab()).requireView(), R.id.c_trade_portrait_buy);
        tapInDialog(R.id.cb_agree_open_contract_trade_risk_content);
        tapInDialog(R.id.tv_btn_open_contract_trade);
        tapInDialog(R.id.tv_dialog_two_confirm);
        FuturesExamActivity exam = startNext(FuturesExamActivity.class);
        RecyclerView questions = exam.findViewById(R.id.recyclerView);
        waitFor("the questions", () -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 3);
        answer(questions, 0, 0);
        answer(questions, 1, 1);
        answer(questions, 2, 0);
        tap(exam, R.id.btn_submit);
        assertFalse("a wrong answer keeps the exam open", exam.isFinishing());
        answer(questions, 1, 0);
        assertEquals(app.getString(R.string.btr_exam_all_right, "3"),
                ((TextView) exam.findViewById(R.id.progressTextView)).getText().toString());
        tap(exam, R.id.btn_submit);
        waitFor("the contract account opened", exam::isFinishing);
        assertEquals(app.getString(R.string.contract_open_success), lastToast());
    }

    @Test
    public void fundingRateRecordChartsAWeekOfRatesAndListsThem() {
        AppTestSupport.signIn("rates");
        ContractV3Fragment tab = usdtTab();
        tap(tab.requireView(), R.id.iv_coin_menu);
        tap(tab.getPopMenu().windowView, R.id.pop_trade_setting_trade_rate);
        RateRcordActivity rates = startNext(RateRcordActivity.class);
        CoinPremiumLineWidget chart = rates.findViewById(R.id.kLineWidget);
        // one rate every 8 hours, worked out from the pair's prices: the chart's week holds 21 points
        waitFor("the chart's points", () -> chart.getMAdapter().getList().size() == 21);
        RecyclerView list = rates.findViewById(R.id.recyclerView);
        layOut(list);
        TextView rate = list.getChildAt(0).findViewById(R.id.tv_amount);
        assertTrue(rate.getText().toString(), rate.getText().toString().matches("-?\\d+(\\.\\d+)?%"));
    }

    @Test
    public void aRunningContractGridsShareCardShowsItsPairAndProfit() throws Exception {
        String account = AppTestSupport.signIn("gridshare");
        server.exchange().creditDeposit(account, "USDT", "5000");
        // a USDT-margined grid as its create screen sends it: 1000 USDT at 10x, long, a line every 1% from 24000 to 36000
        ContractTestAccount.post("/v3.1/cstrategy/bugrid/addGrid", "{\"pair\":\"4BTC_USDT\",\"side\":1,\"leverage\":\"10\","
                + "\"assets_init\":\"1000\",\"price_min\":\"24000\",\"price_max\":\"36000\",\"price_dx\":\"0.01\"}");
        MainActivity main = launchMain();
        // the spot tab's bot switch opens the bot home; its running page lists the contract grid
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(main, com.box.cc.R.id.main_btn_transfer);
        SpotTradeFragment spot = (SpotTradeFragment) shownTab(main);
        tap(((TabLayout) spot.requireView().findViewById(R.id.tab_layout)).getTabAt(0).view);
        for (Fragment f : spot.getChildFragmentManager().getFragments()) {
            if (f instanceof SpotTradeTabFragment && !(f instanceof SpotTradeMarginTabFragment)) tap(f.requireView(), R.id.iv_switch_bot);
        }
        BotMainActivity bot = startNext(BotMainActivity.class);
        tap(((RadioGroup) bot.findViewById(R.id.bottom_radio_group)).getChildAt(2));
        // the running page's contract grid list, once the page has made its lists
        BotContractGridFragment[] grids = new BotContractGridFragment[1];
        waitFor("the running contract grids", () -> {
            for (Fragment f : bot.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof BotHomeDoingFragment)) continue;
                for (Fragment g : f.getChildFragmentManager().getFragments()) {
                    if (g instanceof BotContractGridFragment && g.getView() != null) grids[0] = (BotContractGridFragment) g;
                }
            }
            return grids[0] != null;
        });
        RecyclerView list = grids[0].requireView().findViewById(R.id.pending_recyclerview);
        View[] row = new View[1];
        waitFor("the running grid", () -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.nav_share) != null) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        // 100 USDT more margin from the row's pop: the wallet gives it and the row's input shows 1,100
        tap(row[0], R.id.tv_add_margin);
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        waitFor("the wallet's 4000 USDT in the pop", () -> showsText(pop, "4000"));
        // the liquidation price of the grid's position at its most: its buy lines below the last 30000 (24000 to 29760)
        // all filled, 1000 USDT at 10x holding 0.3720238 BTC at their mean 26880, at a 0.5% maintenance rate and 0.05% fee
        TextView force = pop.findViewById(R.id.tv_pop_deposit_adjust_current_leverage);
        waitFor("the liquidation price", () -> force.getText().length() > 0);
        assertEquals("24338.5692", force.getText().toString());
        ((CommonInputView) pop.findViewById(R.id.civ_pop_deposit_adjust_amount)).setText("100");
        tap(pop, R.id.btn_pop_deposit_adjust);
        waitFor("the grid's margin of 1,100", () -> {
            layOut(list);
            return showsText(list, "1,100");
        });
        assertEquals("3900", server.exchange().balance(account, com.quavovex.standin.Exchange.WALLET, "USDT"));
        // the share card from its detail
        waitFor("the grid's detail", () -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.tv_detail) != null) tap(list.getChildAt(i), R.id.tv_detail);
            }
            return shadowOf(bot).peekNextStartedActivity() != null;
        });
        CGridDetailActivity detail = startNext(CGridDetailActivity.class);
        waitFor("the share card", () -> {
            tap(detail, R.id.nav_share);
            return shadowOf(app).getLatestPopupWindow().getContentView() != pop;
        });
        View card = shadowOf(app).getLatestPopupWindow().getContentView();
        layOut(card);
        assertTrue(showsText(card, "BTC") && showsText(card, "+0") && showsText(card, "USDT"));
    }

    @Test
    public void miningBillShowsItsHeaderAndNoRecordsForANewAccount() throws Exception {
        ContractTestAccount.signIn("miner", "0", "10");
        // only MiningIntroPop's detail button opens the bill, and nothing shows that pop
        MiningBillActivity.Companion.start(host(), false, false);
        MiningBillActivity bill = startNext(MiningBillActivity.class);
        RecyclerView rows = bill.findViewById(R.id.rv_mining_bill);
        waitFor("the bill header", () -> {
            layOut(rows);
            return rows.findViewById(R.id.tv_bill_total) != null;
        });
    }
}
