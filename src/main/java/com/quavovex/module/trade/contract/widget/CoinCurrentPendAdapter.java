package com.quavovex.module.trade.contract.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener;
import com.quavovex.www.quavovex_library.manager.BcContractUnit;
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.BaseCoinOrderBean;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Renders one pending coin-contract order row; only BaseCoinOrderBean items are handled by this
 * delegate.
 */
public class CoinCurrentPendAdapter implements View.OnClickListener , ItemViewDelegate<Object> {
    public Context mContext;
    private PendingOnClickListener onClickListener;

    public CoinCurrentPendAdapter(Context context) {
        mContext = context;

    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.c_fragment_pending_item;
    }
    @Override
    public boolean isForViewType(Object o, int position) {
        return o instanceof BaseCoinOrderBean;
    }
    @Override
    public void convert(ViewHolder holder, Object item, final int position) {

        BaseCoinOrderBean bean = (BaseCoinOrderBean) item;
        String time = bean.getCreatedAt();
        if (!TextUtils.isEmpty(time)) {
            // A value with a colon is a formatted date string, anything else is taken as epoch
            // milliseconds; a non-numeric value without a colon throws.
            if (time.contains(":")) {
                time = DateUtils.formatDateAndTime(time, "MM-dd HH:mm:ss");
            } else {
                time = DateUtils.formatLong(Long.parseLong(time), "MM-dd HH:mm:ss");
            }
            holder.setText(R.id.pending_time_tv, time);
        }

        holder.setText(R.id.pending_pair, bean.getShowPair());

        String[] coins = bean.getCoins();
        // getCoins is expected to return at least two entries, base then quote; fewer throws here.
        String unitValue = BcContractUnit.INSTANCE.getUnit(coins[0], coins[1]);

        holder.setText(R.id.tv2_price,mContext.getResources().getString(R.string.pend_history_amount_hint).concat("(").concat(unitValue).concat(")"));

        holder.setText(R.id.tv1_num, mContext.getResources().getString(R.string.pending_history_price).concat("(").concat(coins[1]).concat(")"));

        holder.setText(R.id.lab_average_price, mContext.getResources().getString(R.string.deal_price_coin, coins[1]));

        double amount = bean.getAmountDouble();
        String percent = NumberFormatUtils.percent(
                String.valueOf(bean.getDealAmountDouble() / amount), 2);
        holder.setText(R.id.c_tv_deal_rate, percent);
        Integer volDigit = CoinContractDigitManager.getInstance().getVolDigit(bean.getPair());

        // Both amounts are converted with the pair's volume digits; the filled amount uses the
        // deal price, not the order price.
        String amountVal = BcContractUnit.INSTANCE.getValue(bean.getAmount(), bean.getPrice(), volDigit);

        String dealAmountVal = BcContractUnit.INSTANCE.getValue(bean.getDeal_amount(), bean.getPrice_deal(), volDigit);
        holder.setText(R.id.pending_amoun_tv, amountVal);
        holder.setText(R.id.pending_deal_amount_tv, dealAmountVal);

        holder.setText(R.id.pending_price_tv, NumberFormatUtils.format4Down(bean.getPrice()));
        holder.setText(R.id.tv_average_price, NumberFormatUtils.format4Down(bean.getPrice_deal()));

        if (bean.isBuy()) {
            KResManager.INSTANCE.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv));
        } else {
            KResManager.INSTANCE.setBackgroundFallColor(holder.getView(R.id.pending_type_tv));
        }
        holder.setText(R.id.pending_type_tv, getSideText(bean.getOrder_side()));


        // Status 1 shows the cancel label and status 6 the cancelling label; other statuses keep
        // whatever the recycled view last showed.
        if (bean.getStatus() == 1) {
            holder.setText(R.id.pending_cancel_tv, mContext.getResources().getString(R.string.pending_cancel));
            holder.setTextColor(R.id.pending_cancel_tv, mContext.getResources().getColor(R.color.info));
            holder.setBackgroundRes(R.id.pending_cancel_tv, R.drawable.shape_bg_secondary_2);
        } else if (bean.getStatus() == 6) {
            holder.setBackgroundRes(R.id.pending_cancel_tv, R.drawable.shape_bg_secondary_2);
            holder.setTextColor(R.id.pending_cancel_tv, mContext.getResources().getColor(R.color.tc_gold));
            holder.setText(R.id.pending_cancel_tv, mContext.getResources().getString(R.string.pending_cancel_ing));
        }
        // The bean is stored as the tag so the click handler can pass the order back without
        // knowing the position.
        holder.setTag(R.id.pending_cancel_tv, bean);
        holder.getView(R.id.pending_cancel_tv).setOnClickListener(this);

        holder.setVisible(R.id.pending_modify_tv, false);

    }

    /**
     * Maps order side 1 to 4 to its label; any other side gives an empty string.
     */
    public static String getSideText(int side){

        String result = "";

        switch (side) {
            case 1:
                result = BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_ol);
                break;
            case 2:
                result = BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_os);
                break;
            case 3:
                result = BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cl);
                break;
            case 4:
                result = BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cs);
                break;
            default:
                break;
        }
        return result;
    }
    /**
     * Only side 1 counts as long; every other value, including unknown ones, returns false.
     */
    public static boolean stopProfitIsLong(int side){

        boolean isLong = false;
        switch (side) {
            case 1:
                isLong = true;
                break;
            case 2:
                isLong = false;
                break;
        }
        return isLong;
    }
    /**
     * Side 1 gets the close-long label and side 2 close-short; other sides leave just the slash
     * and the profit or loss label.
     */
    public static String getStopProfitText(int side , boolean stopProfit){

        String result = "";
        switch (side){
            case 1:
                result = BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cl);
                break;
            case 2:
                result = BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cs);
                break;
        }

        result += "/" + (stopProfit ? BaseApplication.getContext().getString(R.string.stop_profit) : BaseApplication.getContext().getString(R.string.stop_loss));

        return result;
    }
    /**
     * True for a buy with position side 1 or a sell with position side 2; && binds tighter than
     * ||, so each pair is checked on its own.
     */
    public static boolean isPositionLimit(int mType, int mPositionSide) {

        boolean isPositionLimit = false;

        if (mType == TradeEnumType.TradeType.BUY.getFlag() && mPositionSide == 1
                || mType == TradeEnumType.TradeType.SELL.getFlag() && mPositionSide == 2) {
            isPositionLimit = true;
        }

        return isPositionLimit;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Only the cancel button reaches the listener; the analytics call runs for every click.
        if (v.getId() == R.id.pending_cancel_tv ) {
            if (onClickListener != null)
                onClickListener.onClick(v, v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnClickListener(PendingOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
