package com.quavovex.module.trade.transaction.pending;

import android.content.Context;
import android.view.View;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.OrderHistoryListBean;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Binds one filled order per row: pair, update time, price, fee, traded money and a side badge
 * with a signed amount.
 */
public class OrderHistoryAdapter extends CommonAdapter<OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean>
{
    public interface OnClickLisneter
    {
        void onClick(View v, int posi);
    }

    private OnClickLisneter onClickLisneter;

    public OrderHistoryAdapter(Context context, int layoutId, List<OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean> datas)
    {
        super(context, layoutId, datas);

    }

    public OnClickLisneter getOnClickLisneter()
    {
        return onClickLisneter;
    }

    public void setOnClickLisneter(OnClickLisneter onClickLisneter)
    {
        this.onClickLisneter = onClickLisneter;
    }

    @Override
    public void convert(ViewHolder holder, OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean item, int position)
    {
        // The same alias symbol is used in the pair label and as the unit after the signed amount,
        // so both always agree.
        String tempSymbol = AliasManager.getAliasSymbol(item.getCoin_symbol());
        holder.setText(R.id.order_history_pair_tv, tempSymbol + "/" + item.getCurrency_symbol());
        holder.setText(R.id.order_history_time, DateFormatUtils.format(item.getUpdatedAt(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.order_history_price, item.getPrice());
        // The fee goes through clearNumberZero while price and money are shown exactly as
        // received.
        holder.setText(R.id.order_history_fee, NumberFormatUtils.clearNumberZero(item.getFee()));
        String feeSymbol = AliasManager.getAliasSymbol(item.getFee_symbol());
        holder.setText(R.id.order_history_fee_symbol, feeSymbol);
        holder.setText(R.id.order_history_deal_amount_tv, item.getMoney());
        // Side 1 gets the rise colour and a "+" amount and side 2 gets the fall colour and a "-"
        // amount. Any other value sets neither branch, so a recycled row keeps the badge and
        // amount of whatever item it showed before.
        if (item.getOrder_side() == 1)
        {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_in));
            KResManager.INSTANCE.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv));
            holder.setText(R.id.order_history_amount_tv, "+"+item.getAmount() + " " + tempSymbol);
        } else if (item.getOrder_side() == 2)
        {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_out));
            KResManager.INSTANCE.setBackgroundFallColor(holder.getView(R.id.pending_type_tv));
            holder.setText(R.id.order_history_amount_tv, "-"+item.getAmount() + " " + tempSymbol);
        }

    }
}
