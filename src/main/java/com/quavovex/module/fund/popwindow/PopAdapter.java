package com.quavovex.module.fund.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 订单弹框选项适配器
 */

public class PopAdapter extends BaseRecyclerViewAdapter<String> {


    public PopAdapter(Context context) {
        super(context);
    }

    public PopAdapter(Context context, List<String> totalList) {
        super(context, totalList);
    }


    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
        // The position is kept in the view tag so the click handler can report it.
        optionViewHolder.itemView.setTag(position);
        optionViewHolder.tv_item_order_pop.setText(totalList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(inflater.inflate(R.layout.item_order_popup_option, parent, false));
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView tv_item_order_pop;

        public OptionViewHolder(View itemView) {
            super(itemView);
            tv_item_order_pop = itemView.findViewById(R.id.tv_item_order_pop);
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Reads back the position set in onMyBindViewHolder; a click that happens before a
            // listener is set would throw.
            myListener.onItemClickListener(v, (Integer) v.getTag());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
