package com.quavovex.module.trade.follow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.MyFollowList;
import com.quavovex.module.trade.follow.viewholder.MyFollowOrderHolder;
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder;

import java.util.List;

/**
 * Untyped adapter because rows can be either a follow entry (type 0) or one empty-state
 * placeholder (type 1).
 */
public class MyFollowOrderAdapter extends RecyclerView.Adapter {
    private List<MyFollowList.ResultBeanX.MyFollowInfoBean.FollowListBean> myFollowList;

    public MyFollowOrderAdapter(@NonNull List<MyFollowList.ResultBeanX.MyFollowInfoBean.FollowListBean> myFollowList) {
        this.myFollowList = myFollowList;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the no-follow-order layout is shown.
        int size = myFollowList.size();
        return size == 0 ? 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // Type depends only on list emptiness, not position: all rows are 0 when there is data,
        // the single row is 1 when there is none.
        return myFollowList.size() == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder has nothing to bind, and list.get(0) would throw on the empty list.
        if (getItemViewType(position) == 1) {
            return;
        }
        ((MyFollowOrderHolder) holder).updateUi(myFollowList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates the static empty layout; every other type becomes a follow holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.btr_item_no_follow_order, parent, false);
            return new EmptyViewHolder(view);
        }
        return MyFollowOrderHolder.createViewHolder(parent);
    }
}
