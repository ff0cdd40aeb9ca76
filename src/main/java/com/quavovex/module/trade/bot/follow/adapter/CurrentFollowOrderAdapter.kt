package com.quavovex.module.trade.bot.follow.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.follow.ExtendFollowPeriodDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BotMyTraderInfo
import com.quavovex.www.quavovex_library.utils.DateProxy
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.AvatarWidget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Lists the follow orders under the current trader, split into waiting and running layouts.
 */
class CurrentFollowOrderAdapter : BaseQuickAdapter<BotMyTraderInfo, BaseViewHolder>(R.layout.btr_item_bot_my_trader_order) {

    override fun convert(holder: BaseViewHolder, item: BotMyTraderInfo) {
        // Kept outside the listener so the extend callback can shift the shown stop time. It stays
        // null when follow_stop_time is empty.
        var proxy: DateProxy? = null
        if (!TextUtils.isEmpty(item.follow_stop_time)) {
            proxy = DateProxy(DateUtils.parseUtcTime(item.follow_stop_time!!))
            holder.setText(R.id.tv_time, proxy.getDate("MM-dd HH:mm:ss"))
        } else {
            holder.setText(R.id.tv_time, "—")
        }
        holder.setText(R.id.tv_user_name, item.nick_name)
        holder.getView<AvatarWidget>(R.id.iv_user_icon).run {
            setAvatar(item.nick_name, item.avatar)
            setTextSize(10f)
        }
        // Unaudited orders with status 0, or audited, passed orders with status 0, show the
        // waiting layout with only the principal. All others show full figures.
        if ((item.is_audit == 0 && item.status == 0) || (item.is_audit == 1 && item.is_audit_pass == 1 && item.status == 0)) {
            holder.setGone(R.id.ll_doing, true)
            holder.setGone(R.id.ll_waiting, false)
            holder.setText(R.id.tv_cost_1, item.amount.limitFmtNoZero(4))
        } else {
            holder.setGone(R.id.ll_doing, false)
            holder.setGone(R.id.ll_waiting, true)
            holder.setText(R.id.tv_cost, item.amount.limitFmtNoZero(4))
            holder.setText(R.id.tv_value_buy, item.worth_init.limitFmtNoZero(4))
            holder.setText(R.id.tv_value_now, item.worth.limitFmtNoZero(4))
            holder.setText(R.id.tv_buy_num, item.share.limitFmtNoZero(4))
            // Gives an empty string when there is no inviter, so a recycled row never keeps an old
            // inviter label.
            holder.setText(R.id.tv_invite, if (item.invited_nick_name == null) "" else " (invite by ${item.invited_nick_name?.nick_name})")
            //收益
            val tvProfit = holder.getView<TextView>(R.id.tv_profit)
            if (item.profit.isNullOrEmpty()) {
                tvProfit.text = "--"
            } else {
                tvProfit.text = item.profit.limitFmtNoZero(4)
            }
            //收益率
            val tvProfitRate = holder.getView<TextView>(R.id.tv_profit_rate)
            if (item.rate.isNullOrEmpty()) {
                tvProfitRate.text = "--"
            } else {
                tvProfitRate.text = fmtPercentage(item.rate.toDouble())
            }
            //刷新颜色
            val color = if (item.rate.contains("-")) {
                KResManager.tcFallColor
            } else {
                KResManager.tcRiseColor
            }
            tvProfit.setTextColor(color)
            tvProfitRate.setTextColor(color)
            // A period of zero or less shows a dash and no term text.
            if (item.follow_period > 0) {
                holder.setText(R.id.tv_follow_period, context.getString(R.string.trusteeship_record_item_term, item.follow_period.toString()))
            } else {
                holder.setText(R.id.tv_follow_period, "—")
            }

            val extendTimeView = holder.getView<View>(R.id.extendTimeView)
            if (!TextUtils.isEmpty(item.follow_stop_time)) {
                extendTimeView.visibility = View.VISIBLE
                extendTimeView.setOnClickListener {
                    // page of this item when listed 5 per page
                    val position = holder.adapterPosition + 1
                    // Turns the 1-based position into a 1-based page of 5. Position 5 gives page 1
                    // and position 6 gives page 2.
                    val page = if (position % 5 == 0) position / 5 else position / 5 + 1
                    ExtendFollowPeriodDialog(context, item, page, 5) { number ->
                        if (number > 0) {
                            // A positive number moves the local stop time forward by that amount.
                            // Zero or less clears the time and hides the extend button.
                            proxy?.addDate(number)
                            holder.setText(R.id.tv_time, proxy?.getDate("MM-dd HH:mm:ss"))
                        } else {
                            holder.setText(R.id.tv_time, "—")
                            extendTimeView.visibility = View.GONE
                        }
                    }.show()
                }
            } else {
                extendTimeView.visibility = View.GONE
            }
        }
    }

}
