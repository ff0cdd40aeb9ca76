/*
 * Binds each fill record of a contract order to one row of the detail list: fill time, deal price,
 * contract count and a fee in USDT. The fee goes through formatFee, which reverses its sign for
 * display.
 */
package com.quavovex.module.trade.contract.orders.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.orders.bean.ContractHistoryRecordDetailBean;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class ContractHistoryRecordDetailAdapter extends CommonAdapter<ContractHistoryRecordDetailBean.ResultBeanX.ResultBean.ItemsBean> {

    public ContractHistoryRecordDetailAdapter(Context context, int layoutId, List<ContractHistoryRecordDetailBean.ResultBeanX.ResultBean.ItemsBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Shows the fee with its sign reversed: "-0.5" becomes "+0.5" and "0.5" becomes "-0.5". A zero
     * returns the input string unchanged (e.g. "0.00"), and null or empty gives "". Any other
     * input must parse as a BigDecimal.
     */
    private String formatFee(String fee) {
        if (TextUtils.isEmpty(fee)) {
            return "";
        }
        BigDecimal bigDecimal = new BigDecimal(fee);

        if (bigDecimal.compareTo(BigDecimal.ZERO) == -1) {
            fee = "+" + bigDecimal.negate().toPlainString();
        } else {
            if (bigDecimal.compareTo(BigDecimal.ZERO) != 0) {
                if (bigDecimal.compareTo(BigDecimal.ZERO) == 1) {
                    fee = bigDecimal.negate().toPlainString();
                } else {
                    fee = "";
                }
            }
        }

        return fee;
    }

    @Override
    public void convert(ViewHolder holder, ContractHistoryRecordDetailBean.ResultBeanX.ResultBean.ItemsBean item, int i) {
        // The row time is formatted HH:mm:ss MM.dd, with the time first, unlike the header's MM-dd
        // HH:mm:ss.
        holder.setText(R.id.pending_detail_order_time, DateUtils.formatDateAndTime(item.getCreatedAt(), "HH:mm:ss MM.dd"));
        holder.setText(R.id.pending_detail_order_price, item.getPrice_deal());
        holder.setText(R.id.pending_detail_order_ammount, DataUtils.formatThousand(item.getContract(), 4, false));
        holder.setText(R.id.pending_detail_order_fee, formatFee(item.getFee()));
        // The fee unit is fixed text and is not read from the item.
        holder.setText(R.id.pending_detail_order_fee_symbol, "USDT");
    }
}
