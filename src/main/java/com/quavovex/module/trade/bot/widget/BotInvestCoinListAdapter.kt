package com.quavovex.module.trade.bot.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.InvestCoinBean
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.BaseHeaderRecyclerAdapter
import com.bumptech.glide.Glide

class BotInvestCoinListAdapter(
    val context: Context,
    val datas: List<InvestCoinBean>
) : BaseHeaderRecyclerAdapter<InvestCoinBean>(context, datas) {


    var onItemClickListener: ((position: Int) -> Unit) = { }

    /**
     * Binds the row at position from datas. The click lambda captures that position at bind time.
     */
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val viewHolder = holder as ViewHolder
        val investCoin = datas[position]
        // The symbol icon loads asynchronously, and the placeholder shows until it arrives.
        // ivSymbol is asserted non-null, so the item layout must contain iv_symbol.
        Glide.with(context).load(UrlUtils.getSymbolIconUrl(investCoin.coin_symbol))
            .placeholder(
                context.resources.getDrawable(
                    R.drawable.vector_token_placeholder
                )
            ).into(
                viewHolder.ivSymbol!!
            )
        viewHolder.tvSymbol?.text = AliasManager.getAliasSymbol(investCoin.coin_symbol)
        viewHolder.tvSymbolName?.text = investCoin.name

        // The listener is replaced on every bind, so a recycled row reports the position of its
        // latest binding.
        viewHolder.itemView.setOnClickListener {
            onItemClickListener(position)
        }
    }

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(
            R.layout.btr_item_bot_invest_coin_select,
            parent,
            false
        )
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var ivSymbol: ImageView? = null
        var tvSymbol: TextView? = null
        var tvSymbolName: TextView? = null

        /**
         * Views are looked up once per holder so that binding avoids repeated findViewById calls.
         */
        init {
            ivSymbol = itemView.findViewById(R.id.iv_symbol) as ImageView?
            tvSymbol = itemView.findViewById(R.id.tv_symbol) as TextView?
            tvSymbolName = itemView.findViewById(R.id.tv_symbol_name) as TextView?

        }


    }
}
