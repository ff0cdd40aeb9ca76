package com.quavovex.module.trade.lend;

import static com.quavovex.testsupport.AppTestSupport.host;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.ContractTestAccount;
import com.quavovex.standin.Exchange;
import com.quavovex.standin.StandInServer;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    @After
    public void logOut() {
        AppTestSupport.logOut();
    }

    private LendActivity openLendPage() {
        QuavovexRouter.getQuavovexTradeService().goLendActivity(host(), "USDT");
        LendActivity page = startNext(LendActivity.class);
        TextView available = page.findViewById(R.id.tv_lend_pop_available);
        waitFor("the lendable balance", () -> "500".equals(available.getText().toString()));
        TextView rate = page.findViewById(R.id.tv_lend_pop_rate);
        waitFor("the rates", () -> rate.getText().toString().endsWith("%"));
        return page;
    }

    @Test
    public void lendingAnAmountPutsItOnTheBook() throws Exception {
        String email = ContractTestAccount.signIn("lender", "500", "0");
        LendActivity page = openLendPage();
        ((EditText) page.findViewById(R.id.et_lend_pop_input)).setText("120");
        page.findViewById(R.id.tv_lend_btn).performClick();
        waitFor("the offer frozen from spot", () -> "380".equals(server.exchange().balance(email, Exchange.SPOT, "USDT")));
        waitFor("the success message", () -> app.getString(R.string.lend_suc).equals(lastToast()));
    }

    @Test
    public void amountsBelowTheMinimumOrAboveTheBalanceAreRefused() throws Exception {
        String email = ContractTestAccount.signIn("lender", "500", "0");
        LendActivity page = openLendPage();
        EditText input = page.findViewById(R.id.et_lend_pop_input);
        input.setText("0.001");
        page.findViewById(R.id.tv_lend_btn).performClick();
        assertTrue(lastToast().startsWith(app.getString(R.string.check_num)));
        input.setText("600");
        page.findViewById(R.id.tv_lend_btn).performClick();
        assertEquals(app.getString(R.string.not_avaible), lastToast());
        assertEquals("nothing was sent", "500", server.exchange().balance(email, Exchange.SPOT, "USDT"));
    }
}
