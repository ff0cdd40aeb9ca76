package com.quavovex.module.trade.follow.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.follow.bean.FollowerOrderRecord;
import com.quavovex.module.trade.follow.viewholder.FollowRecordHolder;

import java.util.List;

/**
 * One row per follower record, in list order.
 */
public class FollowRecordAdapter extends RecyclerView.Adapter<FollowRecordHolder> {
    private List<FollowerOrderRecord> recordList;

    /**
     * The list is held by reference; the caller must call a notify method after changing it.
     */
    public FollowRecordAdapter(@NonNull List<FollowerOrderRecord> recordList) {
        this.recordList = recordList;
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FollowRecordHolder holder, int position) {
        // Binding just hands the record at this position to the holder.
        holder.updateItem(recordList.get(position));
    }

    @NonNull
    @Override
    public FollowRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FollowRecordHolder(parent);
    }
}
