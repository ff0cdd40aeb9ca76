package com.quavovex.module.trade.follow.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.follow.bean.TraderDealLog;
import com.quavovex.module.trade.follow.viewholder.TradeHistoryHolder;

import java.util.List;

/**
 * One row per trader deal log entry.
 */
public class TraderHistoryAdapter extends RecyclerView.Adapter<TradeHistoryHolder> {
    private List<TraderDealLog> list;

    /**
     * Not marked NonNull, but a null list would make getItemCount throw.
     */
    public TraderHistoryAdapter(List<TraderDealLog> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TradeHistoryHolder holder, int position) {
        // The holder fills the row from the entry at this position.
        holder.updateItem(list.get(position));
    }

    @NonNull
    @Override
    public TradeHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TradeHistoryHolder(parent);
    }
}
