/*
 * Shows String items as text labels in a multi-type RecyclerView adapter and leaves all other
 * items to other delegates.
 */
package com.quavovex.www.module_quavovex_market.ui.home.tabs.widget

import com.quavovex.www.module_quavovex_market.R
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * description:label item展示
 */
class MarketItemLabDelegate : ItemViewDelegate<Any> {

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        // This guard matches isForViewType, so only String items are bound.
        if (data !is String) return
        holder.setText(R.id.tv_item_market_lab, data)
    }

    override fun getItemViewLayoutId(): Int =R.layout.item_lab_market


    override fun isForViewType(item: Any, position: Int): Boolean = item is String
}
