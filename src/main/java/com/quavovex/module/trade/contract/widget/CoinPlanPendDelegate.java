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
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;

/**
 * Renders plan orders that are not stop-limit orders; stop-limit plan orders are left for another
 * delegate.
 */
public class CoinPlanPendDelegate implements View.OnClickListener , ItemViewDelegate<Object> {
    public Context mContext;
    private PendingOnClickListener onClickListener;

    public CoinPlanPendDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.btr_fragment_c_plan_pending_item;
    }
    @Override
    public boolean isForViewType(Object o, int position) {
        if (o instanceof CoinPlanPendingBean) {
            CoinPlanPendingBean stopOrderBean = (CoinPlanPendingBean) o;
            return !stopOrderBean.isStopLimit();
        }
        return false;
    }
    @Override
    public void convert(ViewHolder holder, Object item, final int position) {

        CoinPlanPendingBean bean = (CoinPlanPendingBean) item;

        String time = bean.getCreatedAt();
        if (!TextUtils.isEmpty(time)) {
            if (time.contains(":")) {
                time = DateUtils.formatDateAndTime(time, "MM-dd HH:mm:ss");
            } else {
                time = DateUtils.formatLong(Long.parseLong(time), "MM-dd HH:mm:ss");
            }
            holder.setText(R.id.pending_time_tv, time);
        }
        // Every 5 is stripped from the pair before splitting on the underscore, so coins holds
        // base then quote without it.
        String[] coins = bean.getPair().replace("5" , "").split("_");

        holder.setText(R.id.pending_pair, AliasManager.getAliasPair(bean.getPair(), ""));

        String unitValue = BcContractUnit.INSTANCE.getUnit(coins[0], coins[1]);

        holder.setText(R.id.tv_flag_has_trigger , ContractUtils.getStopLimitPendStatus(bean.getStatus()));
        // The cancel button is shown only while status is below 2.
        holder.setVisible(R.id.pending_cancel_tv , bean.getStatus() < 2 );
        holder.setText(R.id.lab_trigger, mContext.getResources().getString(R.string.strategy_plan_trigger_price).concat("(").concat(coins[1]).concat(")"));
        holder.setText(R.id.lab_contract,mContext.getResources().getString(R.string.pend_history_amount_hint).concat("(").concat(unitValue).concat(")"));

        holder.setText(R.id.tv_trigger, NumberFormatUtils.format4Down(bean.getPrice_trigger()));


        // The digit type 3 is taken from QuavovexProduct for this pair and used as the amount
        // precision.
        Integer volDigit = QuavovexProduct.Companion.getInstance(bean.getPair()).getDigits(bean.getPair(), 3);

        String amountVal = "";
        // Market orders have no limit price, so the trigger price is used to convert the amount
        // and the best-offer label is shown.
        if(isMarket(bean)){
            holder.setText(R.id.tv_price, mContext.getResources().getString(R.string.btr_txt_bbo));
            amountVal = BcContractUnit.INSTANCE.getValue(bean.getAmount(), bean.getPrice_trigger(), volDigit);
        }else {
            holder.setText(R.id.tv_price, NumberFormatUtils.format4Down(bean.getPrice()));
            amountVal = BcContractUnit.INSTANCE.getValue(bean.getAmount(), bean.getPrice(), volDigit);
        }

        holder.setText(R.id.tv_contract, amountVal);


        if (bean.isBuy()) {
            KResManager.INSTANCE.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv));
        } else {
            KResManager.INSTANCE.setBackgroundFallColor(holder.getView(R.id.pending_type_tv));
        }
        holder.setText(R.id.pending_type_tv, CoinCurrentPendAdapter.getSideText(bean.getOrder_side()));

        holder.setText(R.id.pending_cancel_tv, mContext.getResources().getString(R.string.pending_cancel));
        holder.setTextColor(R.id.pending_cancel_tv, mContext.getResources().getColor(R.color.info));
        // Each bind resets the cancel button's text, color and background, so a recycled view
        // never keeps another row's style.
        holder.setBackgroundRes(R.id.pending_cancel_tv, R.drawable.shape_pending_cancel);
        holder.setTag(R.id.pending_cancel_tv, bean);
        holder.getView(R.id.pending_cancel_tv).setOnClickListener(this);
    }


    public String getShowPair(String pair) {
        return pair.replace("5", "").replace("_", "");
    }
    /**
     * An explicit market flag or a price equal to zero counts as market; getBigDecimalSafe is used
     * so an unparsable price still yields a value to compare.
     */
    public boolean isMarket(CoinPlanPendingBean model) {
        if (model.isMarket()) {
            return true;
        }
        BigDecimal bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(model.getPrice());
        return bigDecimal.compareTo(BigDecimal.ZERO) == 0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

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
