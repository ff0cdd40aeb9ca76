package com.quavovex.module.trade.bot.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.widget.BotMakerSharePop
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BotMakerBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder

import java.util.ArrayList

/**
 * Lists bot entries in two states: running bots show live profit, stop/detail actions and share,
 * and finished bots show a history block that opens the detail on row click. An empty list renders
 * a single placeholder row.
 */
class BotMakerAdapter(
        val context: Activity,
        val datas: ArrayList<BotMakerBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemDetailClickListener: ((position: Int) -> Unit) = {}
    var onItemStopClickListener: ((position: Int) -> Unit) = {}

    /**
     * With no data one extra row is reported so the empty placeholder can show. That row never
     * reaches the datas lookup, because onBindViewHolder returns early for a non-ViewHolder
     * holder.
     */
    override fun getItemCount(): Int = if (datas.size == 0) 1 else datas.size

    /**
     * Type 0 is the empty placeholder and type 1 is a bot row. onCreateViewHolder relies on these
     * two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (datas.size == 0) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Must stay before the datas lookup: the placeholder row sits at position 0 of an empty
        // list, and indexing would throw.
        if (holder !is ViewHolder) return
        val bean = datas[position]
        holder.tv_symbol?.text = AliasManager.getAliasPair(bean.pair, "")
        holder.tv_value_total?.text = bean.begin_money.limitFmtNoZero(4)
        var benefit = bean.benefit.limitFmtNoZero(4) + "(" + bean.benefitPercent + ")"
        holder.tv_income_total?.text = benefit
        // The sign is read from the formatted text, so any "-" in the string, including inside
        // benefitPercent, turns both values to the fall color.
        if (benefit.contains("-")) {
            holder.tv_income_total?.setTextColor(KResManager.tcFallColor)
            holder.tv_rate_of_return?.setTextColor(KResManager.tcFallColor)
        } else {
            holder.tv_income_total?.setTextColor(KResManager.tcRiseColor)
            holder.tv_rate_of_return?.setTextColor(KResManager.tcRiseColor)
        }
        holder.tv_value_total_label?.text = context.getString(R.string.bot_invested_amount, "USDT")
        holder.tv_income_total_label?.text = context.getString(R.string.btr_bot_income, "USDT")
        holder.tv_lever?.text = "${bean.leverage}X"
        // The run-time parts are computed once and reused for the running label, the history label
        // and the share text, so all three agree.
        val day = DateUtils.millisecondToDay(bean.botRunningTime)
        val hour = DateUtils.millisecondToHour(bean.botRunningTime)
        val minute = DateUtils.millisecondToMinute(bean.botRunningTime)
        holder.tv_create_time?.text = DateUtils.formatDayMinSec(bean.createdAt)
        // Every visibility and listener is set in both branches because holders are recycled
        // between running and finished bots. A branch that left one unset would keep the previous
        // row's state.
        if (bean.isDoing()) {
            holder.lyt_history?.visibility = View.GONE
            holder.lyt_running?.visibility = View.VISIBLE
            holder.iv_share?.visibility = View.VISIBLE
            holder.iv_go_his_detail?.visibility = View.GONE
            val unFinishedProfit = bean.unFinishedProfit
            holder.tv_float_benefit?.text = unFinishedProfit.limitFmtNoZero(4)
            if (unFinishedProfit.contains("-")) {
                holder.tv_float_benefit?.setTextColor(KResManager.tcFallColor)
            } else {
                holder.tv_float_benefit?.setTextColor(KResManager.tcRiseColor)
            }
            holder.tv_float_benefit_label?.text = context.getString(R.string.btr_bot_float_benefit, "USDT")
            holder.tvTimeRun?.text = context.getString(R.string.btr_bot_running_time, day, hour, minute)
            holder.tv_rate_of_return?.text = bean.benefitPercentYear

            // The callbacks receive the position captured at bind time. It goes stale if items
            // move without a rebind.
            holder.tvStop?.setOnClickListener {
                onItemStopClickListener(position)
            }
            holder.tvDetail?.setOnClickListener {
                onItemDetailClickListener(position)
            }
            // Repeats the visibility already set above; both set VISIBLE.
            holder.iv_share?.visibility = View.VISIBLE
            // The popup is built at click time from values captured at bind time.
            holder.iv_share?.setOnClickListener {
                BotMakerSharePop(context).show(
                        floatProfit = bean.benefitPercent,
                        coinPair = AliasManager.getAliasPair(bean.pair, "/"),
                        runTime = context.getString(R.string.btr_bot_running_time, day, hour, minute),
                        tradeNum = bean.dealCount.toString()
                )
            }
        } else {
            holder.lyt_history?.visibility = View.VISIBLE
            holder.lyt_running?.visibility = View.GONE
            holder.iv_share?.visibility = View.GONE
            holder.iv_go_his_detail?.visibility = View.VISIBLE

            holder.tv_time_run_histroy?.text = context.getString(R.string.btr_bot_running_time, day, hour, minute)
            // Finished rows open the detail from the whole root layout rather than a detail
            // button. A root listener set here persists when the holder is reused for a running
            // bot, since that branch never clears it.
            holder.lyt_root?.setOnClickListener {
                onItemDetailClickListener(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val mView = LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent, false)
            return EmptyViewHolder(mView)
        }
        val mView = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_maker, parent, false)
        return ViewHolder(mView)
    }

    /**
     * Every view is nullable, so a layout missing an id leaves that field null and its updates are
     * skipped.
     */
    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var lyt_root: ConstraintLayout? = itemView.findViewById(R.id.lyt_root)
        var tv_symbol: TextView? = itemView.findViewById(R.id.tv_symbol)
        var tv_lever: TextView? = itemView.findViewById(R.id.tv_lever)
        var tv_value_total: TextView? = itemView.findViewById(R.id.tv_value_total)//投入资金
        var tv_value_total_label: TextView? = itemView.findViewById(R.id.tv_value_total_label)//投入资金标记
        var tv_income_total: TextView? = itemView.findViewById(R.id.tv_income_total)//总收益
        var tv_income_total_label: TextView? = itemView.findViewById(R.id.tv_income_total_label)//总收益标记
        var tv_float_benefit: TextView? = itemView.findViewById(R.id.tv_float_benefit)//浮动盈亏
        var tv_float_benefit_label: TextView? = itemView.findViewById(R.id.tv_float_benefit_label)//浮动盈亏标记
        var tvTimeRun: TextView? = itemView.findViewById(R.id.tv_time_run)
        var tvStop: TextView? = itemView.findViewById(R.id.tv_stop)
        var tvDetail: TextView? = itemView.findViewById(R.id.tv_detail)
        var tv_rate_of_return: TextView? = itemView.findViewById(R.id.tv_rate_of_return)
        var iv_share: ImageView? = itemView.findViewById(R.id.iv_share)
        var tv_create_time: TextView? = itemView.findViewById(R.id.tv_create_time_2)


        var lyt_running: ConstraintLayout? = itemView.findViewById(R.id.lyt_running)
        var lyt_history: ConstraintLayout? = itemView.findViewById(R.id.lyt_history)
        var tv_time_run_histroy: TextView? = itemView.findViewById(R.id.tv_time_run_2)
        var iv_go_his_detail: ImageView? = itemView.findViewById(R.id.iv_go_his_detail)
    }

}
