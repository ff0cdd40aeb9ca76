package com.quavovex.module.trade.transaction.pendhistory;

import android.content.Context;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.PendHistoryDetailBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Binds one fill of an order: time, price with its currency label, amount with the coin's alias,
 * and fee with its symbol.
 */
public class PendHistoryDetailAdapter extends CommonAdapter<PendHistoryDetailBean.ResultBeanX.ResultBean.OrderListBean> {

    public PendHistoryDetailAdapter(Context context, int layoutId, List<PendHistoryDetailBean.ResultBeanX.ResultBean.OrderListBean> datas) {
        super(context, layoutId, datas);
    }


    @Override
    public void convert(ViewHolder holder, PendHistoryDetailBean.ResultBeanX.ResultBean.OrderListBean bean, int position) {
        // Time is shown as "HH:mm:ss MM.dd", unlike the "MM-dd HH:mm:ss" used in the detail
        // header.
        String orderTime = DateFormatUtils.format(bean.getCreatedAt(), "HH:mm:ss MM.dd");
        holder.setText(R.id.pending_detail_order_time, orderTime);
        holder.setText(R.id.pending_detail_order_price_label, mContext.getString(R.string.trans_price_valuation_coin, bean.getCurrency_symbol()));
        holder.setText(R.id.pending_detail_order_price, bean.getPrice());
        String amountLabel = mContext.getString(R.string.c_deep_amount_table, AliasManager.getAliasSymbol(bean.getCoin_symbol()));
        holder.setText(R.id.pending_detail_order_ammount_label, amountLabel);
        // Amount is grouped in thousands with 4 places; price is shown as received.
        holder.setText(R.id.pending_detail_order_ammount, DataUtils.formatThousand(bean.getAmount(), 4, false));
        // Fee symbol goes through the alias lookup too, so it matches the alias names used
        // elsewhere on screen.
        String fee = bean.getFee() + " " + AliasManager.getAliasSymbol(bean.getFee_symbol());
        holder.setText(R.id.pending_detail_order_fee, fee);
    }
}
