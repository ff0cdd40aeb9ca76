package com.quavovex.module.fund.rowrecord.transation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.OrderHistoryListBean;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Shows one trade-history item per row: the pair, time, price, amount, fee, total and buy or sell
 * side.
 */
public class RowTransationAdapter extends BaseRecyclerViewAdapter<OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean> {

    public RowTransationAdapter(Context ctx) {
        this(ctx, new ArrayList<OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean>());
    }

    public RowTransationAdapter(Context ctx, List<OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean> list) {
        super(ctx, list);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(inflater.inflate(R.layout.item_row_transation, parent, false));
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder viewHolder = ((RowViewHolder) holder);
        // The position is stored as the tag so that onClick can report which row was tapped.
        viewHolder.itemView.setTag(position);
        String coinSymbol = totalList.get(position).getCoin_symbol();
        String currencySymbol = totalList.get(position).getCurrency_symbol();
        // Only the coin symbol goes through AliasManager; the currency symbol is shown as the
        // server sends it.
        coinSymbol = AliasManager.getAliasSymbol(coinSymbol);
        viewHolder.tv_transation_coin_type.setText(coinSymbol + "/" + currencySymbol);

        //委托时间
        viewHolder.tv_transation_time.setText(DateFormatUtils.format(totalList.get(position).getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
        //价格
        viewHolder.tv_transation_num.setText(totalList.get(position).getPrice());
        //委托数量
        viewHolder.order_history_amount_tv.setText(totalList.get(position).getAmount());
        //手续费
        viewHolder.tv_transation_cost.setText(totalList.get(position).getFee());
        String feeSymbol = totalList.get(position).getFee_symbol();
        feeSymbol = AliasManager.getAliasSymbol(feeSymbol);
        viewHolder.tv_transation_coin.setText(feeSymbol);
        //总额
        viewHolder.tv_transation_sum.setText(totalList.get(position).getMoney());
        //买入 或 卖出
        if (totalList.get(position).getOrder_side() == 1) {
            viewHolder.tv_transation_buy_status.setText(mContext.getResources().getString(R.string.pending_history_type_in));
            viewHolder.tv_transation_buy_status.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else {
            viewHolder.tv_transation_buy_status.setText(mContext.getResources().getString(R.string.pending_history_type_out));
            viewHolder.tv_transation_buy_status.setTextColor(KResManager.INSTANCE.getTcFallColor());
        }
    }

    public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_transation_coin_type;
        public TextView tv_transation_buy_status;
        public TextView tv_transation_time;
        public TextView tv_transation_price;
        public TextView tv_transation_num;
        public TextView order_history_amount_tv;
        public TextView tv_transation_cost;
        public TextView tv_transation_coin;
        public TextView tv_transation_sum;

        public RowViewHolder(View itemView) {
            super(itemView);
            tv_transation_coin_type = (TextView) itemView.findViewById(R.id.tv_transation_coin_type);
            tv_transation_buy_status = (TextView) itemView.findViewById(R.id.tv_transation_buy_status);
            tv_transation_time = (TextView) itemView.findViewById(R.id.tv_transation_time);
            tv_transation_price = (TextView) itemView.findViewById(R.id.tv_transation_price);
            tv_transation_num = (TextView) itemView.findViewById(R.id.tv_transation_num);
            order_history_amount_tv = (TextView) itemView.findViewById(R.id.order_history_amount_tv);
            tv_transation_cost = (TextView) itemView.findViewById(R.id.tv_transation_cost);
            tv_transation_coin = (TextView) itemView.findViewById(R.id.tv_transation_coin);
            tv_transation_sum = (TextView) itemView.findViewById(R.id.tv_transation_sum);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // This relies on a listener having been set and on the tag written in
            // onMyBindViewHolder; without either, this line throws.
            myListener.onItemClickListener(v, (Integer) v.getTag());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
