package com.quavovex.module.trade.follow;

import static com.quavovex.testsupport.AppTestSupport.clickRowShowing;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.follow.BotFollowGoOrderActivity;
import com.quavovex.module.trade.bot.follow.detail.BotFollowDetailActivity;
import com.quavovex.module.trade.bot.follow.onekey.FollowOrderMainActivity;
import com.quavovex.module.trade.follow.fragment.MyFollowFragment;
import com.quavovex.module.trade.follow.fragment.TraderListFragment;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Copy trading: the trader list from the exchange, a trader's detail page with the position it leads, a copied follow
 * share code, and a follow's money, stop-loss and take-profit rates and copied positions.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTradeJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void traderListComesFromTheExchangeAndOpensTheTraderDetail() {
        TraderDetailActivity trader = openFirstTrader();
        assertEquals("Steady Grid", ((TextView) trader.findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void followSettingsFromATradersPageTakeTheAmountFromTheWallet() {
        String account = signIn("follow");
        AppTestSupport.server().exchange().creditDeposit(account, "USDT", "100");
        TraderDetailActivity trader = openFirstTrader();
        followNow(trader);
        // the trader holds a position: the follow is confirmed first
        AppTestSupport.tapInDialog(R.id.confirmTextView);
        FollowTradeActivity settings = startNext(FollowTradeActivity.class);

        // a first follow names the follower; a follow takes at least 10 USDT
        ((TextView) settings.findViewById(R.id.nicknameEditText)).setText("Copycat");
        TextView amount = settings.findViewById(R.id.followAmountEditText);
        amount.setText("5");
        tap(settings, R.id.followOrderButton);
        assertEquals(app.getString(R.string.btr_follow_amount_limit), AppTestSupport.lastToast());
        amount.setText("40");
        tap(settings, R.id.followOrderButton);
        Dialog agreement = AppTestSupport.dialogWith(R.id.check_box);
        ((CheckBox) agreement.findViewById(R.id.check_box)).setChecked(true);
        tap(agreement.findViewById(R.id.bt_confirm));
        waitFor("the follow", () -> "60".equals(AppTestSupport.server().exchange().balance(account, 11, "USDT")));

        // the trader page, refreshed, shows the follow and no longer offers one
        ((SmartRefreshLayout) trader.findViewById(R.id.refreshLayout)).autoRefresh();
        TextView button = trader.findViewById(R.id.followTradeButton);
        waitFor("the followed trader", () -> app.getString(R.string.btr_has_followed).contentEquals(button.getText()));
    }

    @Test
    public void followNowSendsASignedOutUserToLoginAndKeepsAFollowersFirstNickname() {
        followNow(openFirstTrader());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        String account = signIn("nick");
        AppTestSupport.server().exchange().creditDeposit(account, "USDT", "100");
        AppTestSupport.await(FollowTradePresenter.opJoinMaster(followOf("900002", "30")));
        followNow(openFirstTrader());
        AppTestSupport.tapInDialog(R.id.confirmTextView);
        FollowTradeActivity settings = startNext(FollowTradeActivity.class);
        // the follower's nickname is fixed after its first follow: only the second amount field shows
        TextView nickname = settings.findViewById(R.id.nicknameEditText);
        assertEquals("Copycat", nickname.getText().toString());
        assertFalse(nickname.isEnabled());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.amountLayout2).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.amountLayout1).getVisibility());
    }

    @Test
    public void aFollowShowsInMyFollowsAndStopsThereGivingTheAmountBack() {
        String account = signIn("stop");
        AppTestSupport.server().exchange().creditDeposit(account, "USDT", "100");
        AppTestSupport.await(FollowTradePresenter.opJoinMaster(followOf("900002", "30")));
        assertEquals("70", AppTestSupport.server().exchange().balance(account, 11, "USDT"));

        MyFollowDetailActivity detail = openMyFollow("ETH Trend");

        tap(detail, R.id.stopFollowTextView);
        AppTestSupport.tapInDialog(R.id.tv_dialog_two_confirm);
        waitFor("the stop", () -> detail.isFinishing());
        assertEquals("100", AppTestSupport.server().exchange().balance(account, 11, "USDT"));
    }

    @Test
    public void aFollowGetsMoneyAddedAStopLossKeptAndItsCopiedPositionClosed() {
        String account = signIn("copy");
        AppTestSupport.server().exchange().creditDeposit(account, "USDT", "100");
        AppTestSupport.await(FollowTradePresenter.opJoinMaster(followOf("900001", "30")));
        MyFollowDetailActivity detail = openMyFollow("Steady Grid");
        // the trader's long on the BTC contract, copied at the price now (30000) with a tenth of the 30 USDT as margin
        RecyclerView orders = detail.findViewById(R.id.followDetailRecyclerView);
        View order = firstRow(orders);
        assertEquals("3", text(order, R.id.marginTextView));
        assertEquals("30000.0", text(order, R.id.priceTextView));
        assertEquals("1", text(order, R.id.contractAmountTextView));

        // 20 USDT more from the wallet
        tap(detail, R.id.addMarginTextView);
        Dialog add = AppTestSupport.dialogWith(R.id.addMarginButton);
        ((TextView) add.findViewById(R.id._inputEditText)).setText("20");
        tap(add.findViewById(R.id.addMarginButton));
        waitFor("the money added", () -> "50".contentEquals(((TextView) detail.findViewById(R.id.followMoneyTextView)).getText()));
        assertEquals("50", AppTestSupport.server().exchange().balance(account, 11, "USDT"));

        // a stop loss at 20% and a take profit at 50%, kept: the dialog shows them when opened again
        tap(detail, R.id.addLimitTextView);
        Dialog limits = AppTestSupport.dialogWith(R.id.setLimitButton);
        ((TextView) limits.findViewById(R.id.stopLossWidget).findViewById(R.id.inputEditText)).setText("20");
        ((TextView) limits.findViewById(R.id.stopProfitWidget).findViewById(R.id.inputEditText)).setText("50");
        tap(limits.findViewById(R.id.setLimitButton));
        waitFor("the limits kept", () -> !limits.isShowing());
        // the screen reloads the follow once they are kept
        long reloaded = System.currentTimeMillis() + 2000;
        waitFor("the follow reloaded", () -> System.currentTimeMillis() > reloaded);
        tap(detail, R.id.addLimitTextView);
        Dialog again = AppTestSupport.dialogWith(R.id.setLimitButton);
        assertEquals("20", text(again.findViewById(R.id.stopLossWidget), R.id.inputEditText));
        assertEquals("50", text(again.findViewById(R.id.stopProfitWidget), R.id.inputEditText));
        tap(again.findViewById(R.id.closeImageView));

        // the copied position closed: it leaves the list, and the deal log holds its opening and its close
        tap(firstRow(orders).findViewById(R.id.closePositionTextView));
        AppTestSupport.tapInDialog(R.id.tv_dialog_two_confirm);
        waitFor("the position closed", () -> orders.getAdapter().getItemCount() == 0);
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        tap(tabs.getTabAt(1).view);
        waitFor("the deal log", () -> orders.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aTradersPageShowsThePositionItLeadsAndItsOpening() {
        TraderDetailActivity trader = openFirstTrader();
        // Steady Grid leads a long of 4006 BTC contracts (a tenth of its 118200 USDT at 10x), opened at the day's open
        View positions = trader.findViewById(R.id.currentPositionWidget);
        waitFor("the led position", () -> positions.findViewById(R.id.countTextView) != null);
        assertEquals("4006", text(positions, R.id.countTextView));
        assertEquals("29500.0", text(positions, R.id.priceTextView));
        RecyclerView deals = trader.findViewById(R.id.recyclerView);
        View opening = firstRow(deals);
        assertEquals("29500.0", text(opening, R.id.openPriceTextView));
        assertEquals("29500.0", text(opening, R.id.closePriceTextView));
        // it began leading with that position, a day ago
        assertEquals(app.getString(R.string.tag_deal_days, "1"), text(trader.getWindow().getDecorView(), R.id.tag_deal_days));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's first row, once it has one, laid out. */
    private static View firstRow(RecyclerView list) {
        waitFor("a row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The copy-trading home's my-follow tab, and the detail of the follow of the named trader. */
    private MyFollowDetailActivity openMyFollow(String trader) {
        FollowTradeHomeActivity home = openFromHomeGrid("Copy trading", FollowTradeHomeActivity.class);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        waitFor("the my-follow tab", () -> tabs.getTabCount() == 2);
        tap(tabs.getTabAt(1).view);
        AppTestSupport.idle();
        MyFollowFragment mine = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFollowFragment) mine = (MyFollowFragment) f;
        }
        RecyclerView list = mine.requireView().findViewById(R.id.followOrderRecyclerView);
        // (an empty list shows one "no follow" row, of view type 1)
        waitFor("my follow", () -> list.getAdapter().getItemViewType(0) == 0);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        AppTestSupport.clickRowShowing(list, trader);
        MyFollowDetailActivity detail = startNext(MyFollowDetailActivity.class);
        waitFor("the follow's detail", () -> trader.contentEquals(
                ((TextView) detail.findViewById(R.id.masterNickTextView)).getText()));
        return detail;
    }

    /** What the follow settings send for a follow of the trader, as "Copycat". */
    private static Map<String, Object> followOf(String masterId, String amount) {
        Map<String, Object> follow = new HashMap<>();
        follow.put("master_id", masterId);
        follow.put("nickname", "Copycat");
        follow.put("amount", amount);
        return follow;
    }

    /** Waits for the trader page's detail, then taps its "follow now". */
    private void followNow(TraderDetailActivity trader) {
        TextView button = trader.findViewById(R.id.followTradeButton);
        waitFor("the follow button", () -> app.getString(R.string.btr_follow_order_now).contentEquals(button.getText()));
        tap(button);
    }

    /** The home screen of this test: the app's start, once. */
    private MainActivity main;

    /** The screen that the home's function grid opens from its entry of the given name. */
    private <T extends Activity> T openFromHomeGrid(String entry, Class<T> screen) {
        if (main == null) main = launchMain();
        // back on the home a moment later: a second start of a screen within half a second is taken for a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(main, com.box.cc.R.id.main_btn_bix_home);
        RecyclerView grid = AppTestSupport.shownTab(main).requireView().findViewById(com.box.cc.R.id.telneVikGridWidget);
        waitFor("the home's entries", () -> showsText(grid, entry));
        clickRowShowing(grid, entry);
        return startNext(screen);
    }

    /** The follow home page's trader list, and the page of its first trader. */
    private TraderDetailActivity openFirstTrader() {
        FollowTradeHomeActivity home = openFromHomeGrid("Copy trading", FollowTradeHomeActivity.class);
        TraderListFragment traders = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TraderListFragment) traders = (TraderListFragment) f;
        }
        RecyclerView list = traders.requireView().findViewById(R.id.traderListRecyclerView);
        // the stand-in's market data has two traders
        waitFor("the trader list", () -> list.getAdapter().getItemCount() == 2);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        return startNext(TraderDetailActivity.class);
    }

    @Test
    public void aCopiedShareCodeOffersTheFollowAccountAndOpensItsDetail() {
        signIn("share");
        SharedStatusUtils.setProfession(true);
        String code = Base64.encodeToString("900001_SOMEONE".getBytes(), Base64.NO_WRAP);
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("share", "Follow me @" + code));
        launchMain();
        // the home screen asks the parser after a second, which reads the clipboard a second later
        Dialog popup = AppTestSupport.dialogWith(R.id.tv_view_details);
        assertEquals("Steady Grid", ((TextView) popup.findViewById(R.id.tv_nick_name)).getText().toString());
        tap(popup.findViewById(R.id.tv_view_details));
        BotFollowDetailActivity detail = startNext(BotFollowDetailActivity.class);
        assertEquals("900001", detail.getIntent().getStringExtra("follow_id"));
    }

    @Test
    public void oneKeyFollowListsTheExchangesFollowAccountsAndOpensTheFollowOrder() {
        String account = signIn("onekey");
        AppTestSupport.server().exchange().creditDeposit(account, "USDT", "100");
        FollowOrderMainActivity follow = openFromHomeGrid("One-key follow", FollowOrderMainActivity.class);
        RecyclerView list = follow.findViewById(R.id.recycleView);
        // the stand-in's strategy accounts are its two traders
        waitFor("the follow accounts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // a signed-in user who is no strategy account may apply to become one
        assertEquals(View.VISIBLE, follow.findViewById(R.id.tv_apply_follow).getVisibility());

        list.measure(1080, 4000);
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Steady Grid", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        tap(row, R.id.bt_follows);
        BotFollowGoOrderActivity order = startNext(BotFollowGoOrderActivity.class);
        assertEquals("900001", order.getIntent().getStringExtra("follow_id"));

        // a one-key follow takes at least 50 USDT, from the wallet
        TextView create = order.findViewById(R.id.tv_create);
        waitFor("the follow account's terms", create::isEnabled);
        TextView amount = order.findViewById(R.id.etInput);
        amount.setText("40");
        tap(create);
        assertEquals(app.getString(R.string.btr_bot_cta_min_amount), AppTestSupport.lastToast());
        amount.setText("60");
        tap(create);
        waitFor("the follow", () -> "40".equals(AppTestSupport.server().exchange().balance(account, 11, "USDT")));
    }
}
