package com.quavovex.module.trade.contract_u.item

import android.content.Context

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.orders.ModifyFutureOrderActivity
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.model.BaseCoinOrderBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 当前委托 adapter
 */
public class UCurrentPendAdapter(context: Context) : CoinCurrentPendAdapter(context) {
    override fun convert(holder: ViewHolder, itemsBean: Any?, position: Int) {
        // super binds the shared fields first. The texts set below overwrite its amount values
        // with converted ones.
        super.convert(holder, itemsBean, position)
        val bean = itemsBean as BaseCoinOrderBean
        val coins = bean.getCoins()
        // coins must hold at least two entries, which are passed as the pair's two coins. Fewer
        // entries throw IndexOutOfBounds.
        val unit = UContractUnit.getUnit(coins[0], coins[1])
        holder.setText(R.id.tv2_price, "${mContext.getResources().getString(R.string.pend_history_amount_hint)}($unit)")
        val amount = bean.getAmount()
        val price = bean.getPrice()
        val value = UContractUnit.getValue(amount, price)
        val deal_amount = bean.getDeal_amount()
        val price_deal = bean.getPrice_deal()
        // The filled value uses the deal price rather than the order price, so it reflects what
        // was actually executed.
        val value1 = UContractUnit.getValue(deal_amount, price_deal)
        holder.setText(R.id.pending_amoun_tv, value)
        holder.setText(R.id.pending_deal_amount_tv, value1)

        if (ContractUtils.hasPositionId(bean.getPositionId())) {
            holder.setVisible(R.id.lab_position_id, true)
            holder.setVisible(R.id.tv_position_id, true)
            holder.setText(R.id.tv_position_id, ContractUtils.getPositionId(bean.getPositionId()))
        } else {
            holder.setVisible(R.id.lab_position_id, false)
            holder.setVisible(R.id.tv_position_id, false)
        }
        // The modify button is always shown here, whatever the base adapter decided.
        holder.setVisible(R.id.pending_modify_tv, true)
        holder.setOnClickListener(R.id.pending_modify_tv) { view ->
            ModifyFutureOrderActivity.start(mContext,bean)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
