package com.quavovex.module.trade.contract_u.item

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.CoinTracePendDelegate
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.model.CTraceBean
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ViewHolder

class UCTracePendDelegate(context: Context) : CoinTracePendDelegate(context) {
    override fun convert(holder: ViewHolder, itemsBean: Any?, position: Int) {
        super.convert(holder, itemsBean, position)
        val bean = itemsBean as CTraceBean
        var pair = bean.pair
        pair = pair.replace("4", "")
        val parts = pair.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        holder.setText(R.id.pending_pair, AliasManager.getAliasPair(bean.pair, ""));
        var mUnit = UContractUnit.getUnit(parts[0], parts[1])
        holder.setText(
            R.id.lab_contract,
            mContext.resources.getString(R.string.pend_history_amount_hint) + "(" + mUnit + ")"
        )
        val pairDigit = QuavovexProduct.getInstance(bean.pair).getDigits(bean.pair, 3)
        // Trailing zeros are cleared from the amount before it is valued at the trigger price.
        val value = NumberFormatUtils.clearNumberZero(bean.amount)
        var contractStr = UContractUnit.getValue(value, bean!!.d_trigger_price)
        // The thousands format, rounded down to pairDigit digits, applies only outside USDT mode.
        if (!UContractUnit.isUSDTUnit()) {
            contractStr = DataUtils.formatThousandDown(contractStr, pairDigit)
        }
        holder.setText(R.id.tv_contract, contractStr)
    }
}
