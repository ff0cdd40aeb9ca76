package com.quavovex.module.trade.activity.pend.cmodel

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.UContractDigitManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.model.CTraceBean
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * U-margined trace row: reuses the parent's rendering and then replaces the amount with the pair's
 * unit.
 */
class ItemDelagateContractUTrace(context: Context) : ItemDelagateContractCoinTrace(context) {

    override fun convert(holder: ViewHolder, itemsBean: Any, position: Int) {
        super.convert(holder, itemsBean, position)
        if (itemsBean !is CTraceBean) {
            return
        }
        val tracePendingBean = itemsBean
        // 去掉"4"后按"_"拆分出两个币种
        val strTemp = tracePendingBean.pair.replace("4", "")
        val pairName = strTemp.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val unit = UContractUnit.getUnit(pairName[0], pairName[1])

        val volDigit = UContractDigitManager.getInstance().getVolDigit(tracePendingBean.pair)

        // Trailing zeros are cleared from the amount before it is converted at d_trigger_price
        // into the unit shown.
        val tmpNum = NumberFormatUtils.clearNumberZero(tracePendingBean.amount)
        val amountVal = UContractUnit.getValue(tmpNum, tracePendingBean.d_trigger_price, volDigit)
        holder.setText(R.id.lab_contract, mContext.resources.getString(R.string.pend_history_amount_hint) + "(" + unit + ")")
        holder.setText(R.id.tv_contract, amountVal)
    }
}
