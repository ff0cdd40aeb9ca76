package com.quavovex.module.trade.contract.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.BcContractUnit;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.OrderUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;

/**
 * List delegate for stop-limit plan orders in the current pending list; the cancel button passes
 * its row's bean to the listener.
 */
public class CoinStopLimitPendDelegate implements View.OnClickListener, ItemViewDelegate<Object> {

    public Context mContext;

    public CoinStopLimitPendDelegate(Context context) {
        mContext = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.btr_fragment_c_stop_limit_pending_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Only CoinPlanPendingBean items flagged stop-limit use this row layout.
        return (item instanceof CoinPlanPendingBean) && ((CoinPlanPendingBean) item).isStopLimit();
    }

    @Override
    public void convert(ViewHolder holder, Object obj, int position) {

        CoinPlanPendingBean item = (CoinPlanPendingBean) obj;

        String createTime = item.getCreatedAt();
        // createTime may be a formatted date (contains ":") or epoch milliseconds as digits.
        // Anything else fails in Long.parseLong. An empty value leaves the time view unchanged
        // from the recycled row.
        if (!TextUtils.isEmpty(createTime)) {
            if (createTime.contains(":")) {
                createTime = DateUtils.formatDateAndTime(createTime, "MM-dd HH:mm:ss");
            } else {
                createTime = DateUtils.formatLong(Long.parseLong(createTime), "MM-dd HH:mm:ss");
            }
            holder.setText(R.id.pending_time_tv, createTime);
        }

        // Every "5" is removed before splitting on "_"; index 0 is used as the base coin and index
        // 1 as the quote coin, so the pair must contain an underscore.
        String[] pair_arr = item.getPair().replace("5", "").split("_");
        //设置币对
        holder.setVisible(R.id.pending_pair, true);
        holder.setText(R.id.pending_pair, AliasManager.getAliasPair(item.getPair(), ""));

        String unit = BcContractUnit.INSTANCE.getUnit(pair_arr[0], pair_arr[1]);
        //      设置撤单
        holder.setVisible(R.id.pending_cancel_tv, item.getStatus() < 2);

        holder.setText(R.id.lab_trigger, mContext.getResources().getString(R.string.strategy_plan_trigger_price).concat("(").concat(pair_arr[1]).concat(")"));
        holder.setText(R.id.lab_contract, mContext.getResources().getString(R.string.pend_history_amount_hint).concat("(").concat(unit).concat(")"));

        //设置触发价
        holder.setText(R.id.tv_trigger, NumberFormatUtils.format4Down(item.getPrice_trigger()));

        // Precision comes from the product for this pair, with 3 passed as the fallback.
        Integer count = QuavovexProduct.Companion.getInstance(item.getPair()).getDigits(item.getPair(), 3);
        //设置预期盈亏
        String expected_profit = item.getExpected_profit();
        // A profit of exactly "0" hides the row but the views are still filled below; nothing here
        // shows them again, so a recycled row that was hidden stays hidden.
        if (TextUtils.equals(expected_profit, "0")) {
            holder.setVisible(R.id.lab_expected_profit, false);
            holder.setVisible(R.id.tv_expected_profit, false);
        }

        holder.setText(R.id.tv_expected_profit, expected_profit);
        // A "-" anywhere in the string chooses the fall colour; otherwise the rise colour is used.
        holder.setTextColor(R.id.tv_expected_profit, expected_profit.contains("-")?ContextCompat.getColor(mContext, KResManager.INSTANCE.getTcFallColorRes()):ContextCompat.getColor(mContext, KResManager.INSTANCE.getTcRiseColorRes()));
        holder.setText(R.id.lab_expected_profit, mContext.getString(R.string.lab_expected_profit) + "(" + pair_arr[0] + ")");


        String contract = "";
        // Market orders have no limit price, so the value is computed at the trigger price.
        if (isMarket(item)) {
            holder.setText(R.id.tv_price, mContext.getResources().getString(R.string.btr_txt_bbo));

            contract = BcContractUnit.INSTANCE.getValue(item.getAmount(), item.getPrice_trigger(), count);
        } else {
            holder.setText(R.id.tv_price, NumberFormatUtils.format4Down(item.getPrice()));

            contract = BcContractUnit.INSTANCE.getValue(item.getAmount(), item.getPrice(), count);
        }
        // A percentage amount replaces the computed value, e.g. an amount of 0.5 is shown as a
        // percentage to 2 decimals.
        if (item.isPercentAmount()) {
            contract = NumberFormatUtils.percent(item.getAmount(), 2);
        }

        holder.setText(R.id.tv_contract, contract);

        if (item.isBuy()) {
            KResManager.INSTANCE.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv));
        } else {
            KResManager.INSTANCE.setBackgroundFallColor(holder.getView(R.id.pending_type_tv));
        }
        holder.setText(R.id.pending_type_tv, OrderUtils.getSideText(item.getOrder_side(), item.getProfit_type()));
        holder.setText(R.id.pending_cancel_tv, mContext.getResources().getString(R.string.pending_cancel));
        holder.setTextColor(R.id.pending_cancel_tv, mContext.getResources().getColor(R.color.info));
        holder.setBackgroundRes(R.id.pending_cancel_tv, R.drawable.shape_pending_cancel);


        //      属性
        holder.setTag(R.id.pending_cancel_tv, item);
        //listener

        holder.getView(R.id.pending_cancel_tv).setOnClickListener(this);


    }

    /**
     * An order counts as market when flagged or when its price reads as zero through
     * getBigDecimalSafe.
     */
    public boolean isMarket(CoinPlanPendingBean item) {
        if (item.isMarket()) {
            return true;
        }
        return (BigDecimalUtils.INSTANCE.getBigDecimalSafe(item.getPrice()).compareTo(BigDecimal.ZERO) == 0);
    }


    private PendingOnClickListener onClickListener;


    public void setOnClickListener(PendingOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (onClickListener != null) {
            // The tag is the bean set in convert, so the listener gets the order for the tapped
            // row.
            onClickListener.onClick(v, v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Removes every "5" and underscore from the pair for display.
     */
    public String getShowPair(String pair) {
        return pair.replace("5", "").replace("_", "");
    }

}
