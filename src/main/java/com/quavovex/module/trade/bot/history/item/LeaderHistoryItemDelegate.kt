package com.quavovex.module.trade.bot.history.item

import android.content.Context
import android.widget.ImageView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BotMyTraderInfo
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal

class LeaderHistoryItemDelegate(val context: Context) : ItemViewDelegate<Any> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_item_bot_follow_history
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is BotMyTraderInfo
    }

    override fun convert(holder: ViewHolder, d: Any, position: Int) {
         // Items of any other type are left unbound.
         if (d !is BotMyTraderInfo) {
            return
        }

        holder.setText(R.id.tv_user_name, d.nick_name)
        Glide.with(context)
            .load(d.avatar)
            .placeholder(R.mipmap.bot_cta_placeholder)
            .into(holder.getView(R.id.iv_user_icon) as ImageView)

        holder.setText(R.id.tv_cost, d.amount.limitFmtNoZero(2))
        holder.setText(R.id.tv_time, DateUtils.formatDateAndTime(d.createdAt))
        // An empty string clears text left by a recycled row.
        if (d.invited_nick_name == null) {
            holder.setText(R.id.tv_invite, "")
        } else {
            holder.setText(R.id.tv_invite, " (invite by ${d.invited_nick_name?.nick_name})")
        }
        // Profit is share times worth_end, truncated (not rounded) to 2 decimals: share 1.5 and
        // worth_end 2.337 give 3.5055, shown as "3.50". getBigDecimalSafe wraps both inputs before
        // multiplying.
        holder.setText(R.id.tv_profit, BigDecimalUtils.getBigDecimalSafe(d.share).multiply((BigDecimalUtils.getBigDecimalSafe(d.worth_end))).setScale(2, BigDecimal.ROUND_DOWN).toPlainString())
        holder.setText(R.id.lab_mid, fund + "(USDT)")
        if (d.rate.length > 0) {
            holder.setText(R.id.tv_rate, fmtPercentage(d.rate.toDouble()))
        } else {
            holder.setText(R.id.tv_rate, "--")
        }
        // Colour is chosen by a "-" anywhere in rate, so an empty rate (shown as "--") gets the
        // rise colour.
        holder.setTextColor(R.id.tv_rate, if (d.rate.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor)
    }

    /**
     * Resolved once on first bind and reused for every row.
     */
    val fund: String by lazy {
        context.getString(R.string.lab_redemptive_capital)
    }
}
