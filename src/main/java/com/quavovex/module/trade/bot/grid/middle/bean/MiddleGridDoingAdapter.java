package com.quavovex.module.trade.bot.grid.middle.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDoingBean;
import com.quavovex.www.quavovex_library.model.DepthBean;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Shows buy and sell grid levels side by side, one row per index, with either side hidden when it
 * has no level there.
 */
public class MiddleGridDoingAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;

    public MiddleGridDoingAdapter(Context context) {
        mContext = context;
    }

    private LayoutInflater mInflater;
    private GridDoingBean mDataList;

    @Override
    public int getItemCount() {
        // Row count comes from GridDoingBean, so a null bean gives an empty list instead of a
        // crash.
        return mDataList == null ? 0 : mDataList.getListCount();
    }

    public void setDataList(GridDoingBean dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Either side may be null for a row when one list is shorter than the other.
        DepthBean buyItem = mDataList.getBuyItem(position);
        DepthBean sellItem = mDataList.getSellItem(position);

        if (buyItem == null) {
            // Visibility is set on both branches because holders are recycled and may still show
            // an earlier row's values.
            holder.setVisible(R.id.tv_buy_price, false);
            holder.setVisible(R.id.tv_buy_num, false);
        } else {
            holder.setVisible(R.id.tv_buy_price, true);
            holder.setVisible(R.id.tv_buy_num, true);
            holder.setText(R.id.tv_buy_price, NumberFormatUtils.clearZero(buyItem.getPrice()));
            // The number shown is the 1-based level index, so position 0 is displayed as "1".
            holder.setText(R.id.tv_buy_num, String.valueOf(position + 1));
        }

        if (sellItem == null) {
            holder.setVisible(R.id.tv_sell_price, false);
            holder.setVisible(R.id.tv_sell_num, false);
        } else {
            holder.setVisible(R.id.tv_sell_price, true);
            holder.setVisible(R.id.tv_sell_num, true);
            holder.setText(R.id.tv_sell_price, NumberFormatUtils.clearZero(sellItem.getPrice()));
            holder.setText(R.id.tv_sell_num, String.valueOf(position + 1));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The inflater is created lazily once and reused for every later holder.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        return new ViewHolder(mContext, mInflater.inflate(R.layout.btr_item_middle_grid_doing, viewGroup, false));
    }

}
