package com.quavovex.module.fund.bill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Popup list adapter whose rows get rounded corners matching their place in the list: all four
 * corners for a lone row, top corners for the first, bottom corners for the last.
 */
public class PopAdapter<T> extends BaseRecyclerViewAdapter<T> {


    public PopAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders always come from onMyCreateViewHolder, so the cast holds.
        OptionViewHolder myHolder = (OptionViewHolder) holder;
        // The single-item check must come before the position 0 check, or a lone row would get
        // only top corners and a visible divider.
        if (position == 0 && totalList.size() == 1){
            myHolder.line.setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_light_gray_radius_12);
        }else if (position == 0){
            myHolder.line.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_light_gray_tl_tr12);
        }else if (position == totalList.size()-1){
            myHolder.line.setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_light_gray_bl_br12);
        }else {
            myHolder.line.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.color.bg_light_gray);
        }
        // The tag carries the bound item so click listeners can recover it, since the reported
        // position is always 0.
        holder.itemView.setTag(totalList.get(position));
        myHolder.content.setText(totalList.get(position).toString());

    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(inflater.inflate(R.layout.bill_pop_adapter_item, parent, false));
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView content;
        public View line;

        public OptionViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.item_bill_adapter);
            line = view.findViewById(R.id.v_item_bill);
            view.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {

            // myListener is called without a null check, so a listener must be set before any row
            // is clicked.
            myListener.onItemClickListener(view, 0);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    }

}
