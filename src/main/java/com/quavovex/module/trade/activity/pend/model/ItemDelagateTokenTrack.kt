package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.PendHistoryBean.ResultBeanX.ResultBean.ItemsBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.apache.commons.lang.time.DateFormatUtils

/**
 * Row delegate for order_type 6 items, showing callback rate, trigger price and order size.
 */
class ItemDelagateTokenTrack(var mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if (data !is ItemsBean) {
            return
        }
        // The pair must hold "_"; with no separator split[1] throws. The split symbols are written
        // back into the bean, so the bean changes on each bind.
        val split = data.pair.split("_")
        data.coin_symbol = split[0]
        data.currency_symbol = split[1]
        holder.setText(R.id.item_pending_plan_pair_tv, AliasManager.getAliasPair(data.pair, "/"))
        holder.setText(R.id.tv_pend_time, DateFormatUtils.format(data.updatedAt, "MM-dd HH:mm:ss"))
        // Status 5 rows are dimmed to 0.6 alpha; all others are fully opaque.
        setBackgroud(holder.getView<View>(R.id.pending_history_item_layt), data.status != 5)
        holder.setText(R.id.tv_pend_status, TradeUtils.getPendStatus(data.status))

        val priceString = "(" + data.currency_symbol + ")"
        val amountString = "(" + AliasManager.getAliasSymbol(data.coin_symbol) + ")"
        holder.setText(R.id.lab_item_1, mContext.getString(R.string.btr_the_callback_rate))
        // The trailing value is shown as a percent with two decimals.
        holder.setText(R.id.tv_item_1, NumberFormatUtils.percent(data.trailing_value, 2))
        holder.setText(R.id.lab_item_2, mContext.getString(R.string.strategy_plan_trigger_price) + priceString)
        holder.setText(R.id.tv_item_2, NumberFormatUtils.clearZero(data.trigger_price))
        // Buys show quote money, sells base amount; any other side leaves item 3 and the type
        // label as the recycled holder had them.
        if (data.order_side == 1) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_in))
            KResManager.setBackgroundRiseColor(holder.getView<View>(R.id.pending_type_tv))
            holder.setText(R.id.lab_item_3, mContext.getString(R.string.pending_pend_sum) + priceString)
            holder.setText(R.id.tv_item_3, NumberFormatUtils.clearZero(data.money))

        } else if (data.order_side == 2) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_out))
            KResManager.setBackgroundFallColor(holder.getView<View>(R.id.pending_type_tv))
            holder.setText(R.id.lab_item_3, mContext.getString(R.string.pending_pend_amount) + amountString)
            holder.setText(R.id.tv_item_3, NumberFormatUtils.clearZero(data.amount))
        }
    }


    override fun getItemViewLayoutId(): Int {
        return R.layout.list_pend_track_item
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is ItemsBean && item.order_type == 6
    }

    override fun onClick(v: View) {

    }

    /**
     * Fully opaque when hasBack is true, otherwise 0.6 alpha.
     */
    fun setBackgroud(view: View, hasBack: Boolean) {
        if (hasBack) {
            view.alpha = 1.0f
        } else {
            view.alpha = 0.6f
        }
    }
}
