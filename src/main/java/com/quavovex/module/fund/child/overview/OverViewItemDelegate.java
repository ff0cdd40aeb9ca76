package com.quavovex.module.fund.child.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Renders one account row of the overview, using the same inverted hide flag as the header.
 */
public class OverViewItemDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.bmf_funds_overview_item;
    }

    @Override
    public boolean isForViewType(Object obj, int index) {
        return obj instanceof OverviewItemBean;
    }

    @Override
    public void convert(ViewHolder holder, Object obj, int index) {
        // Nothing is bound for a null item, and the row keeps its previous background and
        // listener.
        if (obj == null) return;

        // Index 1 gets the top-rounded background, which assumes it is the first item row directly
        // under the header; other rows get a plain fill.
        if (index == 1) {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_tertiary_radius_top_12);
        } else {
            holder.itemView.setBackgroundResource(R.color.bg_tertiary);
        }
        if (obj instanceof OverviewItemBean) {
            OverviewItemBean item1 = (OverviewItemBean) obj;

            ImageView iconImageView = (ImageView) holder.getView(R.id.iconImageView);
            TextView titleTextView = (TextView) holder.getView(R.id.titleTextView);
            SuperTextView btcAmountTextView = (SuperTextView) holder.getView(R.id.btcAmountTextView);

            iconImageView.setImageResource(item1.title_icon);
            titleTextView.setText(item1.title_text);
            boolean isHideMoney = SharedStatusUtils.getMoneyHideStatus(titleTextView.getContext());
            btcAmountTextView.setSuperText(isHideMoney ? item1.total_btc : "****");
            TextView fiatMoneyTextView = (TextView) holder.getView(R.id.fiatMoneyTextView);
            // Defaults to the mask, and the fiat value is only converted when amounts are visible.
            String roteMonty = "****";
            if (isHideMoney) {
                roteMonty = CurrencyUtils.getRoteMonty(item1.total_cny, item1.total_usd);
            }
            fiatMoneyTextView.setText(CurrencyUtils.getSymbol() + " " + roteMonty);
            holder.itemView.setOnClickListener((View v) -> {
                // Posts the adapter index, not a position within the item rows, so receivers must
                // allow for the header at index 0.
                RxBus.INSTANCE.post(new FundsItemClickEvent(index));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

}
