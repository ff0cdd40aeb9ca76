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
import com.quavovex.module.trade.bot.widget.ArbitrageSharePop
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.ArbitrageRobotBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.math.RoundingMode

class BotArbitrageAdapter(
        val context: Activity,
        val datas: ArrayList<ArbitrageRobotBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    override fun getItemCount(): Int {
        // An empty list still reports one row so the placeholder view is shown instead of a blank
        // list.
        return if (datas.size == 0) 1
        else datas.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // View type 0 means the empty placeholder and 1 a bot row; onCreateViewHolder depends
            // on these two values.
            datas.size == 0 -> 0
            else -> 1
        }

    }

    /**
     * Both callbacks get the adapter position captured at bind time, so the list should be
     * re-notified after any insert or removal or a click reports a stale index.
     */
    var onItemDetailClickListener = fun(position: Int) {}
    var onItemStopClickListener = fun(position: Int) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only real rows are bound; when datas is empty the single placeholder row has an
        // EmptyViewHolder, and this return keeps datas[0] from being read on an empty list.
        if (holder !is ViewHolder) return

        val bean = datas[position]
        holder.apply {
            tvFrom?.setText(bean.source_exchange_name)
            tvTo?.setText(bean.target_exchange_name)
            tvTimeCreate?.setText(DateUtils.formatMonthDayHourMinSec(bean.createdAt))
            tvSymbol?.setText(bean.currency_symbol)
            if (bean.profit_rate < 0) {
                tvIncome?.setTextColor(KResManager.tcFallColor)
            } else {
                tvIncome?.setTextColor(KResManager.tcRiseColor)
            }
            tvIncomeRank?.setText("${bean.dealCount}")
            tvIncomeLabel?.setText(context.getString(R.string.btr_bot_income, bean.currency_symbol))
            // Both branches format the same way: benefit floored to at most 8 decimals with
            // trailing zeros dropped, so a value such as 1.234567891 shows as 1.23456789.
            if (bean.currency_symbol.equals("USDT", true)) {
                tvIncome?.setText(bean.benefit.limitFmtNoZero(8, RoundingMode.FLOOR))
            } else {
                tvIncome?.setText(bean.benefit.limitFmtNoZero(8, RoundingMode.FLOOR))
            }
            // Days, hours and minutes are each computed from the full running time and passed in
            // that order into the running-time string resource.
            val timeDay = DateUtils.millisecondToDay(bean.botRunningTime)
            val timeHours = DateUtils.millisecondToHour(bean.botRunningTime)
            val timeMins = DateUtils.millisecondToMinute(bean.botRunningTime)
            val runingTime = context.getString(R.string.btr_bot_running_time
                    , timeDay
                    , timeHours
                    , timeMins)
            tvTimeRun?.setText(runingTime)
            // status 3: no stop/detail/share buttons, the whole row opens the details
            if (bean.status == 3) {
                tvStop?.setVisibility(View.GONE)
                tvDetail?.setVisibility(View.GONE)
                iv_share?.setVisibility(View.GONE)
                iv_go_his_detail?.setVisibility(View.VISIBLE)
                // A recycled holder keeps this row-wide listener after it is rebound to a row with
                // another status, because the other branch never clears it.
                lyt_root?.setOnClickListener { v ->
                    onItemDetailClickListener.invoke(position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }else{
                tvStop?.setVisibility(View.VISIBLE)
                tvDetail?.setVisibility(View.VISIBLE)
                iv_share?.setVisibility(View.VISIBLE)
                iv_go_his_detail?.setVisibility(View.GONE)
                // Only status 1 gets the stop label; every other status except 3 shows the start
                // label.
                if (bean.status == 1) {
                    tvStop?.setText(context.getString(R.string.btr_bot_stop))
                } else {
                    tvStop?.setText(context.getString(R.string.btr_bot_start))
                }

                tvStop?.setOnClickListener { v ->
                    onItemStopClickListener.invoke(position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }

                iv_share?.setVisibility(View.VISIBLE)
                // The popup receives the same floored benefit text and running time as the row, so
                // the shared figures match what is on screen.
                iv_share?.setOnClickListener { v ->
                    val pop = ArbitrageSharePop(context)
                    pop.show(
                        bean.benefit.limitFmtNoZero(8, RoundingMode.FLOOR),
                        bean.currency_symbol,
                        bean.currency_symbol + context.getString(R.string.btr_bot_trading_zone),
                        runingTime
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }

                tvDetail?.setOnClickListener { v ->
                    onItemDetailClickListener.invoke(position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }

            }


        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val inflate = LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent, false)
            EmptyViewHolder(inflate)
        } else {
            val inflate = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_arbitrage, parent, false)
            ViewHolder(inflate)
        }


    }


    /**
     * Each view may be null when its id is absent from the inflated layout, which is why every use
     * goes through a safe call.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var lyt_root: ConstraintLayout? = itemView.findViewById<ConstraintLayout>(R.id.lyt_root)
        var tvFrom: TextView? = itemView.findViewById<TextView>(R.id.tv_from)
        var tvTo: TextView? = itemView.findViewById<TextView>(R.id.tv_to)
        var tvTimeCreate: TextView? = itemView.findViewById<TextView>(R.id.tv_time_create)
        var tvSymbol: TextView? = itemView.findViewById<TextView>(R.id.tv_symbol)
        var tvIncome: TextView? = itemView.findViewById<TextView>(R.id.tv_income)
        var tvIncomeRank: TextView? = itemView.findViewById<TextView>(R.id.tv_income_rank)
        var tvIncomeLabel: TextView? = itemView.findViewById<TextView>(R.id.tv_income_label)

        var tvTimeRun: TextView? = itemView.findViewById<TextView>(R.id.tv_time_run)
        var tvStop: TextView? = itemView.findViewById<TextView>(R.id.tv_stop)
        var tvDetail: TextView? = itemView.findViewById<TextView>(R.id.tv_detail)
        var iv_share: ImageView? = itemView.findViewById<ImageView>(R.id.iv_share)
        var iv_go_his_detail: ImageView? = itemView.findViewById<ImageView>(R.id.iv_go_his_detail)
    }
}
