package com.quavovex.module.trade.contract.widget.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.fragment.TradeDelegateFragment;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class CTradeDelegateFragment extends TradeDelegateFragment {


    /**
     * Option in the BBO picker; the matching type_bbo_ constant is what identifies the option.
     */
    public static class BBoOperationModel {
        public String name;
        public int type;
        private boolean isShowQuery;

        public BBoOperationModel(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public boolean isShowQuery() {
            return isShowQuery;
        }

        public void setShowQuery(boolean showQuery) {
            isShowQuery = showQuery;
        }

        public static final int type_bbo_ = 0;
        public static final int type_bbo_5 = 1;
        public static final int type_bbo_10 = 2;


    }


    public static class BBoSelectPopAdapter extends RecyclerView.Adapter<BBoSelectPopAdapter.MyViewHolder> implements View.OnClickListener {

        private Context mContext;
        private LayoutInflater mInflater;
        private List<BBoOperationModel> mDataList;
        private BaseCallback<BBoOperationModel> mCallback;
        private BBoOperationModel curBBoOperationModel;

        public BBoSelectPopAdapter(Context context, List<BBoOperationModel> mDataList, BaseCallback<BBoOperationModel> callback) {
            this.mDataList = mDataList;
            this.mContext = context;
            this.mCallback = callback;
        }

        private BBoOperationModel getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public int getItemCount() {
            return mDataList != null ? mDataList.size() : 0;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            BBoOperationModel operationChooseModel = getItem(position);
            // The selection is stored but no rows are redrawn here; the list refreshes only
            // through setCurBBoOperationModel.
            curBBoOperationModel = operationChooseModel;
            mCallback.callback(operationChooseModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public void setCurBBoOperationModel(BBoOperationModel bBoOperationModel) {
            this.curBBoOperationModel = bBoOperationModel;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            BBoOperationModel operationChooseModel = getItem(position);
            holder.tcName.setText(operationChooseModel.getName());
            // Rows are compared by type and not by object identity, so a freshly created model
            // with the same type still highlights. curBBoOperationModel must be set before the
            // first bind, or this line throws NullPointerException.
            if (curBBoOperationModel.type == operationChooseModel.type) {
                holder.tcName.setTextColor(mContext.getResources().getColor(R.color.tc_theme));
            } else {
                holder.tcName.setTextColor(mContext.getResources().getColor(R.color.tc_primary));
            }
            holder.icon.setVisibility(operationChooseModel.isShowQuery() ? View.VISIBLE : View.GONE);

            // the position is read back from the tag in onClick
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }
            return new MyViewHolder(mInflater.inflate(R.layout.item_c_pend_select, parent, false));
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView tcName;
            public ImageView icon;

            public MyViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.img_menu_icon);
                tcName = (TextView) itemView.findViewById(R.id.tv_menu_name);
            }
        }
    }
}
