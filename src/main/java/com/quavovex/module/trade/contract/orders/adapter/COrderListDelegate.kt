/*
 * Binds one contract-history record into a row of a multi-type RecyclerView list. isForViewType
 * claims only ItemsBean items, and convert fills in the prices, pair, time, amount, fee and
 * profit. Prices are cut to the precision stored for the symbol. Profit is colored by its sign and
 * the fee's sign is flipped for display. Last, contractType sets the type label and, for type 1,
 * hides the profit block that convert has just shown.
 */
package com.quavovex.module.trade.contract.orders.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.orders.bean.ContractOrderHistoryBean
import com.quavovex.module.trade.manager.ContractPrecisionManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal

/**
 * desc :  合约历史列表
 */
class COrderListDelegate(val mContext: Context) : ItemViewDelegate<Any> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_contract_order_history_list
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is ContractOrderHistoryBean.ResultBeanX.ResultBean.ItemsBean
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        // The guard repeats the isForViewType check, so the smart cast below holds.
        if (data !is ContractOrderHistoryBean.ResultBeanX.ResultBean.ItemsBean) return
        val itemsBean = data
        // Builds the precision key by removing every "4" from pair and taking the text before the
        // first underscore, so "ETH_USDT" gives "ETH". An empty pair gives an empty key.
        val ss: Array<String> = itemsBean.pair.replace("4", "").split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val symbol = ss[0]
        // BigDecimal(String) throws NumberFormatException when price_open is empty or not numeric.
        var price: BigDecimal = BigDecimal(itemsBean.price_open)
        // ROUND_DOWN truncates, so at scale 2 the price 1234.567 becomes 1234.56. The !! throws if
        // the precision manager has no value for the symbol.
        price = price.setScale(ContractPrecisionManager.getInstance().getValue(symbol)!!, BigDecimal.ROUND_DOWN)
        var priceDeal: BigDecimal = BigDecimal(itemsBean.price_deal)
        priceDeal = priceDeal.setScale(ContractPrecisionManager.getInstance().getValue(symbol)!!, BigDecimal.ROUND_DOWN)
        holder.setText(R.id.order_history_open_price, price.toPlainString())
        // The open price keeps its fixed scale, while the deal price also goes through clearZero.
        holder.setText(R.id.order_history_price, NumberFormatUtils.clearZero(priceDeal.toPlainString()))
        holder.setText(R.id.order_history_pair_tv, itemsBean.showPair)
        holder.setText(R.id.order_history_time, DateUtils.formatDateAndTime(itemsBean.createdAt, "yyyy-MM-dd HH:mm:ss"))
        holder.setText(R.id.order_history_amount_tv, itemsBean.contract.toString())
        holder.setText(R.id.order_history_service_tv, getFee(itemsBean.fee))

        val profit2 = NumberFormatUtils.clearZero(itemsBean.profit)
        holder.setText(R.id.order_history_profit, profit2)
        // Any "-" in the formatted profit selects the fall color, and all other values use the
        // rise color.
        holder.setTextColor(R.id.order_history_profit, if (profit2.contains("-")) KResManager.tcFallColor else KResManager
                .tcRiseColor)
        // Views are recycled, so the profit block is shown again on every bind before contractType
        // may hide it. Without this line, a reused opening row would keep it hidden.
        holder.setVisible(R.id.ll_profit_bot, true)
        contractType(holder, R.id.order_history_type, itemsBean.type)

    }

    /**
     type = 1:开仓
     type = 2:平仓
     type = 3:爆仓
     type = 4:减仓
     */
    private fun contractType(holder: ViewHolder, tv_id: Int, type: Int) {
        // A type outside 1 to 4 leaves the label text and color from the previous bind of this
        // recycled view.
        when (type) {
            4 -> {
                holder.setText(tv_id, mContext.getString(R.string.contract_reduce_text))
                holder.setTextColor(tv_id, KResManager.tcFallColor)
            }
            3 -> {
                holder.setText(tv_id, mContext.getString(R.string.contract_burst_text))
                holder.setTextColor(tv_id, KResManager.tcFallColor)
            }
            2 -> {
                holder.setText(tv_id, mContext.getString(R.string.contract_close_text))
                holder.setTextColor(tv_id, KResManager.tcFallColor)
            }
            1 -> {
                holder.setVisible(R.id.ll_profit_bot, false)
                holder.setText(tv_id, mContext.getString(R.string.contract_open_tetx))
                holder.setTextColor(tv_id, KResManager.tcRiseColor)
            }

        }
    }

    /**
     * An empty fee shows "0". Otherwise the sign is inverted, so "-0.5" shows as "+0.5" and "0.5"
     * shows as "-0.5".
     */
    private fun getFee(fee: String): String{
        var tmp = fee
        if(TextUtils.isEmpty(tmp)){
            return "0"
        } else {
            tmp = NumberFormatUtils.clearZero(fee)
            return if(tmp.contains("-")){
                tmp.replace("-","+")
            } else {
                "-$tmp"
            }
        }
    }
}
