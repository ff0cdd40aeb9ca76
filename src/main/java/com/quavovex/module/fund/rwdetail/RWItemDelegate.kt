package com.quavovex.module.fund.rwdetail

import com.quavovex.module.fund.R
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Name/value row of the detail list; it takes only RWDetailsItem items.
 */
class RWItemDelegate : ItemViewDelegate<Any?> {

    override fun isForViewType(item: Any?, position: Int): Boolean {
        item?:return false
        return item is RWDetailsItem
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_rw_details
    }

    /**
     * Null or foreign items leave the recycled row showing whatever it held before.
     */
    override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
        holder?:return
        item?:return
        if(item !is RWDetailsItem){
            return
        }
        holder.setText(R.id.tv_rw_details_item_name,item.name)
        holder.setText(R.id.tv_rw_details_item_value,item.value)
    }
}
