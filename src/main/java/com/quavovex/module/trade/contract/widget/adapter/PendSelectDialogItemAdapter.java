package com.quavovex.module.trade.contract.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.model.ITypeModel;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Adapter for a selectable list of ITypeModel rows; a tap hands the tapped item to the callback,
 * which is typed BaseCallback<T> although it always receives an ITypeModel.
 */
public class PendSelectDialogItemAdapter<T> extends RecyclerView.Adapter<PendSelectDialogItemAdapter<T>.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ITypeModel> mDataList;
    private BaseCallback<T> mCallback;
    private ITypeModel currentOperationChooseModel;

    public PendSelectDialogItemAdapter(Context context, List<ITypeModel> mDataList, BaseCallback<T> callback) {
        this.mDataList = mDataList;
        this.mContext = context;
        this.mCallback = callback;
    }

    private ITypeModel getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Replaces the list and the selected item together and redraws every row, so the highlight
     * always reflects the new pair.
     */
    public void setmDataList(List<ITypeModel> mDataList, ITypeModel currentOperationChooseModel) {
        this.currentOperationChooseModel = currentOperationChooseModel;
        this.mDataList = mDataList;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ITypeModel operationChooseModel = getItem(position);
        holder.tcName.setText(operationChooseModel.getName());
        // Selection is decided by equals() on the model, so it depends on how the concrete
        // ITypeModel defines equality; a null current item selects nothing.
        if (operationChooseModel.equals(currentOperationChooseModel)) {
            holder.tcName.setSelected(true);
        } else {
            holder.tcName.setSelected(false);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, on the first view holder, and reused afterwards.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        return new MyViewHolder(mInflater.inflate(R.layout.item_c_pend_dialog_select, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tcName;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tcName = (TextView) itemView.findViewById(R.id.tv_menu_name);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The position is read at click time rather than at bind time, so it follows later
            // inserts and removals.
            int position = getAdapterPosition();
            mCallback.callback((T) getItem(position));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
