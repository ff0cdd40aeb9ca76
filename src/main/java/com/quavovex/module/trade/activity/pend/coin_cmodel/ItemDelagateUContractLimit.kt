package com.quavovex.module.trade.activity.pend.coin_cmodel

import android.content.Context
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.orders.UContractHistoryRecordDetailActivity
import com.quavovex.module.trade.contract.orders.bean.CoinContractHistoryBean
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.frank.www.base_library.base_interface.BaseCallback
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Reuses the parent binding, then overwrites the price, unit, amount and position views with the
 * ContractUtils/UContractUnit versions.
 */
class ItemDelagateUContractLimit(context: Context, callback: BaseCallback<CoinContractHistoryBean> ) : ItemDelagateCoinContractLimit(context, callback) {
    override fun convert(holder: ViewHolder, itemsBean: Any, position: Int) {
        super.convert(holder, itemsBean, position)
        // The parent returns early for other types; this check repeats that guard and also
        // smart-casts the bean.
        if (itemsBean !is CoinContractHistoryBean) return
        holder.setText(R.id.tv_deal_price, ContractUtils.formPrice(itemsBean.price_deal, itemsBean.pair))

        // pair without the "4" prefix, split into coin and currency
        val pairParts = itemsBean.pair.replace("4", "").split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        holder.setText(R.id.lab_pend_num, "$txtLabPendNum(${UContractUnit.getUnit(pairParts[0], pairParts[1])})")
        holder.setText(R.id.pending_amount_tv, UContractUnit.getContractValue(itemsBean.amount_coin, itemsBean.price, itemsBean.pair))
        holder.setText(R.id.pending_history_item_deal_amount_tv, UContractUnit.getContractValue(itemsBean.deal_coin, itemsBean.price_deal, itemsBean.pair))

        // The position row is toggled on every bind because recycled views may still hold another
        // row's state.
        if (!ContractUtils.hasPositionId(itemsBean.position_id)) {
            holder.setVisible(R.id.ll_position_id, false)
        } else {
            holder.setVisible(R.id.ll_position_id, true)
            holder.setText(R.id.tv_position_id, ContractUtils.getPositionId(itemsBean.position_id))
        }
    }

    /**
     * This mirrors the parent's handler but opens the U contract detail screen.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.bt_share) {
            val bean = v.tag as CoinContractHistoryBean
            callback.callback(bean)
        } else {
            val bean = v.tag as CoinContractHistoryBean
            if (bean.status == 5 || bean.status >= 100) {
                //已完成状态不能点击
                return
            }
            UContractHistoryRecordDetailActivity.start(mContext, bean)
        }
    }
}
