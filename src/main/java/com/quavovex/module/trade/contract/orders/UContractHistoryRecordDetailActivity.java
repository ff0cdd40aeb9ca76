package com.quavovex.module.trade.contract.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.orders.bean.CoinContractHistoryBean;
import com.quavovex.module.trade.contract.orders.bean.CoinContractHistoryItemBean;
import com.quavovex.module.trade.contract.orders.model.UCoinOrderDetailPendPresenter;
import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.module.trade.spot.pend.ListPresenter;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.UContractDigitManager;
import com.quavovex.www.quavovex_library.manager.UContractUnit;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Detail screen for one finished order of a U-margined contract pair; it reuses the parent screen
 * and changes how pair, digits and amounts are read and shown.
 */
public class UContractHistoryRecordDetailActivity extends CoinContractHistoryRecordDetailActivity {

    /**
     * Fallback volume precision; initViews replaces it with the pair's own volume digits before
     * any amount is formatted.
     */
    public int volDigit = 4;

    /**
     * The order travels as a Parcelable under "intent_code", which initData reads back. NEW_TASK
     * lets this start from a context that is not an Activity.
     */
    public static void start(Context context, CoinContractHistoryBean data) {
        Intent intent = new Intent(context, UContractHistoryRecordDetailActivity.class);
        intent.putExtra("intent_code", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        progressDialog = new ProgressDialog(this);
        // Throws if the screen is opened without extras, so it must be started through start().
        data = getIntent().getExtras().getParcelable("intent_code");

        mPresenter = new UCoinOrderDetailPendPresenter(this);
        mPresenter.setMLifecycle(this.bindToLifecycle());
        // The presenter calls back when its request ends, so the loading state closes and the fill
        // list refreshes.
        mPresenter.setMCallBck(this::closeStatusAndRefresh);

        mPresenter.setMOrderId(data.getId());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Every "4" is removed from the pair before splitting on "_", and split[1] must exist. A
        // pair with no "_" throws here.
        String[] split = data.getPair().replace("4", "").split("_");
        String mUnit = split[0];
        lab_pend_num.setText(mContext.getString(R.string.pend_history_amount_hint)
                + "(" + UContractUnit.INSTANCE.getUnit(mUnit, split[1]) + ")");

        // Digits are read with the raw pair and not the stripped one, so the lookup keys keep the
        // "4".
        volDigit = UContractDigitManager.getInstance().getVolDigit(data.getPair());
        priceDigit = UContractDigitManager.getInstance().getPriceDigit(data.getPair());

        // This product is overwritten on the next line, so only the thousands-formatted deal
        // quantity is kept.
        String dealAmt = new BigDecimal(data.getDeal_coin())
                .multiply(new BigDecimal(data.getPrice_deal()))
                .setScale(priceDigit, BigDecimal.ROUND_DOWN)
                .toPlainString();
        dealAmt = DataUtils.formatThousand(data.getDeal_coin(), volDigit, false);

        // Overwritten as well; allAmt ends as the formatted order quantity and not quantity times
        // price.
        String allAmt = new BigDecimal(data.getAmount_coin())
                .multiply(new BigDecimal(data.getPrice()))
                .setScale(priceDigit, BigDecimal.ROUND_DOWN)
                .toPlainString();
        allAmt = DataUtils.formatThousand(data.getAmount_coin(), volDigit, false);

        // The unit label must be set before the adapter binds rows, because convert() reads
        // mAmountUnit.
        mAmountUnit = getString(R.string.c_deep_amount_table, UContractUnit.INSTANCE.getUnit(mUnit, split[1]));

        // The position-id row is shown only when the order has a position id and is hidden
        // otherwise.
        if (ContractUtils.hasPositionId(data.getPosition_id())) {
            this.findViewById(R.id.ll_position_id).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_position_id)).setText(ContractUtils.getPositionId(data.getPosition_id()));
        } else {
            this.findViewById(R.id.ll_position_id).setVisibility(View.GONE);

        }

    }

    @Override
    public void headerViews() {
        // Header amounts are contract values built from coin quantity and price, not raw coin
        // quantities.
        tv_deal_price.setText(ContractUtils.formPrice(data.getPrice_deal(), data.getPair()));
        pending_amount_tv.setText(UContractUnit.INSTANCE.getContractValue(data.getAmount_coin(), data.getPrice(), data.getPair()));
        pending_history_item_deal_amount_tv.setText(UContractUnit.INSTANCE.getContractValue(data.getDeal_coin(), data.getPrice_deal(), data.getPair()));
    }

    @Override
    public CommonAdapter<Object> initAdapter() {
        return new URecordDetailAdapter(this, new ArrayList<>());
    }

    /**
     * Row adapter for single fills; it keeps the parent's binding and then replaces the amount
     * cell and its label.
     */
    public class URecordDetailAdapter extends CoinContractHistoryRecordDetailActivity.CoinRecordDetailAdapter {

        public URecordDetailAdapter(Context context, List<Object> datas) {
            super(context, R.layout.item_contract_pending_detail, datas);
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            super.convert(holder, o, position);
            // The list may only hold CoinContractHistoryItemBean, or this cast throws.
            CoinContractHistoryItemBean data = (CoinContractHistoryItemBean) o;

            holder.setText(R.id.pending_detail_order_ammount, UContractUnit.INSTANCE.getContractValue(data.getDeal_coin(), data.getDeal_price(), data.getPair()));
            holder.setText(R.id.pending_detail_order_ammount_label, mAmountUnit);

        }


    }

    /**
     * Returns Unit so it can serve as the presenter's Kotlin callback; null stands in for
     * Unit.INSTANCE.
     */
    public Unit closeStatusAndRefresh(ListPresenter mPresenter) {
        this.refreshAfterStatusClose(mPresenter);
        return null;
    }

    private Unit refreshAfterStatusClose(ListPresenter mPresenter) {
        closeRequestStatus();
        updateListView();
        return null;
    }
}
