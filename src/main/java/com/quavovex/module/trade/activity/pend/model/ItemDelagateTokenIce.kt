package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.BergPendBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.apache.commons.lang.time.DateFormatUtils

/**
 *@Description 冰山单
 */
class ItemDelagateTokenIce(var mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {
    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_pending_history_item
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is BergPendBean.ResultBeanX.ResultBean.ItemsBean
    }

    /**
     * Items of another type are ignored, so the recycled view keeps its previous content.
     */
    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if (data !is BergPendBean.ResultBeanX.ResultBean.ItemsBean) {
            return
        }
        holder.setText(R.id.pending_history_time, DateFormatUtils.format(data.createdAt, "MM-dd HH:mm:ss"))
        val todoItem = holder.getView<View>(R.id.pending_history_item_layt)
        // The arrow and the grey status color are set on every bind because recycled views may
        // carry state from an earlier item.
        holder.setVisible(R.id.img_click_arrow, false)
        holder.setTextColor(R.id.pending_status_tv, mContext.resources.getColor(R.color.tc_secondary))
        // Full opacity marks finish_flag 2 and 1; any other value is shown as cancelled and dimmed
        // to 0.6.
        when (data.finish_flag) {
            //已经完成的
            2 -> {
                setBackgroud(todoItem, true)
                holder.setText(R.id.pending_status_tv, mContext.getString(R.string.plan_yes_trigger))
            }
            1 -> {
                setBackgroud(todoItem, true)
                holder.setText(R.id.pending_status_tv, mContext.getString(R.string.plan_no_trigger))
            }
            else -> {
                setBackgroud(todoItem, false)
                holder.setText(R.id.pending_status_tv, mContext.getString(R.string.tv_had_cancel))
            }
        }

        val aliasSymbol = AliasManager.getAliasSymbol(data.coin_symbol)
        var priceSymbol = data.currency_symbol
        // For a buy (order_side 1) the amounts are in the quote currency, so the label unit is the
        // quote symbol; otherwise it is the coin's alias symbol. The same unit is reused for the
        // filled-amount and per-order labels below.
        val coinSymbol = "(${if (data.order_side == 1) priceSymbol else aliasSymbol})"
        // From here on priceSymbol holds the bracketed quote symbol used by the price-limit label,
        // e.g. "(USDT)".
        priceSymbol = "(${data.currency_symbol})"
        holder.setText(R.id.tc_lab_pend_price, mContext.getString(if (data.order_side == 1) R.string.pending_total_sum else R.string.pending_total_amount) + coinSymbol)
        holder.setText(R.id.pending_history_price, NumberFormatUtils.clearZero(data.trade_amount))

        holder.setText(R.id.lab_deal_money, mContext.getString(R.string.pend_history_end) + coinSymbol)
        holder.setText(R.id.tv_deal_money, NumberFormatUtils.clearZero(data.confirm_amount))

        holder.setText(R.id.tc_lab_deal_price, mContext.getString(R.string.pending_pend_depth))
        holder.setText(R.id.tc_deal_price, data.float_point1 + "%")

        holder.setText(R.id.tc_lab_pend_num, mContext.getString(R.string.pending_unit_price) + coinSymbol)
        holder.setText(R.id.tc_lab_deal_num, mContext.getString(if (data.order_side == 1) R.string.pending_high_price else R.string.pending_low_price) + priceSymbol)

        holder.setText(R.id.pending_amount_tv, NumberFormatUtils.clearZero(data.avg_amount_once))
        // The trigger price is a ceiling for buys and a floor for sells. It is shown with as many
        // digits as the value itself carries.
        holder.setText(R.id.pending_history_item_deal_amount_tv, (if (data.order_side == 1) "≤" else "≥") + DataUtils.getDoubleString(data.trigger_price, DataUtils.getNumberDigit(data.trigger_price)))
        holder.setText(R.id.pending_history_pair_tv, "$aliasSymbol/${data.currency_symbol}")
        // An order_side other than 1 or 2 leaves the type tag as a recycled view last showed it.
        if (data.order_side == 1) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_in))
            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv))
        } else if (data.order_side == 2) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_out))
            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_type_tv))
        }
    }

    override fun onClick(v: View) {
        val data = v.tag as BergPendBean.ResultBeanX.ResultBean.ItemsBean
    }

    /**
     * hasBack true gives full opacity and false dims the row to 0.6. The flag only affects alpha.
     */
    fun setBackgroud(todoItem: View, hasBack: Boolean) {
        if (hasBack) {
            todoItem.alpha = 1f
        } else {
            todoItem.alpha = 0.6f
        }
    }
}
