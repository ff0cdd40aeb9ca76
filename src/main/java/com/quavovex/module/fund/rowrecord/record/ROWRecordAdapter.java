package com.quavovex.module.fund.rowrecord.record;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.RowRecordAdapterBean;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds merged deposit and withdrawal rows; clicks report the adapter position through the item
 * tag.
 */
public class ROWRecordAdapter extends BaseRecyclerViewAdapter<RowRecordAdapterBean> {
    private String[] transfers;
    // 地址
    private String addrFmt = "%s….%s";
    
    public ROWRecordAdapter(Context context) {
        this(context, new ArrayList<>());
    }
    
    public ROWRecordAdapter(Context context, List<RowRecordAdapterBean> totalList) {
        super(context, totalList);
        transfers = context.getResources().getStringArray(R.array.transfer_status);
    }
    
    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ROWViewHolder rowViewHolder = (ROWViewHolder) holder;
        RowRecordAdapterBean bean = totalList.get(position);
        // Both the row and the copy button carry the position, so ROWViewHolder.onClick can read
        // it back from the tag.
        rowViewHolder.itemView.setTag(position);
        rowViewHolder.copy.setTag(position);
        // Status indexes the transfer_status array directly; a value outside the array throws.
        rowViewHolder.status.setText(transfers[bean.getStatus()]);
        if (bean.getStatus() == 1) {//如果是状态是确认中的 且是充值状态的，就要显示确认数
            if (bean.getType()==0){
                // A null or empty count shows as "0" and the text "null" as "--"; total follows
                // the same rule.
                String confim = bean.getConfirmCount() !=null?(("null").equals(bean.getConfirmCount())?"--":("").equals(bean.getConfirmCount())?"0":bean.getConfirmCount()):"0";
                String total = bean.getConfirmTotalCount() !=null?(("null").equals(bean.getConfirmTotalCount())?"--":("").equals(bean.getConfirmTotalCount())?"0":bean.getConfirmTotalCount()):"0";
                // Example: a confirm count of 3 with a total of 12 renders as "(3 /12)", with 3
                // highlighted.
                rowViewHolder.status.setText(Html.fromHtml(mContext.getResources().getString(R.string.waiting_ensure) + "(<font color= '#70a9ff'>"+confim+"</font> /"+total+")"));
            }else {//提现
                rowViewHolder.status.setText(Html.fromHtml(mContext.getResources().getString(R.string.waiting_ensure)));
            }
            
        }
        String address = bean.getAddress();
        // Uses the char count, so the cut works on UTF-16 units. Example: a 34-char address
        // renders as its first 7, then "….", then its last 8.
        int lenth = address.toCharArray().length;
        if (lenth > 19) {
            rowViewHolder.address.setText(String.format(addrFmt, address.substring(0, 7), address.substring(lenth - 8, lenth)));
        } else {
            rowViewHolder.address.setText(address);
        }
        
        String amount;
        if (bean.getType() == 0) {
            rowViewHolder.icon.setImageResource(R.drawable.vector_deposite_history_icon);
            amount = "+".concat(" ").concat(NumberFormatUtils.clearZero(bean.getAmount()));
        } else {
            rowViewHolder.icon.setImageResource(R.drawable.vector_withdraw_history_icon);
            // Withdrawals show amountReal rather than the requested amount.
            amount = "-".concat(" ").concat(NumberFormatUtils.clearZero(bean.getAmountReal()));
        }
        rowViewHolder.amount.setText(amount);
        
        rowViewHolder.time.setText(DateUtils.formatDateAndTime(bean.getCreatedAt()));
        if (!TextUtils.isEmpty(bean.getChain_type())) {
            rowViewHolder.chainType.setVisibility(View.VISIBLE);
            rowViewHolder.chainType.setText(bean.getChain_type());
        } else {
            rowViewHolder.chainType.setVisibility(View.GONE);
        }
        
    }
    
    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ROWViewHolder(inflater.inflate(R.layout.item_row_record, parent, false));
    }
    
    public class ROWViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView amount;
        public TextView time;
        public TextView address;
        public TextView copy;
        public TextView status;
        public ImageView icon;
        public TextView chainType;
        
        public ROWViewHolder(View itemView) {
            super(itemView);
            amount = (TextView) itemView.findViewById(R.id.item_row_record_amount_tv);
            time = itemView.findViewById(R.id.item_row_record_time_tv);
            address = itemView.findViewById(R.id.item_row_record_address_tv);
            copy = itemView.findViewById(R.id.item_row_record_copy_tv);
            status = itemView.findViewById(R.id.item_row_record_status);
            icon = itemView.findViewById(R.id.row_icon);
            chainType = itemView.findViewById(R.id.tv_chain_type);
            
            copy.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }
        
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            ROWRecordAdapter.this.myListener.onItemClickListener(v, (Integer) v.getTag());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
