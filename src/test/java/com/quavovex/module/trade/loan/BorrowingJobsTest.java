package com.quavovex.module.trade.loan;

import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tapInDialog;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.borrow.BorrowActivity;
import com.quavovex.module.trade.borrow.BorrowHistoryActivity;
import com.quavovex.module.trade.contract.ContractTestAccount;
import com.quavovex.module.trade.loan.newloanchild.LoanFragment;
import com.quavovex.module.trade.spot.MarginCrossTradePresenter;
import com.quavovex.module.trade.spot.SpotTestAccount;
import com.quavovex.module.trade.spot.SpotTradeFragment;
import com.quavovex.module.trade.spot.SpotTradeMarginTabFragment;
import com.quavovex.module.trade.spot.SpotTradeTabFragment;
import com.quavovex.standin.Exchange;
import com.quavovex.standin.StandInServer;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex.ui.startpage.StartPageActivity;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

/** Margin borrowing: USDT borrowed into the isolated BTC/USDT margin account on the borrow page the margin tab opens, repaid, and its checks. */
@RunWith(RobolectricTestRunner.class)
public class BorrowingJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = StandInServer.shared();
    private View tab;

    /** The isolated BTC/USDT margin tab of the trade page, once its form shows the pair's balance. */
    private View marginTab() {
        SpotTradeTabFragment margin = SpotTestAccount.tradeTab(1);
        View view = margin.requireView();
        if (margin.getMPresenter() instanceof MarginCrossTradePresenter) AppTestSupport.tap(view, R.id.tv_account);
        TextView balance = view.findViewById(R.id.frame_trade_view).findViewById(R.id.weight_trade_trans_portrait_useble_tv);
        waitFor("the pair's balance", () -> !margin.getMPresenter().getRegistPairing() && balance.getText().toString().contains("USDT"));
        return view;
    }

    /** The margin tab's borrow and repay entry, then the page given (tv_borrow or tv_repay) of its dialog. */
    private static BorrowActivity borrowOrRepay(View tab, int entry) {
        AppTestSupport.drainStarted();
        // a user's taps are more than half a second apart (the app drops a second start of a screen within 500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestSupport.tap(tab, R.id.tv_borrow_repay);
        tapInDialog(entry);
        return startNext(BorrowActivity.class);
    }

    /** An account with 200 USDT in its isolated BTC/USDT margin account, on the borrow page its margin tab opens. */
    private LoanFragment openBorrowPage(String[] account) throws Exception {
        account[0] = ContractTestAccount.signIn("borrower", "200", "0");
        ContractTestAccount.post("/v2/assets/transfer", "{\"type\":13,\"symbol\":\"USDT\",\"amount\":\"200\",\"pair\":\"BTC_USDT\"}");
        tab = marginTab();
        BorrowActivity page = borrowOrRepay(tab, R.id.tv_borrow);
        waitFor("the loan panes", () -> page.getMIsolatedFragment().getView() != null
                && page.getMIsolatedFragment().getChildFragmentManager().findFragmentById(R.id.usdt_content) != null);
        return (LoanFragment) page.getMIsolatedFragment().getChildFragmentManager().findFragmentById(R.id.usdt_content);
    }

    @Test
    public void borrowingPutsTheLoanInTheMarginAccount() throws Exception {
        String[] account = new String[1];
        LoanFragment usdt = openBorrowPage(account);
        ((EditText) usdt.requireView().findViewById(R.id.edit_num)).setText("100");
        AppTestSupport.tap(usdt.requireView(), R.id.bt_confirm);
        waitFor("the loan paid out", () -> "300".equals(server.exchange().balance(account[0], Exchange.MARGIN, "USDT")));
        waitFor("the success message", () -> app.getString(R.string.loan_loan_suc).equals(lastToast()));
    }

    @Test
    public void aRepaidLoanShowsInTheBorrowRecords() throws Exception {
        String[] account = new String[1];
        LoanFragment usdt = openBorrowPage(account);
        ((EditText) usdt.requireView().findViewById(R.id.edit_num)).setText("100");
        AppTestSupport.tap(usdt.requireView(), R.id.bt_confirm);
        waitFor("the loan paid out", () -> "300".equals(server.exchange().balance(account[0], Exchange.MARGIN, "USDT")));
        // back on the margin tab, its repay entry: the open loan's row, then 100 USDT repaid from its form
        AppTestSupport.tap(usdt.requireActivity(), R.id.img_back);
        BorrowActivity page = borrowOrRepay(tab, R.id.tv_repay);
        waitFor("the repay page", () -> page.getMIsolatedRapayFragment().getView() != null);
        View repay = page.getMIsolatedRapayFragment().requireView();
        waitFor("the open loan's row", () -> showsText(laidOut(repay.findViewById(R.id.rv_loan_list)), "BTC/USDT"));
        AppTestSupport.tap(repay, R.id.radio_btn_right);
        ((EditText) repay.findViewById(R.id.edit_num)).setText("100");
        AppTestSupport.tap(repay, R.id.bt_confirm);
        waitFor("the loan repaid", () -> "200".equals(server.exchange().balance(account[0], Exchange.MARGIN, "USDT")));
        AppTestSupport.tap(page, R.id.tv_history);
        BorrowHistoryActivity records = startNext(BorrowHistoryActivity.class);
        waitFor("the repaid loan", () -> {
            RecyclerView rows = ContractTestAccount.listIn(records.getWindow().getDecorView());
            return rows != null && showsText(laidOut(rows), app.getString(R.string.margin_list_status_refund_suc));
        });
        RecyclerView rows = ContractTestAccount.listIn(records.getWindow().getDecorView());
        assertEquals("100", ((TextView) rows.findViewById(R.id.tv_item_loan_history_amount)).getText().toString());
        assertTrue("the loan's time", ((TextView) rows.findViewById(R.id.tv_item_loan_history_time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /** The list laid out tall enough for all its rows (the page leaves it little of the screen). */
    private static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    @Test
    public void emptyZeroAndTooLargeAmountsBorrowNothing() throws Exception {
        String[] account = new String[1];
        LoanFragment usdt = openBorrowPage(account);
        EditText amount = usdt.requireView().findViewById(R.id.edit_num);
        AppTestSupport.tap(usdt.requireView(), R.id.bt_confirm);
        assertEquals(app.getString(R.string.note_num_hint), lastToast());
        amount.setText("0");
        AppTestSupport.tap(usdt.requireView(), R.id.bt_confirm);
        assertEquals(app.getString(R.string.toast_amount_null), lastToast());
        // 200 USDT of equity lends at most 4 x 200 more
        amount.setText("5000");
        AppTestSupport.tap(usdt.requireView(), R.id.bt_confirm);
        waitFor("the server's refusal", () -> !app.getString(R.string.toast_amount_null).equals(lastToast()));
        assertEquals("200", server.exchange().balance(account[0], Exchange.MARGIN, "USDT"));
    }

    @Test
    public void theAutoRepaySwitchIsKeptForTheNextVisit() throws Exception {
        ContractTestAccount.signIn("borrower", "200", "0");
        ContractTestAccount.post("/v2/assets/transfer", "{\"type\":13,\"symbol\":\"USDT\",\"amount\":\"200\",\"pair\":\"BTC_USDT\"}");
        AppTestSupport.tap(marginTab(), R.id.img_trade_trans_portrait_auto_borrow);
        android.app.Dialog dialog = AppTestSupport.dialogWith(R.id.switch_auto_back);
        CompoundButton repay = dialog.findViewById(R.id.switch_auto_back);
        assertFalse(repay.isChecked());
        AppTestSupport.tap(repay);
        waitFor("the switch kept", () -> AppTestSupport.await(RxHttp.v1Credit("borrowOrder/getAutoRefund", new HashMap<>()))
                .toString().contains("\"result\":\"1\""));
        AppTestSupport.tap(dialog.findViewById(R.id.img_close));
        // the next visit: the app started again, its trade page reads the switch back
        Robolectric.buildActivity(StartPageActivity.class).setup();
        AppTestSupport.idle();
        MainActivity main = startNext(MainActivity.class);
        AppTestSupport.tap(main, com.box.cc.R.id.main_btn_transfer);
        SpotTradeFragment spot = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpotTradeFragment && !f.isHidden()) spot = (SpotTradeFragment) f;
        }
        AppTestSupport.tap(((TabLayout) spot.requireView().findViewById(R.id.tab_layout)).getTabAt(1).view);
        View margin = null;
        for (Fragment f : spot.getChildFragmentManager().getFragments()) {
            if (f instanceof SpotTradeMarginTabFragment) margin = f.requireView();
        }
        AppTestSupport.tap(margin, R.id.img_trade_trans_portrait_auto_borrow);
        CompoundButton kept = AppTestSupport.dialogWith(R.id.switch_auto_back).findViewById(R.id.switch_auto_back);
        waitFor("the switch read back", kept::isChecked);
    }
}
