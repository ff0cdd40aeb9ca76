package com.quavovex.module.trade.activity.pend.cmodel

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.CoinPendHistoryBean
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Delegate for stop-limit plan rows; reuses the plan layout and binding, changing only the side
 * text.
 */
open class ItemDelagateContractCoinStopLimit(context: Context) : ItemDelagateContractCoinPlan(context) {

    override fun convert(holder: ViewHolder, itemsBean: Any, position: Int) {
        if (itemsBean !is CoinPendHistoryBean) {
            return;
        }
        super.convert(holder, itemsBean, position)
        // Runs after super so this side text, which also depends on profit_type, replaces the
        // plain one.
        holder.setText(R.id.pending_history_type, OrderUtils.getSideText(itemsBean.order_side, itemsBean.profit_type))
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is CoinPendHistoryBean &&  item.isStopLimit()
    }




}
