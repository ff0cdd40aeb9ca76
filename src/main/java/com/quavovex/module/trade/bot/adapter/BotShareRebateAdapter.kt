package com.quavovex.module.trade.bot.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.InviteProfit
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Two row layouts keyed by InviteProfit item type; starts with an empty list and supports
 * load-more paging.
 */
class BotShareRebateAdapter :
    BaseMultiItemQuickAdapter<InviteProfit, BaseViewHolder>(mutableListOf()),
    LoadMoreModule {
    init {
        addItemType(InviteProfit.ITEM1, R.layout.btr_fragment_bot_share_rebate_recycle_item1)
        addItemType(InviteProfit.ITEM2, R.layout.btr_fragment_bot_share_rebate_recycle_item2)
    }

    /**
     * Empty text gets the primary text color; any "-" anywhere marks a loss and gets the fall
     * color, otherwise the rise color.
     */
    private fun getColor(inviteProfit: String): Int {
        if (TextUtils.isEmpty(inviteProfit)) return ContextCompat.getColor(
            context,
            R.color.tc_primary
        )

        return if (inviteProfit.contains("-")) {
            KResManager.tcFallColor
        } else {
            KResManager.tcRiseColor
        }

    }

    /**
     * Truncates toward zero to two decimals, e.g. "1.239" gives "1.23" and "-1.239" gives "-1.23".
     * A non-numeric or empty string throws NumberFormatException.
     */
    private fun scale2(num: String): String {
        return BigDecimal(num).setScale(2, RoundingMode.DOWN).toPlainString()
    }

    override fun convert(holder: BaseViewHolder, item: InviteProfit) {
        val ivHead = holder.getView<ImageView>(R.id.iv_head)
        Glide.with(ivHead).load(item.avatar).placeholder(R.drawable.placeholder_20x20).into(ivHead)
        holder.setText(R.id.tv_nick_name, item.nick_name)
        when (holder.itemViewType) {
            InviteProfit.ITEM1 -> {
                // Status 0 reads as effective; every other value reads as invalid.
                val status = if (item.status == 0) context.getString(R.string.effective) else
                    context.getString(R.string.invalid)
                val date = DateUtils.formatMonDayMinSec2(item.createdAt)
                holder.setText(R.id.tv_date, status + " " + date)
            }
            InviteProfit.ITEM2 -> {
                holder.setText(R.id.tv_total, scale2(item.amount))
                holder.setText(R.id.tv_profit, scale2(item.profit))
                holder.setText(R.id.tv_rebate, scale2(item.invite_profit))
                // Color is chosen from the raw string, not the truncated text.
                holder.setTextColor(R.id.tv_rebate, getColor(item.invite_profit))
            }
            else -> {

            }
        }
    }
}
