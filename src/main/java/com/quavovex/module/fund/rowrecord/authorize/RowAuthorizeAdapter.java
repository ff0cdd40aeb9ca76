package com.quavovex.module.fund.rowrecord.authorize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.PendBean;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Binds pending-order rows; the cancel button reports its click through the shared item listener
 * with the row position.
 */
public class RowAuthorizeAdapter extends BaseRecyclerViewAdapter<PendBean.ResultBeanX.ResultBean.ItemsBean> {

    public RowAuthorizeAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public RowAuthorizeAdapter(Context context, List<PendBean.ResultBeanX.ResultBean.ItemsBean> totalList) {
        super(context, totalList);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_row_authorize, parent, false);
        RowViewHolder viewHolder = new RowViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder viewHolder = (RowViewHolder) holder;
        // Positions are stored as tags on the row and the cancel button so the holder's click
        // handler can report which row was tapped.
        viewHolder.itemView.setTag(position);
        viewHolder.tv_cancel_done.setTag(position);
        // Side 1 is shown as "in" with the rise colour and side 2 as "out" with the fall colour;
        // any other value leaves text and colour from the recycled view.
        if (totalList.get(position).getOrder_side() == 1) {
            viewHolder.tv_buy_status.setText(mContext.getResources().getString(R.string.pending_type_in));
            viewHolder.tv_buy_status.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else if (totalList.get(position).getOrder_side() == 2) {
            viewHolder.tv_buy_status.setText(mContext.getResources().getString(R.string.pending_type_out));
            viewHolder.tv_buy_status.setTextColor(KResManager.INSTANCE.getTcFallColor());
        }
        // The creation timestamp is formatted as month-day and time without a year, for example
        // 03-14 09:05:07.
        viewHolder.tv_time.setText(DateFormatUtils.format(totalList.get(position).getCreatedAt(), "MM-dd HH:mm:ss"));

        // Status 1 shows the cancel button and status 6 shows the in-progress label; other
        // statuses keep the visibility left from the previous binding.
        if (totalList.get(position).getStatus() == 1) {
            viewHolder.tv_cancel_done.setVisibility(View.VISIBLE);
            viewHolder.tv_cancel_doing.setVisibility(View.GONE);
        } else if (totalList.get(position).getStatus() == 6) {
            viewHolder.tv_cancel_done.setVisibility(View.GONE);
            viewHolder.tv_cancel_doing.setVisibility(View.VISIBLE);
        }

        String coinType = totalList.get(position).getCoin_symbol();
        String moneyType = totalList.get(position).getCurrency_symbol();

        // The aliased symbol is used for the pair label and the amount unit, while the quote
        // currency is shown raw.
        String coinSymbol = AliasManager.getAliasSymbol(coinType);

        viewHolder.tv_coin_type.setText(coinSymbol + "/" + moneyType);

        // Amount, dealt amount, price and deal percent are displayed as given, with no formatting
        // applied here.
        viewHolder.tv_number.setText(totalList.get(position).getAmount());
        viewHolder.tv_number_type.setText(coinSymbol);
        viewHolder.tv_translation.setText(totalList.get(position).getDeal_amount());
        viewHolder.tv_price.setText(totalList.get(position).getPrice());

        viewHolder.tv_price_type.setText(moneyType);

        viewHolder.tv_translation_radio.setText(totalList.get(position).getDeal_percent());
    }


    public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_time, tv_cancel_doing, tv_cancel_done;
        public TextView tv_buy_status;
        public TextView tv_coin_type;
        public TextView tv_number, tv_number_type, tv_price, tv_price_type, tv_translation, tv_translation_radio;

        public RowViewHolder(View view) {
            super(view);
            tv_coin_type = view.findViewById(R.id.tv_coin_type);
            tv_buy_status = view.findViewById(R.id.tv_buy_status);
            tv_time = view.findViewById(R.id.tv_time);
            tv_cancel_doing = view.findViewById(R.id.tv_cancel_doing);
            tv_cancel_done = view.findViewById(R.id.tv_cancel_done);
            // Only the cancel button gets a listener, so a tap elsewhere on the row does nothing.
            tv_cancel_done.setOnClickListener(this);

            tv_number = view.findViewById(R.id.tv_number);
            tv_number_type = view.findViewById(R.id.tv_number_type);
            tv_price = view.findViewById(R.id.tv_price);
            tv_price_type = view.findViewById(R.id.tv_price_type);
            tv_translation = view.findViewById(R.id.tv_translation);
            tv_translation_radio = view.findViewById(R.id.tv_translation_radio);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The tag is unboxed as int, so the listener relies on the tag set in
            // onMyBindViewHolder; myListener must be registered before any tap.
            myListener.onItemClickListener(v, (int) v.getTag());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
