package com.quavovex.module.trade.contract_u.item

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.module.trade.contract.widget.CoinStopLimitPendDelegate
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.model.BaseUStopProfitBean
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.rxutils.getTextUpColor
import com.zhy.adapter.recyclerview.base.ViewHolder

open class UCStopLimitPendDelegate(context: Context) : CoinStopLimitPendDelegate(context) {

    override fun convert(holder: ViewHolder, itemsBean: Any?, position: Int) {
        val bean = itemsBean as BaseUStopProfitBean
        var timeStr: String
        // createdAt comes either as a date-time string (contains ":") or as epoch milliseconds; a
        // non-numeric string without ":" makes parseLong throw. An empty value leaves the previous
        // text in a recycled row.
        if (!TextUtils.isEmpty(bean.createdAt)) {
            if (bean.createdAt.contains(":")) {
                timeStr = DateUtils.formatDateAndTime(bean.createdAt, "MM-dd HH:mm:ss")
            } else {
                timeStr = DateUtils.formatLong(java.lang.Long.parseLong(bean.createdAt), "MM-dd HH:mm:ss")
            }
            holder.setText(R.id.pending_time_tv, timeStr)
        }
        var pair = bean.pair
        // Strips every "4" from the pair before splitting on "_"; parts[0] and parts[1] are used
        // for the unit and the quote currency labels, so a pair without "_" throws.
        pair = pair.replace("4", "")
        val parts = pair.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        holder.setVisible(R.id.pending_pair, true)
        holder.setText(R.id.pending_pair, AliasManager.getAliasPair(bean.pair, ""))
        var mUnit = UContractUnit.getUnit(parts[0], parts[1])

        // The cancel button shows only while status is below 2.
        holder.setVisible(R.id.pending_cancel_tv, bean.status < 2)
        var expextedProfitStr = bean.expected_profit
        // A missing expected profit is treated as "0", which hides both profit views. They are
        // never set visible again here, so a recycled row that was hidden stays hidden.
        if (expextedProfitStr == null) expextedProfitStr = "0"
        if ("0" == expextedProfitStr) {
            holder.setVisible(R.id.lab_expected_profit, false)
            holder.setVisible(R.id.tv_expected_profit, false)
        }
        holder.setText(R.id.tv_expected_profit, expextedProfitStr)
        holder.setTextColor(R.id.tv_expected_profit, expextedProfitStr.getTextUpColor(mContext))
        // The quote currency, parts[1], labels both the profit and the trigger price.
        holder.setText(R.id.lab_expected_profit, mContext.getString(R.string.lab_expected_profit) + "(" + parts[1] + ")")
        holder.setText(
            R.id.lab_trigger,
            mContext.resources.getString(R.string.strategy_plan_trigger_price) + "(" + parts[1] + ")"
        )
        holder.setText(
            R.id.lab_contract,
            mContext.resources.getString(R.string.pend_history_amount_hint) + "(" + mUnit + ")"
        )
        holder.setText(R.id.tv_trigger, NumberFormatUtils.format4Down(bean.triggerPrice))
        // Colour is inverted on purpose relative to the side: a non-buy order gets the rise
        // colour, a buy order the fall colour.
        if (!bean.isBuy) {
            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv))
        } else {
            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_type_tv))
        }
        holder.setText(
            R.id.pending_type_tv,
            CoinCurrentPendAdapter.getStopProfitText(bean.order_side, bean.isStopProfit)
        )
        holder.setText(R.id.pending_cancel_tv, mContext.resources.getString(R.string.pending_cancel))
        holder.setTextColor(R.id.pending_cancel_tv, mContext.resources.getColor(R.color.info))
        holder.setBackgroundRes(R.id.pending_cancel_tv, R.drawable.shape_pending_cancel)
        holder.setTag(R.id.pending_cancel_tv, bean)
        // The bean is stored as the tag so the shared click handler can find which order to
        // cancel.
        holder.getView<View>(R.id.pending_cancel_tv).setOnClickListener(this)
        val pairDigit = QuavovexProduct.getInstance(bean.pair).getDigits(bean.pair, 3)
        var value: String
        // Market-price orders show the best-price label and are valued at the trigger price, since
        // no limit price applies.
        if (bean.isMarketPrice) {
            holder.setText(R.id.tv_price, mContext.resources.getString(R.string.btr_txt_bbo))
            value = UContractUnit.getValue(bean.amount, bean!!.triggerPrice)
        } else {
            holder.setText(R.id.tv_price, NumberFormatUtils.format4Down(bean.price))
            value = UContractUnit.getValue(bean.amount, bean!!.price)
        }
        // Only non-USDT units are formatted with thousands separators, rounded down to pairDigit
        // digits (default 3).
        if (!UContractUnit.isUSDTUnit()) {
            value = DataUtils.formatThousandDown(value, pairDigit)
        }
        holder.setText(R.id.tv_contract, value)
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        if (item is BaseUStopProfitBean) {
            return true
        }
        return false
    }
}
