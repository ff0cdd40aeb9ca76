package com.quavovex.module.trade.contract.mining.bill

import com.quavovex.module.trade.R
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Placeholder row matched only by MiningNullBean items.
 */
class NullDelegate : ItemViewDelegate<Any> {

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is MiningNullBean
    }

    /**
     * The layout supplies all the content, so nothing is bound.
     */
    override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
        //内容 由item layout决定
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_item_mining_null
    }

}
