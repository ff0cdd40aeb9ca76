package com.quavovex.module.trade.loan;

import static com.quavovex.testsupport.AppTestSupport.host;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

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
        usdt.requireView().findViewById(R.id.bt_confirm).performClick();
        waitFor("the loan paid out", () -> "300".equals(server.exchange().balance(account[0], Exchange.MARGIN, "USDT")));
        waitFor("the success message", () -> app.getString(R.string.loan_loan_suc).equals(lastToast()));
    }

    @Test
    public void aRepaidLoanShowsInTheBorrowRecords() throws Exception {
        String[] account = new String[1];
        LoanFragment usdt = openBorrowPage(account);
        ((EditText) usdt.requireView().findViewById(R.id.edit_num)).setText("100");
        usdt.requireView().findViewById(R.id.bt_confirm).performClick();
        waitFor("the loan paid out", () -> "300".equals(server.exchange().balance(account[0], Exchange.MARGIN, "USDT")));
        ContractTestAccount.post("/v1/credit/borrowOrder/refund", "{\"coin_symbol\":\"USDT\",\"amount\":\"100\"}");
        usdt.requireActivity().findViewById(R.id.tv_history).performClick();
        BorrowHistoryActivity records = startNext(BorrowHistoryActivity.class);
        waitFor("the repaid loan", () -> {
            RecyclerView rows = ContractTestAccount.listIn(records.getWindow().getDecorView());
            if (rows == null) return false;
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 4000);
            return showsText(rows, app.getString(R.string.margin_list_status_refund_suc));
        });
        RecyclerView rows = ContractTestAccount.listIn(records.getWindow().getDecorView());
        assertEquals("100", ((TextView) rows.findViewById(R.id.tv_item_loan_history_amount)).getText().toString());
    }

    @Test
    public void emptyZeroAndTooLargeAmountsBorrowNothing() throws Exception {
        String[] account = new String[1];
        LoanFragment usdt = openBorrowPage(account);
        EditText amount = usdt.requireView().findViewById(R.id.edit_num);
        usdt.requireView().findViewById(R.id.bt_confirm).performClick();
        assertEquals(app.getString(R.string.note_num_hint), lastToast());
        amount.setText("0");
        usdt.requireView().findViewById(R.id.bt_confirm).performClick();
        assertEquals(app.getString(R.string.toast_amount_null), lastToast());
        // 200 USDT of equity lends at most 4 x 200 more
        amount.setText("5000");
        usdt.requireView().findViewById(R.id.bt_confirm).performClick();
        waitFor("the server's refusal", () -> !app.getString(R.string.toast_amount_null).equals(lastToast()));
        assertEquals("200", server.exchange().balance(account[0], Exchange.MARGIN, "USDT"));
    }
}
