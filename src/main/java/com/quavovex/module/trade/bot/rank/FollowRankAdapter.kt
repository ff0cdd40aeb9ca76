package com.quavovex.module.trade.bot.rank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BotFundsRankBean
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.CircleImageView
import com.bumptech.glide.Glide

/**
 * 排名榜单adapter
 * com.quavovex.module.trade.bot.rank
 */
class FollowRankAdapter(
    val context: Context, //1 历史收益率 2 月收益 3 周收益 其他 资金总额
    val type: Int, val datas: ArrayList<BotFundsRankBean>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return datas.size
    }

    var onItemClickListener: ((Int) -> Unit) = {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val item = datas[position]
        // The !! means this throws if the layout has no iv_user_icon. The other views are only
        // touched through ?. and are skipped when missing.
        Glide.with(context)
            .load(item.avatar)
            .placeholder(R.mipmap.bot_cta_placeholder)
            .into(viewHolder.ivUserIcon!!)
        viewHolder.tvUserName?.text = item.nick_name
        viewHolder.tvUserDesc?.text = item.desc
        //1 历史收益率 2 月收益 3 周收益 其他 资金总额
        if (type == 1) {
            viewHolder.labIncome?.text = context.getString(R.string.history_profit_rate)
            viewHolder.tvIncome?.text = NumberFormatUtils.percent(item.profit_rate, 2)
        } else if (type == 2) {
            viewHolder.labIncome?.text = context.getString(R.string.month_profit)
            viewHolder.tvIncome?.text = NumberFormatUtils.percent(item.month_rate, 2)
        } else if (type == 3) {
            viewHolder.labIncome?.text = context.getString(R.string.week_profit)
            viewHolder.tvIncome?.text = NumberFormatUtils.percent(item.week_rate, 2)
        } else {
            //所有币种换算成U
            viewHolder.labIncome?.text = context.getString(R.string.bmf_fund_total) + "(" + "USDT" + ")"
            viewHolder.tvIncome?.text = item.total_usd.limitFmtNoZero(2)
        }
        viewHolder.tvFollowCount?.text = item.child_num
        // The colour is chosen from the text just formatted above. A leading "-" means a loss and
        // gets the fall colour; anything else, zero included, gets the rise colour. This depends
        // on the formatters putting the minus sign first.
        if (viewHolder.tvIncome?.text!!.startsWith("-")) {
            viewHolder.tvIncome?.setTextColor(KResManager.tcFallColor);
        } else {
            viewHolder.tvIncome?.setTextColor(KResManager.tcRiseColor);
        }

        // Positions 0 to 2 show a medal image and hide the number. Later rows show position + 1,
        // so for example position 3 shows "4". Both views are set on every branch because holders
        // are recycled.
        if (position == 0) {
            viewHolder.tvRank?.visibility = View.GONE
            viewHolder.ivRank?.visibility = View.VISIBLE
            viewHolder.ivRank?.setBackgroundResource(R.drawable.pic_tag_rank1)
        } else if (position == 1) {
            viewHolder.tvRank?.visibility = View.GONE
            viewHolder.ivRank?.visibility = View.VISIBLE
            viewHolder.ivRank?.setBackgroundResource(R.drawable.pic_tag_rank2)
        } else if (position == 2) {
            viewHolder.tvRank?.visibility = View.GONE
            viewHolder.ivRank?.visibility = View.VISIBLE
            viewHolder.ivRank?.setBackgroundResource(R.drawable.pic_tag_rank3)
        } else {
            viewHolder.tvRank?.visibility = View.VISIBLE
            viewHolder.ivRank?.visibility = View.GONE
            viewHolder.tvRank?.text = (position + 1).toString()
        }
        //0 grid 网格，1 treasure 宝藏，2 transfer 位差，3 cta 趋势，4 contract 合约，其他 maker 做市
        viewHolder.llBotIcon?.removeAllViews()
        item.types.forEach {
            // Inflated with a null parent, so the item layout's root layout params are dropped and
            // the LinearLayout applies its defaults.
            val view = LayoutInflater.from(context).inflate(R.layout.btr_item_image, null)
            // Any code other than 0 to 4 falls back to the maker icon.
            val icon = if (it == 0) R.drawable.ic_bot_grid else if (it == 1) R.drawable.ic_bot_treasure
            else if (it == 2) R.drawable.ic_bot_tansfer else if (it == 3) R.drawable.ic_bot_cta
            else if (it == 4) R.drawable.ic_bot_grid_contract else R.drawable.ic_bot_maker
            view.findViewById<ImageView>(R.id.iv_icon).setBackgroundResource(icon)
            viewHolder.llBotIcon?.addView(view)
        }
        // The tag shows only for entries that have a follow_id. It is set both ways for recycled
        // holders.
        if (item.follow_id.isEmpty()) {
            viewHolder.tvTag?.visibility = View.GONE //标签
        } else {
            viewHolder.tvTag?.visibility = View.VISIBLE
        }
        // The click passes the position captured at bind time. If the list changes without a
        // rebind, the index can point at a different item.
        viewHolder.lytRoot?.setOnClickListener {
            onItemClickListener.invoke(position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.btr_item_follow_rank, parent, false)
        )
    }


    /**
     * The views are looked up once per holder. A view missing from the layout stays null.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var lytRoot: ConstraintLayout? = null
        var tvRank: TextView? = null
        var ivRank: ImageView? = null
        var ivUserIcon: CircleImageView? = null
        var tvUserName: TextView? = null
        var tvUserDesc: TextView? = null
        var llBotIcon: LinearLayout? = null
        var tvIncome: TextView? = null
        var tvTag: TextView? = null
        var tvFollowCount: TextView? = null
        var labIncome: TextView? = null

        init {
            lytRoot = itemView.findViewById(R.id.lyt_root)
            tvRank = itemView.findViewById(R.id.tv_rank)
            ivRank = itemView.findViewById(R.id.iv_rank)
            ivUserIcon = itemView.findViewById(R.id.iv_user_icon)
            tvUserName = itemView.findViewById(R.id.tv_user_name)
            tvUserDesc = itemView.findViewById(R.id.tv_user_desc)
            llBotIcon = itemView.findViewById(R.id.ll_bot_icon)
            tvIncome = itemView.findViewById(R.id.tv_income)
            tvTag = itemView.findViewById(R.id.tv_tag)
            tvFollowCount = itemView.findViewById(R.id.follow_count)
            labIncome = itemView.findViewById(R.id.lab_income)
        }
    }
}
