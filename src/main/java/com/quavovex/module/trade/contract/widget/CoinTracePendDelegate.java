package com.quavovex.module.trade.contract.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.BcContractUnit;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.CTraceBean;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * List delegate for trailing (trace) orders; accepts every CTraceBean.
 */
public class CoinTracePendDelegate implements View.OnClickListener, ItemViewDelegate<Object> {

    public Context mContext;

    public CoinTracePendDelegate(Context context) {
        mContext = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.btr_fragment_c_trace_pending_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return (item instanceof CTraceBean);
    }

    @Override
    public void convert(ViewHolder holder, Object obj, int position) {

        CTraceBean item = (CTraceBean) obj;

        String createTime = item.getCreatedAt();
        // Same time rule as the stop-limit row: text with ":" is parsed as a date, otherwise as
        // epoch milliseconds.
        if (!TextUtils.isEmpty(createTime)) {
            if (createTime.contains(":")) {
                createTime = DateUtils.formatDateAndTime(createTime, "MM-dd HH:mm:ss");
            } else {
                createTime = DateUtils.formatLong(Long.parseLong(createTime), "MM-dd HH:mm:ss");
            }
            holder.setText(R.id.pending_time_tv, createTime);
        }

        // Pair is cleaned the same way as in the stop-limit delegate; index 0 is the base coin and
        // index 1 the quote coin.
        String[] pair_arr = item.getPair().replace("5", "").split("_");
        //设置币对
        holder.setText(R.id.pending_pair, AliasManager.getAliasPair(item.getPair(), ""));


        String unit = BcContractUnit.INSTANCE.getUnit(pair_arr[0], pair_arr[1]);
        //      设置撤单
        holder.setVisible(R.id.pending_cancel_tv, item.getStatus() != 3);

        holder.setText(R.id.tv_flag_has_trigger, ContractUtils.getTracePendStatus(item.getStatus()));

        holder.setText(R.id.lab_trigger, mContext.getResources().getString(R.string.lab_activate_price).concat("(").concat(pair_arr[1]).concat(")"));
        holder.setText(R.id.lab_contract, mContext.getResources().getString(R.string.pend_history_amount_hint).concat("(").concat(unit).concat(")"));

        //设置触发价
        holder.setText(R.id.tv_trigger, NumberFormatUtils.format4Down(item.getD_trigger_price()));


        //参照回撤率为
        holder.setText(R.id.tv_back_rate, NumberFormatUtils.percent(item.getTrigger_value(), 2));

        Integer count = QuavovexProduct.Companion.getInstance(item.getPair()).getDigits(item.getPair(), 3);

        // Trailing orders value the contract at the activation price; trailing zeros are cleared
        // from the amount first.
        String contract = BcContractUnit.INSTANCE.getValue(NumberFormatUtils.clearNumberZero(item.getAmount()), item.getD_trigger_price(), count);

        holder.setText(R.id.tv_contract, contract);

        if (item.isBuy()) {
            KResManager.INSTANCE.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv));
        } else {

            KResManager.INSTANCE.setBackgroundFallColor(holder.getView(R.id.pending_type_tv));
        }
        holder.setText(R.id.pending_type_tv, CoinCurrentPendAdapter.getSideText(item.getOrder_side()));
        holder.setText(R.id.pending_cancel_tv, mContext.getResources().getString(R.string.pending_cancel));
        holder.setTextColor(R.id.pending_cancel_tv, mContext.getResources().getColor(R.color.info));
        holder.setBackgroundRes(R.id.pending_cancel_tv, R.drawable.shape_pending_cancel);


        //      属性
        holder.setTag(R.id.pending_cancel_tv, item);
        //listener

        holder.getView(R.id.pending_cancel_tv).setOnClickListener(this);


    }

    private PendingOnClickListener onClickListener;

    public void setOnClickListener(PendingOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The listener is only called for the cancel button; tracking is recorded for any click.
        if (v.getId() == R.id.pending_cancel_tv && onClickListener != null) {
            onClickListener.onClick(v, v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public String getShowPair(String pair) {
        return pair.replace("5", "").replace("_", "");
    }
}
