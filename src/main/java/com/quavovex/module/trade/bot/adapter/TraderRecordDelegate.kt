package com.quavovex.module.trade.bot.adapter

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BotMyTraderInfo
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/** One carried follow order of a trader's record: follower, amount, time, profit and its rate. */
class TraderRecordDelegate : ItemViewDelegate<Any> {
    override fun getItemViewLayoutId(): Int = R.layout.btr_item_bot_follow_history

    override fun isForViewType(item: Any, position: Int): Boolean = item is BotMyTraderInfo

    override fun convert(holder: ViewHolder, d: Any, position: Int) {
        if (d !is BotMyTraderInfo) return
        holder.setText(R.id.tv_user_name, d.nick_name)
        holder.setText(R.id.tv_cost, d.amount.limitFmtNoZero(2))
        holder.setText(R.id.tv_time, DateUtils.formatDateAndTime(d.createdAt))
        holder.setText(R.id.tv_profit, d.profit.limitFmtNoZero(2))
        holder.setText(R.id.tv_rate, if (d.rate.isNotEmpty()) fmtPercentage(d.rate.toDouble()) else "--")
        holder.setTextColor(R.id.tv_rate, if (d.rate.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor)
    }
}
