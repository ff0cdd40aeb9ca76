package com.quavovex.www.module_quavovex_account.ui.telnevik.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.InterestBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.reward.InterestDetailActivity;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.view.DateTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;

/**
 * Delegate for interest coupon rows in a mixed list; only InterestBean items reach it.
 */
public class WealthInterestDelegate  implements ItemViewDelegate<Object>  {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.bac_item_wealth_interest;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof InterestBean;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        if(t instanceof InterestBean){
            InterestBean bean = (InterestBean) t;
            TextView nameTextView = holder.getView(R.id.nameTextView);
            TextView ruleTextView = holder.getView(R.id.ruleTextView);
            DateTextView startDateTextView = holder.getView(R.id.startTextView);
            DateTextView endDateTextView = holder.getView(R.id.endTextView);
            TextView hourTextView = holder.getView(R.id.tv_hour);
            TextView interestTextView = holder.getView(R.id.interestTextView);
            TextView flagTag = holder.getView(R.id.soonExpireTextView);
            TextView goActiveButton = holder.getView(R.id.useNowTextView);
            TextView type = holder.getView(R.id.typeTextView);
            View llUsed = holder.getView(R.id.ll_used);

            Context context = holder.itemView.getContext();
            // Every visibility and alpha below is set on each bind because rows are recycled;
            // skipping a reset would leak state from the previous item.
            flagTag.setVisibility(bean.isSoonExpire() ? View.VISIBLE : View.GONE);
            goActiveButton.setVisibility(View.VISIBLE);
            llUsed.setVisibility(View.GONE);
            // Users who have not opened the asset product (flag 0) go to the risk warning first;
            // others go straight to the private bank page for this coupon's index.
            goActiveButton.setOnClickListener(v->{
                if (AccountManager.getInstance().getAccount().getOpen_asset_product() == 0) {
                    QuavovexRouter.getQuavovexFundService().startRiskWarning(context);
                }else {
                    QuavovexRouter.getQuavovexFundService().startSydaVan(context, bean.getIndex());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Status checks run in priority order: used beats expired, expired beats usable. An
            // unusable coupon that is neither used nor expired is dimmed but keeps the use button.
            if (bean.use_status == 1) {
                holder.itemView.setAlpha(0.5f);
                goActiveButton.setText(R.string.status_has_bean_used);

            } else if (bean.isExpire()) {
                holder.itemView.setAlpha(0.5f);
                goActiveButton.setVisibility(View.GONE);
                llUsed.setVisibility(View.VISIBLE);
            } else if (bean.isCanUse()) {
                holder.itemView.setAlpha(1f);
                goActiveButton.setText(R.string.txt_use_immediate);
            } else {
                holder.itemView.setAlpha(0.5f);
                goActiveButton.setText(R.string.txt_use_immediate);
            }

            holder.itemView.setOnClickListener(v->{
                // The whole bean travels as JSON so the detail screen can rebuild it without
                // another request.
                String json = GsonUtils.toJson(bean);
                InterestDetailActivity.start(context, json);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });
            type.setText(bean.getMethod(context));

            nameTextView.setText(bean.name);
            ruleTextView.setText(context.getString(R.string.bac_use_rule) + bean.rule);
            // A validity period of zero or less means fixed start and end dates; a positive value
            // shows a duration instead, e.g. "24" plus the hours label.
            if(BigDecimalUtils.INSTANCE.getBigDecimalSafe(bean.period_of_validity).compareTo(BigDecimal.ZERO) <= 0){
                startDateTextView.setVisibility(View.VISIBLE);
                endDateTextView.setVisibility(View.VISIBLE);
                hourTextView.setVisibility(View.GONE);
                startDateTextView.setDateText(bean.start_takeeffect_time);
                endDateTextView.setDateText(bean.end_takeeffect_time);
            }else {
                startDateTextView.setVisibility(View.GONE);
                endDateTextView.setVisibility(View.GONE);
                hourTextView.setVisibility(View.VISIBLE);
                hourTextView.setText(String.format("%s%s", bean.period_of_validity, context.getString(R.string.hours)));
            }

            interestTextView.setText("" + bean.discount_limit);
        }
    }
}
