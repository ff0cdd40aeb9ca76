package com.quavovex.module.trade.bot.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.FollowPeriodTip
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.FollowOrder
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder
import com.bumptech.glide.Glide
import kotlin.math.abs

class BotMyFollowOrderAdapter(
    val context: Activity,
    val datas: ArrayList<FollowOrder>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 点击查看详情回调
     */
    var onItemDetailClickListener: (Int) -> Unit = {}

    /**
     * 点击停止或赎回回调
     */
    var onItemStopClickListener: (Int) -> Unit = {}

    /**
     * 点击撤销回调
     */
    var onItemCancelRedeemListener: (Int) -> Unit = {}

    override fun getItemCount(): Int {
        // An empty list still reports one row so the empty placeholder can be shown; with two
        // orders this returns 2, with none it returns 1.
        return if (datas.size == 0) 1 else datas.size
    }

    /**
     * Type 0 is the empty placeholder and type 1 is an order row; onCreateViewHolder relies on
     * these same two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (datas.size == 0) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty placeholder is not a ViewHolder, so returning here keeps datas[position] from
        // being read when datas is empty.
        if (holder !is ViewHolder) {
            return
        }
        val bean = datas[position]
        holder.tvTitleName?.visibility = View.GONE

        holder.tvUserName?.setText(bean.nick_name)
        holder.tvUserIcon?.setText(StringUtil.getFirstText(bean.nick_name))
        Glide.with(context)
            .load(bean.avatar)
            .into(holder.ivUserIcon!!)
        holder.tvCost?.setText(bean.amount.limitFmtNoZero(4))
        holder.tvValueBuy?.setText(bean.worth_init.limitFmtNoZero(4))
        holder.tvValueNow?.setText(bean.worth.limitFmtNoZero(4))
        holder.tvBuyNum?.setText(bean.share.limitFmtNoZero(4))
        // An empty stop time shows a dash instead of passing an empty value to the date formatter.
        if (!TextUtils.isEmpty(bean.follow_stop_time)) {

            holder.tvTime?.setText(
                DateUtils.formatDateAndTime(
                    bean.follow_stop_time,
                    "MM.dd HH:mm"
                )
            )

        } else {
            holder.tvTime?.setText("—")
        }


        // Each branch sets the visibility of tv_state and tv_close itself because recycled holders
        // keep whatever the previous row left there.
        when (bean.status) {
            0 -> {
                holder.tvTimeSettlement?.visibility = View.GONE
                holder.tv_state?.visibility = View.VISIBLE
                holder.tv_close?.visibility = View.GONE
                if (bean.is_audit == 1 && bean.is_audit_pass != 1) {
                    holder.tv_state?.text =
                        context.getString(R.string.btr_waiting_for_apporve)
                } else if (bean.is_audit == 1 && bean.is_audit_pass == 1) {

                    holder.tv_state?.text = context.getString(R.string.bot_follow_confirming)
                } else {
                    holder.tv_state?.text = context.getString(R.string.bot_follow_confirming)

                }
            }

            1 -> {
                holder.tvTimeSettlement?.visibility = View.GONE
                // Only while unlock_time is still in the future is redemption blocked; at or after
                // that moment the row switches to showing the apply-redeem button instead of the
                // waiting text.
                if (DateUtils.getMillisecond(bean.unlock_time) > System.currentTimeMillis()) {
                    holder.tv_close?.visibility = View.GONE
                    holder.tv_state?.visibility = View.VISIBLE
                    val toDate = DateUtils.formatDateAndTime(
                        bean.unlock_time,
                        "MM.dd HH:mm"
                    )
                    holder.tv_state?.text =
                        context.getString(R.string.redeem_after_time, toDate)
                } else {
                    holder.tv_state?.visibility = View.GONE

                    holder.tv_close?.visibility = View.VISIBLE
                    holder.tv_close?.setText(R.string.apply_redeem)
                    holder.tv_close?.setOnClickListener {
                        // The click reports the adapter position captured at bind time, so callers
                        // index datas with it.
                        onItemStopClickListener.invoke(position)

                    }
                }
            }
            2 -> {
                holder.tvTimeSettlement?.visibility = View.GONE
                holder.tv_state?.visibility = View.VISIBLE
                //正在赎回只有1的时候才可以撤销
                holder.tv_close?.visibility = if (bean.can_cancel_return == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                holder.tv_state?.setText(R.string.redeeming)
                holder.tv_close?.setText(R.string.cancel)
                holder.tv_close?.setOnClickListener {
                    //点击取消回调
                    onItemCancelRedeemListener.invoke(position)
                }
            }
            3 -> {
                holder.tvTimeSettlement?.visibility = View.GONE
                holder.tv_state?.visibility = View.VISIBLE
                holder.tv_close?.visibility = View.GONE
                holder.tv_state?.text = context.getString(R.string.bot_follow_state_closed)
            }
            -1 -> {
                if (bean.is_audit == 1 && bean.is_audit_pass != 1) {
                    holder.tv_state?.text =
                        context.getString(R.string.btr_audit_rejected)
                }
            }
        }
        if (bean.profit.isNotEmpty()) {
            // Profits whose magnitude is at least 0.0001 show 4 decimals; smaller ones use 8 so a
            // value like 0.00003 does not collapse to zero.
            if (abs(bean.profit.toDouble()) >= 0.0001)
                holder.tvProfit?.text = bean.profit.limitFmtNoZero(4)
            else holder.tvProfit?.text = bean.profit.limitFmtNoZero(8)
        } else {
            holder.tvProfit?.text = "--"
        }
        if (bean.rate.isNotEmpty()) {
            holder.tvProfitRate?.text = fmtPercentage(bean.rate.toDouble())

        } else {
            holder.tvProfitRate?.text = "--"
        }
        // Colour follows a minus sign in the raw string, so an empty rate gets the rise colour.
        holder.tvProfitRate?.setTextColor(if (bean.rate.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor)

        holder.lytRoot?.setOnClickListener {
            onItemDetailClickListener.invoke(position)
        }

        // A period of zero or less shows a dash instead of the term text.
        if (bean.follow_period > 0) {
            holder.tv_follow_period?.text = context.getString(
                R.string.trusteeship_record_item_term,
                bean.follow_period.toString()
            )
        } else {
            holder.tv_follow_period?.text = "—"
        }
        // The period label always opens the tip, whatever its value.
        holder.tv_follow_period?.setOnClickListener {
            FollowPeriodTip.show(context)
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val rootView = LayoutInflater.from(context)
                    .inflate(R.layout.item_null_empty, parent, false)
                return EmptyViewHolder(rootView)
            }
            else -> {
                val rootView = LayoutInflater.from(context)
                    .inflate(R.layout.btr_item_bot_my_follow, parent, false)
                return ViewHolder(rootView)
            }
        }
    }

    /**
     * Every view is nullable, so a layout without an id leaves that field null and its updates are
     * skipped.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /*********************跟单详情item******************************/
        var lytRoot: LinearLayout? = itemView.findViewById(R.id.lyt_root)
        var tvTitleName: TextView? = itemView.findViewById(R.id.tv_title_name)
        var ivUserIcon: ImageView? = itemView.findViewById(R.id.iv_user_icon)
        var tvUserIcon: TextView? = itemView.findViewById(R.id.tv_user_icon)
        var tvUserName: TextView? = itemView.findViewById(R.id.tv_user_name)
        var ivArrowRight: ImageView? = itemView.findViewById(R.id.iv_arrow_right)
        var tvCost: TextView? = itemView.findViewById(R.id.tv_cost)
        var tvProfit: TextView? = itemView.findViewById(R.id.tv_profit)
        var tvProfitRate: TextView? = itemView.findViewById(R.id.tv_profit_rate)
        var tvCostLabel: TextView? = itemView.findViewById(R.id.tv_cost_label)
        var tvCostLable: TextView? = itemView.findViewById(R.id.tv_cost_lable)
        var llNetValue: LinearLayout? = itemView.findViewById(R.id.ll_net_value)
        var tvValueBuy: TextView? = itemView.findViewById(R.id.tv_value_buy)
        var tvValueNow: TextView? = itemView.findViewById(R.id.tv_value_now)
        var tvBuyNum: TextView? = itemView.findViewById(R.id.tv_buy_num)
        var llNetValueLabel: LinearLayout? = itemView.findViewById(R.id.ll_net_value_label)

        var tvTime: TextView? = itemView.findViewById(R.id.tv_time)
        var tvTimeSettlement: TextView? = itemView.findViewById(R.id.tv_time_settlement)

        var tv_state: TextView? = itemView.findViewById(R.id.tv_state)
        var tv_close: TextView? = itemView.findViewById(R.id.tv_close)
        var tv_follow_period: TextView? = itemView.findViewById(R.id.tv_follow_period)


    }
}
