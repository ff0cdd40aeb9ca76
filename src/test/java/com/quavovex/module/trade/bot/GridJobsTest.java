package com.quavovex.module.trade.bot;

import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateActivity;
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateV2Activity;
import com.quavovex.module.trade.bot.grid.contract_coin.CCoinGridDetailActivity;
import com.quavovex.module.trade.bot.grid.spot.GridCreateActivity;
import com.quavovex.module.trade.bot.home.child.contract_coin.BotContractCoinGridFragment;
import com.quavovex.module.trade.bot.home.BotHomeDoingFragment;
import com.quavovex.module.trade.bot.home.child.BotGridFragment;
import com.quavovex.module.trade.bot.home.child.contract.BotContractGridFragment;
import com.quavovex.module.trade.spot.grid.griddetail.GridDetailActivity;
import com.quavovex.module.trade.widget.GridInputWidgetView;
import com.google.gson.JsonObject;
import com.quavovex.module.fund.FundTestSupport;
import com.quavovex.module.fund.activity.DetailsOfGridActivity;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.manager.GridRankManager;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.view.seekbar.IndicatorSeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** Grid bots: created through their confirmation dialog, running in the bot home, their detail, and stopped. */
@RunWith(RobolectricTestRunner.class)
public class GridJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Deposits the coin and moves it to the spot account with the app's transfer call. */
    private static void toSpot(String account, String coin, String amount) {
        server().exchange().creditDeposit(account, coin, amount);
        Map<String, Object> move = new HashMap<>();
        move.put("type", 0);
        move.put("symbol", coin);
        move.put("amount", amount);
        await(NetworkUtils.getRequestService("").transferSpot(move));
    }

    @Test
    public void aSpotGridIsCreatedRunsShowsItsDetailAndStops() {
        String account = signIn("sgrid");
        toSpot(account, "USDT", "10000");
        toSpot(account, "BTC", "1");
        GridCreateActivity grid = openSpotGridSettings();
        typeRange(grid, grid.getMarketPrice());
        ((IndicatorSeekBar) grid.findViewById(R.id.seekbar_asstes_current)).setProgress(50f);
        ((IndicatorSeekBar) grid.findViewById(R.id.seekbar_asstes_symbol)).setProgress(50f);
        idle();
        tap(grid, R.id.weight_trade_trans_portrait_trade_tv);
        idle();
        Dialog confirm = AppTestSupport.dialogWith(R.id.tv_coin_current);
        // the dialog shows the amounts the seek bars chose (sized from the exchange's least trade per grid)
        assertTrue(grid.mInputModel.getInputCurrency().signum() > 0);
        assertEquals(grid.mInputModel.getInputCurrency().toPlainString() + " USDT",
                ((TextView) confirm.findViewById(R.id.tv_coin_current)).getText().toString());
        tap(confirm.findViewById(R.id.tv_ok));
        waitFor("the grid to start", grid::isFinishing);
        // the bot holds those amounts, taken from the spot balances
        assertEquals(new BigDecimal("10000").subtract(grid.mInputModel.getInputCurrency()).stripTrailingZeros(),
                new BigDecimal(server().exchange().balance(account, 0, "USDT")).stripTrailingZeros());
        assertEquals(1, await(BotStrategyManager.getRunningStrategyNumList()).get(0).num);

        RecyclerView list = runningList(BotGridFragment.class);
        // its detail: one order standing on each of the grid lines it counts, buys below the price and sells above
        tap(rowWith(list, R.id.tv_detail), R.id.tv_detail);
        GridDetailActivity detail = startNext(GridDetailActivity.class);
        TextView lines = detail.findViewById(R.id.deal_count);
        waitFor("the grid's detail", () -> !lines.getText().toString().isEmpty());
        assertEquals(String.valueOf(placedOrders(detail)), lines.getText().toString());
        detail.finish();

        stopFromItsRow(rowWith(list, R.id.tv_cancel));
        assertEquals("10000", server().exchange().balance(account, 0, "USDT"));
    }

    @Test
    public void theAiStrategyTabFillsTheRankedGridAndCreatesIt() {
        String account = signIn("aigrid");
        toSpot(account, "USDT", "10000");
        toSpot(account, "BTC", "1");
        // the screen opened once has had the ranking: opened again, its AI strategy comes first
        openSpotGrid().finish();
        GridCreateActivity grid = openSpotGrid();
        TabLayout tabs = grid.findViewById(R.id.include_tab);
        assertEquals(3, tabs.getTabCount());
        // the custom tab, then back to the AI tab
        tap(tabs.getTabAt(1).view);
        tap(tabs.getTabAt(0).view);
        TextView range = grid.findViewById(R.id.tv_price_inter);
        TextView spacing = grid.findViewById(R.id.tv_price_space);
        TextView rate = grid.findViewById(R.id.tv_pre_year_rate);
        // the exchange's rank of the pair: the annual rate its grid would have earned, a price range and a spacing
        waitFor("the ranked grid", () -> rate.getText().toString().endsWith("%") && range.getText().toString().matches("[0-9.]+-[0-9.]+ USDT"));
        assertTrue(new BigDecimal(rate.getText().toString().replace("%", "")).signum() > 0);
        assertTrue(spacing.getText().toString().endsWith("%"));
        ((IndicatorSeekBar) grid.findViewById(R.id.seekbar_asstes_current)).setProgress(50f);
        ((IndicatorSeekBar) grid.findViewById(R.id.seekbar_asstes_symbol)).setProgress(50f);
        idle();
        tap(grid, R.id.weight_trade_trans_portrait_trade_tv);
        idle();
        tap(AppTestSupport.dialogWith(R.id.tv_coin_current).findViewById(R.id.tv_ok));
        waitFor("the grid to start", grid::isFinishing);

        // the grid runs on the range and the spacing the tab showed
        JsonObject running = await(RxHttp.v1Strategy("strategy/gridQuery", new HashMap<>())).getAsJsonArray("result").get(0)
                .getAsJsonObject().getAsJsonObject("result").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals(range.getText().toString(), running.get("min_price").getAsString() + "-" + running.get("max_price").getAsString() + " USDT");
        assertEquals(spacing.getText().toString(), NumberFormatUtils.percent(running.get("slot").getAsString(), 2));
        assertEquals(new BigDecimal("10000").subtract(grid.mInputModel.getInputCurrency()).stripTrailingZeros(),
                new BigDecimal(server().exchange().balance(account, 0, "USDT")).stripTrailingZeros());
    }

    @Test
    public void theFundsTabsBotAccountShowsWhatARunningGridHolds() {
        String account = signIn("gridfund");
        toSpot(account, "USDT", "2000");
        toSpot(account, "BTC", "1");
        Map<String, Object> create = new HashMap<>();
        create.put("pair", "BTC_USDT");
        create.put("min_price", "24000");
        create.put("max_price", "36000");
        create.put("slot", "0.01");
        create.put("quoteNum", "1000");
        create.put("baseNum", "0.1");
        create.put("account_type", 0);
        await(RxHttp.v1Strategy("strategy/gridTradeUpgrade", create));

        MainActivity main = FundTestSupport.fundsTab();
        ViewPager pages = AppTestSupport.shownTab(main).requireView().findViewById(R.id.fmg_fund_content_vp);
        String title = main.getString(R.string.grid_trade);
        // the bot account is the tab's last page
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        idle();
        AtomicReference<View> row = new AtomicReference<>();
        waitFor("the grid's row of the bot account", () -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                RecyclerView list = first(pages.getChildAt(i));
                if (list == null) continue;
                list.measure(1080, 4000);
                list.layout(0, 0, 1080, 4000);
                for (int j = 0; j < list.getChildCount(); j++) {
                    TextView name = list.getChildAt(j).findViewById(R.id.tv_item_name);
                    if (name != null && title.contentEquals(name.getText())) row.set(list.getChildAt(j));
                }
            }
            return row.get() != null;
        });
        // 1000 USDT and 0.1 BTC at 30000 USD
        assertEquals(0, new BigDecimal("4000").compareTo(number(row.get(), R.id.tv_value_usdt)));
        assertEquals(0, new BigDecimal("0.13333333").compareTo(number(row.get(), R.id.tv_value_btc)));

        // its detail: the grids' coins
        tap(row.get());
        Activity detail = startNext(DetailsOfGridActivity.class);
        TextView btc = detail.findViewById(R.id.tv_all_assets);
        waitFor("the grids' assets", () -> !btc.getText().toString().isEmpty());
        assertEquals(0, new BigDecimal("0.13333333").compareTo(new BigDecimal(btc.getText().toString())));
        RecyclerView coins = detail.findViewById(R.id.rv_details_of_frozen);
        coins.measure(1080, 4000);
        coins.layout(0, 0, 1080, 4000);
        List<String> held = new ArrayList<>();
        for (int i = 0; i < coins.getChildCount(); i++) {
            TextView symbol = coins.getChildAt(i).findViewById(R.id.funds_item_symbol);
            if (symbol != null) held.add(symbol.getText() + " " + ((TextView) coins.getChildAt(i).findViewById(R.id.tv_coin_amount)).getText());
        }
        assertEquals(Arrays.asList("BTC 0.1", "USDT 1000"), held);
    }

    private static BigDecimal number(View row, int id) {
        return new BigDecimal(((TextView) row.findViewById(id)).getText().toString().replace(",", ""));
    }

    /** The first list under root. */
    private static RecyclerView first(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = first(((android.view.ViewGroup) root).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void aCoinMarginedContractGridTakesItsMarginFromTheWalletRunsAndStops() {
        String account = signIn("cgrid");
        server().exchange().creditDeposit(account, "BTC", "1");
        AppTestSupport.connectMarketFeed();
        ContractGridCreateV2Activity grid = BotJobsTest.createFromStrategyTab(5, ContractGridCreateV2Activity.class);
        waitFor("the market price", () -> grid.getMarketPrice() != null && !grid.getMarketPrice().isEmpty());
        typeRange(grid, grid.getMarketPrice());
        // the margin bar at its start: the confirmation names the least margin the grid takes, and the exchange refuses less
        tap(grid, R.id.weight_trade_trans_portrait_trade_tv);
        assertEquals(app.getString(R.string.lab_min_input_assets), ((TextView) confirmation().findViewById(R.id.lab_back_test)).getText().toString());
        tap(confirmation().findViewById(R.id.tv_ok));
        waitFor("the refusal", () -> !grid.getMProgressBar().isShowing());
        assertFalse(grid.isFinishing());
        assertEquals("1", server().exchange().balance(account, 11, "BTC"));

        ((SeekBar) grid.findViewById(R.id.sb_assets)).setProgress(50);
        idle();
        BigDecimal margin = grid.getInputCurrency();
        // the confirmation shows once the exchange has estimated the grid's liquidation price
        tap(grid, R.id.weight_trade_trans_portrait_trade_tv);
        tap(confirmation().findViewById(R.id.tv_ok));
        waitFor("the grid to start", grid::isFinishing);
        assertEquals(BigDecimal.ONE.subtract(margin).stripTrailingZeros(),
                new BigDecimal(server().exchange().balance(account, 11, "BTC")).stripTrailingZeros());

        RecyclerView list = runningList(BotContractCoinGridFragment.class);
        // its detail, once its row shows the grid running: no grid profit yet, and one order on each grid line, buys
        // below the price and sells above
        waitFor("the running row", () -> rowWith(list, R.id.tv_cancel).findViewById(R.id.tv_detail).isShown());
        tap(rowWith(list, R.id.tv_cancel), R.id.tv_detail);
        CCoinGridDetailActivity detail = startNext(CCoinGridDetailActivity.class);
        TextView lines = detail.findViewById(R.id.tv_grid_num);
        waitFor("the grid's detail", () -> !lines.getText().toString().isEmpty());
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_profit)).getText().toString());
        assertEquals(String.valueOf(placedOrders(detail)), lines.getText().toString());
        detail.finish();

        stopFromItsRow(rowWith(list, R.id.tv_cancel));
        assertEquals("1", server().exchange().balance(account, 11, "BTC"));
    }

    @Test
    public void aUsdtMarginedGridFromTheStrategyListTakesItsMarginFromTheWalletRunsAndStops() {
        String account = signIn("ugrid");
        server().exchange().creditDeposit(account, "USDT", "50000");
        AppTestSupport.connectMarketFeed();
        ContractGridCreateActivity grid = BotJobsTest.createFromStrategyTab(4, ContractGridCreateActivity.class);
        waitFor("the market price", () -> grid.getMarketPrice() != null && !grid.getMarketPrice().isEmpty());
        BigDecimal last = typeRange(grid, grid.getMarketPrice());
        tap(grid, R.id.rb_order_up);
        ((SeekBar) grid.findViewById(R.id.sb_assets)).setProgress(50);
        idle();
        BigDecimal margin = grid.getInputCurrency();

        // confirmed with the exchange's estimate of a long's liquidation price, it runs on the wallet's USDT
        tap(grid, R.id.weight_trade_trans_portrait_trade_tv);
        Dialog confirm = confirmation();
        assertEquals(margin.toPlainString() + " USDT", ((TextView) confirm.findViewById(R.id.tv_input_amount)).getText().toString());
        assertTrue(new BigDecimal(((TextView) confirm.findViewById(R.id.tv_back_test)).getText().toString().replace(" USDT", "")).compareTo(last) < 0);
        tap(confirm.findViewById(R.id.tv_ok));
        waitFor("the grid to start", grid::isFinishing);
        assertEquals(new BigDecimal("50000").subtract(margin).stripTrailingZeros(),
                new BigDecimal(server().exchange().balance(account, 11, "USDT")).stripTrailingZeros());

        View row = rowWith(runningList(BotContractGridFragment.class), R.id.tv_cancel);
        assertEquals(app.getString(R.string.grid_detail_stop), ((TextView) row.findViewById(R.id.tv_cancel)).getText().toString());
        stopFromItsRow(row);
        assertEquals("50000", server().exchange().balance(account, 11, "USDT"));
    }

    /** A range of a fifth either side of the last price, a grid line every 1: the last price back. */
    private static BigDecimal typeRange(Activity grid, String price) {
        BigDecimal last = new BigDecimal(price);
        type(grid, R.id.input_min_price, last.multiply(new BigDecimal("0.8")));
        type(grid, R.id.input_max_price, last.multiply(new BigDecimal("1.2")));
        type(grid, R.id.input_price_space, BigDecimal.ONE);
        return last;
    }

    /** Stops a running grid from its row and its confirmation, until no bot runs. */
    private static void stopFromItsRow(View row) {
        tap(row, R.id.tv_cancel);
        AppTestSupport.tapInDialog(R.id.tv_dialog_two_confirm);
        waitFor("the stop", () -> await(BotStrategyManager.getRunningStrategyNumList()).isEmpty());
    }

    /** The contract grid's confirmation, once the exchange has answered its estimate. */
    private static Dialog confirmation() {
        return AppTestSupport.dialogWith(R.id.tv_ok);
    }

    /** The orders a grid's detail lists as standing, buys and sells. */
    private static int placedOrders(Activity detail) {
        tap(((TabLayout) detail.findViewById(R.id.include_tab)).getTabAt(1).view);
        TextView buys = detail.findViewById(R.id.tv_num_buy);
        TextView sells = detail.findViewById(R.id.tv_num_sell);
        waitFor("the grid's orders", () -> buys.getText().toString().contains("("));
        int placed = Integer.parseInt(buys.getText().toString().replaceAll("\\(.*", ""))
                + Integer.parseInt(sells.getText().toString().replaceAll("\\(.*", ""));
        assertTrue(placed > 1);
        return placed;
    }

    /** The list of the running bots' only tab, laid out. */
    private static RecyclerView runningList(Class<? extends androidx.fragment.app.Fragment> page) {
        BotHomeDoingFragment doing = BotJobsTest.shown(BotJobsTest.openBotHome(2), BotHomeDoingFragment.class);
        TabLayout tabs = doing.requireView().findViewById(R.id.tabLayout);
        waitFor("the running tabs", () -> tabs.getTabCount() == 1);
        RecyclerView list = BotJobsTest.shown(doing, page).requireView().findViewById(R.id.pending_recyclerview);
        waitFor("the running grid", () -> list.getAdapter().getItemCount() >= 1);
        return list;
    }

    /** The row holding the given view (the list's header rows hold none), the list laid out as a tall screen shows it. */
    private static View rowWith(RecyclerView list, int id) {
        list.measure(1080, 4000);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row");
    }

    private static void type(Activity grid, int input, BigDecimal value) {
        ((GridInputWidgetView) grid.findViewById(input)).getInput().setText(value.setScale(1, RoundingMode.DOWN).toPlainString());
        idle();
    }

    /** The spot grid's create screen from the bot home's strategy list, once it has the market price, on its own settings. */
    static GridCreateActivity openSpotGridSettings() {
        GridCreateActivity grid = openSpotGrid();
        TabLayout tabs = grid.findViewById(R.id.include_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (grid.getString(R.string.btr_custom_strategy).contentEquals(tabs.getTabAt(i).getText())) tap(tabs.getTabAt(i).view);
        }
        return grid;
    }

    /**
     * The spot grid's create screen once it has the market price, the exchange's grid ranking and the pair's features.
     * It asks for the ranking and the features at once and keeps its AI tab when the features find the pair ranked:
     * on a device that has not had the ranking before, that is from the second opening on.
     */
    private static GridCreateActivity openSpotGrid() {
        AppTestSupport.connectMarketFeed();
        GridCreateActivity grid = BotJobsTest.createFromStrategyTab(0, GridCreateActivity.class);
        TabLayout tabs = grid.findViewById(R.id.include_tab);
        waitFor("the market price and the pair's strategies", () -> grid.getMarketPrice() != null && !grid.getMarketPrice().isEmpty()
                && GridRankManager.getInstance().getValue(grid.mPresenter.getMCoinBean().getSymbol(), grid.mPresenter.getMCoinBean().getCurrency()) != null
                && (tabs.getTabCount() == 2 || grid.getMTestBackBean().getSuportTest()));
        return grid;
    }

    static void type(GridCreateActivity grid, int input, BigDecimal value) {
        ((GridInputWidgetView) grid.findViewById(input)).getInput().setText(value.stripTrailingZeros().toPlainString());
        idle();
    }
}
