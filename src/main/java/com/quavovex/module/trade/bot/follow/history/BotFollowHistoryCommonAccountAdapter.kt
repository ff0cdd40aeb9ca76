package com.quavovex.module.trade.bot.follow.history

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.FollowOrder
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.AvatarWidget
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder

class BotFollowHistoryCommonAccountAdapter(val context: Activity, val datas: ArrayList<FollowOrder>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = if(datas.size==0) 1 else datas.size

    // 0: empty placeholder, 2: rejected audit, 1: regular order
    override fun getItemViewType(position: Int): Int {
        return when {
            datas.size == 0 -> 0
            else -> {
                val model = datas[position]
                if (model.is_audit == 1 && model.is_audit_pass != 1 && model.status == -1) {
                    2
                } else {
                    1
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder !is ViewHolder) {
            return
        }
        val model = datas[position]
        holder.ivUserIcon?.setAvatar(model.nick_name,model.avatar)
        if (getItemViewType(position) == 2) {
            holder.tvUserName?.text = model.nick_name
            holder.tvTime?.text = DateUtils.formatDateAndTime(model.createdAt)
            holder.tvCost?.text = model.amount.limitFmtNoZero(4)
        } else {
            holder.tvUserName?.text = model.nick_name
            holder.tvCost?.text = model.amount.limitFmtNoZero(4)
            holder.tvTime?.text = DateUtils.formatDateAndTime(model.createdAt)

            if (model.profit.isNotEmpty()) {
                holder.tvProfit?.text = model.profit.limitFmtNoZero(4)
            } else {
                holder.tvProfit?.text = "--"
            }
            if (model.rate.isNotEmpty()) {
                holder.tvProfitRate?.text = fmtPercentage(model.rate.toDouble())
            } else {
                holder.tvProfitRate?.text = "--"
            }
            holder.tvProfitRate?.setTextColor(if (model.rate.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor)
            if (model.real_profit.isNotEmpty()) {
                holder.tvMyProfit?.text = model.real_profit.limitFmtNoZero(4)
            } else {
                holder.tvMyProfit?.text = "--"
            }
            if (model.rebated_amount.isNotEmpty()) {
                holder.tvTraderCommission?.text = model.rebated_amount.limitFmtNoZero(4)
            } else {
                holder.tvTraderCommission?.text = "--"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == 0){
            val contentView = LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent,false)
            return EmptyViewHolder(contentView)
        }
        if (viewType == 2) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_follow_history_rejected, parent,false)
            return ViewHolder(contentView)
        }
        val contentView = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_follow_history_common_account, parent,false)
        return ViewHolder(contentView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivUserIcon: AvatarWidget? = null
        var tvUserName: TextView? = null
        var tvTime: TextView? = null
        var tvCost: TextView? = null
        var tvProfit: TextView? = null
        var tvProfitRate: TextView? = null
        var tvMyProfit: TextView? = null
        var tvTraderCommission: TextView? = null

        init {
            ivUserIcon = itemView.findViewById(R.id.iv_user_icon)
            tvUserName = itemView.findViewById(R.id.tv_user_name)
            tvTime = itemView.findViewById(R.id.tv_time)
            tvCost = itemView.findViewById(R.id.tv_cost)
            tvProfit = itemView.findViewById(R.id.tv_profit)
            tvProfitRate = itemView.findViewById(R.id.tv_rate)
            tvMyProfit = itemView.findViewById(R.id.tv_my_profit)
            tvTraderCommission = itemView.findViewById(R.id.tv_trader_commission)
        }

    }
}
