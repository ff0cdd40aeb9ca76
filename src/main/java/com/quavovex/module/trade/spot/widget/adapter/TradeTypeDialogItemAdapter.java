package com.quavovex.module.trade.spot.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.spot.model.OperationChooseModel;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Lists OperationChooseModel choices for a dialog and reports a tapped row through the callback;
 * the row equal to the current model is shown selected.
 */
public class TradeTypeDialogItemAdapter extends RecyclerView.Adapter<TradeTypeDialogItemAdapter.MyViewHolder> implements
        View.OnClickListener {

    private Context mContext;

    private OperationChooseModel currentOperationChooseModel;
    private List<OperationChooseModel> mDataList;

    private BaseCallback<OperationChooseModel> mCallback;
    private LayoutInflater mInflater;

    public TradeTypeDialogItemAdapter(Context mContext, BaseCallback<OperationChooseModel> mCallback) {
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
        // The tag is the adapter position set in onBindViewHolder, so it is only present on views
        // that have been bound.
        int index = ((int) v.getTag());

        if (v.getId() == R.id.rl_item) {
            // The callback is called on every row tap, including a tap on the row already current;
            // it must be non-null by this point.
            mCallback.callback(getItem(index));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both the list and the current choice are swapped together before one full refresh, so
     * selection state never refers to a previous list.
     */
    public void setCurrentOperationChooseModel(List<OperationChooseModel> datas, OperationChooseModel currentOperationChooseModel) {
        this.currentOperationChooseModel = currentOperationChooseModel;
        mDataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        OperationChooseModel item = getItem(position);
        holder.tcName.setText(item.getName());
        // Selection relies on OperationChooseModel.equals; a null current model leaves every row
        // unselected.
        holder.tcName.setSelected(item.equals(currentOperationChooseModel));
        holder.setTag(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, on first use, and reused for later holders.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.item_trade_pend_dialog_select, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view, this);
        return viewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View rl_item;
        public TextView tcName;

        public MyViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            tcName = itemView.findViewById(R.id.tv_menu_name);
            rl_item = itemView.findViewById(R.id.rl_item);
            rl_item.setOnClickListener(listener);
        }

        public void setTag(int position) {
            rl_item.setTag(position);
        }

    }
}
