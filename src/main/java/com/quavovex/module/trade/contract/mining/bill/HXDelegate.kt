package com.quavovex.module.trade.contract.mining.bill

import android.view.View
import com.quavovex.module.trade.R
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class HXDelegate : ItemViewDelegate<Any> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_item_hx
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        // HXBean carries no data, so its presence in the list is the only thing that selects this
        // row.
        return item is HXBean
    }

    override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
        if (holder == null) {
            return
        }
        holder.setOnClickListener(R.id.tv_join_hx_btn, joinListener)
    }

    /**
     * The default does nothing; set it before items are bound, because convert attaches whatever
     * value is current at that time.
     */
    var joinListener: (View)->Unit = {}
}
