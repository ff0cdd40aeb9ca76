package com.quavovex.module.trade.bot.follow.history

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.FollowOrder
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder
import com.bumptech.glide.Glide

class BotFollowHistoryAdapter(
    val context: Activity,
    val datas: ArrayList<FollowOrder>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // An empty list still shows one row: the empty placeholder
    override fun getItemCount(): Int {
        return if (datas.size == 0) 1 else datas.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (datas.size == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ViewHolder) return
        val item = datas[position]

        holder.tvUserName?.text = item.nick_name
        Glide.with(context).load(item.avatar).placeholder(R.mipmap.bot_cta_placeholder).into(
            holder.ivUserIcon!!
        )
        holder.tvCost?.text = item.amount.limitFmtNoZero(4)
        holder.tvTime?.text = DateUtils.formatDateAndTime(item.createdAt)

        if (item.profit.isNotEmpty()) {
            holder.tvProfit?.text = item.profit.limitFmtNoZero(4)
        } else {
            holder.tvProfit?.text = "--"
        }
        if (item.rate.isNotEmpty()) {
            holder.tvProfitRate?.text = fmtPercentage(item.rate.toDouble())
        } else {
            holder.tvProfitRate?.text = "--"
        }
        holder.tvProfitRate?.setTextColor(
            if (item.rate.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val v = LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent, false)
            return EmptyViewHolder(v)
        }
        val v = LayoutInflater.from(context).inflate(
            R.layout.btr_item_bot_follow_history,
            parent,
            false
        )
        return ViewHolder(v)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var lytRoot: LinearLayout? = null
        var ivUserIcon: ImageView? = null
        var tvUserName: TextView? = null
        var tvTime: TextView? = null
        var tvCost: TextView? = null
        var tvProfit: TextView? = null
        var tvProfitRate: TextView? = null

        init {
            lytRoot = itemView.findViewById(R.id.lyt_root)
            ivUserIcon =
                itemView.findViewById(R.id.iv_user_icon)
            tvUserName =
                itemView.findViewById(R.id.tv_user_name)
            tvTime = itemView.findViewById(R.id.tv_time)
            tvCost = itemView.findViewById(R.id.tv_cost)
            tvProfit = itemView.findViewById(R.id.tv_profit)
            tvProfitRate = itemView.findViewById(R.id.tv_rate)
        }
    }
}
