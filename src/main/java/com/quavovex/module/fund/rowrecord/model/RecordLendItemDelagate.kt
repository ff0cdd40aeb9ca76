package com.quavovex.module.fund.rowrecord.model

import android.content.Context
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.model.TokenBillItem
import com.quavovex.www.quavovex_library.utils.BillUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders one lend-in or lend-out bill row for items that are TokenBillItem.
 */
class RecordLendItemDelagate(context: Context) : ItemViewDelegate<Any> {
    var context: Context

    init {
        this.context = context
    }

    override fun convert(it: ViewHolder, item: Any, position: Int) {
        if (item !is TokenBillItem) {
            return
        }
        // A missing or empty change amount is shown as "0" instead of blank.
        val changeAmount: String = if (null == item.change_amount || item.change_amount.isEmpty()) {
            "0"
        } else {
            item.change_amount
        }

        it.setText(R.id.tv_token_transfer_record_amount, changeAmount)
        it.setText(R.id.tv_token_transfer_record_time, DateUtils.formatDateAndTime(item.createdAt))
        it.setText(
                R.id.tv_token_transfer_record_balance,
                context.getString(R.string.bill_account_remain) + " " + NumberFormatUtils.clearZero(item.result_amount))

        it.setText(
                R.id.tv_token_transfer_record_type,
                BillUtils.getBillType(context, item.bill_type)
        )
        // Any bill type other than lend-in gets the lend-out icon.
        it.setImageResource(R.id.iv_token_transfer_record_icon,
                if (BillUtils.TYPE_LEND_IN == item.bill_type) R.drawable.vect_lead_in else R.drawable.vect_lead_out)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_token_transfer_record
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is TokenBillItem
    }

}
