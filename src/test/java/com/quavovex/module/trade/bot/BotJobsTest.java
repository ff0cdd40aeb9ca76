package com.quavovex.module.trade.bot;

import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.RunningStrategyNumber;
import com.quavovex.module.trade.bot.adapter.BotCTAListAdapter;
import com.quavovex.module.trade.bot.create.arbitrage.BotArbitrageCreateActivity;
import com.quavovex.module.trade.bot.create.cta.BotCTACreateActivity;
import com.quavovex.module.trade.bot.create.invest.BotInvestCreateActivity;
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateActivity;
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateV2Activity;
import com.quavovex.module.trade.bot.grid.spot.GridCreateActivity;
import com.quavovex.module.trade.bot.detail.invest.BotInvestDetailActivity;
import com.quavovex.module.trade.bot.home.BotHomeDoingFragment;
import com.quavovex.module.trade.bot.home.child.BotArbitrageFragment;
import com.quavovex.module.trade.bot.home.child.BotInvestFragment;
import com.quavovex.module.trade.bot.home.child.cta.BotCTAFragment;
import com.quavovex.module.trade.bot.home.child.hedge.CreateHedgeActivity;
import com.quavovex.module.trade.bot.home.child.hedge.HedgeDetailActivity;
import com.quavovex.module.trade.bot.home.child.hedge.HedgeListFragment;
import com.quavovex.module.trade.bot.home.child.hedge.HedgePresenter;
import com.quavovex.module.trade.bot.home.child.hedge.MinHedgeAmount;
import com.quavovex.module.trade.bot.widget.BotLineInputLayout;
import com.quavovex.module.trade.bot.income.BotHomeIncomeFragment;
import com.quavovex.module.trade.bot.income.BotIncomeRecordFragment;
import com.quavovex.module.trade.bot.income.BotProfitLossAnalyzeFragment;
import com.quavovex.module.trade.bot.manager.BotListManager;
import com.quavovex.module.trade.bot.rank.BotProfitRankAdapter;
import com.quavovex.module.trade.bot.rank.BotRankFragment;
import com.quavovex.module.trade.bot.rank.BotUserRankAdapter;
import com.quavovex.module.trade.bot.strategy.BotStrategyFragment;
import com.quavovex.module.trade.spot.BotTabFragment;
import com.quavovex.module.trade.spot.SpotTradeFragment;
import com.quavovex.module.trade.spot.SpotTradeMarginTabFragment;
import com.quavovex.module.trade.spot.SpotTradeTabFragment;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.model.BotCTABean;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Quant bots: the strategy list and its create screens, the spot grid's input checks, a bot that runs and stops. */
@RunWith(RobolectricTestRunner.class)
public class BotJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetWhatEarlierTestsLeft() {
        BotListManager.INSTANCE.clearData();
    }

    /** The home screen of this test (each test has its own application): the app's start, once. */
    private static MainActivity main;

    /** The bot home through the bot icon of the trade tab's spot page, on the given bottom tab. */
    static BotMainActivity openBotHome(int tab) {
        if (main == null || main.getApplication() != RuntimeEnvironment.getApplication()) main = launchMain();
        // back on the home a moment later: a second start of a screen within half a second is taken for a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(main, com.box.cc.R.id.main_btn_transfer);
        SpotTradeFragment spot = shown(main.getSupportFragmentManager().getFragments(), SpotTradeFragment.class);
        tap(((TabLayout) spot.requireView().findViewById(R.id.tab_layout)).getTabAt(0).view);
        for (Fragment f : spot.getChildFragmentManager().getFragments()) {
            if (f instanceof SpotTradeTabFragment && !(f instanceof SpotTradeMarginTabFragment)) tap(f.requireView(), R.id.iv_switch_bot);
        }
        BotMainActivity bot = startNext(BotMainActivity.class);
        RadioGroup tabs = bot.findViewById(R.id.bottom_radio_group);
        tap(tabs.getChildAt(tab));
        idle();
        return bot;
    }

    static <T extends Fragment> T shown(BotMainActivity bot, Class<T> type) {
        return shown(bot.getSupportFragmentManager().getFragments(), type);
    }

    static <T extends Fragment> T shown(Fragment parent, Class<T> type) {
        return shown(parent.getChildFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T shown(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && !f.isHidden()) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void strategyTabListsTheBotsTheExchangeRunsAndEachOpensItsCreateScreen() {
        signIn("grid");
        BotStrategyFragment strategies = shown(openBotHome(1), BotStrategyFragment.class);
        RecyclerView list = strategies.requireView().findViewById(R.id.recyclerView);
        waitFor("the exchange's bot list", BotListManager.INSTANCE::hasData);
        List<Integer> types = new ArrayList<>();
        for (BotCTABean b : ((BotCTAListAdapter) list.getAdapter()).getDatas()) types.add(b.getQuant_type());
        // the stand-in runs grid, invest, arbitrage, CTA, U and coin-margined grids, a maker and hedges; the list shows no maker
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 7, 8), types);

        // each row opens its bot's create screen, and the screen comes up
        List<Class<? extends Activity>> screens = Arrays.asList(GridCreateActivity.class, BotInvestCreateActivity.class,
                BotArbitrageCreateActivity.class, BotCTACreateActivity.class, ContractGridCreateActivity.class,
                ContractGridCreateV2Activity.class, CreateHedgeActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            list.measure(1080, 8000);
            list.layout(0, 0, 1080, 8000);
            tap(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lyt_root));
            startNext(screens.get(i));
            // a second start of the same screen within half a second is taken for a double tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void theSpotTabsBotPageListsTheStrategiesAndOpensACreateScreen() {
        signIn("bottab");
        MainActivity main = launchMain();
        tap(main, com.box.cc.R.id.main_btn_transfer);
        idle();
        SpotTradeFragment spot = shown(main.getSupportFragmentManager().getFragments(), SpotTradeFragment.class);
        tap(((TabLayout) spot.requireView().findViewById(R.id.tab_layout)).getTabAt(2).view);
        idle();
        BotTabFragment bots = shown(spot, BotTabFragment.class);
        TabLayout tabs = bots.requireView().findViewById(R.id.tab_item_main);
        // rankings, strategies, running bots, income
        waitFor("the bot page's tabs", () -> tabs.getTabCount() == 4);
        tap(tabs.getTabAt(1).view);
        idle();
        create(shown(bots, BotStrategyFragment.class), 0, GridCreateActivity.class);
    }

    @Test
    public void aCreatedInvestBotRunsInTheRunningTabShowsItsDetailAndStops() {
        signIn("invest");
        await(BotPresenter.INSTANCE.createInvest("{\"BTC\":100}", "10", 1, ""));
        List<RunningStrategyNumber.ResultBeanX.ResultBean> running = await(BotStrategyManager.getRunningStrategyNumList());
        assertEquals(1, running.size());
        assertEquals(1, running.get(0).id);
        assertEquals(1, running.get(0).num);

        BotMainActivity bot = openBotHome(2);
        BotHomeDoingFragment doing = shown(bot, BotHomeDoingFragment.class);
        TabLayout tabs = doing.requireView().findViewById(R.id.tabLayout);
        waitFor("the running tabs", () -> tabs.getTabCount() == 1);
        View tab = tabs.getTabAt(0).getCustomView();
        assertEquals(app.getString(R.string.btr_bot_invest_tab) + "・1",
                ((TextView) tab.findViewById(R.id.tv_bot_child_tab)).getText().toString());

        RecyclerView list = shown(doing, BotInvestFragment.class).requireView().findViewById(R.id.recycleView);
        View row = firstRowHolding(list, R.id.tv_detail);
        tap(row, R.id.tv_detail);
        startNext(BotInvestDetailActivity.class);

        tap(row, R.id.tv_stop);
        AppTestSupport.tapInDialog(R.id.tv_dialog_two_confirm);
        waitFor("the stop", () -> await(BotStrategyManager.getRunningStrategyNumList()).isEmpty());
    }

    @Test
    public void rankingsListTheStrategyAccountsByProfitAndTheRunningBots() {
        signIn("rank");
        await(BotPresenter.INSTANCE.createInvest("{\"ETH\":100}", "20", 1, ""));
        BotMainActivity bot = openBotHome(0);
        View rank = shown(bot, BotRankFragment.class).requireView();
        androidx.viewpager.widget.ViewPager pages = rank.findViewById(R.id.viewPager);
        waitFor("the ranking pages", () -> pages.getAdapter() != null && pages.getChildCount() == 3);
        // the user rank: the exchange's strategy accounts, the most profitable first
        RecyclerView users = page(pages, BotUserRankAdapter.class);
        waitFor("the user rank", () -> users.getAdapter().getItemCount() == 2);
        users.measure(1080, 4000);
        users.layout(0, 0, 1080, 4000);
        assertEquals("Steady Grid", ((TextView) users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_user_name)).getText().toString());
        // the bot rank lists the running bots, the invest bot just started among them
        RecyclerView bots = page(pages, BotProfitRankAdapter.class);
        waitFor("the bot rank", () -> bots.getAdapter().getItemCount() > 0);
    }

    /** Opens the create screen of the given row of the strategy tab. */
    static <T extends Activity> T createFromStrategyTab(int row, Class<T> screen) {
        return create(shown(openBotHome(1), BotStrategyFragment.class), row, screen);
    }

    private static <T extends Activity> T create(BotStrategyFragment strategies, int row, Class<T> screen) {
        RecyclerView list = strategies.requireView().findViewById(R.id.recyclerView);
        waitFor("the exchange's bot list", BotListManager.INSTANCE::hasData);
        list.measure(1080, 8000);
        list.layout(0, 0, 1080, 8000);
        tap(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.lyt_root));
        return startNext(screen);
    }

    /** The first row of the running bots' only tab, laid out. */
    private static View runningRow(Class<? extends Fragment> page) {
        BotHomeDoingFragment doing = shown(openBotHome(2), BotHomeDoingFragment.class);
        TabLayout tabs = doing.requireView().findViewById(R.id.tabLayout);
        waitFor("the running tabs", () -> tabs.getTabCount() == 1);
        RecyclerView list = shown(doing, page).requireView().findViewById(R.id.recycleView);
        // the list shows an empty row until the bots arrive
        waitFor("the running bot", () -> {
            list.measure(1080, 4000);
            list.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(R.id.tv_stop) != null;
        });
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aCtaBotRunsOnTheWalletAndStops() {
        String account = signIn("cta");
        AppTestSupport.server().exchange().creditDeposit(account, "USDT", "1000");
        BotCTACreateActivity cta = createFromStrategyTab(3, BotCTACreateActivity.class);
        waitFor("the wallet balance", () -> ((TextView) cta.findViewById(R.id.tv_available)).getText().toString().replace(",", "").contains(" 1000"));
        // the form starts at the least a CTA bot takes in USDT
        tap(cta, R.id.tv_create);
        waitFor("the bot to run", cta::isFinishing);
        assertEquals("950", AppTestSupport.server().exchange().balance(account, 11, "USDT"));

        View row = runningRow(BotCTAFragment.class);
        tap(row, R.id.tv_stop);
        AppTestSupport.tapInDialog(R.id.tv_dialog_two_confirm);
        waitFor("the stop", () -> await(BotStrategyManager.getRunningStrategyNumList()).isEmpty());
        assertEquals("1000", AppTestSupport.server().exchange().balance(account, 11, "USDT"));
    }

    @Test
    public void anArbitrageRobotIsCreatedWithCheckedKeysAndStops() {
        signIn("arbitrage");
        BotArbitrageCreateActivity arb = createFromStrategyTab(2, BotArbitrageCreateActivity.class);
        waitFor("the target exchanges", () -> !arb.getSelectExchange().isEmpty());
        ((TextView) arb.findViewById(R.id.api_key)).setText("key");
        ((TextView) arb.findViewById(R.id.secret_key)).setText("secret");
        ((TextView) arb.findViewById(R.id.et_passphrase)).setText("phrase");
        // the premium rate must lie within 0.01% and 1%
        ((TextView) arb.findViewById(R.id.premium_rate)).setText("0.02");
        tap(arb, R.id.tv_create);
        assertEquals(app.getString(R.string.btr_bot_toast_rank_error), lastToast());
        ((TextView) arb.findViewById(R.id.premium_rate)).setText("0.002");
        tap(arb, R.id.tv_create);
        waitFor("the robot", () -> !await(BotStrategyManager.getRunningStrategyNumList()).isEmpty());

        View row = runningRow(BotArbitrageFragment.class);
        tap(row, R.id.tv_stop);
        AppTestSupport.tapInDialog(R.id.tv_dialog_two_confirm);
        waitFor("the stop", () -> await(BotStrategyManager.getRunningStrategyNumList()).isEmpty());
    }

    @Test
    public void aHedgeLocksTheValueOfWalletCoinsRunsAndStops() {
        String account = signIn("hedge");
        AppTestSupport.server().exchange().creditDeposit(account, "BTC", "1");
        CreateHedgeActivity hedge = createFromStrategyTab(6, CreateHedgeActivity.class);
        // the first coin-margined pair, and the form at the least a BTC hedge takes
        BotLineInputLayout amount = hedge.findViewById(R.id.inputLayout);
        waitFor("the pair and the wallet's BTC", () -> "BTCUSD".equals(((TextView) hedge.findViewById(R.id.pairTextView)).getText().toString())
                && "0.01".equals(amount.getInputText()) && ((TextView) hedge.findViewById(R.id.balanceTextView)).getText().toString().contains("1"));
        amount.setInputText("0.001");
        tap(hedge, R.id.createOrderButton);
        assertEquals(MinHedgeAmount.getMinAmountHint("BTC"), lastToast());
        amount.setInputText("0.01");
        tap(hedge, R.id.createOrderButton);
        AppTestSupport.tapInDialog(R.id.confirmTextView);
        waitFor("the hedge to take the BTC", () -> new BigDecimal("0.99").compareTo(new BigDecimal(AppTestSupport.server().exchange().balance(account, 11, "BTC"))) == 0);

        tap(hedgeRow().findViewById(R.id.terminateTextView));
        // stopped without turning the coins into USDT: the hedged value comes back as BTC at the price now
        AppTestSupport.tapInDialog(R.id.terminateButton);
        waitFor("the stop", () -> await(BotStrategyManager.getRunningStrategyNumList()).isEmpty());
        assertEquals(0, BigDecimal.ONE.compareTo(new BigDecimal(AppTestSupport.server().exchange().balance(account, 11, "BTC"))));
    }

    @Test
    public void theIncomeTabRecordsTheProfitOfEachEndedBot() {
        String account = signIn("income");
        await(BotPresenter.INSTANCE.createInvest("{\"BTC\":100}", "10", 1, ""));
        await(BotPresenter.INSTANCE.stopInvest(await(BotPresenter.INSTANCE.getInvestList(1, 10, 0)).get(0).getId()));
        // a spot grid holding half a bitcoin runs while bitcoin's price rises (the user's own buy clears the best ask), then stops
        AppTestSupport.server().exchange().creditDeposit(account, "USDT", "14000");
        AppTestSupport.server().exchange().creditDeposit(account, "BTC", "0.5");
        await(NetworkUtils.getRequestService("").transferSpot(Map.of("type", 0, "symbol", "USDT", "amount", "14000")));
        await(NetworkUtils.getRequestService("").transferSpot(Map.of("type", 0, "symbol", "BTC", "amount", "0.5")));
        await(RxHttp.v1Strategy("strategy/gridTradeUpgrade", Map.of("pair", "BTC_USDT", "min_price", "24000", "max_price", "36000",
                "slot", "0.01", "quoteNum", "1000", "baseNum", "0.5", "account_type", 0)));
        await(RxHttp.v1OrderPending("orderpending/trade", Map.of("pair", "BTC_USDT", "order_side", 1, "order_type", 1,
                "money", "12000", "account_type", 0)));
        String grid = await(RxHttp.v1Strategy("strategy/gridQuery", Map.of())).getAsJsonArray("result").get(0).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsString();
        await(RxHttp.v1Strategy("strategy/gridStop", Map.of("id", grid)));

        BotHomeIncomeFragment income = shown(openBotHome(3), BotHomeIncomeFragment.class);
        // the header: what the bots ended in the last 30 days made, and one of the two made a profit
        TextView total = income.requireView().findViewById(R.id.tv_profit_usdt);
        waitFor("the period's profit", () -> !total.getText().toString().isEmpty());
        BigDecimal profit = new BigDecimal(total.getText().toString());
        assertTrue(profit.signum() > 0);
        assertEquals("1", ((TextView) income.requireView().findViewById(R.id.tv_profit_days)).getText().toString());
        assertEquals("50%", ((TextView) income.requireView().findViewById(R.id.tv_win_rate)).getText().toString());
        // the profit by bot kind: one row, the grid's, with the profit it made (the invest ended with none)
        ViewGroup byKind = shown(income, BotProfitLossAnalyzeFragment.class).requireView().findViewById(R.id.ll_profit_bot);
        waitFor("the profit by bot kind", () -> byKind.getChildCount() > 0);
        assertEquals(1, byKind.getChildCount());
        assertEquals(app.getString(R.string.btr_bot_grid_trade_tab), ((TextView) byKind.getChildAt(0).findViewById(R.id.tv_profit_type)).getText().toString());
        assertEquals(profit.stripTrailingZeros().toPlainString(), ((TextView) byKind.getChildAt(0).findViewById(R.id.tv_profit_rate)).getText().toString());

        tap(((TabLayout) income.requireView().findViewById(R.id.tabLayout)).getTabAt(1).view);
        idle();
        RecyclerView list = shown(income, BotIncomeRecordFragment.class).requireView().findViewById(R.id.recycleView);
        waitFor("the ended bots", () -> {
            list.measure(1080, 4000);
            list.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
            return row != null && row.itemView.findViewById(R.id.tv_type) != null;
        });
        // the grid, the latest to end, made that profit in USDT; no order of the plan filled: it ended with none
        View gridRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getString(R.string.btr_bot_grid_trade_tab), ((TextView) gridRow.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("+" + profit.stripTrailingZeros().toPlainString() + "USDT", ((TextView) gridRow.findViewById(R.id.tv_income)).getText().toString());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(app.getString(R.string.btr_bot_invest), ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("+0USDT", ((TextView) row.findViewById(R.id.tv_income)).getText().toString());
    }

    @Test
    public void aHedgeStoppedFromItsDetailComesBackAsTheUsdtItLocked() {
        String account = signIn("hedgeusdt");
        AppTestSupport.server().exchange().creditDeposit(account, "BTC", "1");
        await(HedgePresenter.createHedgeOrder("5BTC_USD", "0.5", "BTC", "", false));
        tap(hedgeRow().findViewById(R.id.orderDetailTextView));
        HedgeDetailActivity detail = startNext(HedgeDetailActivity.class);
        TextView value = detail.findViewById(R.id.tv_total_valuation);
        waitFor("the hedge's detail", () -> !value.getText().toString().isEmpty());
        // the short earns the pair's funding rate, three times a day
        assertEquals("10.95%", ((TextView) detail.findViewById(R.id.tv_year_profit)).getText().toString());

        tap(detail, R.id.closeOrderButton);
        Dialog terminate = AppTestSupport.dialogWith(R.id.checkBox);
        ((CheckBox) terminate.findViewById(R.id.checkBox)).setChecked(true);
        tap(terminate.findViewById(R.id.terminateButton));
        waitFor("the stop", () -> await(BotStrategyManager.getRunningStrategyNumList()).isEmpty());
        assertEquals("0.5", AppTestSupport.server().exchange().balance(account, 11, "BTC"));
        assertEquals(0, new BigDecimal(value.getText().toString()).compareTo(new BigDecimal(AppTestSupport.server().exchange().balance(account, 11, "USDT"))));
    }

    /** The only running hedge's row, laid out. */
    private static View hedgeRow() {
        BotHomeDoingFragment doing = shown(openBotHome(2), BotHomeDoingFragment.class);
        TabLayout tabs = doing.requireView().findViewById(R.id.tabLayout);
        waitFor("the running tabs", () -> tabs.getTabCount() == 1);
        RecyclerView list = shown(doing, HedgeListFragment.class).requireView().findViewById(R.id.orderListRecyclerView);
        return firstRowHolding(list, R.id.orderDetailTextView);
    }

    /** The list's first row once it is a bot's row: until the bot arrives the list holds its empty row. */
    private static View firstRowHolding(RecyclerView list, int id) {
        waitFor("the running bot", () -> {
            list.measure(1080, 4000);
            list.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(id) != null;
        });
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static RecyclerView page(ViewGroup pages, Class<?> adapter) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.recycleView);
            if (adapter.isInstance(list.getAdapter())) return list;
        }
        throw new AssertionError("no page lists " + adapter.getSimpleName());
    }

    @Test
    public void gridCreateChecksThePriceRangeAndGridSpacingAgainstTheMarket() {
        signIn("range");
        GridCreateActivity grid = GridJobsTest.openSpotGridSettings();
        BigDecimal last = new BigDecimal(grid.getMarketPrice());
        // the lowest price must lie above a tenth of the market price
        GridJobsTest.type(grid, R.id.input_min_price, last.divide(BigDecimal.valueOf(20)));
        GridJobsTest.type(grid, R.id.input_max_price, last.multiply(BigDecimal.valueOf(2)));
        GridJobsTest.type(grid, R.id.input_price_space, BigDecimal.ONE);
        assertError(grid, R.id.err_min_price, R.string.btr_err_min_price);
        // the highest price may not lie below the lowest
        GridJobsTest.type(grid, R.id.input_min_price, last.divide(BigDecimal.valueOf(2)));
        GridJobsTest.type(grid, R.id.input_max_price, last.divide(BigDecimal.valueOf(4)));
        assertError(grid, R.id.err_max_price, R.string.btr_err_max_less_min_price);
        // the grid spacing (so the grid count) must lie in the pair's range
        GridJobsTest.type(grid, R.id.input_max_price, last.multiply(BigDecimal.valueOf(2)));
        GridJobsTest.type(grid, R.id.input_price_space, BigDecimal.valueOf(90));
        assertError(grid, R.id.err_price_space, R.string.btr_err_exactly_space);
        assertEquals("", ((TextView) grid.findViewById(R.id.err_min_price)).getText().toString());
        assertEquals("", ((TextView) grid.findViewById(R.id.err_max_price)).getText().toString());

        tap(grid, R.id.weight_trade_trans_portrait_trade_tv);
        assertEquals(app.getString(R.string.btr_err_please_input), lastToast());
    }

    private void assertError(GridCreateActivity grid, int errorView, int message) {
        String shown = ((TextView) grid.findViewById(errorView)).getText().toString();
        String prefix = app.getString(message, "", "");
        assertTrue(shown, shown.startsWith(prefix.substring(0, prefix.indexOf(':'))));
    }
}
