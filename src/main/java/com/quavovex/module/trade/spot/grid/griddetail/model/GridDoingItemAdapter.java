package com.quavovex.module.trade.spot.grid.griddetail.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.DepthBean;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Shows the grid's buy and sell depth as paired columns, one row per index.
 */
public class GridDoingItemAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;

    private LayoutInflater mInflater;

    private GridDoingBean mDataList;

    public GridDoingItemAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public int getItemCount() {
        // Before setDataList is called there are no rows, which keeps onBindViewHolder from
        // touching a null list.
        return mDataList == null ? 0 : mDataList.getListCount();
    }

    public void setDataList(GridDoingBean dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Either side may be null when the other side has more items; each column is hidden on its
        // own.
        DepthBean buyItem = mDataList.getBuyItem(position);
        DepthBean sellItem = mDataList.getSellItem(position);
        if (buyItem == null) {
            // Views are recycled, so a row without an item must hide price and number and blank
            // the amount, or stale values from another row would show.
            holder.setVisible(R.id.tv_buy_price, false);
            holder.setVisible(R.id.tv_buy_num, false);
            holder.setText(R.id.tv_buy_amount, "");
        } else {
            holder.setVisible(R.id.tv_buy_price, true);
            holder.setVisible(R.id.tv_buy_num, true);
            holder.setTextColor(R.id.tv_buy_price, KResManager.INSTANCE.getTcRiseColor());
            holder.setText(R.id.tv_buy_price, NumberFormatUtils.clearZero(buyItem.getPrice()));
            // The shown number is 1-based, so row 0 displays 1.
            holder.setText(R.id.tv_buy_num, String.valueOf(position + 1));
            holder.setText(R.id.tv_buy_amount, NumberFormatUtils.clearZero(buyItem.getVolume()));
        }
        if (sellItem == null) {
            holder.setVisible(R.id.tv_sell_price, false);
            holder.setVisible(R.id.tv_sell_num, false);
            holder.setText(R.id.tv_sell_amount, "");
        } else {
            holder.setVisible(R.id.tv_sell_price, true);
            holder.setVisible(R.id.tv_sell_num, true);
            holder.setTextColor(R.id.tv_sell_price, KResManager.INSTANCE.getTcFallColor());
            holder.setText(R.id.tv_sell_price, NumberFormatUtils.clearZero(sellItem.getPrice()));
            holder.setText(R.id.tv_sell_num, String.valueOf(position + 1));
            holder.setText(R.id.tv_sell_amount, NumberFormatUtils.clearZero(sellItem.getVolume()));
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily once and then reused for every holder.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        return new ViewHolder(mContext, mInflater.inflate(R.layout.fragment_grid_doing_detail_list_item, parent, false));
    }


}
