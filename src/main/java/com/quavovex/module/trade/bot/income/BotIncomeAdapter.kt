package com.quavovex.module.trade.bot.income

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.BotProfitBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder

/**
 * Adapter for the bot income list; the list is shared with its owner, which fills it and calls
 * notifyDataSetChanged, so the adapter never copies it.
 */
class BotIncomeAdapter(context: Context, datas:ArrayList<BotProfitBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    val context:Context
    val datas:ArrayList<BotProfitBean>

    init {
        this.context = context
        this.datas = datas
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var tv_type:TextView? = null
        var tv_time:TextView? = null
        var tv_income:TextView? = null

        init {
            tv_type = itemView.findViewById(R.id.tv_type)
            tv_time = itemView.findViewById(R.id.tv_time)
            tv_income = itemView.findViewById(R.id.tv_income)
        }
    }

    override fun getItemCount(): Int {
        // An empty list still yields one row so the empty placeholder is shown; with data the
        // count equals the list size.
        return if(datas.size == 0) {
            1
        } else {
            datas.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 (empty placeholder) is used only when the list is empty, which makes position 0
        // safe to skip in binding.
        return if(datas.size ==0 ) 0 else 1
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty placeholder holder is not a ViewHolder and has nothing to bind; returning here
        // also avoids indexing an empty list.
        if(holder !is ViewHolder) {
            return
        }
        val bean = datas.get(position)
        holder.tv_type?.text = getTypeStr(bean.type)
        holder.tv_time?.text = DateUtils.formatDateAndTime(bean.end_time)
        val aliasSymbol = AliasManager.getAliasSymbol(bean.profit_symbol)
        // Negative profits already carry a minus sign from formatting; zero and positive values
        // get an explicit plus, e.g. 0.5 becomes "+0.5" followed by the alias symbol.
        if (bean.profit < 0) {
            holder.tv_income?.text = bean.profit.limitFmtNoZero(8) + aliasSymbol
        } else {
            holder.tv_income?.text = "+" + bean.profit.limitFmtNoZero(8) + aliasSymbol
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == 0) {
            return EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent, false))
        }
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.btr_item_bot_income_record, parent, false))
    }

    /**
     * Maps the bot type code to its label; type 3 is a fixed string and unknown codes show an
     * empty label.
     */
    private fun getTypeStr(type: Int): String {
        return when(type) {
            0 -> {
                context.getString(R.string.btr_bot_grid_trade_tab)
            }

            1 -> {
                context.getString(R.string.btr_bot_invest)
            }

            2 -> {
                context.getString(R.string.btr_bot_arbitrage)
            }

            3 -> {
                "CTA"
            }

            4 -> {
                context.getString(R.string.contract_grid)
            }

            5 -> {
                context.getString(R.string.txt_a_key_maker)
            }

            6 -> {
                context.getString(R.string.bot_margin_grid)
            }

            7 -> {
                context.getString(R.string.lab_contract_usdt)
            }

            8 -> {
                context.getString(R.string.lab_contract_base_coin)
            }

            9 -> {
                context.getString(R.string.btr_bot_c_coin_gild)
            }
           10 -> {
                context.getString(R.string.one_key_hedge)
            }

            else -> ""
        }

    }

}
