package com.quavovex.module.trade.activity.pend.cmodel

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.UContractDigitManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.model.CoinPendHistoryBean
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * U-margined plan row: the parent draws the shared fields, then this recomputes the amount label
 * and value in the pair's unit.
 */
class ItemDelagateContractUPlan(context: Context) : ItemDelagateContractCoinPlan(context) {
    override fun convert(holder: ViewHolder, itemsBean: Any, position: Int) {
        super.convert(holder, itemsBean, position)
        if (itemsBean !is CoinPendHistoryBean) {
            return
        }
        val constantBean: CoinPendHistoryBean = itemsBean
        // 去掉"4"后按"_"拆分出两个币种
        val strTemp = constantBean.pair.replace("4", "")
        val pairName = strTemp.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val unit = UContractUnit.getUnit(pairName[0], pairName[1])
        val volDigit = UContractDigitManager.getInstance().getVolDigit(constantBean.pair)

        var amountVal = ""
        // The amount is converted using the trigger price for market orders, because they carry no
        // limit price.
        if (isMarket(constantBean)) { //市价
            amountVal = UContractUnit.getValue(constantBean.amount, constantBean.price_trigger, volDigit)
        } else {
            amountVal = UContractUnit.getValue(constantBean.amount, constantBean.price, volDigit)
        }

        // A bound plan stores a ratio in amount, so it is shown as a two-decimal percent under a
        // rate label instead.
        if (constantBean.isBindPlan) {
            holder.setText(R.id.lab_contract, mContext.getString(R.string.lab_pend_rate))
            amountVal = NumberFormatUtils.percent(constantBean.amount, 2)
        } else {
            holder.setText(R.id.lab_contract, mContext.resources.getString(R.string.pend_history_amount_hint) + "(" + unit + ")")
        }

        holder.setText(R.id.tv_contract, amountVal)
    }

}
