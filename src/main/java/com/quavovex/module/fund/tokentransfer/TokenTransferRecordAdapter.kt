package com.quavovex.module.fund.tokentransfer

import android.content.Context

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.model.BillsBean
import com.quavovex.www.quavovex_library.utils.BillUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class TokenTransferRecordAdapter(context: Context) :
        CommonAdapter<BillsBean.ResultBean.ItemsBean>(context, R.layout.bmf_item_token_transfer_record, ArrayList()) {

    /**
     * An empty or null change_amount is shown as 0; the balance is passed through without that
     * fallback.
     */
    override fun convert(holder: ViewHolder?, t: BillsBean.ResultBean.ItemsBean, position: Int) {
        if (holder == null) return
        holder.setText(R.id.tv_token_transfer_record_amount,
                NumberFormatUtils.clearZero(if (t.change_amount.isNullOrEmpty()) "0" else t.change_amount))
        holder.setText(R.id.tv_token_transfer_record_time, DateUtils.formatDateAndTime(t.createdAt))
        holder.setText(R.id.tv_token_transfer_record_balance, NumberFormatUtils.clearZero(t.result_amount))

        // Only TRANSFER_MAIN_TO_SPOT counts as incoming; every other bill type is shown as
        // outgoing, for both the label and the icon.
        holder.setText(R.id.tv_token_transfer_record_type, mContext.getString(if (BillUtils.TRANSFER_MAIN_TO_SPOT == t.bill_type)
            R.string.bill_type_into
        else
            R.string.bill_type_out))
        holder.setImageResource(R.id.iv_token_transfer_record_icon, if (BillUtils.TRANSFER_MAIN_TO_SPOT == t.bill_type)
            R.drawable.bmf_vector_transfer_in
        else
            R.drawable.bmf_vector_transfer_out)
    }

}
