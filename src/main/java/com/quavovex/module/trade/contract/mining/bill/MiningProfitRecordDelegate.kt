package com.quavovex.module.trade.contract.mining.bill

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.mining.MiningUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MiningProfitRecordDelegate : ItemViewDelegate<Any> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_item_mining_record_profit
    }

    /**
     * Claims only rows with type -1, the complement of MiningRecordDelegate, so each MiningRow
     * matches exactly one delegate.
     */
    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is MiningRow && item.type == -1
    }

    override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
        holder?:return
        val item=t as MiningRow

        holder.setText(
            R.id.tv_item_bill_date,
            DateUtils.formatDateAndTime(item.miningAt, "MM-dd HH:mm")
        )

        // A null amount shows as zero instead of failing.
        holder.setText(R.id.tv_item_bill_amount, MiningUtils.getNumber(item.amount?:"0"))
    }

}
