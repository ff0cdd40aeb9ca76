package com.quavovex.module.trade.bot.adapter

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.FollowCurrentOrder
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders FollowCurrentOrder items of type 7 or 8, the complement of BotFollowCurrentOrderAdapter.
 */
class BotFollowCurrentOrderContractDelegate : ItemViewDelegate<Any> {

    override fun convert(vh: ViewHolder, d: Any?, position: Int) {
        if (d !is FollowCurrentOrder) return

        // Assumes the pair holds an underscore; with none, split[1] throws. For "XBTC_USDT",
        // split[0] is "XBTC" and split[1] is "USDT".
        val split = d.pair.split("_")
        val pair = AliasManager.getAliasPair(d.pair, "")
        vh.setText(R.id.tv_order_symbol, pair)
        //价格
        vh.setText(R.id.tv_cost, d.price.limitFmtNoZero(2))

        // Type 7 shows the holding in the base coin, dropping the first character of split[0]
        // (e.g. "XBTC" becomes "BTC") before the alias lookup; other types show a zero-decimal
        // thousands figure in the quote coin.
        if (d.type == 7) {
            vh.setText(R.id.tv_item_contract, NumberFormatUtils.clearNumberZero(d.hold_coin) + " " + AliasManager.getAliasSymbol(split[0].substring(1)))
        } else {
            vh.setText(R.id.tv_item_contract, DataUtils.formatThousandNoZero(d.hold_coin, 0, false) + " " + split[1])
        }
        val profit = d.profit.limitFmtNoZero(4)
        val profit_rate = d.profit_rate.fmtPercentage()
        vh.setText(R.id.tv_profit_rate, "$profit($profit_rate)")//盈亏额度

        val describe = BigDecimalUtils.getBigDecimalSafe(d.leverage_real)
        // toInt() truncates, so a leverage_real of 2.9 shows as "2X".
        vh.setText(R.id.tv_leverage, "${describe.toInt()}X")//杠杆倍数
        vh.setText(R.id.tv_cost_label, BaseApplication.context.getString(R.string.c_repos_lab_open) + "(" + split[1] + ")")

        if (d.profit_rate > 0)
            vh.setTextColor(R.id.tv_profit_rate, KResManager.tcRiseColor)
        else
            vh.setTextColor(R.id.tv_profit_rate, KResManager.tcFallColor)

        // Reset to visible for recycled rows; the leverage text takes the side colour only for BUY
        // or SELL, so otherwise it keeps whatever colour the view last had.
        vh.setVisible(R.id.flag_order_side, true)
        if (d.order_side == TradeEnumType.TradeType.BUY.flag) {
            vh.setText(R.id.flag_order_side, BaseApplication.context.getString(R.string.contract_type_in))
            KResManager.setBackgroundRiseColor(vh.getView(R.id.flag_order_side))
            val riseColor = KResManager.tcRiseColor
            vh.setTextColor(R.id.tv_leverage, riseColor)
        } else if (d.order_side == TradeEnumType.TradeType.SELL.flag) {
            vh.setText(R.id.flag_order_side, BaseApplication.context.getString(R.string.contract_type_out))
            KResManager.setBackgroundFallColor(vh.getView(R.id.flag_order_side))

            val fallColor = KResManager.tcFallColor
            vh.setTextColor(R.id.tv_leverage, fallColor)
        } else {
            vh.setVisible(R.id.flag_order_side, false)
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_item_bot_follow_current_order_contract
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {

        if (item is FollowCurrentOrder) {
            if (item.type == 7 || item.type == 8) {
                return true
            }
        }

        return false
    }
}
