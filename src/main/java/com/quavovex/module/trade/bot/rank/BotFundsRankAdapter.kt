package com.quavovex.module.trade.bot.rank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.FollowPeriodTip
import com.quavovex.module.trade.bot.follow.BotFollowGoOrderActivity
import com.quavovex.module.trade.bot.follow.detail.BotFollowDetailActivity
import com.quavovex.www.quavovex_library.model.BotFundsRankBean
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.widget.CircleImageView
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

open class BotFundsRankAdapter(val context: Context, val datas: ArrayList<BotFundsRankBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClickListener: (position: Int) -> Unit = BotFundsRankAdapterOnItemClickListenerClosure

    override fun getItemCount(): Int {
        return datas.size
    }


    var mTopSize = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ViewHolder
        val item = datas[position]

        //加载头像
        holder.ivUserIcon?.setImageResource(R.mipmap.bot_cta_placeholder)
        // The target receives both holder and item, so it can act on the loaded image for this
        // row.
        Glide.with(context).load(item.avatar).into(BotFundsRankAdapterOnBindViewHolderClosure(holder, item))

        // Only icon values 1 and 2 show a tag; any other value hides it so recycled rows lose a
        // stale tag.
        when (item.icon) {
            1 -> {
                holder.ivTag.visibility = View.VISIBLE
                holder.ivTag.setImageResource(R.drawable.ic_follow_hot)
            }
            2 -> {
                holder.ivTag.visibility = View.VISIBLE
                holder.ivTag.setImageResource(R.drawable.ic_follow_new)
            }
            else -> {
                holder.ivTag.visibility = View.GONE
            }
        }
        holder.tv_people_count.text = item.child_num
        holder.tvUserName?.setText(item.nick_name)
        holder.tvUserDesc?.setText(item.desc)
        // mTopSize counts the recommended rows seen so far in this pass; it is reset when row 0
        // binds so a fresh top-down pass starts at zero. Its value depends on bind order, so it
        // only holds when rows bind in sequence from the top.
        if (position == 0) {
            mTopSize = 0
        }
        // Recommended rows get a text label and do not take a numbered rank.
        if (item.isRecommend) {
            mTopSize++
            holder.tvRank?.visibility = View.VISIBLE
            holder.ivRank?.visibility = View.GONE
            holder.tvRank?.text = context.getString(R.string.recommend)
            holder.tvRank?.setBackgroundResource(R.drawable.bmf_ic_rectangle_top)
            holder.tvRank?.setTextColor(ContextCompat.getColor(context, R.color.btn_primary))
        } else {
            // Rank is the position among non-recommended rows: with two recommended rows first,
            // position 2 gives 0 and shows the first-place badge.
            when (position - mTopSize) {
                0 -> {
                    //第一名
                    holder.tvRank?.visibility = View.GONE
                    holder.ivRank?.visibility = View.VISIBLE
                    holder.ivRank?.setBackgroundResource(R.drawable.pic_tag_rank1)
                }
                1 -> {
                    //第二名
                    holder.tvRank?.visibility = View.GONE
                    holder.ivRank?.visibility = View.VISIBLE
                    holder.ivRank?.setBackgroundResource(R.drawable.pic_tag_rank2)
                }
                2 -> {
                    //第三名
                    holder.tvRank?.visibility = View.GONE
                    holder.ivRank?.visibility = View.VISIBLE
                    holder.ivRank?.setBackgroundResource(R.drawable.pic_tag_rank3)
                }
                else -> {
                    holder.tvRank?.visibility = View.VISIBLE
                    holder.ivRank?.visibility = View.GONE
                    //第四及以后名
                    holder.tvRank?.text = (position + 1 - mTopSize).toString()
                    holder.tvRank?.setBackgroundResource(R.drawable.pic_tag_rank4)
                    holder.tvRank?.setTextColor(ContextCompat.getColor(context, R.color.tc_tertiary))
                }
            }
        }

        // Rows are recycled, so old bot icons are cleared before the icons for this item are
        // added.
        holder.llBotIcon?.removeAllViews()
        for (index in item.types) {
            // A new view is inflated for every type, even past the fifth, where it is built but
            // not added.
            val view = LayoutInflater.from(context).inflate(R.layout.btr_item_image, null)
            val iconView = view.findViewById<ImageView>(R.id.iv_icon)
            // Types outside 0..10 fall back to the grid icon.
            var iconRes = R.drawable.ic_bot_grid
            when (index.toInt()) {
                0 -> iconRes = R.drawable.ic_bot_grid
                1 -> iconRes = R.drawable.ic_bot_treasure
                2 -> iconRes = R.drawable.ic_bot_tansfer
                3 -> iconRes = R.drawable.ic_bot_cta
                4 -> iconRes = R.drawable.ic_bot_grid_usdtcontract
                5 -> iconRes = R.drawable.ic_bot_maker
                6 -> iconRes = R.drawable.ic_bot_margin_grid
                7 -> iconRes = R.drawable.ic_bot_contract_usdt
                8 -> iconRes = R.drawable.ic_bot_contract_coin
                9 -> iconRes = R.drawable.ic_bot_grid_coincontract
                10 -> iconRes = R.drawable.ic_bot_value
            }

            iconView.setBackgroundResource(iconRes)
            // At most five icons are added; later types are skipped.
            if (holder.llBotIcon?.childCount!! < 5) {//设置最多加载5个图标，如果超出5个将不再加载
                holder.llBotIcon?.addView(view)
            }
        }
        // A suspended item shows the stop label in place of the follow button; both branches set
        // visibility so a recycled row does not keep the other state.
        if (item.is_suspend > 0) {
            holder.tvStopFollow.visibility = View.VISIBLE
            holder.bt_follows.visibility = View.GONE
        } else {
            holder.tvStopFollow.visibility = View.GONE
            holder.bt_follows.visibility = View.VISIBLE
        }
        val runDays = DateUtils.millisecondToDay(item.passing_time)
        holder.tv_run_days.text = runDays.toString()
        // A period of zero or less shows a dash instead of a number.
        if (item.follow_period > 0) {
            holder.tv_follow_period.text = "" + item.follow_period
        } else {
            holder.tv_follow_period.text = "—"
        }
        // The balance label always carries the USDT suffix, matching the amount shown below it.
        holder.lab_assets_all.text = context.getString(R.string.lab_total_balance) + "(USDT)"

        // The total balance is formatted with two decimals and thousands separators.
        holder.tv_assets_all.text = DataUtils.formatThousandDown(item.total_usd, 2)
        holder.tv_profit_rate.text = NumberFormatUtils.formatdot(item.history_profit, 2)
        holder.tv_year_rate.text = NumberFormatUtils.percent(item.annual_profit_rate, 2)

        // Listeners are replaced on every bind so each click uses the item for this position, not
        // the item from an earlier bind.
        holder.lytRoot?.setOnClickListener { v ->
            BotFollowDetailActivity.start(context, item.follow_id, item.bonus_rate, item.is_suspend)

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        holder.bt_follows.setOnClickListener { v ->
            BotFollowGoOrderActivity.start(context, item.follow_id, item.nick_name)

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        holder.tv_follow_period.setOnClickListener {
            FollowPeriodTip.show(context)

            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_funds_rank, parent, false)
        return ViewHolder(view)
    }

    /**
     * Views with nullable types are looked up with findViewById and may be missing from the
     * layout; the non-null ones must exist in it.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var lytRoot: ConstraintLayout? = itemView.findViewById(R.id.lyt_root)
        var tvRank: TextView? = itemView.findViewById(R.id.tv_rank)
        var ivRank: ImageView? = itemView.findViewById(R.id.iv_rank)
        var tvUserIcon: TextView? = itemView.findViewById(R.id.tv_user_icon)
        var ivUserIcon: CircleImageView? = itemView.findViewById(R.id.iv_user_icon)
        var tvUserName: TextView? = itemView.findViewById(R.id.tv_user_name)
        var tvUserDesc: TextView? = itemView.findViewById(R.id.tv_user_desc)
        var bt_follows: TextView = itemView.findViewById(R.id.bt_follows)
        var tv_assets_all: TextView = itemView.findViewById(R.id.tv_assets_all)
        var tv_profit_rate: TextView = itemView.findViewById(R.id.tv_profit_rate)
        var tv_year_rate: TextView = itemView.findViewById(R.id.tv_year_rate)
        var tv_run_days: TextView = itemView.findViewById(R.id.tv_run_days)
        var tv_follow_period: TextView = itemView.findViewById(R.id.tv_follow_period)
        var lab_assets_all: TextView = itemView.findViewById(R.id.lab_assets_all)
        var tv_people_count: TextView = itemView.findViewById(R.id.tv_people_count)
        var tvStopFollow: TextView = itemView.findViewById(R.id.bt_follows_stop)
        var ivTag: ImageView = itemView.findViewById(R.id.iv_tag_image)
        var llBotIcon: LinearLayout? = itemView.findViewById(R.id.ll_bot_icon)
    }
}
