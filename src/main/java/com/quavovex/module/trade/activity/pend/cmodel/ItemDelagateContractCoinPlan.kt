package com.quavovex.module.trade.activity.pend.cmodel

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.BcContractUnit
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.CoinPendHistoryBean
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal

/**
 * Row delegate for pending coin-contract plan orders that are not stop-limit; stop-limit rows go
 * to the subclass, so the two delegates never claim the same bean.
 */
open class ItemDelagateContractCoinPlan(var mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {



    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_history_c_plan_pending_item
    }

    /**
     * Must stay the exact complement of the subclass check, or one bean would match two delegates
     * or none.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is CoinPendHistoryBean && !item.isStopLimit()
    }

    override fun convert(holder: ViewHolder, itemsBean: Any, position: Int) {
        if (itemsBean !is CoinPendHistoryBean) {
            return;
        }
        holder.itemView.tag = itemsBean
        holder.itemView.setOnClickListener(this);
        val bean = itemsBean
        val updatedAt = bean.updatedAt
        if (!TextUtils.isEmpty(updatedAt)) {
            // A value containing ":" is treated as a formatted date string, anything else as epoch
            // millis; a non-numeric value without ":" makes toLong throw.
            val showTime = if (updatedAt.contains(":")) {
                DateUtils.formatDateAndTime(updatedAt, "MM-dd HH:mm:ss")

            } else {
                DateUtils.formatLong(updatedAt.toLong(), "MM-dd HH:mm:ss")
            }

            holder.setText(R.id.pending_time_tv, showTime)
        }

        val aliasPair = AliasManager.getAliasPair(bean.pair, "")
        holder.setText(R.id.pending_pair, aliasPair)
        // Alpha is reset first because holders are recycled and a previous row may have left 0.6.
        holder.setAlpha(R.id.ll_pending_parent, 1.0f)
        holder.setText(R.id.tv_flag_has_trigger,ContractUtils.getStopLimitPendStatus(bean.status))

        // Any status other than 1, 2 or 3 is drawn dimmed.
        if (bean.status != 1 && bean.status != 2 && bean.status != 3) {
            holder.setAlpha(R.id.ll_pending_parent, 0.6f)
        }
        // Every "5" is removed before splitting, so units[0] and units[1] are the two sides of the
        // "_" pair; a pair without "_" makes units[1] throw.
        val pair = bean.pair.replace("5", "")
        val units = pair.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val unit = BcContractUnit.getUnit(units[0], units[1])
        holder.setText(R.id.lab_trigger,mContext.resources.getString(R.string.strategy_plan_trigger_price) +"(" + units[1] + ")")
        holder.setText(R.id.tv_trigger, NumberFormatUtils.format4Down(bean.price_trigger))
        val volDigit = CoinContractDigitManager.getInstance().getVolDigit(bean.pair)
        val rightValue: String
        // With no limit price the amount is valued at the trigger price, since there is no order
        // price to use.
        if (isMarket(bean)) {
            holder.setText(R.id.tv_price, mContext.resources.getString(R.string.btr_txt_bbo))
            rightValue = BcContractUnit.getValue(bean.amount, bean.price_trigger, volDigit)
        } else {
            holder.setText(R.id.tv_price, NumberFormatUtils.format4Down(bean.price))
            rightValue = BcContractUnit.getValue(bean.amount, bean.price, volDigit)
        }
        val label: String
        val amountValue: String
        // Bind plans store a ratio in amount, shown as a percent with 2 digits instead of a unit
        // value.
        if (bean.isBindPlan()) {
            label = mContext.getString(R.string.lab_pend_rate)
            amountValue = NumberFormatUtils.percent(bean.amount, 2)
        } else {
            label = mContext.resources.getString(R.string.pend_history_amount_hint) + "(" + unit + ")"
            amountValue = rightValue
        }
        holder.setText(R.id.lab_contract,label)
        holder.setText(R.id.tv_contract, amountValue)
        if (bean.isBuy) {
            val view = holder.getView<View>(R.id.pending_history_type)
            KResManager.setBackgroundRiseColor(view)
        } else {
            val view = holder.getView<View>(R.id.pending_history_type)
            KResManager.setBackgroundFallColor(view)
        }
        // Side text is set after the colour; the stop-limit subclass overwrites this text after
        // calling super.
        holder.setText(R.id.pending_history_type, CoinCurrentPendAdapter.getSideText(bean.order_side))

        holder.itemView.tag = itemsBean
        holder.itemView.setOnClickListener(this)
    }

    /**
     * A price that parses to zero counts as market even when order_type is not a market type.
     */
    fun isMarket(data: CoinPendHistoryBean): Boolean {
        return (BigDecimalUtils.getBigDecimalSafe(data.price).compareTo(BigDecimal.ZERO) == 0 ) || OrderUtils.isMarket(data.order_type)
    }

    override fun onClick(v: View) {

    }

}
