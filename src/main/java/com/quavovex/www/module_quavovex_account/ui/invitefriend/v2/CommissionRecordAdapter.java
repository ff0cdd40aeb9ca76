package com.quavovex.www.module_quavovex_account.ui.invitefriend.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.CommissionRecordBeanV2;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.EmptyViewHolder;

import java.util.List;

/**
 * When the list is empty, a single placeholder row is shown instead of nothing.
 */
public class CommissionRecordAdapter extends RecyclerView.Adapter {
    private static final int ITEM_EMPTY = -1;

    private List<CommissionRecordBeanV2.ResultBeanX.ResultBean.Commission> commissionList;

    public CommissionRecordAdapter(List<CommissionRecordBeanV2.ResultBeanX.ResultBean.Commission> commissionList) {
        // The list is held by reference and not copied, so the caller must call a notify method
        // after changing it.
        this.commissionList = commissionList;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the empty-view holder gets created and shown.
        return commissionList.isEmpty() ? 1 : commissionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (commissionList.isEmpty()) {
            // -1 cannot clash with the default type of 0 that a non-empty list returns through
            // super.
            return ITEM_EMPTY;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skipping the empty type is needed because position 0 has no element in an empty list,
        // and get would throw.
        if (getItemViewType(position) != ITEM_EMPTY) {
            CommissionRecordBeanV2.ResultBeanX.ResultBean.Commission commission = commissionList.get(position);
            CommissionViewHolder viewHolder = (CommissionViewHolder) holder;
            viewHolder.updateUi(commission);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        if (viewType == ITEM_EMPTY) {
            return new EmptyViewHolder(parent, R.layout.item_null_empty);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.bac_item_commission_record, parent, false);
            return new CommissionViewHolder(view);
        }
    }

    public class CommissionViewHolder extends RecyclerView.ViewHolder {

        public TextView invitorTextView;
        public SuperTextView commissionTextView;
        public DateTextView commissionDateTextView;
        public TextView commentTextView;

        public CommissionViewHolder(View itemView) {
            super(itemView);

            invitorTextView = itemView.findViewById(R.id.invitorTextView);
            commissionTextView = itemView.findViewById(R.id.commissionTextView);
            commissionDateTextView = itemView.findViewById(R.id.commissionDateTextView);
            commentTextView = itemView.findViewById(R.id.commentTextView);
        }

        public void updateUi(CommissionRecordBeanV2.ResultBeanX.ResultBean.Commission commission) {
            invitorTextView.setText(commission.user_id);
            commissionDateTextView.setDateText(commission.createdAt);
            // The amount and the coin symbol are passed separately so SuperTextView can combine
            // them with its own format string.
            commissionTextView.setStringFormatText(commission.back_amount, commission.coin_symbol);
            commentTextView.setText(commission.comment);
        }
    }

}
