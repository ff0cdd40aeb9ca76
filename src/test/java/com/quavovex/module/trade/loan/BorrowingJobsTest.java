package com.quavovex.module.trade.loan;

import static com.quavovex.testsupport.AppTestSupport.host;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.borrow.BorrowActivity;
import com.quavovex.module.trade.contract.ContractTestAccount;
import com.quavovex.module.trade.loan.newloanchild.LoanFragment;
import com.quavovex.standin.Exchange;
import com.quavovex.standin.StandInServer;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.type.TradeEnumType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Margin borrowing: USDT borrowed into the isolated BTC/USDT margin account on the borrow page and its checks. */
@RunWith(RobolectricTestRunner.class)
public class BorrowingJobsTest {

    private Application app;
    private StandInServer server;

    @Before
    public void pointAppAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.shared();
        StandInServer.pointAppAt(app, server);
    }

    @After
    public void logOut() {
        AppTestSupport.logOut();
    }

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
