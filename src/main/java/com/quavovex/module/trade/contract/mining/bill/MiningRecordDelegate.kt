package com.quavovex.module.trade.contract.mining.bill

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.mining.MiningUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MiningRecordDelegate : ItemViewDelegate<Any> {

    override fun isForViewType(item: Any?, position: Int): Boolean {
        // Every type except -1 lands here, including unknown codes, which show an empty type
        // label.
        return item is MiningRow && item.type != -1
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_item_mining_record
    }

    override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
        holder ?: return
        val item = t as MiningRow
        holder.setText(
            R.id.tv_item_bill_date,
            DateUtils.formatDateAndTime(item.miningAt, "MM-dd HH:mm")
        )

        // Null amounts are shown as "0".
        holder.setText(R.id.tv_item_bill_amount, MiningUtils.getNumber(item.amount?:"0"))

        holder.setText(R.id.tv_type, getTypeName(item.type))
    }

    /**
     * Codes follow the list documented on MiningRow.type; 99 is not contiguous with 0 to 7, and
     * any other code returns an empty string.
     */
    fun getTypeName(type: Int): String {
        return when (type) {
            0 -> BaseApplication.getContext()
                .getString(R.string.btr_lab_mining_trade)
            1 -> BaseApplication.getContext()
                .getString(R.string.btr_lab_mining_quavovex)
            2 -> BaseApplication.getContext()
                .getString(R.string.btr_lab_mining_order)
            3 -> BaseApplication.getContext()
                .getString(R.string.btr_lab_mining_order_suc)
            4 -> BaseApplication.getContext()
                .getString(R.string.btr_group_list_mining)
            5 -> BaseApplication.getContext()
                .getString(R.string.btr_group_trade_mining)
            6 -> BaseApplication.getContext()
                .getString(R.string.btr_invite_mining)
            7 -> BaseApplication.getContext()
                .getString(R.string.btr_invite_welfare_mining)

            99 -> BaseApplication.getContext()
                .getString(R.string.btr_repurchase_burn)
            else -> ""
        }
    }
}
