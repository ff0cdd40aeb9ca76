package com.quavovex.module.trade.bot.income

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.BotFeeBackBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder

class BotInviteIncomeAdapter(val context: Context, val datas: ArrayList<BotFeeBackBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // View type 0 is the empty placeholder, used only when the list has no rows; it pairs with
        // getItemCount returning 1 so the empty view still shows.
        return if (datas.size== 0){
            0
        }else{
            1
        }
    }

    override fun getItemCount(): Int {
        return if (datas.size== 0){
            // With no data, one item is reported so the placeholder row is drawn; onBindViewHolder
            // then skips it because it is not a ViewHolder.
            1
        }else{
            datas.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Returning here keeps the empty-state position 0 from indexing into an empty datas list.
        if (holder !is ViewHolder)
            return
        val botBean = datas[position]
        // Bot type codes map to labels: 0 grid, 3 CTA, 4 the gild label; any other code shows
        // "--".
        holder.tv_user_name?.text = context.getString(R.string.string_format_two_2, botBean.user_id,
                when (botBean.type) {
                    0 -> context.getString(R.string.grid_trade)
                    3 -> "CTA"
                    4 -> context.getString(R.string.btr_bot_c_gild)
                    else -> "--"
                })
        // Status 0 shows the state badge with the start time; any other status hides it and shows
        // the end time instead.
        if (botBean.status == 0){
            holder.tv_state?.visibility = View.VISIBLE
            holder.tv_time?.text = DateUtils.formatDateAndTime(botBean.start_time)
        }else{
            holder.tv_state?.visibility = View.GONE
            holder.tv_time?.text = DateUtils.formatDateAndTime(botBean.end_time)
        }

        val aliasSymbol = AliasManager.getAliasSymbol(botBean.profit_symbol)
        // Negative values already carry their minus sign, so only zero and positive amounts get an
        // explicit "+" prefix, e.g. 0.5 becomes "+0.5" followed by the alias symbol.
        if (botBean.profit_back < 0){
            holder.tv_income?.text = "${ botBean.profit_back.limitFmtNoZero(8)}${aliasSymbol}"
        }else{
            holder.tv_income?.text = "+${ botBean.profit_back.limitFmtNoZero(8)}${aliasSymbol}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        if (viewType == 0) {
            val root = LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent, false)
            return EmptyViewHolder(root)

        } else {
            val root = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_invite_income, parent, false)
            return ViewHolder(root)
        }
    }

    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){

        var tv_user_name: TextView? = itemView.findViewById(R.id.tv_user_name)
        var tv_time : TextView? = itemView.findViewById(R.id.tv_time)
        var tv_state : TextView? = itemView.findViewById(R.id.tv_state)
        var tv_income : TextView? = itemView.findViewById(R.id.tv_income)
    }
}
