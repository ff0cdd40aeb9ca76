package com.quavovex.module.fund.bill;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.frank.www.base_library.widget.ViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Popup list adapter that highlights the item whose text matches the last clicked item's tag text,
 * and colors the first item when nothing has been clicked yet.
 */
public class BseCoinPopAdapter<T> extends BaseRecyclerViewAdapter<T> implements View.OnClickListener {
    private String current;
    public BseCoinPopAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tag is the bound item, set in onMyBindViewHolder, so current holds the same text
        // that binding compares against.
        current = view.getTag().toString();
        if(myListener!=null){
            // Position is always passed as 0; listeners must read the clicked item from the view's
            // tag, not from the position.
            myListener.onItemClickListener(view,0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        // A single item is both first and last, so its divider is hidden; otherwise only the last
        // row has no divider.
        if (position == 0 && totalList.size() == 1){
            myHolder.setVisible(R.id.v_item_bill, false);
        }else if (position == 0){
            myHolder.setVisible(R.id.v_item_bill, true);
        }else if (position == totalList.size()-1){
            myHolder.setVisible(R.id.v_item_bill, false);
        }else {
            myHolder.setVisible(R.id.v_item_bill, true);
        }

        holder.itemView.setTag(totalList.get(position));
        holder.itemView.setOnClickListener(this);
        String item = totalList.get(position).toString();
        int theme = ContextCompat.getColor(mContext,R.color.theme);
        // TextUtils.equals treats two nulls as equal, but the item text from toString is never
        // null here, so a null current matches nothing.
        if (TextUtils.equals(item,current)){
            myHolder.setTextColor(R.id.item_bill_adapter,theme);
        }else {
            myHolder.setTextColor(R.id.item_bill_adapter,ContextCompat.getColor(mContext,R.color.tc_primary));
        }

        // With no selection yet, the first row takes the theme color as the default choice.
        if (position ==0 && TextUtils.isEmpty(current)){
            myHolder.setTextColor(R.id.item_bill_adapter,theme);
        }

        myHolder.setText(R.id.item_bill_adapter, item);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mContext,inflater.inflate(R.layout.bill_pop_adapter_item, parent, false));
    }
}
