package com.quavovex.module.trade.bot.follow.trader

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BotMyTraderInfo
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder
import com.bumptech.glide.Glide

class BotSettlementOrderAdapter(
    val context: Activity,
    val datas: ArrayList<BotMyTraderInfo>,
    val ocl:View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        // An empty list still yields one row, so the empty placeholder can be shown; datas.size
        // must not be used as the count alone.
        return if (datas.size == 0) 1 else datas.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the empty placeholder and type 1 a data row; every position gets the same type
        // because the placeholder only exists when the list is empty.
        return if (datas.size == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty placeholder holder is skipped here, so datas is never indexed while it is
        // empty.
        if (holder !is ViewHolder) return
        val data = datas[position]
        holder.apply {
            tvUserName?.text = data.nick_name
            Glide.with(context).load(String.format("https://img.avatar-cdn.example/%s", data.avatar))
                .placeholder(R.mipmap.bot_cta_placeholder)
                .into(ivUserIcon!!)
            tv_redeem_share?.text = data.share.limitFmtNoZero(2)
            tv_net_value?.text = data.worth.limitFmtNoZero(4)
            tv_will_play?.text = data.return_amount.limitFmtNoZero(4)
            tvTime?.text = DateUtils.formatDateAndTime(data.apply_stop_time)
            if (data.rate.isNotEmpty()) {
                tvProfitRate?.text = data.rate.toDouble().fmtPercentage()
            } else {
                tvProfitRate?.text = "--"
            }
            // The colour choice only checks for a minus sign, so an empty rate is coloured as a
            // rise.
            tvProfitRate?.setTextColor(if (data.rate.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor)
            tv_the_principal?.text = data.amount.limitFmtNoZero(2)
            tv_end_time?.text = DateUtils.formatDateAndTime(data.clearing_time)
            bt_pay_pre?.setOnClickListener(ocl)
            // The row's data travels in the button tag, and the click listener reads it back from
            // there.
            bt_pay_pre?.tag = data
            // Type 1 rows show the in-processing label on a transparent background; every other
            // type offers pre-pay.
            if (data.type == 1) {
                bt_pay_pre?.text = context.getString(R.string.lab_in_the_processing)
                bt_pay_pre?.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent))
            } else {
                bt_pay_pre?.text = context.getString(R.string.txt_pay_pre)
                bt_pay_pre?.setBackgroundResource(R.drawable.shape_bg_e_tertiary_18)
            }

        }


    }


    /**
     * The view type decides the layout: 0 inflates the empty placeholder, anything else a
     * settlement row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val nullEmptyView =
                LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent, false)
            EmptyViewHolder(nullEmptyView)
        } else {
            val dataEmptyView = LayoutInflater.from(context)
                .inflate(R.layout.btr_item_bot_my_trader_settlement_order, parent, false)
            ViewHolder(dataEmptyView)
        }
    }

    /**
     * Every view is looked up once here and may be null if the layout lacks that id.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivUserIcon: ImageView? = null
        var tvUserName: TextView? = null
        var tvTime: TextView? = null
        var tv_redeem_share: TextView? = null
        var tv_net_value: TextView? = null

        var tv_will_play: TextView? = null
        var tv_the_principal: TextView? = null
        var tvProfitRate: TextView? = null
        var bt_pay_pre: TextView? = null
        var tv_end_time: TextView? = null
        init {
            ivUserIcon = itemView.findViewById(R.id.iv_user_icon)
            tvUserName = itemView.findViewById(R.id.tv_user_name)
            tvTime=itemView.findViewById(R.id.tv_time)
            tv_redeem_share=itemView.findViewById(R.id.tv_redeem_share)
            tv_net_value=itemView.findViewById(R.id.tv_net_value)
            tv_will_play=itemView.findViewById(R.id.tv_will_play)
            tv_the_principal=itemView.findViewById(R.id.tv_the_principal)
            tvProfitRate=itemView.findViewById(R.id.tv_rate)
            bt_pay_pre=itemView.findViewById(R.id.bt_pay_pre)
            tv_end_time=itemView.findViewById(R.id.tv_end_time)
        }
    }
}
