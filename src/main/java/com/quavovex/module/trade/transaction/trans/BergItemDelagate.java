package com.quavovex.module.trade.transaction.trans;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.BergPendBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang.time.DateFormatUtils;


/**
 * Renders one pending iceberg order row in a multi-type RecyclerView list; also routes taps on the
 * cancel and pair views to the supplied listener.
 */
public class BergItemDelagate implements ItemViewDelegate<Object>, View.OnClickListener {
    private PendingOnClickListener listener;
    private Context mContext;

    /**
     * Controls visibility of the tv_type_status view on every row bound after setShowTag changes
     * it; rows already on screen keep their state until rebound.
     */
    private boolean isShowTag = false;

    public BergItemDelagate(Context context, PendingOnClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Formats num to the digit count DataUtils derives from num itself, then appends feature in a
     * second style.
     */
    private SpannableString getContent(String num, String feature) {
        String result = DataUtils.getDoubleString(num, DataUtils.getNumberDigit(num));
        return getSpannableString(result, feature);
    }

    /**
     * The first part is drawn 1.41 times larger in the primary color and the second part in the
     * feature color. For "12.5" + "USDT" the size and primary spans cover indices 0 to 4 and the
     * feature span covers 4 to 8.
     */
    private SpannableString getSpannableString(@NonNull String first, @NonNull String second) {
        SpannableString ss = new SpannableString(first + second);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.41f);
        ForegroundColorSpan primaryColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tc_primary));
        ForegroundColorSpan featureColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tc_feature));
        ss.setSpan(sizeSpan, 0, first.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(primaryColor, 0, first.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(featureColor, first.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.fragment_pending_berg_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims only iceberg items, so other item types in the same list fall through to other
        // delegates.
        return item instanceof BergPendBean.ResultBeanX.ResultBean.ItemsBean;
    }


    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // Safe only because isForViewType accepted this item first.
        BergPendBean.ResultBeanX.ResultBean.ItemsBean bean = (BergPendBean.ResultBeanX.ResultBean.ItemsBean) o;
        holder.setText(R.id.item_pending_berg_time_tv, DateFormatUtils.format(bean.getCreatedAt(), "MM-dd HH:mm:ss"));
        String coinSymbol = AliasManager.getAliasSymbol(bean.getCoin_symbol());
        // Side 1 labels amounts in the currency symbol; every other side value is treated as the
        // opposite side and labels the average and total in the coin alias.
        if (bean.getOrder_side() == 1) {
            ((TextView) holder.getView(R.id.item_pending_berg_high_price_tv)).setText(DataUtils.getDoubleString(bean.getTrigger_price(), DataUtils.getNumberDigit(bean.getTrigger_price())));
            holder.setText(R.id.lab_pend_num, mContext.getString(R.string.strategy_ice_avg_price_buy).concat("(").concat(bean.getCurrency_symbol()).concat(")"));
            holder.setText(R.id.item_pending_berg_total_sum_name, mContext.getString(R.string.pending_total_sum).concat("(").concat(bean.getCurrency_symbol()).concat(")"));
            holder.setText(R.id.item_pending_berg_high_price_name, mContext.getString(R.string.pending_high_price).concat("(").concat(bean.getCurrency_symbol()).concat(")"));
        } else {
            ((TextView) holder.getView(R.id.item_pending_berg_high_price_tv)).setText(DataUtils.getDoubleString(bean.getTrigger_price(), DataUtils.getNumberDigit(bean.getTrigger_price())));
            holder.setText(R.id.lab_pend_num, mContext.getString(R.string.strategy_ice_avg_price_sell).concat("(").concat(coinSymbol).concat(")"));
            holder.setText(R.id.item_pending_berg_total_sum_name, mContext.getString(R.string.pending_total_amount).concat("(").concat(coinSymbol).concat(")"));
            holder.setText(R.id.item_pending_berg_high_price_name, mContext.getString(R.string.pending_low_price).concat("(").concat(bean.getCurrency_symbol()).concat(")"));
        }


        BigDecimalUtils decimalUtils = BigDecimalUtils.INSTANCE;
        BigDecimal totalBD = decimalUtils.getBigDecimalSafe(bean.getTrade_amount());
        BigDecimal dealBD = decimalUtils.getBigDecimalSafe(bean.getConfirm_amount());
        String percent = "0";
        // Division only runs when the total is strictly positive, so a zero or negative total
        // shows 0% instead of throwing. Example: confirmed 3, total 8 gives 0.375000 with six
        // digits truncated toward zero.
        if (totalBD.compareTo(BigDecimal.ZERO) == 1) {
            percent = dealBD.divide(totalBD, 6, RoundingMode.DOWN).toPlainString();
        }
        ((TextView) holder.getView(R.id.item_pending_berg_bargain_tv)).setText(NumberFormatUtils.percent(percent, 2));

        ((TextView) holder.getView(R.id.item_pending_berg_unit_price_tv)).setText(NumberFormatUtils.clearZero(bean.getAvg_amount_once()));
        ((TextView) holder.getView(R.id.item_pending_berg_total_sum_tv)).setText(NumberFormatUtils.clearZero(bean.getTrade_amount()));


        holder.setText(R.id.item_pending_berg_pending_depth_tv, bean.getFloat_point1() + "%");
        holder.setText(R.id.item_pending_berg_pair_tv, coinSymbol + "/" + bean.getCurrency_symbol());
        holder.setText(R.id.item_pending_berg_type_tv, mContext.getResources().getString(bean.getOrder_side() == 1 ?
                R.string.pending_type_in : R.string.pending_type_out));
        if (bean.getOrder_side() == 1) {
            KResManager.INSTANCE.setBackgroundRiseColor(holder.getView(R.id.item_pending_berg_type_tv));
        } else {
            KResManager.INSTANCE.setBackgroundFallColor(holder.getView(R.id.item_pending_berg_type_tv));
        }

        // Only finish flags 1 and 4 restyle the cancel view; any other flag leaves whatever a
        // recycled holder last set.
        if (bean.getFinish_flag() == 1) {
            holder.setText(R.id.item_pending_berg_cancel_tv, mContext.getResources().getString(R.string.pending_cancel));
            holder.setTextColor(R.id.item_pending_berg_cancel_tv, mContext.getResources().getColor(R.color.tc_theme));
            holder.setBackgroundRes(R.id.item_pending_berg_cancel_tv, R.drawable.shape_pending_cancel);
        } else if (bean.getFinish_flag() == 4) {
            holder.setBackgroundRes(R.id.item_pending_berg_cancel_tv, R.drawable.shape_pending_cancel);
            holder.setTextColor(R.id.item_pending_berg_cancel_tv, mContext.getResources().getColor(R.color.tc_gold));
            holder.setText(R.id.item_pending_berg_cancel_tv, mContext.getResources().getString(R.string.pending_cancel_ing));
        }

        // Both branches currently set the same undone status text.
        if (bean.getFinish_flag() == 1) {
            holder.setText(R.id.item_pending_berg_status_tv, mContext.getString(R.string.pending_status_undone));
        } else {
            holder.setText(R.id.item_pending_berg_status_tv, mContext.getString(R.string.pending_status_undone));
        }
        // The cancel view carries the raw item and the pair view carries the cast bean; onClick
        // passes that tag straight to the listener.
        holder.setTag(R.id.item_pending_berg_cancel_tv, o);
        holder.getView(R.id.item_pending_berg_cancel_tv).setOnClickListener(this);

        holder.getView(R.id.item_pending_berg_pair_tv).setTag(bean);
        holder.getView(R.id.item_pending_berg_pair_tv).setOnClickListener(this);

        holder.getView(R.id.tv_type_status).setVisibility(isShowTag ? View.VISIBLE : View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
       // Dispatches by view id so one listener instance serves both clickable views; a null
       // listener makes taps report to analytics only.
       if (v.getId() == R.id.item_pending_berg_cancel_tv && listener != null) {
           listener.onClick(v, v.getTag());
       }

        if (v.getId() == R.id.item_pending_berg_pair_tv && listener != null) {
            listener.onClick(v, v.getTag());
        }
        // Runs for every click, even ones not forwarded to the listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setShowTag(boolean showTag) {
        isShowTag = showTag;
    }

}
