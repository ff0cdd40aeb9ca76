package com.quavovex.module.trade.contract.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.spot.model.OperationChooseModel;
import com.quavovex.www.quavovex_library.model.ITypeModel;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Popup list of ITypeModel rows where a row tap goes to the callback and a tap on the row's icon
 * calls clickQuery() on that item instead.
 */
public class PendSelectPopAdapter<T> extends RecyclerView.Adapter<PendSelectPopAdapter<T>.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ITypeModel> mDataList;
    /**
     * curentPosition is set to 0 here and never read or changed in this class.
     */
    private int curentPosition = 0;
    private BaseCallback<T> mCallback;
    /**
     * Nothing in this class assigns the current item, so it stays null and no row is ever coloured
     * as selected.
     */
    private OperationChooseModel currentOperationChooseModel;

    public PendSelectPopAdapter(Context context, List<ITypeModel> mDataList, BaseCallback<T> callback) {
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

    public void setmDataList(List<ITypeModel> mDataList) {
        this.mDataList = mDataList;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ITypeModel operationChooseModel = getItem(position);
        holder.tcName.setText(operationChooseModel.getName());
        // equals() against a null current item is false for every row, so every row takes the
        // primary text colour.
        if (operationChooseModel.equals(currentOperationChooseModel)) {
            holder.tcName.setTextColor(mContext.getResources().getColor(R.color.tc_theme));
        } else {
            holder.tcName.setTextColor(mContext.getResources().getColor(R.color.tc_primary));
        }
        // The icon is shown only for items that report isShowQuery(), so only those rows can
        // trigger clickQuery().
        holder.icon.setVisibility(operationChooseModel.isShowQuery() ? View.VISIBLE : View.GONE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        return new MyViewHolder(mInflater.inflate(R.layout.item_c_pend_select, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tcName;
        public ImageView icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The row and the icon share one listener, and onClick uses the view id to tell which
            // one was tapped.
            itemView.setOnClickListener(this);
            icon = (ImageView) itemView.findViewById(R.id.img_menu_icon);
            tcName = (TextView) itemView.findViewById(R.id.tv_menu_name);
            icon.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (v.getId() == R.id.img_menu_icon) {
                getItem(position).clickQuery();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                mCallback.callback((T) getItem(position));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }
}
