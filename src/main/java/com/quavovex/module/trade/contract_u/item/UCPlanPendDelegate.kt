package com.quavovex.module.trade.contract_u.item

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.CoinPlanPendDelegate
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ViewHolder

class UCPlanPendDelegate(context: Context) : CoinPlanPendDelegate(context) {

    override fun convert(holder: ViewHolder, itemsBean: Any?, position: Int) {
        super.convert(holder, itemsBean, position)
        val bean = itemsBean as CoinPlanPendingBean
        var pair = bean.pair
        // Every "4" is removed before splitting, so parts holds the base and quote of the pair
        // split on "_"; a pair with no "_" makes parts[1] throw.
        pair = pair.replace("4", "")
        val parts = pair.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        holder.setText(R.id.pending_pair, AliasManager.getAliasPair(bean.pair, ""))
        var mUnit = UContractUnit.getUnit(parts[0], parts[1])
        holder.setText(
            R.id.lab_contract,
            mContext.resources.getString(R.string.pend_history_amount_hint) + "(" + mUnit + ")"
        )
        val pairDigit = QuavovexProduct.getInstance(bean.pair).getDigits(bean.pair, 3)
        var value: String
        // Market orders have no limit price, so the amount is valued at the trigger price instead.
        if (isMarket(bean)) {
            holder.setText(R.id.tv_price, mContext.resources.getString(R.string.btr_txt_bbo))
            value = UContractUnit.getValue(bean.amount, bean!!.price_trigger)
        } else {
            holder.setText(R.id.tv_price, NumberFormatUtils.format4Down(bean.price))
            value = UContractUnit.getValue(bean.amount, bean!!.price)
        }
        // The thousands format is applied only when the unit is not USDT; in USDT mode the value
        // is shown as returned.
        if (!UContractUnit.isUSDTUnit()) {
            value = DataUtils.formatThousandDown(value, pairDigit)
        }
        holder.setText(R.id.tv_contract, value)
    }
}
