package com.quavovex.module.trade.follow.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.follow.bean.MyFollowOrder;
import com.quavovex.module.trade.follow.viewholder.FollowOrderDetailHolder;

import java.util.List;

/**
 * Binds one order per row; every row receives the same user_bind_id given at construction.
 */
public class FollowOrderDetailAdapter extends RecyclerView.Adapter<FollowOrderDetailHolder> {
    private List<MyFollowOrder.ResultBeanX.OrderList.OrderBean> list;
    private String user_bind_id;

    /**
     * The list is held, not copied, so changes made to it by the caller show after a notify call.
     */
    public FollowOrderDetailAdapter(@NonNull List<MyFollowOrder.ResultBeanX.OrderList.OrderBean> list, @NonNull String user_bind_id) {
        this.list = list;
        this.user_bind_id = user_bind_id;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FollowOrderDetailHolder holder, int position) {
        // The holder gets the row's order together with the shared user_bind_id.
        holder.updateUi(list.get(position), user_bind_id);
    }

    @NonNull
    @Override
    public FollowOrderDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FollowOrderDetailHolder.createViewHolder(parent);
    }
}
