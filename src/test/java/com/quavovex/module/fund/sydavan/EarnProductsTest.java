package com.quavovex.module.fund.sydavan;

import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.clickRowShowing;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.tapInDialog;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.cc.R;
import com.quavovex.module.fund.FundTestSupport;
import com.quavovex.module.fund.sydavan.concise.CApplySusActivity;
import com.quavovex.module.fund.sydavan.detail.PBankProductDetailActivity;
import com.quavovex.module.fund.sydavan.concise.ConciseSydaVanActivity;
import com.quavovex.module.fund.sydavan.v2.detail.ProductCurrentDetailActivity;
import com.quavovex.standin.Exchange;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.cbbdetails.CBBDetailsActivity;
import com.quavovex.www.quavovex.concise.ConciseActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Earn products from the app's start: the funds tab's earn entry, the product list, a flexible
 * product's subscription from the wallet, the records with the holding and its profit, and the
 * concise mode's own earn page and confirm sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnProductsTest {

    private String account;

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    /** The mode is kept in the app's settings, which outlive a test: the concise test leaves professional mode on. */
    @After
    public void professionalMode() {
        SharedStatusUtils.setProfession(true);
    }

    /** Home screen, signed in with the USDT in the wallet, funds tab, its earn entry. */
    private SydaVanActivity openEarn(String usdt) {
        MainActivity main = launchMain();
        account = signIn("earn");
        server().exchange().creditDeposit(account, "USDT", usdt);
        tap(main, R.id.main_btn_funds);
        View funds = shownTab(main).requireView();
        waitFor("the earn entry", () -> funds.findViewById(R.id.tv_licai) != null);
        tap(funds, R.id.tv_licai);
        return startNext(SydaVanActivity.class);
    }

    /** Taps the list row (of the innermost list) that shows exactly this text. */
    private static void tapRow(View root, String text) {
        View v = reveal(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        tap(v);
    }

    /** The shown text under root, the lists under it scrolled row by row as a user does until it shows. */
    private static View reveal(View root, String text) {
        View v = find(root, text);
        for (RecyclerView list : lists(root, new ArrayList<>())) {
            for (int i = 0; v == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idle();
                v = find(root, text);
            }
        }
        return v;
    }

    private static List<RecyclerView> lists(View root, List<RecyclerView> out) {
        if (root instanceof RecyclerView && root.isShown()) out.add((RecyclerView) root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) lists(((android.view.ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the tab (of a tab strip) that shows this title. */
    private static void tapTab(View root, String title) {
        View v = find(root, title);
        if (v == null) throw new AssertionError("no tab shows " + title);
        tap((View) v.getParent());
    }

    /** The product list, then the USDT flexible product's detail with its quota loaded. */
    private ProductCurrentDetailActivity openUsdtProduct(String usdt) {
        View list = openEarn(usdt).getWindow().getDecorView();
        waitFor("the product list", () -> reveal(list, "USDT flexible") != null);
        tapRow(list, "USDT flexible");
        ProductCurrentDetailActivity detail = startNext(ProductCurrentDetailActivity.class);
        TextView available = detail.findViewById(R.id.tv_available);
        waitFor("the product detail", () -> available.getText().toString().startsWith("50000"));
        return detail;
    }

    private static void subscribe(ProductCurrentDetailActivity detail, String amount) {
        ((CheckBox) detail.findViewById(R.id.cb_agree)).setChecked(true);
        ((EditText) detail.findViewById(R.id.edit_num)).setText(amount);
        tap(detail, R.id.btn_ok);
    }

    @Test
    public void subscribingMovesTheAmountFromTheWalletIntoTheProduct() {
        ProductCurrentDetailActivity detail = openUsdtProduct("1000");
        subscribe(detail, "100");
        waitFor("the subscription", () -> "900".equals(server().exchange().balance(account, Exchange.WALLET, "USDT")));
        TextView available = detail.findViewById(R.id.tv_available);
        waitFor("the quota left to refresh", () -> available.getText().toString().startsWith("49900"));
    }

    @Test
    public void amountsAreCheckedBeforeTheRequestAndByTheServer() {
        ProductCurrentDetailActivity detail = openUsdtProduct("50");
        subscribe(detail, "0.000");
        assertEquals(detail.getString(R.string.toast_please_put_coin), lastToast());
        // more than the wallet holds: the server's refusal, nothing moves
        subscribe(detail, "80");
        waitFor("the refusal", () -> !lastToast().equals(detail.getString(R.string.toast_please_put_coin)));
        assertEquals("50", server().exchange().balance(account, Exchange.WALLET, "USDT"));
        // more than the quota left: the dialog that offers the bank cards
        subscribe(detail, "60000");
        String title = detail.getString(R.string.err_title_product_current_13802);
        waitFor("the quota dialog", () -> ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title));
        assertEquals("50", server().exchange().balance(account, Exchange.WALLET, "USDT"));
    }

    @Test
    public void theRecordsListTheHoldingAndItsDailyProfit() {
        SydaVanActivity earn = openEarn("1000");
        Map<String, Object> buy = new HashMap<>();
        buy.put("coin_symbol", "USDT");
        buy.put("amount", "100");
        await(RxHttp.v1Bettor("finacial/buy", buy));
        server().earnDayPassed(account);
        tap(earn, R.id.main_btn_records);
        View records = earn.getWindow().getDecorView();
        waitFor("the holding", () -> reveal(records, "USDT flexible") != null);
        // the day's profit at 8% a year on 100 USDT, from the records' header
        reveal(records, earn.getString(R.string.lab_earnings_record));
        tap(records, R.id.tv_profit);
        SydaVanListActivity profits = startNext(SydaVanListActivity.class);
        waitFor("the profit record", () -> showsText(profits.getWindow().getDecorView(), "0.0219178"));
    }

    @Test
    public void redeemingFromTheHoldingsSheetMovesTheAmountBackToTheWallet() {
        SydaVanActivity earn = openEarn("1000");
        Map<String, Object> buy = new HashMap<>();
        buy.put("coin_symbol", "USDT");
        buy.put("amount", "100");
        await(RxHttp.v1Bettor("finacial/buy", buy));
        tap(earn, R.id.main_btn_records);
        View records = earn.getWindow().getDecorView();
        waitFor("the holding", () -> reveal(records, "USDT flexible") != null);
        tap(records, R.id.bt_handle);
        RecyclerView actions = AppTestSupport.dialogWith(R.id.recycler_chose).findViewById(R.id.recycler_chose);
        clickRowShowing(actions, earn.getString(R.string.lab_activate_earnings));
        waitFor("the redemption", () -> "1000".equals(server().exchange().balance(account, Exchange.WALLET, "USDT")));
    }

    @Test
    public void aFixedTermProductIsSubscribedFromItsDetail() {
        View list = openEarn("1000").getWindow().getDecorView();
        waitFor("the product list", () -> reveal(list, "USDT 30 days") != null);
        tapRow(list, "USDT 30 days");
        PBankProductDetailActivity detail = startNext(PBankProductDetailActivity.class);
        TextView button = detail.findViewById(R.id.btn_ok);
        waitFor("the open sale", () -> detail.getString(R.string.lab_confirm_purchase).contentEquals(button.getText()));
        ((CheckBox) detail.findViewById(R.id.cb_agree)).setChecked(true);
        tap(button);
        assertEquals(detail.getString(R.string.private_bank_buy_error_amount_empty), lastToast());
        ((EditText) detail.findViewById(R.id.edit_num)).setText("100");
        tap(button);
        waitFor("the subscription", () -> "900".equals(server().exchange().balance(account, Exchange.WALLET, "USDT")));
    }

    @Test
    public void conciseModeSubscribesThroughItsConfirmSheet() {
        account = signIn("earn");
        server().exchange().creditDeposit(account, "USDT", "1000");
        ConciseActivity home = FundTestSupport.conciseHome();
        tap(home, R.id.main_btn_funds);
        View funds = shownTab(home).requireView();
        tap(funds, R.id.transferView);
        View list = startNext(ConciseSydaVanActivity.class).getWindow().getDecorView();
        waitFor("the product list", () -> reveal(list, "USDT flexible") != null);
        tapRow(list, "USDT flexible");
        ProductCurrentDetailActivity detail = startNext(ProductCurrentDetailActivity.class);
        TextView available = detail.findViewById(R.id.tv_available);
        waitFor("the product detail", () -> available.getText().toString().startsWith("50000"));
        subscribe(detail, "100");
        idle();
        AppTestSupport.tapInDialog(R.id.bt_go_im);
        waitFor("the subscription", () -> "900".equals(server().exchange().balance(account, Exchange.WALLET, "USDT")));
        waitFor("the result page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        startNext(CApplySusActivity.class);
    }

    @Test
    public void theFixedTermRecordsShowTheSubscriptionItsProfitAndItsLog() {
        SydaVanActivity earn = openEarn("1000");
        Map<String, Object> buy = new HashMap<>();
        buy.put("product_id", 101);
        buy.put("amount", "250");
        await(RxHttp.v1Asset("asset/moveIntoAssetproduct", buy));
        assertEquals("750", server().exchange().balance(account, Exchange.WALLET, "USDT"));
        server().earnDayPassed(account);
        tap(earn, R.id.main_btn_records);
        View records = earn.getWindow().getDecorView();
        tapTab(records, earn.getString(R.string.lab_financial_time));
        // held: the amount, and one day's profit at 12% a year on 250 USDT
        waitFor("the subscription held", () -> reveal(records, "250") != null);
        View row = reveal(records, "250");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertEquals("USDT 30 days", ((TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals("0.0821", ((TextView) row.findViewById(R.id.tv_refer_rate)).getText().toString());
        // the log: the subscription
        tapTab(records, earn.getString(R.string.my_trusteeship_history));
        waitFor("the subscription logged", () -> reveal(records, earn.getString(R.string.trusteeship_status_1)) != null);
    }

    @Test
    public void aSaveMoneyProjectIsLockedFromItsDetailAndShowsInItsRecords() {
        SydaVanActivity earn = openEarn("1000");
        View list = earn.getWindow().getDecorView();
        String project = earn.getString(R.string.item_cbb_day, "15");
        waitFor("the product list", () -> reveal(list, project) != null);
        tapRow(list, project);
        CBBDetailsActivity detail = startNext(CBBDetailsActivity.class);
        waitFor("the open project", () -> detail.getString(R.string.cbb_details_buy).contentEquals(detail.cbbBuyTv.getText()));
        tap(detail.cbbBuyTv);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView available = sheet.findViewById(R.id.tv_available_amount);
        waitFor("the wallet balance", () -> available.getText().toString().startsWith("1,000"));
        ((EditText) sheet.findViewById(R.id.pop_cbb_edit)).setText("300");
        tap(sheet, R.id.pop_cbb_lock_tv);
        AppTestSupport.tapInDialog(R.id.dialog_cbb_ok);
        waitFor("the lock", () -> "700".equals(server().exchange().balance(account, Exchange.WALLET, "USDT")));
        detail.onBackPressed();
        idle();
        tap(earn, R.id.main_btn_records);
        View records = earn.getWindow().getDecorView();
        tapTab(records, earn.getString(R.string.cunbibao));
        waitFor("the lock held", () -> reveal(records, "300") != null);
        View row = reveal(records, "300");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertEquals(project, ((TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals(earn.getString(R.string.bmf_cbb_status_locked), ((TextView) row.findViewById(R.id.tv_item_tag)).getText().toString());
        // the fixed-term tab lists the open project with its progress bar and what is locked in it
        tap(earn, R.id.main_btn_time);
        View time = earn.getWindow().getDecorView();
        waitFor("the open project's row", () -> reveal(time, earn.getString(R.string.cbb_details_locked) + " 300 USDT") != null);
    }

    @Test
    public void aMoneyCardIsReceivedOnlyWhileAProductIsHeldAndPaysDaily() {
        SydaVanActivity earn = openEarn("1000");
        tap(earn, R.id.main_btn_current);
        View page = earn.getWindow().getDecorView();
        tapTab(page, earn.getString(R.string.lab_financial_card));
        String receive = earn.getString(R.string.lab_immediately_to_receive);
        waitFor("the card", () -> reveal(page, receive) != null);
        // nothing held: refused with the dialog that leads to the products
        tap(reveal(page, receive));
        String condition = earn.getString(R.string.err_product_bcard_4);
        waitFor("the condition dialog", () -> ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), condition));
        tapInDialog(R.id.dialog_bt_cancel);
        Map<String, Object> buy = new HashMap<>();
        buy.put("coin_symbol", "USDT");
        buy.put("amount", "100");
        await(RxHttp.v1Bettor("finacial/buy", buy));
        tap(reveal(page, receive));
        waitFor("the card received", () -> reveal(page, earn.getString(R.string.lab_already_receive)) != null);
        // the card records, a day later: the card in effect and its day's reward at 10% a year on 1000 USDT
        server().earnDayPassed(account);
        tap(earn, R.id.main_btn_records);
        View records = earn.getWindow().getDecorView();
        reveal(records, earn.getString(R.string.lab_earnings_record));
        tap(records, R.id.tv_financial);
        View cards = startNext(SydaVanListActivity.class).getWindow().getDecorView();
        waitFor("the card in effect", () -> reveal(cards, earn.getString(R.string.lab_effecting)) != null);
        tapTab(cards, earn.getString(R.string.lab_the_rewards_record));
        waitFor("the day's reward", () -> reveal(cards, "0.2739726") != null);
    }
}
