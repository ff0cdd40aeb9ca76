package com.quavovex.module.trade.spot.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.spot.model.OperationChooseModel;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Popup list of OperationChooseModel choices; a row tap goes to the callback, an icon tap asks
 * that model to run its query action.
 */
public class TradeTypePopAdapter extends RecyclerView.Adapter<TradeTypePopAdapter.MyViewHolder> implements
        View.OnClickListener {

    private Context mContext;

    private OperationChooseModel currentOperationChooseModel;
    private List<OperationChooseModel> mDataList;

    private BaseCallback<OperationChooseModel> mCallback;
    private LayoutInflater mInflater;

    public TradeTypePopAdapter(Context mContext, BaseCallback<OperationChooseModel> mCallback) {
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    private OperationChooseModel getItem(int index) {
        return mDataList.get(index);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both the icon and the row carry the position tag, so either click source can find its
        // item.
        int index = ((int) v.getTag());

        if (v.getId() == R.id.rl_item) {
            mCallback.callback(getItem(index));
        }
        // Icon taps are handled apart from row taps and never reach the callback.
        if (v.getId() == R.id.img_menu_icon) {
            getItem(index).clickQuery();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCurrentOperationChooseModel(List<OperationChooseModel> datas, OperationChooseModel currentOperationChooseModel) {
        this.currentOperationChooseModel = currentOperationChooseModel;
        mDataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        OperationChooseModel item = getItem(position);
        holder.tcName.setText(item.getName());
        // Colour is set in both branches because holders are recycled; setting only the theme
        // colour would leave it on rows that are no longer current.
        if (item.equals(currentOperationChooseModel)){
            holder.tcName.setTextColor(mContext.getResources().getColor(R.color.tc_theme));
        }else{
            holder.tcName.setTextColor(mContext.getResources().getColor(R.color.tc_primary));
        }
        // GONE rather than INVISIBLE, so rows without a query icon give up its space.
        holder.icon.setVisibility(item.isShowQuery() ? View.VISIBLE: View.GONE);
        holder.setTag(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.item_trade_pend_select, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view, this);
        return viewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View rl_item;
        public ImageView icon;
        public TextView tcName;

        public MyViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_menu_icon);
            tcName = itemView.findViewById(R.id.tv_menu_name);
            rl_item = itemView.findViewById(R.id.rl_item);
            icon.setOnClickListener(listener);
            rl_item.setOnClickListener(listener);
        }

        public void setTag(int position) {
            // Both clickable views get the same position so onClick resolves the same item
            // whichever was tapped.
            icon.setTag(position);
            rl_item.setTag(position);
        }

    }
}
