package com.quavovex.module.trade.contract.orders.adapter

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.orders.bean.CoinContractOrderHistoryBean
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.BcContractUnit
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal
import java.math.RoundingMode

class CoinCOrderListDelegate(val mContext: Context) : ItemViewDelegate<Any> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_contract_order_history_list
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is CoinContractOrderHistoryBean
    }

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if (data !is CoinContractOrderHistoryBean){
            return
        }
        val priceDigit = CoinContractDigitManager.getInstance().getPriceDigit(data.pair)
        val volDigit = CoinContractDigitManager.getInstance().getVolDigit(data.pair)
        val openPrice = BigDecimal(data.price_open).setScale(priceDigit, RoundingMode.DOWN)
        val dealPrice = BigDecimal(data.price_log).setScale(priceDigit, RoundingMode.DOWN)
        holder.setText(R.id.order_history_open_price, openPrice.toPlainString())
        holder.setText(R.id.order_history_price, NumberFormatUtils.clearZero(dealPrice.toPlainString()))
        holder.setText(R.id.order_history_pair_tv, data.showPair)
        holder.setText(R.id.order_history_time, DateUtils.formatDateAndTime(data.updatedAt, "yyyy-MM-dd HH:mm:ss"))
        holder.setText(R.id.order_history_amount_tv, BaseCoinContractUtils.getContractValue(data.hold_coin_dx, data.price_log, volDigit))

        val digitByCoin = DigitUtils.digitByCoin(data.coin_symbol)
        holder.setText(R.id.order_history_service_tv, getFee(data.fee, digitByCoin))
        holder.setVisible(R.id.order_history_profit, true)
        contractType(holder, R.id.order_history_type, data.log_type, data.side)

        // Pair parts after stripping "5"/"4" and dropping trailing empty segments
        val titlePair = data.pair.replace("5", "").replace("4", "").split("_".toRegex()).dropLastWhile { it.isEmpty() }
        val contractUnit = BcContractUnit.getUnit(titlePair[0], titlePair[1])
        val coinSymbol = titlePair[1]
        holder.setText(R.id.lab_pending_price, mContext.getString(R.string.c_repos_lab_open) + "(" + coinSymbol + ")")
        holder.setText(R.id.lab_deal_price, mContext.getString(R.string.pending_history_deal_price) + "(" + coinSymbol + ")")
        holder.setText(R.id.lab_deal_contract, mContext.getString(R.string.pending_history_amount) + "(" + contractUnit + ")")
        val aliasSymbol = AliasManager.getAliasSymbol(data.coin_symbol)
        holder.setText(R.id.lab_order_history_service_tv, mContext.getString(R.string.pending_history_service) + "(" + aliasSymbol + ")")
        val profit = DataUtils.formatThousandNoZero(data.profit, volDigit, false)
        holder.setText(R.id.order_history_profit, "$profit $aliasSymbol")
        holder.setTextColor(R.id.order_history_profit, if (profit.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor)
    }

    /**
     *获取手续费
     */
    private fun getFee(fee: String, priceDigit: Int): String {
        return if (TextUtils.isEmpty(fee)) {
            "0"
        } else {
            val result = DataUtils.formatThousandNoZero(fee, priceDigit, true)
            if (result.contains("-")) {
                result.replace("-", "+")
            } else {
                "-$result"
            }
        }
    }


    private fun contractType(holder: ViewHolder, id: Int, type: Int, side: Int) {
        when (type) {
            //开仓
            1 -> {
                holder.setVisible(R.id.order_history_profit, false)
                val orderHistoryType: String = if (side == 1) {
                    KResManager.setBackgroundRiseColor(holder.getView(id))
                    BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_ol)
                } else {
                    KResManager.setBackgroundFallColor(holder.getView(id))
                    BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_os)
                }
                holder.setText(id, orderHistoryType)
            }

            //平仓
            2 -> {
                val tv = if (side == 1) {
                    KResManager.setBackgroundFallColor(holder.getView(id))
                    BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cl)
                } else {
                    KResManager.setBackgroundRiseColor(holder.getView(id))
                    BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cs)
                }
                holder.setText(id, tv)
            }

            //降档
            3 -> {
                holder.setText(id, mContext.getString(R.string.contract_reduce_text))
                KResManager.setBackgroundFallColor(holder.getView(id))
            }

             // 爆仓
            4 -> {
                val tv = if (side == 1) {
                    BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cl)
                } else {
                    BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cs)
                }
                holder.setText(id, "${mContext.getString(R.string.contract_burst_text)}($tv)")
                KResManager.setBackgroundFallColor(holder.getView(id))
            }

            // 减仓
            5 -> {
                holder.setText(id, "ADL")
                KResManager.setBackgroundFallColor(holder.getView(id))
            }
        }
    }

}
