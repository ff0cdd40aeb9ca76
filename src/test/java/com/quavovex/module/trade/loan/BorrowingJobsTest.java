package com.quavovex.module.trade.loan;

import static com.quavovex.testsupport.AppTestSupport.host;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.borrow.BorrowActivity;
import com.quavovex.module.trade.borrow.BorrowHistoryActivity;
import com.quavovex.module.trade.contract.ContractTestAccount;
import com.quavovex.module.trade.loan.newloanchild.LoanFragment;
import com.quavovex.standin.Exchange;
import com.quavovex.standin.StandInServer;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.type.TradeEnumType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Margin borrowing: USDT borrowed into the isolated BTC/USDT margin account on the borrow page and its checks. */
@RunWith(RobolectricTestRunner.class)
public class BorrowingJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = StandInServer.shared();

    /** An account with 200 USDT in its isolated BTC/USDT margin account, on the borrow page the trade service opens. */
    private LoanFragment openBorrowPage(String[] account) throws Exception {
        account[0] = ContractTestAccount.signIn("borrower", "200", "0");
        ContractTestAccount.post("/v2/assets/transfer", "{\"type\":13,\"symbol\":\"USDT\",\"amount\":\"200\",\"pair\":\"BTC_USDT\"}");
        QuavovexRouter.getQuavovexTradeService().goLoanActivity(host(), "BTC/USDT", TradeEnumType.AccountType.MARGIN.getFlag());
        BorrowActivity page = startNext(BorrowActivity.class);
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
        // the repay page as the margin account's repay entry opens it: the open loan's row, then 100 USDT repaid from its form
        BorrowActivity.Companion.start(host(), "BTC/USDT", TradeEnumType.AccountType.MARGIN.getFlag(), BorrowActivity.Companion.getPage_repay());
        BorrowActivity page = startNext(BorrowActivity.class);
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
}
