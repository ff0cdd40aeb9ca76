package com.quavovex.module.trade.bot.detail.invest

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.InvestTotalBalanceInfo
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.BaseHeaderRecyclerAdapter

class BotInvestDetailCoinListAdapter(val context: Context, val datas: MutableList<InvestTotalBalanceInfo>) :
    BaseHeaderRecyclerAdapter<InvestTotalBalanceInfo>(context, datas) {
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val viewHolder = holder as ViewHolder
        val data = datas[position]
        viewHolder.tv_symbol_name?.text = AliasManager.getAliasSymbol(data.symbol)
        // Amounts are shown with at most 8 decimals via limitFmtNoZero.
        viewHolder.tv_current_amount?.text = data.amount.limitFmtNoZero(8)
        // A zero average price means no price to show, so both price and yield show "--".
        if (data.avg_price == 0.0) {
            viewHolder.tv_price?.text = "--"
            viewHolder.tv_yield_rate?.text = "--"
        } else {
            viewHolder.tv_price?.text = data.avg_price.limitFmtNoZero(8)
            viewHolder.tv_yield_rate?.text = data.coin_ratio.fmtPercentage(1.0)
        }
        // The colour follows coin_ratio even when the text is "--", so a placeholder can still be
        // tinted.
        if (data.coin_ratio >= 0) {
            viewHolder.tv_yield_rate?.setTextColor(KResManager.tcRiseColor)
        } else {
            viewHolder.tv_yield_rate?.setTextColor(KResManager.tcFallColor)
        }
    }

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.btr_item_bot_invest_detail_coin_config, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fields are nullable because findViewById returns null when the layout lacks the id.
         */
        var tv_symbol_name: TextView?
        var tv_current_amount: TextView?
        var tv_price: TextView?
        var tv_yield_rate: TextView?

        init {
            tv_symbol_name = itemView.findViewById<TextView>(R.id.tv_symbol_name)
            tv_current_amount = itemView.findViewById<TextView>(R.id.tv_current_amount)
            tv_price = itemView.findViewById<TextView>(R.id.tv_price)
            tv_yield_rate = itemView.findViewById<TextView>(R.id.tv_yield_rate)
        }
    }
}
