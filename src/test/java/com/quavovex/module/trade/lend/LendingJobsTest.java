package com.quavovex.module.trade.lend;

import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.tapInDialog;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavovex.module.fund.FundTestSupport;
import com.quavovex.module.fund.walletdetails.WalletAssetDetailsActivity;
import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.ContractTestAccount;
import com.quavovex.standin.Exchange;
import com.quavovex.standin.StandInServer;
import com.quavovex.testsupport.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coin lending: the lend page puts an offer on the lending book. */
@RunWith(RobolectricTestRunner.class)
public class LendingJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = StandInServer.shared();
    private String email;

    /**
     * The lend page as the funds tab opens it: the wallet's USDT row (100 USDT held there beside the 500 in spot),
     * its detail's lending page (the coin is lendable) and lend button, then the lending agreement agreed to.
     */
    private LendActivity openLendPage() {
        server.exchange().creditDeposit(email, "USDT", "100");
        WalletAssetDetailsActivity detail = FundTestSupport.coinDetail("USDT");
        TabLayout tabs = detail.findViewById(R.id.tab_wallet_asset_detail);
        waitFor("the lending page", () -> tabs.getTabCount() == 3);
        tap(tabs.getTabAt(2).view);
        ViewPager pages = detail.findViewById(R.id.vp_wallet_asset_detail);
        View lend = detail.findViewById(R.id.lend_wallet_asset_detail);
        // the pages slide over, and the lend button in, as frames are drawn
        waitFor("the lend button", () -> {
            pages.computeScroll();
            return lend.isShown() && lend.getHeight() > 0;
        });
        tap(lend);
        tapInDialog(R.id.btn_agree);
        LendActivity page = startNext(LendActivity.class);
        TextView available = page.findViewById(R.id.tv_lend_pop_available);
        waitFor("the lendable balance", () -> "500".equals(available.getText().toString()));
        TextView rate = page.findViewById(R.id.tv_lend_pop_rate);
        waitFor("the rates", () -> rate.getText().toString().endsWith("%"));
        return page;
    }

    /** A new lender with 500 USDT in spot offers 120 of them on the lend page. */
    private LendActivity lend120() throws Exception {
        email = ContractTestAccount.signIn("lender", "500", "0");
        LendActivity page = openLendPage();
        ((EditText) page.findViewById(R.id.et_lend_pop_input)).setText("120");
        AppTestSupport.tap(page, R.id.tv_lend_btn);
        return page;
    }

    @Test
    public void lendingAnAmountPutsItOnTheBook() throws Exception {
        lend120();
        waitFor("the offer frozen from spot", () -> "380".equals(server.exchange().balance(email, Exchange.SPOT, "USDT")));
        waitFor("the success message", () -> app.getString(R.string.lend_suc).equals(lastToast()));
    }

    /** The row of the lend page's records showing the given id's text, laying the record lists out. */
    private static TextView recordText(View root, int id) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        if (root.getId() == id && root instanceof TextView) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = recordText(((ViewGroup) root).getChildAt(i), id);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void aWaitingOfferShowsInTheRecordsAndCancelsThere() throws Exception {
        LendActivity page = lend120();
        View root = page.getWindow().getDecorView();
        waitFor("the waiting offer", () -> {
            TextView t = recordText(root, R.id.tv_wait_num);
            return t != null && "120.0".equals(t.getText().toString());
        });
        View row = recordText(root, R.id.tv_wait_num);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertTrue("the offer's time", ((TextView) row.findViewById(R.id.tv_wait_icon_date)).getText().toString()
                .matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        AppTestSupport.tap(row, R.id.tv_wait_forback);
        waitFor("the offer back in spot", () -> "500".equals(server.exchange().balance(email, Exchange.SPOT, "USDT")));
    }

    @Test
    public void amountsBelowTheMinimumOrAboveTheBalanceAreRefused() throws Exception {
        email = ContractTestAccount.signIn("lender", "500", "0");
        LendActivity page = openLendPage();
        EditText input = page.findViewById(R.id.et_lend_pop_input);
        input.setText("0.001");
        AppTestSupport.tap(page, R.id.tv_lend_btn);
        assertTrue(lastToast().startsWith(app.getString(R.string.check_num)));
        input.setText("600");
        AppTestSupport.tap(page, R.id.tv_lend_btn);
        assertEquals(app.getString(R.string.not_avaible), lastToast());
        assertEquals("nothing was sent", "500", server.exchange().balance(email, Exchange.SPOT, "USDT"));
    }
}
