package com.quavovex.www.module_kline.widget.depth;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.DepthBean;
import com.quavovex.www.quavovex_library.model.DepthModel;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Two-sided order book list. Row i shows bid i and ask i; rows past the data show placeholder
 * text.
 */
public class DepthListAdapter extends BaseRecyclerViewAdapter<DepthModel> {

    public List<DepthBean> asksBeans = new ArrayList<>();
    public List<DepthBean> bidsBeans = new ArrayList<>();

    private int mUnitType = 0;
    private double mConversion = 0.01;//换算

    public DepthListAdapter(Context context) {
        super(context);
    }

    public DepthListAdapter(Context context, DepthModel model) {
        super(context, new ArrayList<>());
        this.asksBeans = model.getAsks();
        this.bidsBeans = model.getBids();

    }

    /**
     * Type 0 shows the formatted volume. Otherwise it returns second × mConversion × second,
     * rounded up to two places. Example: 100 × 0.01 × 100 = 100. The first argument is unused in
     * that mode.
     */
    private String getValue(String first, String second) {
        if (mUnitType == 0) {
            return NumberFormatUtils.formatNumber(first);
        } else {
            return new BigDecimal(second).multiply(BigDecimal.valueOf(mConversion)).multiply(new BigDecimal(second)).setScale(2, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString();
        }
    }

    public void changeUnitType() {
        mUnitType = mUnitType == 0 ? 1 : 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always 20 rows, whatever the list sizes. Bounds checks in binding cover shorter lists.
        return 20;//写死20档
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new DepthViewHolder(inflater.inflate(R.layout.item_portrait_depth, parent, false));
    }


    public void notifyDatas(DepthModel model) {
        this.asksBeans = model.getAsks();
        this.bidsBeans = model.getBids();
        notifyDataSetChanged();
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DepthViewHolder depthHolder = (DepthViewHolder) holder;
        ConstraintLayout.LayoutParams layoutParamsBuy = (ConstraintLayout.LayoutParams) depthHolder.viewBuy.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsSell = (ConstraintLayout.LayoutParams) depthHolder.viewSell.getLayoutParams();

        if (position < bidsBeans.size() && bidsBeans.get(position) != null) {
            //有效
            depthHolder.buy_amount.setText(getValue(bidsBeans.get(position).getVolume(), bidsBeans.get(position).getPrice()));
            depthHolder.buy_price.setText(bidsBeans.get(position).getPrice());
            // The percentage sets the width of the background bar as a share of the constraint.
            layoutParamsBuy.matchConstraintPercentWidth = bidsBeans.get(position).getPercent();
        } else {
            depthHolder.buy_amount.setText(R.string.default_show_text);
            depthHolder.buy_price.setText(R.string.default_show_text);
            layoutParamsBuy.matchConstraintPercentWidth = 0;
        }

        // The params must be set again for the width change to take effect.
        depthHolder.viewBuy.setLayoutParams(layoutParamsBuy);
        if (position < asksBeans.size() && asksBeans.get(position) != null) {
            //有效
            depthHolder.sell_amount.setText(getValue(asksBeans.get(position).getVolume(), asksBeans.get(position).getPrice()));
            depthHolder.sell_price.setText(asksBeans.get(position).getPrice());
            layoutParamsSell.matchConstraintPercentWidth = asksBeans.get(position).getPercent();
        } else {
            depthHolder.sell_amount.setText(R.string.default_show_text);
            depthHolder.sell_price.setText(R.string.default_show_text);
            layoutParamsSell.matchConstraintPercentWidth = 0;
        }
        depthHolder.viewSell.setLayoutParams(layoutParamsSell);
        String s = String.valueOf(position + 1);
        depthHolder.buy_serial.setText(s);
        depthHolder.sell_serial.setText(s);
    }

    public class DepthViewHolder extends RecyclerView.ViewHolder {

        public View viewBuy;
        public View viewSell;

        public TextView buy_serial, sell_serial;
        public TextView buy_amount, sell_amount;
        public TextView buy_price, sell_price;

        public DepthViewHolder(View itemView) {
            super(itemView);

            viewBuy = itemView.findViewById(R.id.view_buy);
            viewSell = itemView.findViewById(R.id.view_sell);

            buy_amount = (TextView) itemView.findViewById(R.id.item_portrait_depth_buy_amount);
            buy_price = (TextView) itemView.findViewById(R.id.item_portrait_depth_buy_price);

            sell_price = (TextView) itemView.findViewById(R.id.item_portrait_depth_sell_price);
            sell_amount = (TextView) itemView.findViewById(R.id.item_portrait_depth_sell_amount);

            buy_serial = (TextView) itemView.findViewById(R.id.item_portrait_depth_buy_serial);
            sell_serial = (TextView) itemView.findViewById(R.id.item_portrait_depth_sell_serial);

            buy_price.setTextColor(KResManager.INSTANCE.getTcRiseColor());
            sell_price.setTextColor(KResManager.INSTANCE.getTcFallColor());

            viewBuy.setBackgroundResource(KResManager.INSTANCE.getProcessRiseColorRes());
            viewSell.setBackgroundResource(KResManager.INSTANCE.getProcessFallColorRes());
        }

    }

    public int getUnitType() {
        return mUnitType;
    }

    public void setUnitType(@DepthListView.UnitType int unitType) {
        mUnitType = unitType;
        notifyDataSetChanged();
    }

    /**
     * No refresh here; the new rate shows on the next bind.
     */
    public void setConversion(double conversion) {
        mConversion = conversion;
    }
}
