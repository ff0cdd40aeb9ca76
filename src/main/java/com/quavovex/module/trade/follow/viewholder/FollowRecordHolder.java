package com.quavovex.module.trade.follow.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.FollowerOrderRecord;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * 跟随记录条目：昵称、收益、跟随金额、收益率
 */
public class FollowRecordHolder extends SuperViewHolder<FollowerOrderRecord> {
    private TextView followUsernameTextView;
    private SuperTextView profitTextView;
    private SuperTextView followBalanceTextView;
    private SuperTextView profitRateTextView;

    /**
     * Inflates the follow record row and looks up its four views once, when the holder is created.
     */
    public FollowRecordHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.btr_item_follow_record_item);
        followUsernameTextView = itemView.findViewById(R.id.followUsernameTextView);
        profitTextView = itemView.findViewById(R.id.profitTextView);
        followBalanceTextView = itemView.findViewById(R.id.followBalanceTextView);
        profitRateTextView = itemView.findViewById(R.id.profitRateTextView);

    }

    /**
     * Shows nickname, profit, follow amount and profit rate of one follower record.
     */
    @Override
    public void updateItem(FollowerOrderRecord bean) {
        followUsernameTextView.setText(bean.nickname);
        profitTextView.setSuperText(bean.profit);
        followBalanceTextView.setSuperText(bean.balance);
        profitRateTextView.setSuperText(bean.profit_rate);
    }
}
