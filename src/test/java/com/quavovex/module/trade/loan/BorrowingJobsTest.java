package com.quavovex.module.trade.loan;

import static com.quavovex.module.trade.contract.ContractTestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.borrow.BorrowActivity;
import com.quavovex.module.trade.contract.ContractTestAccount;
import com.quavovex.module.trade.loan.newloanchild.LoanFragment;
import com.quavovex.module.trade.loan.newloanchild.LoanIsolatedFragment;
import com.quavovex.standin.Exchange;
import com.quavovex.standin.StandInServer;
import com.quavovex.www.quavovex_library.type.TradeEnumType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Margin borrowing: USDT borrowed into the isolated BTC/USDT margin account on the borrow page; the loan page's checks. */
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

    private void signInWithMargin(String email) throws Exception {
        ContractTestAccount.signIn(app, server, email, "0", "0");
        ContractTestAccount.post(server, "/v2/assets/transfer", "{\"type\":3,\"symbol\":\"USDT\",\"amount\":\"200\",\"pair\":\"BTC_USDT\"}");
    }

    private static LoanFragment usdtPane(LoanIsolatedFragment isolated) {
        waitFor("the loan panes", () -> isolated.getView() != null);
        return (LoanFragment) isolated.getChildFragmentManager().findFragmentById(R.id.usdt_content);
    }

    /** The borrow page as the trade service opens it for an isolated margin pair. */
    private LoanFragment openBorrowPage(String email) throws Exception {
        signInWithMargin(email);
        BorrowActivity.Companion.start(ContractTestAccount.host(), "BTC/USDT", TradeEnumType.AccountType.MARGIN.getFlag(), BorrowActivity.Companion.getPage_borrow());
        Intent next = shadowOf(app).getNextStartedActivity();
        BorrowActivity page = Robolectric.buildActivity(BorrowActivity.class, next).setup().get();
        return usdtPane(page.getMIsolatedFragment());
    }

    private LoanFragment openLoanPage(String email) throws Exception {
        signInWithMargin(email);
        LoanActivity.start(ContractTestAccount.host(), "BTC/USDT", TradeEnumType.AccountType.MARGIN.getFlag());
        Intent next = shadowOf(app).getNextStartedActivity();
        LoanActivity page = Robolectric.buildActivity(LoanActivity.class, next).setup().get();
        return usdtPane(page.mIsolatedFragment);
    }

    @Test
    public void borrowingPutsTheLoanInTheMarginAccount() throws Exception {
        String email = "borrower1@example.com";
        LoanFragment usdt = openBorrowPage(email);
        ((EditText) usdt.requireView().findViewById(R.id.edit_num)).setText("100");
        usdt.requireView().findViewById(R.id.bt_confirm).performClick();
        waitFor("the loan paid out", () -> "300".equals(server.exchange().balance(email, Exchange.MARGIN, "USDT")));
        waitFor("the success message", () -> app.getString(R.string.loan_loan_suc).equals(ContractTestAccount.lastToast()));
    }

    @Test
    public void emptyZeroAndTooLargeAmountsBorrowNothing() throws Exception {
        String email = "borrower2@example.com";
        LoanFragment usdt = openLoanPage(email);
        EditText amount = usdt.requireView().findViewById(R.id.edit_num);
        usdt.requireView().findViewById(R.id.bt_confirm).performClick();
        assertEquals(app.getString(R.string.note_num_hint), ContractTestAccount.lastToast());
        amount.setText("0");
        usdt.requireView().findViewById(R.id.bt_confirm).performClick();
        assertEquals(app.getString(R.string.toast_amount_null), ContractTestAccount.lastToast());
        // 200 USDT of equity lends at most 4 x 200 more
        amount.setText("5000");
        usdt.requireView().findViewById(R.id.bt_confirm).performClick();
        waitFor("the server's refusal", () -> !app.getString(R.string.toast_amount_null).equals(ContractTestAccount.lastToast()));
        assertEquals("200", server.exchange().balance(email, Exchange.MARGIN, "USDT"));
    }
}
