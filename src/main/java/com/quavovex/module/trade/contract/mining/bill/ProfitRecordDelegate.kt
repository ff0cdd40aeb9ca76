package com.quavovex.module.trade.contract.mining.bill

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.mining.MiningUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ProfitRecordDelegate : ItemViewDelegate<Any> {

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is ProfitRow
    }

    /**
     * Only reached for ProfitRow items, because isForViewType filters on that type, so the cast
     * holds.
     */
    override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
        if (holder == null) {
            return
        }

        val data: ProfitRow = t as ProfitRow

        // createdAt is shown as month-day hour:minute, for example "03-07 14:05".
        holder.setText(
            R.id.tv_item_bill_date,
            DateUtils.formatDateAndTime(data.createdAt, "MM-dd HH:mm")
        )
        // A null amount is rendered as zero instead of failing.
        holder.setText(R.id.tv_item_bill_profit, MiningUtils.getNumber(data.amount?:"0"))
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_item_profit_record
    }

}
