package com.quavovex.module.trade.bot.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.widget.CTASharePop
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BotCTAInstanceBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtDouble
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder
import kotlinx.android.synthetic.main.btr_item_bot_cta.view.*

class BotCTAAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val datas: ArrayList<BotCTAInstanceBean>
    val context:Activity
    var onItemDetailClickListener: ((Int) -> Unit)={}
    var onItemStopClickListener: ((Int) -> Unit)={}
    var onItemPauseClickListener: ((Int) -> Unit)={}
    var onItemStartClickListener: ((Int) -> Unit)={}

    constructor(context:Activity, datas: ArrayList<BotCTAInstanceBean>) {
        this.context = context
        this.datas = datas
    }

    override fun getItemCount(): Int {
        // An empty list still reports one row so the empty placeholder can be shown. Callers must
        // not treat position 0 as a real item when datas is empty.
        return if (datas.size == 0) 1 else datas.size
    }

    override fun getItemViewType(position: Int): Int {
        // View type 0 means the empty placeholder and 1 means a bot row. onCreateViewHolder relies
        // on these two values.
        return if (datas.size == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty placeholder holder has nothing to bind. Returning here also avoids indexing
        // into an empty datas list.
        if (holder !is ViewHolder) {
            return
        }
        val bean = this.datas[position]
        if(bean.pair.contains("USDT")){
            holder.iv_type?.setImageResource(R.drawable.ic_tag_usdtswap)
        }else{
            holder.iv_type?.setImageResource(R.drawable.ic_tag_coinswap)
        }
        holder.tv_cta_name?.text = bean.name
        holder.tv_cta_symbol?.text = AliasManager.getAliasPair(bean.pair, "")
        holder.tv_value_total?.text = splitStr(bean.begin_money).first
        var total_income:String= splitStr(bean.benefit).first+"("+fmtPercentage(
            bean.benefit_rate.limitFmtDouble(8)
        )+")"
        holder.tv_income_total?.text = total_income

        // The sign is read from the formatted text, not parsed as a number. The rate of return
        // shares the income colour even though its own text is only set in the running branch.
        if(total_income.contains("-")){
            holder.tv_income_total?.setTextColor(KResManager.tcFallColor)
            holder.tv_rate_of_return?.setTextColor(KResManager.tcFallColor)
        }else{
            holder.tv_income_total?.setTextColor(KResManager.tcRiseColor)
            holder.tv_rate_of_return?.setTextColor(KResManager.tcRiseColor)
        }

        // The unit suffix for both labels comes from begin_money, so benefit is assumed to be in
        // the same unit. If begin_money has no "value unit" form, the label shows "()".
        holder.tv_value_total_label?.text = context.getString(R.string.btr_lab_all_invest) +"("+splitStr(bean.begin_money).second+")"
        holder.tv_income_total_label?.text = context.getString(R.string.btr_bot_cta_total_income,splitStr(bean.begin_money).second)

        // Day, hour and minute are computed once and reused for every running-time string and for
        // the annualised return, so all of them stay consistent.
        var day = DateUtils.millisecondToDay(bean.duration)
        var hour = DateUtils.millisecondToHour(bean.duration)
        var minute = DateUtils.millisecondToMinute(bean.duration)


        // side 0 means no position, and the hold block is hidden. 1 is shown as long and any other
        // non-zero value as short.
        if(bean.side == 0) holder.lyt_hold?.visibility = GONE
        else{
            holder.lyt_hold?.visibility = VISIBLE
            holder.tv_hold_side?.text = if(bean.side == 1) context.getString(R.string.contract_order_share_do_more_text) else context.getString(R.string.contract_order_share_do_short_text)
            holder.tv_hold_amount?.text = bean.pos.toString()
            holder.tv_hold_open_price?.text = bean.price.limitFmtNoZero(8)
        }

        // style 0 hides the leverage tag. Otherwise the number itself is shown, e.g. style 5 shows
        // "5X".
        if(bean.style == 0) {
            holder.view_line_lever?.visibility = GONE
            holder.tv_lever?.visibility = GONE
        }else{
            holder.view_line_lever?.visibility = VISIBLE
            holder.tv_lever?.visibility = VISIBLE
            holder.tv_lever?.text = "${bean.style}X"
        }

        // Statuses 2 and 3 use the history layout. Every visibility is set in both branches
        // because recycled holders keep the state of the previous row.
        if(bean.status==3 || bean.status==2){
            //已停止
            holder.lyt_history?.visibility = VISIBLE
            holder.lyt_running?.visibility = GONE
            holder.tv_create_time?.visibility = View.GONE
            holder.iv_share?.visibility = View.GONE
            holder.iv_go_his_detail?.visibility = VISIBLE
            holder.tv_time_stop?.text = DateUtils.formatLong(bean.updatedAt,"MM-dd HH:mm:ss")
            holder.tv_time_run_histroy?.text = context.getString(R.string.btr_bot_running_time,day,hour, minute)

            // Only stopped rows get a root click listener, and it is never cleared in the running
            // branch. A recycled holder can therefore keep it.
            holder.lyt_root?.setOnClickListener{
                // The listener captures the bind-time position. It stays correct only while the
                // list is rebound after every change.
                onItemDetailClickListener.invoke(position)
            }
        }else{
            holder.lyt_history?.visibility = GONE
            holder.lyt_running?.visibility = VISIBLE
            holder.tv_create_time?.visibility =VISIBLE
            holder.iv_share?.visibility = VISIBLE
            holder.iv_go_his_detail?.visibility = GONE
            holder.tv_create_time?.text =DateUtils.formatLong(bean.createdAt,"MM-dd HH:mm:ss")
            // Only the value part is formatted and coloured. The unit goes into the label.
            var floatBenefitValue = splitStr(bean.float_benefit).first
            holder.tv_float_benefit?.text = floatBenefitValue.limitFmtNoZero(4)

            if(floatBenefitValue.contains("-")){
                holder.tv_float_benefit?.setTextColor(KResManager.tcFallColor)
            }else{
                holder.tv_float_benefit?.setTextColor(KResManager.tcRiseColor)
            }

            holder.tv_float_benefit_label?.text =  context.getString(R.string.btr_bot_float_benefit,splitStr(bean.float_benefit).second)
            holder.tv_signal_times?.text = bean.deal_count.toString()
            holder.tvTimeRun?.text = context.getString(R.string.btr_bot_running_time,day,hour, minute)
            // The running-time label is only visible for Chinese UI language.
            if(LanguageUtils.isLangCn()) {
                holder.tv_time_run_label?.visibility = VISIBLE
            }else{
                holder.tv_time_run_label?.visibility = GONE
            }
            var tRankOfReturn = "--"
            try {
                // Annualised return: benefit divided by (whole days + 1) times 365, then formatted
                // against begin_money. For example, benefit "5 USDT" after 2 days gives 5/3*365 ≈
                // 608.3 against the invested amount. The +1 keeps a run shorter than a day from
                // dividing by zero. Any non-numeric first token throws, and the catch leaves "--".
                tRankOfReturn = fmtPercentage(bean.benefit.split(" ")[0].toDouble()/(day+1)*365,bean.begin_money.split(" ")[0].toDouble())
            }catch (e:Exception){

            }

            holder.tv_rate_of_return?.text = tRankOfReturn

            //运行中状态
            if(bean.status == 1 ){
                holder.tvPauseOrRestart?.text = context.getString(R.string.btr_pause)
                holder.tvPauseOrRestart?.setOnClickListener{
                    onItemPauseClickListener.invoke(position)
                }
            }else{
                holder.tvPauseOrRestart?.text = context.getString(R.string.btr_bot_start)
                holder.tvPauseOrRestart?.setOnClickListener{
                    onItemStartClickListener.invoke(position)
                }
            }

            holder.tvStop?.setOnClickListener{
                onItemStopClickListener.invoke(position)
            }

            holder.tvDetail?.setOnClickListener{
                onItemDetailClickListener.invoke(position)
            }

            holder.iv_share?.visibility = VISIBLE
            holder.iv_share?.setOnClickListener{
               // A new popup is built on each tap using values captured at bind time.
               var pop = CTASharePop(context)
                pop.show(bean.name,
                    fmtPercentage(bean.benefit_rate.limitFmtDouble(8)),
                    bean.pair.replace("_","/"),
                    context.getString(R.string.btr_bot_running_time,day,hour, minute),tRankOfReturn)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            //无数据
            val emptyView = LayoutInflater.from(context)
                    .inflate(R.layout.item_null_empty,parent,false)
            EmptyViewHolder(emptyView)
        } else ViewHolder(LayoutInflater.from(context).inflate(R.layout.btr_item_bot_cta,parent,false))
    }



    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_cta_name: TextView? = itemView.tv_cta_name
        var iv_type: ImageView? = itemView.iv_type
        var tv_cta_symbol: TextView? = itemView.tv_cta_symbol
        var tv_value_total: TextView? = itemView.tv_value_total
        var tv_value_total_label: TextView? = itemView.tv_value_total_label
        var tv_income_total: TextView? = itemView.tv_income_total
        var tv_income_total_label: TextView? = itemView.tv_income_total_label


        var tv_float_benefit: TextView? = itemView.tv_float_benefit
        var tv_float_benefit_label: TextView? = itemView.tv_float_benefit_label
        var tv_signal_times: TextView? = itemView.tv_signal_times
        var tvTimeRun: TextView? = itemView.tv_time_run
        var tvStop: TextView? = itemView.tv_stop
        var tvDetail: TextView? = itemView.tv_detail

        var tvPauseOrRestart: TextView? = itemView.tv_pause

        var tv_rate_of_return: TextView? = itemView.tv_rate_of_return
        var iv_share: ImageView? = itemView.iv_share

        var tv_time_run_label: TextView? = itemView.tv_time_run_label

        var tv_create_time: TextView? = itemView.tv_create_time

        var lyt_hold: ConstraintLayout? = itemView.lyt_hold

        var tv_hold_side: TextView? = itemView.tv_hold_side
        var tv_hold_amount: TextView? = itemView.tv_hold_amount
        var tv_hold_open_price: TextView? = itemView.tv_hold_open_price
        var tv_lever: TextView? = itemView.tv_lever
        var view_line_lever: View? = itemView.view_line_lever

        var lyt_running: ConstraintLayout? = itemView.lyt_running
        var lyt_history: ConstraintLayout? = itemView.lyt_history
        var tv_time_run_histroy: TextView? = itemView.tv_time_run_2
        var iv_go_his_detail: ImageView? = itemView.iv_go_his_detail

        var lyt_root: ConstraintLayout? = itemView.lyt_root
        var tv_time_stop: TextView? = itemView.tv_time_stop
    }

    // Splits "value unit" into (value, unit); anything else yields (oldStr, "")
    private fun splitStr(oldStr : String):Pair<String,String>{
        // Splitting on a single space means a value like "1.5 BTC" yields ("1.5", "BTC"). Extra
        // spaces give more than two parts, so the whole string is returned unsplit.
        val list = oldStr.split(" ")

        if(list.size == 2){
            return Pair(list[0],list[1])
        }
        return Pair(oldStr,"")

    }
}
