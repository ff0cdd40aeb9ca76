package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.PendHistoryBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.apache.commons.lang.time.DateFormatUtils

class ItemDelagateTokenCondition(var mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {

    override fun getItemViewLayoutId(): Int {
        return R.layout.list_pend_track_item
    }


    /**
     * Claims list rows whose order type is 4, 7 or 8; any other type or class is left to other
     * delegates.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        if (item is PendHistoryBean.ResultBeanX.ResultBean.ItemsBean) {
            val pair = item as PendHistoryBean.ResultBeanX.ResultBean.ItemsBean?
            return pair!!.order_type == 4 || pair.order_type == 8 || pair.order_type == 7
        }
        return false
    }

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if (data !is PendHistoryBean.ResultBeanX.ResultBean.ItemsBean) return
        val itemsBean = data
        val pair1 = itemsBean.pair
        // Assumes "coin_currency"; a pair without '_' throws on pairs[1].
        val pairs = pair1.split("_").toTypedArray()
        // The split symbols are written back into the bean, so later readers of it see them too.
        itemsBean.coin_symbol = pairs[0]
        itemsBean.currency_symbol = pairs[1]
        holder.setText(R.id.tv_pend_time, DateFormatUtils.format(itemsBean.updatedAt, "MM-dd HH:mm:ss"))
        val coinName = AliasManager.getAliasSymbol(itemsBean.coin_symbol)
        holder.setText(R.id.item_pending_plan_pair_tv, "$coinName/" + itemsBean.currency_symbol)

        val delete_rl = holder.getView<View>(R.id.pending_history_item_layt)
        // Rows with status 5 are drawn at 0.6 alpha; all other statuses stay fully opaque.
        setBackgroud(delete_rl, itemsBean.status != 5)
        holder.setText(R.id.tv_pend_status, TradeUtils.getPendStatus(itemsBean.status))

        // The names look swapped: "coin" holds the currency in brackets and labels prices and
        // sums, while "currency" holds the coin alias for the amount.
        val coin = "(" + itemsBean.currency_symbol + ")"
        val currency = "(" + AliasManager.getAliasSymbol(itemsBean.coin_symbol) + ")"

        holder.setText(R.id.lab_item_1, mContext.getString(R.string.strategy_plan_trigger_price) + coin)
        holder.setText(R.id.tv_item_1, NumberFormatUtils.clearZero(itemsBean.trigger_price))

        holder.setText(R.id.lab_item_2, mContext.getString(R.string.pend_history_price) + coin)
        holder.setText(R.id.tv_item_2, NumberFormatUtils.clearZero(itemsBean.price))
        // Side 1 shows the sum in the currency, side 2 the amount in the coin. Any other side
        // leaves these views as a recycled row left them.
        if (itemsBean.order_side == 1) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_in))
            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv))

            holder.setText(R.id.lab_item_3, mContext.getString(R.string.pending_pend_sum) + coin)
            holder.setText(R.id.tv_item_3, NumberFormatUtils.clearZero(itemsBean.money))
        } else if (itemsBean.order_side == 2) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_out))
            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_type_tv))

            holder.setText(R.id.lab_item_3, mContext.getString(R.string.pending_pend_amount) + currency)
            holder.setText(R.id.tv_item_3, NumberFormatUtils.clearZero(itemsBean.amount))
        }
    }

    override fun onClick(v: View) {
        val pendbean = v.tag as PendHistoryBean.ResultBeanX.ResultBean.ItemsBean
        // Returns early for status other than 5 when below 100; no branch does anything else.
        if (pendbean.status != 5 && pendbean.status < 100) {
            return
        }
    }

    fun setBackgroud(view: View, hasBack: Boolean) {
        if (hasBack) {
            view.alpha = 1.0f
        } else {
            // Shared by convert to mark status 5 rows with 0.6 alpha.
            view.alpha = 0.6f
        }
    }
}
