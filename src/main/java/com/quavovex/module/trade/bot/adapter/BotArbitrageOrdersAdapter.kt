package com.quavovex.module.trade.bot.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.ArbitrageOrderBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder

//策略历史交易 历史成交单 Adapter
class BotArbitrageOrdersAdapter(val context: Context, val datas: ArrayList<ArbitrageOrderBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * An empty list still reports one item so the empty placeholder row is shown; a list with
     * entries reports its own size.
     */
    override fun getItemCount(): Int {
        if (datas.size == 0) return 1
        return datas.size
    }

    /**
     * Type 0 is the empty placeholder, used only while the list is empty; every data row is type
     * 1.
     */
    override fun getItemViewType(position: Int): Int {
        if (datas.size == 0) return 0
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only type 1 rows carry order data; the placeholder holder is left unbound, so datas is
        // never indexed while empty.
        if (holder is ViewHolder){
            var bean = datas[position]

            // Only order_side 1 is shown as a buy; any other value, including unexpected ones, is
            // shown as a sell.
            if (bean.order_side == 1) {
                holder.tv_order_type?.setBackgroundResource(R.drawable.shape_bg_rise_2)
                holder.tv_order_type?.text = context.getString(R.string.btr_bot_buy)
            } else {
                holder.tv_order_type?.setBackgroundResource(R.drawable.shape_bg_fall_2)
                holder.tv_order_type?.text = context.getString(R.string.btr_bot_sell)
            }
            holder.tv_coin_pair?.text = AliasManager.getAliasPair(bean.pair,"/")
            holder.tv_create_time?.text = DateUtils.formatMonthDayHourMinSec(bean.createdAt)
            // Price and amount are limited to 8 decimal places, with trailing zeros dropped.
            holder.tv_price?.text = bean.price.limitFmtNoZero(8)
            holder.tv_amount?.text = bean.amount.limitFmtNoZero(8)
            holder.tv_exchange?.text = bean.exchange_name

        }
    }

    /**
     * The view type chosen in getItemViewType picks the layout, so the two methods must agree on 0
     * and 1.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0){
            val view = LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent, false)
            return EmptyViewHolder(view)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_arbitrage_detail_record, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each view may be null when the layout lacks that id, hence the safe calls in
     * onBindViewHolder.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var tv_order_type: TextView? = itemView.findViewById<TextView>(R.id.tv_order_type)
        var tv_coin_pair: TextView? = itemView.findViewById<TextView>(R.id.tv_coin_pair)
        var tv_create_time: TextView? = itemView.findViewById<TextView>(R.id.tv_create_time)
        var tv_price: TextView? = itemView.findViewById<TextView>(R.id.tv_price)
        var tv_amount: TextView? = itemView.findViewById<TextView>(R.id.tv_amount)
        var tv_exchange: TextView? = itemView.findViewById<TextView>(R.id.tv_exchange)
    }
}
