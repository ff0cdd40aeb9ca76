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
import com.quavovex.module.trade.bean.PlanPendBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Renders one pending plan (trigger) order row and forwards cancel and pair taps to the listener.
 */
public class PlanItemDelagate implements ItemViewDelegate<Object>, View.OnClickListener {
    private PendingOnClickListener listener;
    private Context mContext;

    /**
     * Same rule as the iceberg delegate: applied to rows as they are bound.
     */
    private boolean isShowTag = false;

    public PlanItemDelagate(Context context, PendingOnClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Digit count is derived from the input string itself, so displayed precision follows the
     * server value.
     */
    private SpannableString getContent(String num, String feature) {
        String result = DataUtils.getDoubleString(num, DataUtils.getNumberDigit(num));
        return getSpannableString(result, feature);
    }

    /**
     * Enlarged primary-colored number followed by a feature-colored unit suffix; the span boundary
     * is first.length().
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
        return R.layout.fragment_pending_plan_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims only plan items; other types go to other delegates.
        return item instanceof PlanPendBean.ResultBeanX.ResultBean.ItemsBean;
    }


    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // Safe only because isForViewType accepted this item first.
        PlanPendBean.ResultBeanX.ResultBean.ItemsBean bean = (PlanPendBean.ResultBeanX.ResultBean.ItemsBean) o;
        holder.setText(R.id.item_pending_plan_time_tv, DateFormatUtils.format(bean.getCreatedAt(), "MM-dd HH:mm:ss"));
        String coinSymbol = AliasManager.getAliasSymbol(bean.getCoin_symbol());
        holder.setText(R.id.item_pending_plan_pair_tv, coinSymbol + "/" + bean.getCurrency_symbol());
        holder.getView(R.id.item_pending_plan_pair_tv).setTag(bean);
        holder.getView(R.id.item_pending_plan_pair_tv).setOnClickListener(this);
        ((TextView) holder.getView(R.id.item_pending_plan_total_sum_tv)).setText(getContent(bean.getTrigger_price(), bean.getCurrency_symbol()));
        ((TextView) holder.getView(R.id.item_pending_plan_unit_price_tv)).setText(getContent(bean.getTrade_price(), bean.getCurrency_symbol()));

        ((TextView) holder.getView(R.id.item_pending_plan_pending_depth_tv)).setText(getContent(bean.getTrade_amount(), coinSymbol));
        ((TextView) holder.getView(R.id.item_pending_plan_high_price_tv)).setText(getContent(DataUtils.multi(bean.getTrade_amount(), bean.getTrade_price()), bean.getCurrency_symbol()));
        // Sides other than 1 and 2 leave the text and background from a recycled holder untouched.
        View view = holder.getView(R.id.item_pending_plan_type_tv);
        if (bean.getOrder_side() == 1) {
            holder.setText(R.id.item_pending_plan_type_tv, mContext.getResources().getString(R.string.pending_type_in));
            KResManager.INSTANCE.setBackgroundRiseColor(view);
        } else if (bean.getOrder_side() == 2) {
            holder.setText(R.id.item_pending_plan_type_tv, mContext.getResources().getString(R.string.pending_type_out));
            KResManager.INSTANCE.setBackgroundFallColor(view);
        }

        // Only finish flags 1 and 4 restyle the cancel view; other flags keep the previous
        // binding's look.
        if (bean.getFinish_flag() == 1) {
            holder.setText(R.id.item_pending_plan_cancel_tv, mContext.getResources().getString(R.string.pending_cancel));
            holder.setTextColor(R.id.item_pending_plan_cancel_tv, mContext.getResources().getColor(R.color.tc_theme));
            holder.setBackgroundRes(R.id.item_pending_plan_cancel_tv, R.drawable.shape_pending_cancel);
        } else if (bean.getFinish_flag() == 4) {
            holder.setBackgroundRes(R.id.item_pending_plan_cancel_tv, R.drawable.shape_pending_cancel);
            holder.setTextColor(R.id.item_pending_plan_cancel_tv, mContext.getResources().getColor(R.color.tc_gold));
            holder.setText(R.id.item_pending_plan_cancel_tv, mContext.getResources().getString(R.string.pending_cancel_ing));
        }
        // Status depends on order_flag, not finish_flag: 1 shows triggered, anything else not
        // triggered.
        if (bean.getOrder_flag() == 1) {
            holder.setText(R.id.item_pending_plan_status_tv, mContext.getString(R.string.plan_yes_trigger));
        } else {
            holder.setText(R.id.item_pending_plan_status_tv, mContext.getString(R.string.plan_no_trigger));
        }
        // The tag holds the raw item, which onClick hands to the listener for cancellation.
        holder.setTag(R.id.item_pending_plan_cancel_tv, o);
        holder.getView(R.id.item_pending_plan_cancel_tv).setOnClickListener(this);

        holder.getView(R.id.tv_type_status).setVisibility(isShowTag ? View.VISIBLE : View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A null listener means taps are only tracked for analytics.
        if (v.getId() == R.id.item_pending_plan_cancel_tv && listener != null) {
            listener.onClick(v, v.getTag());
        }

        if (v.getId() == R.id.item_pending_plan_pair_tv && listener != null) {
            listener.onClick(v, v.getTag());
        }
        // Runs for every click, even ones not forwarded to the listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setShowTag(boolean showTag) {
        isShowTag = showTag;
    }
}
