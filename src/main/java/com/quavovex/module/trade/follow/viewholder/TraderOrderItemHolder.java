package com.quavovex.module.trade.follow.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.FollowerPositionDetailActivity;
import com.quavovex.module.trade.follow.bean.MasterLeadInfoBean;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TraderOrderItemHolder extends SuperViewHolder<MasterLeadInfoBean.ResultBeanX.LeadInfo.FollowerPositionBean> {

    private DateTextView followDateTextView;
    private TextView nameTextView;
    private SuperTextView shareProfitTextView;
    private SuperTextView followAmountTextView;
    private SuperTextView followProfitTextView;
    private SuperTextView followRateTextView;

    public TraderOrderItemHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.btr_item_trader_order);
        followDateTextView = itemView.findViewById(R.id.followDateTextView);
        nameTextView = itemView.findViewById(R.id.nameTextView);
        shareProfitTextView = itemView.findViewById(R.id.shareProfitTextView);
        followAmountTextView = itemView.findViewById(R.id.followAmountTextView);
        followProfitTextView = itemView.findViewById(R.id.followProfitTextView);
        followRateTextView = itemView.findViewById(R.id.followRateTextView);
    }

    @Override
    public void updateItem(final MasterLeadInfoBean.ResultBeanX.LeadInfo.FollowerPositionBean itemData) {
        nameTextView.setText(itemData.nickname);
        followAmountTextView.setSuperText(itemData.amount);
        followDateTextView.setDateText(itemData.createdAt);
        shareProfitTextView.setSuperText(itemData.share_profit);
        followProfitTextView.setSuperText(itemData.real_profit);
        followRateTextView.setSuperText(itemData.follow_rate);

        itemView.setOnClickListener(v -> {
            FollowerPositionDetailActivity.start(itemView.getContext(), itemData);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
