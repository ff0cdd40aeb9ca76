package com.quavovex.module.trade.bot.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BotCTAInstanceOrderBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder

import java.math.RoundingMode

/**
 * Shows a bot's order records, or one empty-state row when there are none.
 */
class BotCTAOrdersAdapter(val context: Context, val datas: ArrayList<BotCTAInstanceOrderBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Reports one item for an empty list so the empty view gets bound; onBindViewHolder must
        // return early for it, or datas[0] would throw.
        return if (datas.size == 0) 1 else datas.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the empty placeholder and type 1 a record row; these match onCreateViewHolder.
        return if (datas.size == 0) 0 else 1
    }

    /***
     * Splits a pair name at "_" into its two parts; falls back to (oldStr, "").
     *
     * @param oldStr pair name in the form base_quote
     */
    private fun splitStr(oldStr: String): Pair<String, String> {
        // Example: "BTC_USDT" gives ("BTC", "USDT"); "BTC" or "A_B_C" give (whole string, ""), so
        // labels then show an empty quote.
        val split = oldStr.split("_")
        if (split.size == 2) {
            return Pair(split[0], split[1])
        }
        return Pair(oldStr, "")
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_order_type: TextView? = itemView.findViewById(R.id.tv_order_type)
        var tv_create_time: TextView? = itemView.findViewById(R.id.tv_create_time)
        var tv_price: TextView? = itemView.findViewById(R.id.tv_price)
        var tv_amount: TextView? = itemView.findViewById(R.id.tv_amount)
        var tv_volume: TextView? = itemView.findViewById(R.id.tv_volume)
        var tv_deal_price_label: TextView? = itemView.findViewById(R.id.tv_deal_price_label)
        var tv_volume_label: TextView? = itemView.findViewById(R.id.tv_volume_label)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty placeholder is an EmptyViewHolder and has no data to bind.
        if (holder !is ViewHolder) {
            return
        }
        val bean = datas[position]
        if (bean.order_side == 1) {
            //buy
            holder.tv_order_type?.text = context.getString(R.string.btr_bot_buy)
            // The order type's background uses the app's rise colour for buys and fall colour for
            // sells; every order_side other than 1 counts as a sell.
            KResManager.setBackgroundRiseColor(holder.tv_order_type!!)
        } else {
            //sell
            holder.tv_order_type?.text = context.getString(R.string.btr_bot_sell)
            KResManager.setBackgroundFallColor(holder.tv_order_type!!)
        }
        holder.tv_create_time?.text =
            DateUtils.formatLong(bean.createdAt, "MM-dd HH:mm:ss")
        // Price and volume are rounded half-up to 4 places; amount uses the helper's default
        // rounding mode.
        holder.tv_price?.text = bean.price.limitFmtNoZero(4, RoundingMode.HALF_UP)
        holder.tv_amount?.text = bean.amount.limitFmtNoZero(4)
        holder.tv_volume?.text = bean.money.limitFmtNoZero(4, RoundingMode.HALF_UP)
        // Both labels take the quote part of the pair as their format argument.
        holder.tv_deal_price_label?.text =
            context.getString(R.string.btr_bot_deal_price, splitStr(bean.pair).second)
        holder.tv_volume_label?.text =
            context.getString(R.string.btr_bot_amount_deal_usdt, splitStr(bean.pair).second)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return EmptyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent, false)
            )
        } else {
            return ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.btr_item_bot_cta_detail_record, parent, false)
            )
        }
    }

}
