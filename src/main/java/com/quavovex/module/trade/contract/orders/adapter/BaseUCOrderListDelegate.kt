package com.quavovex.module.trade.contract.orders.adapter

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.orders.bean.CoinContractOrderHistoryBean
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.manager.UContractDigitManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal

class BaseUCOrderListDelegate(val mContext: Context) : ItemViewDelegate<Any> {
    /**
     * type 1 = open, 2 = close, 3 = partial close, 4 = liquidation, 5 = ADL; side 1 is long. Other
     * values leave the label as it was, which matters for recycled rows.
     */
    private fun contractType(holder: ViewHolder, tv_id: Int, type: Int, side: Int) {
        when (type) {
            1 -> {
                // Only opening entries hide the profit; convert() shows it again on every bind
                // before this call.
                holder.setVisible(R.id.order_history_profit, false)
                val content: String
                if (side == 1) {
                    content = BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_ol)
                    KResManager.setBackgroundRiseColor(holder.getView(tv_id))
                } else {
                    content = BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_os)
                    KResManager.setBackgroundFallColor(holder.getView(tv_id))
                }
                holder.setText(tv_id, content)
            }
            // Closing a long is a sell, so it uses the fall colour, and closing a short uses the
            // rise colour, the opposite of opening.
            2 -> {
                val content: String
                if (side == 1) {
                    KResManager.setBackgroundFallColor(holder.getView(tv_id))
                    content = BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cl)
                } else {
                    KResManager.setBackgroundRiseColor(holder.getView(tv_id))
                    content = BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cs)
                }
                holder.setText(tv_id, content)
            }
            3 -> {
                // 部分平仓
                holder.setText(tv_id, mContext.getString(R.string.contract_reduce_text))
                KResManager.setBackgroundFallColor(holder.getView(tv_id))
            }
            4 -> {
                val posDir: String
                if (side == 1) {
                    posDir = BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cl)
                } else {
                    posDir = BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cs)
                }
                holder.setText(tv_id, mContext.getString(R.string.contract_burst_text) + "(" + posDir + ")")
                KResManager.setBackgroundFallColor(holder.getView(tv_id))
            }
            5 -> {
                holder.setText(tv_id, "ADL")
                KResManager.setBackgroundFallColor(holder.getView(tv_id))
            }
        }
    }

    /**
     * Flips the sign for display: a charged fee of 0.5 shows as "-0.5", and a rebate of -0.5 shows
     * as "+0.5". Empty input shows "0". The digit argument is not used.
     */
    private fun getFee(fee: String, digit: Int): String {
        if (TextUtils.isEmpty(fee)) {
            return "0"
        }
        var content = NumberFormatUtils.clearNumberZero(fee)
        if (content.contains("-")) {
            content = content.replace("-", "+")
        } else {
            content = "-$content"
        }
        return content
    }

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if (data !is CoinContractOrderHistoryBean) {
            return
        }
        val digits = UContractDigitManager.getInstance().getPriceDigit(data.pair)
        val posDigits =  UContractDigitManager.getInstance().getVolDigit(data.pair)
        // Prices are truncated, not rounded, to the pair's price digits; for example 123.456 at 2
        // digits becomes 123.45. BigDecimal throws if the string is not numeric.
        val openPrice = BigDecimal(data.price_open).setScale(digits, BigDecimal.ROUND_DOWN)
        val dealPrice = BigDecimal(data.price_log).setScale(digits, BigDecimal.ROUND_DOWN)
        holder.setText(R.id.order_history_open_price, openPrice.toPlainString())
        holder.setText(R.id.order_history_price,
            NumberFormatUtils.clearZero(dealPrice.toPlainString()))
        holder.setText(R.id.order_history_pair_tv, data.getShowPair())
        holder.setText(R.id.order_history_time,
            DateUtils.formatDateAndTime(data.getUpdatedAt(), "yyyy-MM-dd HH:mm:ss"))

        holder.setText(R.id.order_history_amount_tv, UContractUnit.getContractValue(data.hold_coin_dx,
            data.price_log,posDigits))
        val feeDigits = DigitUtils.digitByCoin(data.coin_symbol)
        val realFee = getFee(data.fee, feeDigits)
        holder.setText(R.id.order_history_service_tv, realFee)
        // Set visible before contractType, which hides it again for opening entries.
        holder.setVisible(R.id.order_history_profit, true)
        contractType(holder, R.id.order_history_type, data.log_type, data.side)

        // Removes the digits 4 and 5 from the pair id to get the display pair, then splits it on
        // "_". pairs[0] and pairs[1] throw if no "_" is left.
        val showPair = data.pair.replace("5", "").replace("4", "")
        val pairs = showPair.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val unit = UContractUnit.getUnit(pairs[0], pairs[1])
        // The quote side of the pair is the price unit shown in the open and deal price labels.
        val fromCoin = pairs[1]
        holder.setText(R.id.lab_pending_price,
            mContext.getString(R.string.c_repos_lab_open) + "(" + fromCoin + ")")
        holder.setText(R.id.lab_deal_price,
            mContext.getString(R.string.pending_history_deal_price) + "(" + fromCoin + ")")
        holder.setText(R.id.lab_deal_contract,
            mContext.getString(R.string.pending_history_amount) + "(" + unit + ")")
        val coinName = AliasManager.getAliasSymbol(data.coin_symbol)
        holder.setText(R.id.lab_order_history_service_tv,
            mContext.getString(R.string.pending_history_service) + "(" + coinName + ")")


        // Profit is formatted to 4 decimals with thousands separators. The colour is picked by a
        // minus sign in the formatted text, so zero shows in the rise colour.
        val profit = DataUtils.formatThousandNoZero(data.profit, 4, false)
        holder.setText(R.id.order_history_profit, "$profit $coinName")
        holder.setTextColor(R.id.order_history_profit, if (profit.contains("-"))
            KResManager.tcFallColor
        else {
            KResManager.tcRiseColor
        })
        // The position-id row is shown or hidden on every bind, so a recycled view never keeps a
        // stale id.
        if (ContractUtils.hasPositionId(data.position_id)) {
            holder.setVisible(R.id.ll_position_id, true)
            holder.setText(R.id.tv_position_id, ContractUtils.getPositionId(data.position_id))
        } else {
            holder.setVisible(R.id.ll_position_id, false)
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_contract_order_history_list
    }

    /**
     * Only CoinContractOrderHistoryBean items use this delegate; convert() checks the type again
     * and skips any other item.
     */
    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is CoinContractOrderHistoryBean
    }
}
