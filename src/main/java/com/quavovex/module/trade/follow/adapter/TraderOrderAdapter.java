package com.quavovex.module.trade.follow.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.follow.bean.MasterLeadInfoBean;
import com.quavovex.module.trade.follow.viewholder.TraderOrderItemHolder;

import java.util.List;

/**
 * One row per follower position.
 */
public class TraderOrderAdapter extends RecyclerView.Adapter<TraderOrderItemHolder> {
    private List<MasterLeadInfoBean.ResultBeanX.LeadInfo.FollowerPositionBean> followList;

    /**
     * The list is held by reference; the caller must notify after changing it.
     */
    public TraderOrderAdapter(@NonNull List<MasterLeadInfoBean.ResultBeanX.LeadInfo.FollowerPositionBean> followList) {
        this.followList = followList;
    }

    @Override
    public int getItemCount() {
        return followList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TraderOrderItemHolder holder, int position) {
        // The holder fills the row from the position at this index.
        holder.updateItem(followList.get(position));
    }

    @NonNull
    @Override
    public TraderOrderItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TraderOrderItemHolder(parent);
    }
}
