package com.quavovex.module.trade.lend;

import static com.quavovex.module.trade.contract.ContractTestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.ContractTestAccount;
import com.quavovex.standin.Exchange;
import com.quavovex.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coin lending: the lend page puts an offer on the lending book. */
@RunWith(RobolectricTestRunner.class)
public class LendingJobsTest {

    private Application app;
    private StandInServer server;

    @Before
    public void pointAppAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.shared();
        StandInServer.pointAppAt(app, server);
    }

    private LendActivity openLendPage(String email) throws Exception {
        ContractTestAccount.signIn(app, server, email, "500", "0");
        LendActivity.start(ContractTestAccount.host(), "USDT");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LendActivity.class.getName(), next.getComponent().getClassName());
        LendActivity page = Robolectric.buildActivity(LendActivity.class, next).setup().get();
        TextView available = page.findViewById(R.id.tv_lend_pop_available);
        waitFor("the lendable balance", () -> "500".equals(available.getText().toString()));
        TextView rate = page.findViewById(R.id.tv_lend_pop_rate);
        waitFor("the rates", () -> rate.getText().toString().endsWith("%"));
        return page;
    }

    @Test
    public void lendingAnAmountPutsItOnTheBook() throws Exception {
        String email = "lender1@example.com";
        LendActivity page = openLendPage(email);
        ((EditText) page.findViewById(R.id.et_lend_pop_input)).setText("120");
        page.findViewById(R.id.tv_lend_btn).performClick();
        waitFor("the offer frozen from spot", () -> "380".equals(server.exchange().balance(email, Exchange.SPOT, "USDT")));
        waitFor("the success message", () -> app.getString(R.string.lend_suc).equals(ContractTestAccount.lastToast()));
    }

    @Test
    public void amountsBelowTheMinimumOrAboveTheBalanceAreRefused() throws Exception {
        String email = "lender2@example.com";
        LendActivity page = openLendPage(email);
        EditText input = page.findViewById(R.id.et_lend_pop_input);
        input.setText("0.001");
        page.findViewById(R.id.tv_lend_btn).performClick();
        assertTrue(ContractTestAccount.lastToast().startsWith(app.getString(R.string.check_num)));
        input.setText("600");
        page.findViewById(R.id.tv_lend_btn).performClick();
        assertEquals(app.getString(R.string.not_avaible), ContractTestAccount.lastToast());
        assertEquals("nothing was sent", "500", server.exchange().balance(email, Exchange.SPOT, "USDT"));
    }
}
