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
import com.quavovex.module.trade.bot.widget.InvestSharePop
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.InvestBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.math.RoundingMode

class BotInvestAdapter(val context: Activity, val datas: ArrayList<InvestBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemDetailClickListener: (Int) -> Unit = {}

    var onItemStopClickListener: (Int) -> Unit = {}

    override fun getItemCount(): Int {
        // An empty list still reports one row so that the placeholder view can be shown.
        return if (datas.size == 0) {
            1
        } else {
            datas.size
        }
    }

    /**
     * View type 0 is the empty placeholder, and every row is type 1 whenever data exists.
     * onCreateViewHolder depends on these two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (datas.size == 0) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder holder has nothing to bind, so it returns early.
        val viewHolder = if (holder is ViewHolder) {
            holder
        } else {
            return
        }

        // This is only reached for the list layout, so datas is non-empty here. The empty
        // placeholder never calls into datas.
        val itemData = datas[position]

        // The keys of coin_ratio_obj are the coin symbols, and their order sets the order of the
        // joined label. A null or blank string makes fromJson return null, and the keys access
        // then throws.
        val mapType = Gson().fromJson(itemData.coin_ratio_obj, Map::class.java)
        val keySet = mapType.keys

        // Joins the alias symbols of all coins with "/"
        var tvSymbolText = ""
        keySet.mapIndexed { index, it ->
            val symbol = AliasManager.getAliasSymbol(it.toString())
            if (index == 0) {
                tvSymbolText += symbol
            } else {
                tvSymbolText += "/" + symbol
            }
        }

        if (itemData.yield_rate < 0) {
            viewHolder.tvIncome?.setTextColor(KResManager.tcFallColor)
            viewHolder.tvIncomeRank?.setTextColor(KResManager.tcFallColor)
        } else {
            viewHolder.tvIncome?.setTextColor(KResManager.tcRiseColor)
            viewHolder.tvIncomeRank?.setTextColor(KResManager.tcRiseColor)
        }

        viewHolder.tvSymbolList?.text = tvSymbolText
        viewHolder.tvTimeCreate?.text = DateUtils.formatMonthDayHourMinSec(itemData.createdAt)
        viewHolder.tvTotal?.text = itemData.cost.toString()
        viewHolder.tvIncomeRank?.text = fmtPercentage(itemData.yield_rate, 1.0)
        // Profit is total minus cost, formatted to 4 decimal places rounded with FLOOR. For
        // example, 10.5 - 10.0 gives "0.5" once trailing zeros are dropped.
        val income = (itemData.total - itemData.cost).limitFmtNoZero(4, RoundingMode.FLOOR)
        viewHolder.tvIncome?.text = income

        // Days, hours and minutes are each derived from the same running_time and then filled into
        // the format string in that order.
        val days = DateUtils.millisecondToDay(itemData.running_time)
        val hours = DateUtils.millisecondToHour(itemData.running_time)
        val minutes = DateUtils.millisecondToMinute(itemData.running_time)
        val runTime = context.getString(
            R.string.btr_bot_running_time,
            days, hours, minutes
        )
        viewHolder.tvTimeRun?.text = runTime

        // Status 1 hides stop, detail and share and makes the whole row open the detail view. Any
        // other status shows the per-action buttons instead.
        if (itemData.status == 1) {
            viewHolder.tvStop?.visibility = View.GONE
            viewHolder.tvDetail?.visibility = View.GONE
            viewHolder.iv_share?.visibility = View.GONE
            viewHolder.iv_go_his_detail?.visibility = View.VISIBLE
            // Recycled rows keep listeners from earlier binds. The other branch never clears this
            // root click listener, so a row rebound with a different status still carries it.
            viewHolder.lyt_root?.setOnClickListener {
                // The listener receives the bind-time position, which goes stale if the items
                // shift without a rebind.
                onItemDetailClickListener.invoke(position)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } else {
            viewHolder.tvStop?.visibility = View.VISIBLE
            viewHolder.tvDetail?.visibility = View.VISIBLE
            viewHolder.iv_share?.visibility = View.VISIBLE
            viewHolder.iv_go_his_detail?.visibility = View.GONE
            viewHolder.tvStop?.setOnClickListener {
                onItemStopClickListener.invoke(
                    position
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            viewHolder.iv_share?.visibility = View.VISIBLE
            viewHolder.iv_share?.setOnClickListener {
                // The share popup uses the default fmtPercentage, whereas the row text above
                // passes 1.0. The two displayed values can therefore differ.
                InvestSharePop(context).show(fmtPercentage(itemData.yield_rate), tvSymbolText, runTime)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            viewHolder.tvDetail?.setOnClickListener {
                onItemDetailClickListener.invoke(position)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        // The tag is visible only when senior_param is non-empty.
        if (itemData.senior_param.isNullOrEmpty()) {
            viewHolder.tv_tag?.visibility = View.GONE
        } else {
            viewHolder.tv_tag?.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent, false)
            EmptyViewHolder(
                itemView
            )
        } else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_invest, parent, false)
            ViewHolder(
                itemView
            )
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var lyt_root : ConstraintLayout? = itemView.findViewById(R.id.lyt_root)
        var tvSymbolList: TextView? = itemView.findViewById(R.id.tv_symbol_list)
        var tvTimeCreate: TextView? = itemView.findViewById(R.id.tv_time_create)
        var tvTotal: TextView? = itemView.findViewById(R.id.tv_total)
        var tvIncome: TextView? = itemView.findViewById(R.id.tv_income)
        var tvIncomeRank: TextView? = itemView.findViewById(R.id.tv_income_rank)
        var tvTimeRun: TextView? = itemView.findViewById(R.id.tv_time_run)
        var tvStop: TextView? = itemView.findViewById(R.id.tv_stop)
        var tvDetail: TextView? = itemView.findViewById(R.id.tv_detail)
        var iv_share : ImageView? = itemView.findViewById(R.id.iv_share)
        var iv_go_his_detail : ImageView? = itemView.findViewById(R.id.iv_go_his_detail)
        var tv_tag: TextView? = itemView.findViewById(R.id.tv_tag)
    }
}
