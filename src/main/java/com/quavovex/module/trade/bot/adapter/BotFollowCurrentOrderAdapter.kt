package com.quavovex.module.trade.bot.adapter

import com.quavovex.module.trade.R
import com.quavovex.module.trade.utils.BotUtils
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.FollowCurrentOrder
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders a FollowCurrentOrder whose type is neither 7 nor 8; those two go to
 * BotFollowCurrentOrderContractDelegate, so the two isForViewType checks must stay complementary.
 */
class BotFollowCurrentOrderAdapter : ItemViewDelegate<Any> {
    override fun convert(vh: ViewHolder, d: Any?, position: Int) {
        val order = d as? FollowCurrentOrder ?: return
        vh.setText(R.id.tv_order_type, BotUtils.getLabName(order.type))
        val pair = AliasManager.getAliasPair(order.pair, "")
        vh.setText(R.id.tv_order_symbol, pair)
        vh.setText(R.id.tv_time, DateUtils.formatMonthDayHourMinSec(order.createdAt))
        vh.setText(R.id.tv_cost, order.total.limitFmtNoZero(4))


        val profit = order.profit.limitFmtNoZero(4)
        val profit_rate = order.profit_rate.fmtPercentage()
        vh.setText(R.id.tv_profit_rate, "$profit($profit_rate)")
        // A rate of exactly zero gets the fall colour, not the rise colour.
        if (order.profit_rate > 0)
            vh.setTextColor(R.id.tv_profit_rate, KResManager.tcRiseColor)
        else
            vh.setTextColor(R.id.tv_profit_rate, KResManager.tcFallColor)

        // The flag is made visible first because recycled rows may have hidden it; any side other
        // than BUY or SELL hides it again.
        vh.setVisible(R.id.flag_order_side, true)
        if (order.order_side == TradeEnumType.TradeType.BUY.flag) {
            vh.setText(R.id.flag_order_side, BaseApplication.context.getString(R.string.contract_type_in))
            KResManager.setBackgroundRiseColor(vh.getView(R.id.flag_order_side))
        } else if (order.order_side == TradeEnumType.TradeType.SELL.flag) {
            vh.setText(R.id.flag_order_side, BaseApplication.context.getString(R.string.contract_type_out))
            KResManager.setBackgroundFallColor(vh.getView(R.id.flag_order_side))
        } else {
            vh.setVisible(R.id.flag_order_side, false)
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_item_bot_follow_current_order
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        if (item is FollowCurrentOrder) {
            // Must exclude exactly the types the contract delegate accepts, or an item would match
            // two delegates or none.
            if (item.type != 7 && item.type != 8) {
                return true
            }
        }
        return false
    }

}
