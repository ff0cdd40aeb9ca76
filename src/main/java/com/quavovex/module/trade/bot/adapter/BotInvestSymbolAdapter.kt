package com.quavovex.module.trade.bot.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.InvestSymbolBean
import com.quavovex.www.quavovex_library.widget.BaseHeaderRecyclerAdapter

class BotInvestSymbolAdapter(val context: Context, val datas: ArrayList<InvestSymbolBean>) : BaseHeaderRecyclerAdapter<InvestSymbolBean>(context, datas) {

    /**
     * Both callbacks default to doing nothing, so taps are ignored until a caller sets them.
     */
    var onDeleteClickListener: ((position: Int) -> Unit) = {}
    var onRatioClickListener: ((position: Int) -> Unit) = {}

    @SuppressLint("SetTextI18n")
    override fun onMyBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // This adapter creates only this holder type, so the cast holds for every row it binds.
        viewHolder as ViewHolder
        val data = datas[position]

        viewHolder.tv_symbol?.text = AliasManager.getAliasSymbol(data.symbol)
        // The ratio is shown as stored with a percent sign appended, e.g. 25 becomes "25%".
        viewHolder.tv_ratio?.text = "${data.ratio}%"

        // The position is captured when the row is bound, so the callbacks get the index from that
        // bind, not a position looked up at click time.
        viewHolder.iv_sub?.setOnClickListener {
            onDeleteClickListener.invoke(position)
        }

        viewHolder.tv_ratio?.setOnClickListener {
            onRatioClickListener.invoke(position)
        }
    }

    override fun onMyCreateViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.btr_item_bot_invest_symbol, viewGroup, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_sub: ImageView? = null
        var tv_symbol: TextView? = null
        var tv_ratio: TextView? = null

        init {
            iv_sub = itemView.findViewById(R.id.iv_sub)
            tv_symbol = itemView.findViewById(R.id.tv_symbol)
            tv_ratio = itemView.findViewById(R.id.tv_ratio)
        }
    }
}
