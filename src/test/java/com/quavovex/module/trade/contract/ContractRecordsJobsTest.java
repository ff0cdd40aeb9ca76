package com.quavovex.module.trade.contract;

import static com.quavovex.testsupport.AppTestSupport.drainStarted;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.PendindHistoryFragmentNew;
import com.quavovex.module.trade.activity.pend.v2.PendRecordFragment;
import com.quavovex.module.trade.activity.pend.v2.PendindBillActivity;
import com.quavovex.module.trade.contract.orders.UContractHistoryRecordDetailActivity;
import com.quavovex.module.trade.contract_u.UContractFragment;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The USDT-margined contract account's records: its bills and a filled order's fills. */
@RunWith(RobolectricTestRunner.class)
public class ContractRecordsJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    /** A new account with 1000 USDT moved into its USDT-margined contract account and a market long of 0.01 BTC filled. */
    private static UContractFragment orderPageAfterAFill() throws Exception {
        ContractTestAccount.signIn("records", "0", "1000");
        ContractTestAccount.post("/v3/cbu/order/open", "{\"pair\":\"4BTC_USDT\",\"order_side\":1,\"order_type\":1,\"amount\":\"0.01\"}");
        MainActivity main = launchMain();
        tap(main, com.box.cc.R.id.main_btn_contract);
        ContractV3Fragment tab = ((ContractRootFragment) shownTab(main)).getFragmentList().get(0);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof UContractFragment) return (UContractFragment) f;
        }
        throw new AssertionError("no order page");
    }

    private static void layOut(View list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void theTransferInAndTheFilledOrdersFeeShowInTheContractBills() throws Exception {
        UContractFragment page = orderPageAfterAFill();
        drainStarted();
        // the records button opens the account's orders and, on the next page, its bills
        tap(page.requireView(), R.id.widget_trade_filter_history_layt);
        PendindBillActivity records = startNext(PendindBillActivity.class);
        tap(((TabLayout) records.findViewById(R.id.include_tab)).getTabAt(1).view);
        View bills = records.getMlistFragments().get(1).getmFragment().requireView();
        // the first page lists what came in, the fee's page all the account's entries
        waitFor("the transfer in", () -> {
            layOut(bills);
            return showsText(bills, "+1000");
        });
        TabLayout kinds = bills.findViewById(R.id.include_tab);
        tap(kinds.getTabAt(3).view);
        waitFor("the fee", () -> {
            layOut(bills);
            return showsText(bills, "-0.15");
        });
    }

    @Test
    public void aFilledOrdersDetailListsItsFillWithItsFee() throws Exception {
        UContractFragment page = orderPageAfterAFill();
        drainStarted();
        tap(page.requireView(), R.id.widget_trade_filter_history_layt);
        PendindBillActivity bill = startNext(PendindBillActivity.class);
        PendRecordFragment records = (PendRecordFragment) bill.getMlistFragments().get(0).getmFragment();
        // the order history of the USDT-margined account
        tap(((TabLayout) records.requireView().findViewById(R.id.include_tab)).getTabAt(1).view);
        PendindHistoryFragmentNew history = null;
        for (Fragment f : records.getChildFragmentManager().getFragments()) {
            if (f instanceof PendindHistoryFragmentNew) history = (PendindHistoryFragmentNew) f;
        }
        assertNotNull(history);
        View root = history.requireView();
        View[] row = new View[1];
        waitFor("the filled order", () -> {
            RecyclerView list = ContractTestAccount.listIn(root);
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (showsText(list.getChildAt(i), "0.01")) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        // the row shows when the order was last changed (its fill)
        String time = ((TextView) row[0].findViewById(R.id.pending_history_time)).getText().toString();
        assertTrue(time, time.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        tap(row[0]);
        View detail = startNext(UContractHistoryRecordDetailActivity.class).getWindow().getDecorView();
        // its one fill: at the last price, paying 0.05% of 300 USDT
        waitFor("the fill", () -> {
            layOut(detail);
            return showsText(detail.findViewById(R.id.recyclerView), "0.15 USDT");
        });
    }
}
