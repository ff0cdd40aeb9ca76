package com.quavovex.module.fund.rowrecord.record;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.quavovex.module.fund.bean.RowRecordAdapterBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deposit and withdrawal records: status text, confirmations, signed amounts and shortened addresses. */
@RunWith(RobolectricTestRunner.class)
public class ROWRecordAdapterTest {

    private static RowRecordAdapterBean record(int type, int status, String amount, String address) {
        RowRecordAdapterBean bean = new RowRecordAdapterBean();
        bean.setType(type);
        bean.setStatus(status);
        bean.setAmount(amount);
        bean.setAmountReal(amount);
        bean.setAddress(address);
        bean.setCreatedAt("2024-01-02T03:04:05.000Z");
        return bean;
    }

    private static ROWRecordAdapter.ROWViewHolder bind(RowRecordAdapterBean... beans) {
        Context context = RuntimeEnvironment.getApplication();
        ROWRecordAdapter adapter = new ROWRecordAdapter(context, new ArrayList<>(Arrays.asList(beans)));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        return (ROWRecordAdapter.ROWViewHolder) holder;
    }

    @Test
    public void confirmingDepositShowsConfirmationsAndPlusAmount() {
        RowRecordAdapterBean deposit = record(0, 1, "1.5000", "0xabc");
        deposit.setConfirmCount("3");
        deposit.setConfirmTotalCount("12");
        ROWRecordAdapter.ROWViewHolder row = bind(deposit);
        assertEquals("Waiting ensure(3 /12)", row.status.getText().toString());
        assertEquals("+ 1.5", row.amount.getText().toString());
        assertEquals("0xabc", row.address.getText().toString());
    }

    @Test
    public void unknownConfirmCountsShowDashAndZero() {
        RowRecordAdapterBean deposit = record(0, 1, "2", "addr");
        deposit.setConfirmCount("null");
        deposit.setConfirmTotalCount("");
        assertEquals("Waiting ensure(-- /0)", bind(deposit).status.getText().toString());
    }

    @Test
    public void finishedWithdrawalShowsStatusMinusAmountAndShortAddress() {
        RowRecordAdapterBean withdrawal = record(1, 2, "0.25", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        withdrawal.setChain_type("");
        ROWRecordAdapter.ROWViewHolder row = bind(withdrawal);
        assertEquals("Completed", row.status.getText().toString());
        assertEquals("- 0.25", row.amount.getText().toString());
        assertEquals("1BoatSL….3LETtpyT", row.address.getText().toString());
        assertEquals(View.GONE, row.chainType.getVisibility());
    }
}
