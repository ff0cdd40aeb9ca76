package com.quavovex.module.fund.child.littlefragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.widget.BaseHeaderRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.List;

public class CoinAdapter extends BaseHeaderRecyclerAdapter<FundsCoinListBeanV2.ResultBean> {

    private boolean isShowMoney = true;

    public CoinAdapter(Context context, List<FundsCoinListBeanV2.ResultBean> datas) {
        super(context, datas);
    }

    /**
     * Every row rewrites all its views, because recycled holders still carry text, colour and
     * visibility from the row they last showed.
     */
    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position is stored as the tag so that ViewHolder.onClick can pass it to the header
        // click listener.
        viewHolder.itemView.setTag(position);
        String symbol = AliasManager.getAliasSymbol(mDatas.get(position).getSymbol());
        viewHolder.funds_item_symbol.setText(symbol);
        Glide.with(mContext).load(String.format("https://img.assets.example/%s", mDatas.get(position).getIcon_url())).placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder)).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.funds_item_icon);
        // The freeze views are always hidden in this list, and are reset on each bind so a
        // recycled row never shows them.
        viewHolder.funds_item_freeze.setVisibility(View.GONE);
        viewHolder.funds_item_freeze_name.setVisibility(View.GONE);
        viewHolder.tv_money.setText(mDatas.get(position).calValuePriceForm());
        // A balance string that BigDecimal cannot parse, or a null one, is caught here; the
        // balance view then keeps whatever text it had.
        try {
            BigDecimal bigDecimal = new BigDecimal(mDatas.get(position).getBalance());
            // Compared as a double so that "0", "0.0" and "0E-8" all count as zero and show the
            // muted "0.00".
            if (bigDecimal.doubleValue() == 0) {
                // Here isShowMoney true means values are visible; when false both the zero and the
                // non-zero branch show the hide placeholder.
                if (isShowMoney) {
                    viewHolder.funds_item_balance.setText("0.00");
                } else {
                    viewHolder.funds_item_balance.setText(mContext.getResources().getString(R.string.hide_money_default));
                }
                viewHolder.funds_item_balance.setTextColor(mContext.getResources().getColor(R.color.tc_second));
            } else {
                if (isShowMoney) {
                    // The number of decimals comes from the value itself through getValueDigit
                    // before thousand separators are added.
                    viewHolder.funds_item_balance.setText(DataUtils.formatThousand(bigDecimal.doubleValue(), DataUtils.getValueDigit(bigDecimal.doubleValue()), false));
                } else {
                    viewHolder.funds_item_balance.setText(mContext.getResources().getString(R.string.hide_money_default));
                }
                viewHolder.funds_item_balance.setTextColor(mContext.getResources().getColor(R.color.tc_primary));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.item_funds_asset_old, parent, false);
        ViewHolder vh = new ViewHolder(layout);
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView funds_item_icon;
        public TextView funds_item_symbol;
        public TextView funds_item_balance;
        public TextView funds_item_freeze;
        public TextView funds_item_freeze_name;
        public TextView tv_money;

        public ViewHolder(View itemView) {
            super(itemView);
            funds_item_icon = (ImageView) itemView.findViewById(R.id.funds_item_icon);
            funds_item_symbol = (TextView) itemView.findViewById(R.id.funds_item_symbol);
            funds_item_balance = (TextView) itemView.findViewById(R.id.funds_item_balance);
            funds_item_freeze = (TextView) itemView.findViewById(R.id.funds_item_freeze);
            funds_item_freeze_name = (TextView) itemView.findViewById(R.id.funds_item_freeze_name);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Reads back the Integer tag set in onMyBindViewHolder; a click before any bind would
            // fail on the missing tag.
            mHeaderClickListener.onHeaderClickListener(v, (Integer) v.getTag());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
