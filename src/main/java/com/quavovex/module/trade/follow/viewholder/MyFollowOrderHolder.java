package com.quavovex.module.trade.follow.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.MyFollowDetailActivity;
import com.quavovex.module.trade.follow.bean.MyFollowList;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Row for one followed trader; built only through createViewHolder because the constructor is
 * private.
 */
public class MyFollowOrderHolder extends RecyclerView.ViewHolder {

    private SuperTextView traderNameTextView;
    private SuperTextView amountTextView;
    private SuperTextView profitTextView;
    private SuperTextView profitRateTextView;

    private MyFollowOrderHolder(@NonNull View itemView) {
        super(itemView);
        traderNameTextView = itemView.findViewById(R.id.traderNameTextView);
        amountTextView = itemView.findViewById(R.id.amountTextView);
        profitTextView = itemView.findViewById(R.id.profitTextView);
        profitRateTextView = itemView.findViewById(R.id.profitRateTextView);
    }

    public static MyFollowOrderHolder createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.btr_item_my_follow_order, parent, false);
        return new MyFollowOrderHolder(view);
    }

    public void updateUi(final MyFollowList.ResultBeanX.MyFollowInfoBean.FollowListBean itemData) {
        traderNameTextView.setText(itemData.master_nickname);
        amountTextView.setSuperText(itemData.amount);
        profitTextView.setSuperText(itemData.total_float_profit);
        profitRateTextView.setSuperText(itemData.profit_rate);

        // The listener is replaced on every bind, so a recycled row opens the detail page of the
        // item it currently shows.
        itemView.setOnClickListener(v -> {
            MyFollowDetailActivity.start(itemView.getContext(), itemData.user_bind_id);
            // Tracking runs after the activity start, on every click.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
