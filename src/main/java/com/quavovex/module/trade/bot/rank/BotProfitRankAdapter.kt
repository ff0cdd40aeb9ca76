package com.quavovex.module.trade.bot.rank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.BotProfitRankBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.CircleImageView
import com.bumptech.glide.Glide

import java.util.ArrayList

class BotProfitRankAdapter(
    val context: Context,
    val datas:ArrayList<BotProfitRankBean>,
    val type:Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var onItemClickListener: (position: Int) -> Unit = {}


    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only this adapter's ViewHolder is created, so this cast holds for every row.
        holder as ViewHolder
        val d = datas[position]
        Glide.with(context)
            .load(String.format("https://img.example/%s", d.avatar))
            .placeholder(R.mipmap.bot_cta_placeholder)
            .into(holder.ivUserIcon!!)
        holder.tvUserName?.text = d.nick_name
        // Top three positions show a medal image instead of a number; the text view must be hidden
        // here because recycled rows may still show a number.
        when(position){
            0->{
                holder.tvRank?.visibility = TextView.GONE
                holder.ivRank?.visibility = ImageView.VISIBLE
                holder.ivRank?.setBackgroundResource(R.drawable.pic_tag_rank1)
            }
            1->{
                holder.tvRank?.visibility = TextView.GONE
                holder.ivRank?.visibility = ImageView.VISIBLE
                holder.ivRank?.setBackgroundResource(R.drawable.pic_tag_rank2)
            }
            2->{
                holder.tvRank?.visibility = TextView.GONE
                holder.ivRank?.visibility = ImageView.VISIBLE
                holder.ivRank?.setBackgroundResource(R.drawable.pic_tag_rank3)
            }
            else->{
                holder.tvRank?.visibility = TextView.VISIBLE
                holder.ivRank?.visibility = ImageView.GONE
                // Rank is one-based for display: position 3 shows "4".
                holder.tvRank?.text  = (position + 1).toString()
            }
        }
        // Bot type codes 0 to 4 map to specific icons; any other code, including new ones, falls
        // back to the maker icon.
        holder.ivBotIcon?.setBackgroundResource(when(d.type){
            0->R.drawable.ic_bot_grid
            1->R.drawable.ic_bot_treasure
            2->R.drawable.ic_bot_tansfer
            3->R.drawable.ic_bot_cta
            4->R.drawable.ic_bot_grid_contract
            else->R.drawable.ic_bot_maker
        })
        // Uses the same type codes as the icon above, so both mappings must change together.
        holder.tvBotName?.text = context.getString(when(d.type){
            0->R.string.grid_trade
            1->R.string.btr_bot_invest
            2->R.string.btr_bot_arbitrage
            3->R.string.btr_bot_cta
            4->R.string.btr_bot_c_gild
            else->R.string.bot_list_maker_title
        })
        // Pairs are stored with an underscore and shown with a slash, e.g. "BTC_USDT" becomes
        // "BTC/USDT".
        holder.tvSymbol?.text = d.pair.replace("_","/")
        // Day, hour and minute are each computed from the same running_time in milliseconds and
        // passed together into one running-time string.
        val day = DateUtils.millisecondToDay(d.running_time)
        val hour = DateUtils.millisecondToHour(d.running_time)
        val minute = DateUtils.millisecondToMinute(d.running_time)
        holder.tvRunTime?.text = "(" + context.getString(R.string.btr_bot_running_time,day,hour,minute) + ")"
        // Type 0 ranks by profit rate; any other type shows the annual profit rate with its own
        // label.
        if (type == 0){
            holder.tvRateLabel?.text = context.getString(R.string.bot_rank_profit_rate)
            holder.tvIncomeRate?.text = fmtPercentage(d.profit_rate.toDouble())
        }else{
            holder.tvRateLabel?.text = context.getString(R.string.btr_bot_income_year)
            holder.tvIncomeRate?.text = fmtPercentage(d.annual_profit_rate.toDouble())
        }

        holder.tvIncome?.text = context.getString(R.string.string_format_two,d.profit.limitFmtNoZero(2),"USDT")
        holder.tvPrincipal?.text = context.getString(R.string.string_format_two,d.funds.limitFmtNoZero(2),"USDT")
        // The tag is shown only when follow_id is non-empty; both branches set visibility so
        // recycled rows are reset.
        if (d.follow_id.isEmpty()){
            holder.tvTag?.visibility = TextView.GONE
        }else{
            holder.tvTag?.visibility = TextView.VISIBLE
        }

        // The captured position is the one at bind time, so a later change to the list without a
        // rebind passes a stale index.
        holder.lytRoot?.setOnClickListener {
            onItemClickListener(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.btr_item_bot_profit_rank,
                parent,false)
        )
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var lytRoot:ConstraintLayout? = itemView.findViewById(R.id.lyt_root)
        var tvRank:TextView? = itemView.findViewById(R.id.tv_rank)
        var ivRank:ImageView? = itemView.findViewById(R.id.iv_rank)
        var ivBotIcon:ImageView? = itemView.findViewById(R.id.iv_bot_icon)
        var tvBotName:TextView? = itemView.findViewById(R.id.tv_bot_name)
        var tvSymbol:TextView? =  itemView.findViewById(R.id.tv_symbol)
        var tvRunTime:TextView? = itemView.findViewById(R.id.tv_run_time)
        var ivUserIcon: CircleImageView? = itemView.findViewById(R.id.iv_user_icon)
        var tvUserName:TextView? = itemView.findViewById(R.id.tv_user_name)
        var tvIncomeRate:TextView? = itemView.findViewById(R.id.tv_income_rate)
        var tvRateLabel:TextView? = itemView.findViewById(R.id.tv_rate_label)
        var tvIncome:TextView? = itemView.findViewById(R.id.tv_income)
        var tvPrincipal:TextView? = itemView.findViewById(R.id.tv_principal)
        var tvTag:TextView? = itemView.findViewById(R.id.tv_tag)

    }
}
