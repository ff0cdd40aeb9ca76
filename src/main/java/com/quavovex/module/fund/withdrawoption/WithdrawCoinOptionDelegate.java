package com.quavovex.module.fund.withdrawoption;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.AZItemEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;

/**
 * Row for one coin entity: symbol alias, name, icon, value, balance and a withdraw-paused marker.
 */
public class WithdrawCoinOptionDelegate implements ItemViewDelegate<Object> {

    public boolean flag = false;
    private boolean isShowMoney = true;

    private Context mContext;

    public WithdrawCoinOptionDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_funds_asset_new;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Matches only entities that wrap a ResultBean, so the header wrapper and other rows go to
        // other delegates.
        if (item instanceof AZItemEntity) {
            AZItemEntity azItemEntity = (AZItemEntity) item;
            Object value = azItemEntity.getValue();

            return value instanceof FundsCoinListBeanV2.ResultBean;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        FundsCoinListBeanV2.ResultBean bean = null;
        if (item instanceof AZItemEntity) {
            AZItemEntity<FundsCoinListBeanV2.ResultBean> itemEntity = (AZItemEntity<FundsCoinListBeanV2.ResultBean>) item;
            bean = itemEntity.getValue();
        }

        final String showSymbol = AliasManager.getAliasSymbol(bean.getSymbol());
        holder.setText(R.id.funds_item_symbol, showSymbol);
        holder.setText(R.id.funds_item_symbol_name, bean.getName());
        // The click handler in the activity reads the coin back from this tag.
        holder.itemView.setTag(bean);
        Glide.with(mContext)
                .load(String.format("https://img.assets.example/%s", bean.getIcon_url()))
                .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((ImageView) holder.getView(R.id.funds_item_icon));

        holder.setText(R.id.tv_money, bean.calValuePriceForm());
        View view = holder.getView(R.id.withdrawStatusView);
        // Both branches set alpha and visibility explicitly, because recycled holders keep the
        // state of their previous row.
        if (bean.getEnable_withdraw() == 0) {
            holder.itemView.setAlpha(0.5f);
            view.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setAlpha(1f);
            view.setVisibility(View.GONE);
        }
        try {
            // A balance that can't be parsed throws, and the catch leaves the balance text as
            // whatever the recycled view last showed.
            final BigDecimal value = new BigDecimal(bean.getBalance());
            // Zero renders as a fixed "0.00" in the secondary colour, instead of going through
            // formatThousand.
            if (value.doubleValue() == 0) {
                // isShowMoney is always true in this class, so the hidden-money text is never
                // shown here.
                if (isShowMoney) {
                    holder.setText(R.id.funds_item_balance, "0.00");
                } else {
                    holder.setText(R.id.funds_item_balance, mContext.getResources().
                            getString(R.string.hide_money_default));
                }
                holder.setTextColor(R.id.funds_item_balance, mContext.getResources().getColor(R.color.tc_second));
            } else {
                if (isShowMoney) {
                    holder.setText(R.id.funds_item_balance, DataUtils.formatThousand(value.doubleValue(), DataUtils.getValueDigit(value.doubleValue()), false));
                } else {
                    holder.setText(R.id.funds_item_balance, mContext.getResources().
                            getString(R.string.hide_money_default));
                }

                holder.setTextColor(R.id.funds_item_balance, mContext.getResources().getColor(R.color.tc_primary));
            }
        } catch (Exception e) {
        }

    }
}
