package com.quavovex.www.quavovex_library.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.R
import java.util.ArrayList

/**
 * The row whose text equals select is highlighted with the theme colour. Matching is by string
 * equality, so duplicate strings all highlight.
 */
class SelectPopAdapter(val context: Context, val datas: ArrayList<String>, val select: String) :
        BaseHeaderRecyclerAdapter<String>(context, datas) {
    var onItemClickListener: (position: Int) -> Unit = {}
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val viewHolder = holder as ViewHolder
        val d = datas[position]
        viewHolder.tvExchange?.text = d
        if (d == select) {
            viewHolder.tvExchange?.setTextColor(ContextCompat.getColor(context, R.color.theme))
        } else {
            viewHolder.tvExchange?.setTextColor(ContextCompat.getColor(context, R.color.tc_primary))
        }
        // The click reports the position captured at bind time. The listener defaults to a no-op.
        viewHolder.tvExchange?.setOnClickListener { v: View? ->
            onItemClickListener.invoke(position)
        }
    }

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.btr_item_select_pop, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvExchange: TextView? = null

        /**
         * The TextView is looked up once per holder and reused on every bind.
         */
        init {
            tvExchange = itemView.findViewById(R.id.tv_exchange)
        }
    }

}
