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
import com.quavovex.www.quavovex_library.model.CTraceBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Row delegate for trailing (trace) orders; every CTraceBean is claimed here.
 */
open class ItemDelagateContractCoinTrace(var mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {



    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_history_c_trace_pending_item
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is CTraceBean
    }

    override fun convert(holder: ViewHolder, itemsBean: Any, position: Int) {
        if (itemsBean !is CTraceBean) {
            return;
        }

        holder.itemView.tag = itemsBean
        holder.itemView.setOnClickListener(this);
        val bean = itemsBean
        val createdAt = bean.createdAt
        // Same rule as the plan row: ":" means a date string, otherwise epoch millis.
        if (!TextUtils.isEmpty(createdAt)) {
            val showTime = if (createdAt.contains(":")) {
                DateUtils.formatDateAndTime(createdAt, "MM-dd HH:mm:ss")
            } else {
                DateUtils.formatLong(createdAt.toLong(), "MM-dd HH:mm:ss")
            }
            holder.setText(R.id.pending_time_tv, showTime)
        }

        holder.setText(R.id.pending_pair, getShowPair(bean.pair))
        holder.setAlpha(R.id.ll_pending_parent, 1.0f)
        holder.setText(R.id.tv_flag_has_trigger,ContractUtils.getTracePendStatus(bean.status))

        // Only canceled orders are dimmed, unlike plan rows which dim by status code.
        if (bean.isCanceled) {
            holder.setAlpha(R.id.ll_pending_parent, 0.6f)
        }

        // Only "5" is stripped here, while getShowPair also strips "4", so the display name and
        // the units can come from different strings.
        val pair = bean.pair.replace("5", "")
        val units = pair.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val unit = BcContractUnit.getUnit(units[0], units[1])
        holder.setText(R.id.lab_trigger,mContext.resources.getString(R.string.lab_activate_price) +"(" + units[1] + ")")
        holder.setText(R.id.tv_trigger, NumberFormatUtils.format4Down(bean.d_trigger_price))
        val volDigit = CoinContractDigitManager.getInstance().getVolDigit(bean.pair)
        val rightValue: String
        // Trailing zeros are cleared before valuation; the amount is always valued at the
        // activation price.
        val amountStr = NumberFormatUtils.clearNumberZero(bean.amount)
        rightValue = BcContractUnit.getValue(amountStr, bean.d_trigger_price, volDigit)
        holder.setText(R.id.lab_contract,mContext.resources.getString(R.string.pend_history_amount_hint) +"(" + unit + ")")
        holder.setText(R.id.tv_contract, rightValue)
        // The price column shows the trailing value as a percent, not a price.
        holder.setText(R.id.tv_price, NumberFormatUtils.percent(bean.trigger_value, 2))

        if (bean.isBuy) {
            val view = holder.getView<View>(R.id.pending_history_type)
            KResManager.setBackgroundRiseColor(view)
        } else {
            val view = holder.getView<View>(R.id.pending_history_type)
            KResManager.setBackgroundFallColor(view)
        }
        holder.setText(R.id.pending_history_type, CoinCurrentPendAdapter.getSideText(bean.order_side))

        holder.itemView.tag = itemsBean
        holder.itemView.setOnClickListener(this)
    }


    fun getShowPair(pair : String) : String {
        // Strips every "5" and "4" before alias lookup, including any inside the symbol itself.
        val pair = pair.replace("5", "").replace("4", "")

        return AliasManager.getAliasPair(pair, "")
    }

    override fun onClick(v: View) {
        when(v.id) {
            else -> {
                // The cast relies on convert having put the CTraceBean in the tag.
                val bean = v.tag as CTraceBean
                if (bean.status != 3) {

                }
            }
        }
    }
}
