package com.quavovex.module.trade.follow.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.follow.bean.DealLogBean;
import com.quavovex.module.trade.follow.viewholder.MyFollowDealLogHolder;

import java.util.List;

/**
 * One row per deal log entry.
 */
public class MyFollowDealLogAdapter extends RecyclerView.Adapter<MyFollowDealLogHolder> {
    private List<DealLogBean> list;

    /**
     * Unlike the other adapters this parameter is not marked NonNull, yet getItemCount would throw
     * on a null list.
     */
    public MyFollowDealLogAdapter(List<DealLogBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyFollowDealLogHolder holder, int position) {
        // The holder fills the row from the entry at this position.
        holder.updateItem(list.get(position));
    }

    @NonNull
    @Override
    public MyFollowDealLogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyFollowDealLogHolder(parent);
    }
}
