package com.quavovex.module.trade.bot.detail.arbitrage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.ArbitrageAssetBean
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder

class BotArbitrageAssetAdapter(val context: Context, val datas: ArrayList<ArbitrageAssetBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // An empty list still reports one row so the placeholder view can be shown; a list of
        // three reports three.
        return if (datas.size == 0) 1 else datas.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the empty placeholder and type 1 a data row, chosen by list emptiness rather
        // than by position.
        return if (datas.size == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty placeholder has no data, so binding stops here; this also keeps
        // datas[position] from being read on an empty list.
        if (holder !is ViewHolder) {
            return
        }
        val bean = datas[position]
        holder.tv_symbol_name?.text = AliasManager.getAliasSymbol(bean.coinSymbol)
        // Balances are shown with at most 8 decimal places.
        holder.tv_target_asset?.text = bean.targetBalance.limitFmtNoZero(8)
        holder.tv_source_asset?.text = bean.sourceBalance.limitFmtNoZero(8)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent, false)
            return EmptyViewHolder(view)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_arbitrage_asset, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_symbol_name: TextView? = null
        var tv_target_asset: TextView? = null
        var tv_source_asset: TextView? = null

        init {
            tv_symbol_name = itemView.findViewById(R.id.tv_symbol_name)
            tv_target_asset = itemView.findViewById(R.id.tv_target_asset)
            tv_source_asset = itemView.findViewById(R.id.tv_source_asset)
        }
    }
}
