package com.quavovex.module.trade.follow.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.follow.bean.MasterListBean;
import com.quavovex.module.trade.follow.viewholder.TraderListHolder;
import com.quavovex.www.quavovex_library.model.FollowRolesBean;

import java.util.List;

/**
 * Every row is a TraderListHolder; the raw adapter type is why onBindViewHolder casts.
 */
public class TraderListAdapter extends RecyclerView.Adapter {
    private List<MasterListBean.ResultBeanX.ResultBean.MasterInfo> traderList;
    /**
     * Shared by all rows; stays null until setRolesBean is called.
     */
    private FollowRolesBean rolesBean;

    public TraderListAdapter(@NonNull List<MasterListBean.ResultBeanX.ResultBean.MasterInfo> list) {
        this.traderList = list;
    }

    @Override
    public int getItemCount() {
        // No placeholder row, so an empty list shows nothing.
        return traderList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TraderListHolder) holder).updateUi(traderList.get(position), rolesBean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TraderListHolder(parent);
    }

    /**
     * Rows already bound keep the old value until they are rebound.
     */
    public void setRolesBean(FollowRolesBean rolesBean) {
        this.rolesBean = rolesBean;
    }
}
