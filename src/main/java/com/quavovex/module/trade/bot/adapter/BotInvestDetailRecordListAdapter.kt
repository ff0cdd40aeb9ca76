package com.quavovex.module.trade.bot.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.InvestHistoryBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder

class BotInvestDetailRecordListAdapter(val context: Context, val datas: List<InvestHistoryBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // A single empty placeholder row (view type 0) is shown when there is no data
    override fun getItemCount() = if (datas.isEmpty()) 1 else datas.size

    /**
     * View type 1 is a data row and 0 is the placeholder, matching the branch in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = if (datas.isNotEmpty()) 1 else 0

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only real data rows are bound; the empty placeholder row is skipped, so datas[position]
        // is never read when the list is empty.
        if (viewHolder !is ViewHolder) return
        val data = datas[position]

        viewHolder.tv_symbol_name?.text = AliasManager.getAliasSymbol(data.coin_symbol)
        viewHolder.tv_time?.text = DateUtils.formatMonthDayHourMinSec(data.exec_time)

        when {
            // Statuses 0, 1 and 2 all count as still running and share the theme colour; any
            // status not listed here leaves the state text and colour from whatever row this
            // holder last showed.
            data.status == 0 || data.status == 1 || data.status == 2 -> {
                viewHolder.tv_state?.text = context.getString(R.string.btr_bot_state_doing)
                viewHolder.tv_state?.setTextColor(ContextCompat.getColor(context, R.color.theme))
            }
            data.status == 3 -> {
                viewHolder.tv_state?.text = context.getString(R.string.btr_bot_state_done)
                viewHolder.tv_state?.setTextColor(ContextCompat.getColor(context, R.color.tc_secondary))
            }
            data.status == 4 -> {
                viewHolder.tv_state?.text = context.getString(R.string.btr_bot_state_partially_filled)
                viewHolder.tv_state?.setTextColor(ContextCompat.getColor(context, R.color.tc_secondary))
            }
            data.status == -1 -> {
                // A failed record with a zero amount or zero price is shown as not enough assets
                // rather than a generic failure.
                if (data.amount == 0.0 || data.price == 0.0) {
                    viewHolder.tv_state?.text = context.getString(R.string.btr_bot_state_asset_no_enough)
                } else {
                    viewHolder.tv_state?.text = context.getString(R.string.btr_bot_state_fail)
                }
                viewHolder.tv_state?.setTextColor(ContextCompat.getColor(context, R.color.tc_secondary))
            }
            data.status == 5 -> {
                viewHolder.tv_state?.text = context.getString(R.string.tv_had_cancel)
                viewHolder.tv_state?.setTextColor(ContextCompat.getColor(context, R.color.tc_secondary))
            }
        }

        // Finished (3) and partially filled (4) rows show the dealt amount, price and total; every
        // other status shows the requested order values.
        if (data.status == 3 || data.status == 4) {
            // Values are formatted to at most 8 decimal places without trailing zeros, e.g.
            // 0.12500000 shows as 0.125.
            viewHolder.tv_amount?.text = data.deal_amount.limitFmtNoZero(8)
            viewHolder.tv_price?.text = data.deal_price.limitFmtNoZero(8)
            viewHolder.tv_total?.text = data.deal_money.limitFmtNoZero(8)
        } else {
            viewHolder.tv_amount?.text = data.amount.limitFmtNoZero(8)
            viewHolder.tv_price?.text = data.price.limitFmtNoZero(8)
            viewHolder.tv_total?.text = data.money.limitFmtNoZero(8)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == 0) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent, false)
        EmptyViewHolder(view)
    } else {
        val view = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_invest_detail_record, parent, false)
        ViewHolder(view)
    }

    /**
     * The views are looked up once per holder so rebinding does not repeat findViewById; a missing
     * id leaves the field null and its update is skipped.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_symbol_name: TextView? = null
        var tv_time: TextView? = null
        var tv_state: TextView? = null
        var tv_price: TextView? = null
        var tv_amount: TextView? = null
        var tv_total: TextView? = null

        init {
            tv_symbol_name = itemView.findViewById(R.id.tv_symbol_name)
            tv_time = itemView.findViewById(R.id.tv_time)
            tv_state = itemView.findViewById(R.id.tv_state)
            tv_price = itemView.findViewById(R.id.tv_price)
            tv_amount = itemView.findViewById(R.id.tv_amount)
            tv_total = itemView.findViewById(R.id.tv_total)
        }
    }
}
