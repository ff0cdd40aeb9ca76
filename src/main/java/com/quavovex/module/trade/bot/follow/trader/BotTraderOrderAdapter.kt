package com.quavovex.module.trade.bot.follow.trader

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
import com.quavovex.www.quavovex_library.model.BotMyTraderInfo
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder
import com.bumptech.glide.Glide

/**
 * Lists follow-trade orders from the shared list passed in; the owner mutates that list and calls
 * notifyDataSetChanged, so the adapter never copies it.
 */
class BotTraderOrderAdapter(val context: Activity, val datas: ArrayList<BotMyTraderInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An empty list still yields one row, so the empty placeholder is shown instead of a blank
     * list.
     */
    override fun getItemCount(): Int {
        return if (datas.size == 0) 1 else datas.size
    }

    /**
     * Type 0 is the empty placeholder and type 1 an order row; every position gets the same type,
     * decided only by whether the list is empty.
     */
    override fun getItemViewType(position: Int): Int {
        return if (datas.size == 0) 0 else 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The empty placeholder has nothing to bind, and returning here keeps datas[position] from
        // being read when the list is empty.
        if (viewHolder !is BotTraderOrderAdapter.ViewHolder) {
            return
        }

        val info = datas[position]

        viewHolder.tvTime?.text = DateUtils.formatDateAndTime(info.createdAt)
        viewHolder.tvUserName?.text = info.nick_name

        // The avatar field is appended to a fixed host as a relative path. The placeholder shows
        // while the image loads.
        Glide.with(context).load("https://img.assets.example/${info.avatar}").placeholder(R.mipmap.bot_cta_placeholder).into(viewHolder.ivUserIcon!!)

        // Status 0 shows only the waiting block with the cost. Any other status shows the running
        // block with the buy and current values, the share count and the profit.
        if (info.status == 0) {
            viewHolder.ll_doing?.visibility = View.GONE
            viewHolder.ll_waiting?.visibility = View.VISIBLE
            viewHolder.tvCost1?.text = info.amount.limitFmtNoZero(2)
        } else {
            viewHolder.ll_doing?.visibility = View.VISIBLE
            viewHolder.ll_waiting?.visibility = View.GONE

            viewHolder.tvCost?.text = info.amount.limitFmtNoZero(2)
            viewHolder.tvValueBuy?.text = info.worth_init.limitFmtNoZero(4)
            viewHolder.tvValueNow?.text = info.worth.limitFmtNoZero(4)
            viewHolder.tvBuyNum?.text = info.share.limitFmtNoZero(4)

            // An empty profit or rate shows "--" and is never parsed, so blank fields cannot
            // throw.
            if (info.profit.isNotEmpty()) {
                viewHolder.tvProfit?.text = info.profit.limitFmtNoZero(4)

            } else {
                viewHolder.tvProfit?.text = "--"

            }

            if (info.rate.isNotEmpty()) {
                viewHolder.tvProfitRate?.text = info.rate.toDouble().fmtPercentage()

            } else {
                viewHolder.tvProfitRate?.text = "--"

            }

            // The colour depends only on a minus sign in the raw text, so an empty rate gets the
            // rise colour.
            viewHolder.tvProfitRate?.setTextColor(if (info.rate.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        if (type == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent, false)
            return EmptyViewHolder(view)
        }

        val view = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_my_trader_order, parent, false)
        return BotTraderOrderAdapter.ViewHolder(view)
    }

    /**
     * Every view is nullable because findViewById returns null when the inflated layout lacks that
     * id. Only the icon is force-unwrapped when bound.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var lytRoot: LinearLayout? = null

        var ll_waiting: LinearLayout? = null
        var ll_doing: LinearLayout? = null

        var ivUserIcon: ImageView? = null
        var tvUserName: TextView? = null
        var tvCost: TextView? = null
        var tvCost1: TextView? = null
        var tvProfit: TextView? = null
        var tvProfitRate: TextView? = null
        var tvValueBuy: TextView? = null
        var tvValueNow: TextView? = null
        var tvBuyNum: TextView? = null
        var tvTime: TextView? = null

        init {
            lytRoot = itemView.findViewById(R.id.lyt_root)
            ll_waiting = itemView.findViewById(R.id.ll_waiting)
            ll_doing = itemView.findViewById(R.id.ll_doing)
            ivUserIcon = itemView.findViewById(R.id.iv_user_icon)
            tvUserName = itemView.findViewById(R.id.tv_user_name)
            tvCost = itemView.findViewById(R.id.tv_cost)
            tvCost1 = itemView.findViewById(R.id.tv_cost_1)
            tvProfit = itemView.findViewById(R.id.tv_profit)
            tvProfitRate = itemView.findViewById(R.id.tv_profit_rate)
            tvValueBuy = itemView.findViewById(R.id.tv_value_buy)
            tvValueNow = itemView.findViewById(R.id.tv_value_now)
            tvBuyNum = itemView.findViewById(R.id.tv_buy_num)
            tvTime = itemView.findViewById(R.id.tv_time)

        }
    }
}
