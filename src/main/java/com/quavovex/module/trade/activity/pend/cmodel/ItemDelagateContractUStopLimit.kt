package com.quavovex.module.trade.activity.pend.cmodel

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.data.NetErrorManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.manager.UContractDigitManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.model.CoinStopLimitHistoryBean
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal

/**
 * U-margined stop-profit/stop-loss row; it fully replaces the parent's rendering rather than
 * calling super.
 */
class ItemDelagateContractUStopLimit(context: Context) : ItemDelagateContractCoinStopLimit(context) {

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is CoinStopLimitHistoryBean
    }

    override fun convert(holder: ViewHolder, itemsBean: Any, position: Int) {
        if (itemsBean !is CoinStopLimitHistoryBean) {
            return
        }
        holder.itemView.tag = itemsBean
        holder.itemView.setOnClickListener(this)
        var constantBean = itemsBean
        val time = constantBean.createdAt
        if (!TextUtils.isEmpty(time)) { //界面时间
            val localDateTime: String
            localDateTime = if (time.contains(":")) DateUtils.formatDateAndTime(time, "MM-dd HH:mm:ss") else DateUtils.formatLong(time.toLong(), "MM-dd HH:mm:ss")
            holder.setText(R.id.pending_time_tv, localDateTime)
        }

        // 交易对
        val aliasPair = AliasManager.getAliasPair(constantBean.pair, "")
        holder.setText(R.id.pending_pair, aliasPair)
        // Alpha is reset first so a recycled dimmed view does not stay faded; statuses above 2 dim
        // it again below.
        holder.setAlpha(R.id.ll_pending_parent, 1f)
        holder.setText(R.id.tv_flag_has_trigger, ContractUtils.getUStopLimitPendStatus(constantBean.status))

        // Only status 4 shows the failure reason, and the view stays hidden when no message is
        // mapped for the reason.
        if (constantBean.status?.toInt() == 4) {
            val errMsg = NetErrorManager.getErrMsg(constantBean.reason, "")
            holder.setVisible(R.id.tv_err_reason, !TextUtils.isEmpty(errMsg))
            holder.setText(R.id.tv_err_reason, errMsg)
        } else {
            holder.setVisible(R.id.tv_err_reason, false)
        }

        if (constantBean.status > 2) {
            holder.setAlpha(R.id.ll_pending_parent, 0.6f)
        }

        // 去掉"4"后按"_"拆分出两个币种
        val strTemp = constantBean.pair.replace("4", "")
        val pairName = strTemp.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val unit = UContractUnit.getUnit(pairName[0], pairName[1])
        val volDigit = UContractDigitManager.getInstance().getVolDigit(constantBean.pair)
        holder.setText(R.id.lab_trigger, mContext.resources.getString(R.string.strategy_plan_trigger_price) + "(" + pairName[1] + ")")
        holder.setText(R.id.tv_trigger, NumberFormatUtils.format4Down(constantBean.price_trigger))
        var amountVal = ""
        // Market stop orders show the best-bid/offer label and size the amount by trigger price;
        // limit orders use price_book for both.
        if (isMarketPrice(constantBean)) { //市价
            amountVal = UContractUnit.getValue(constantBean.amount, constantBean.price_trigger, volDigit)
            holder.setText(R.id.tv_price, mContext.resources.getString(R.string.btr_txt_bbo))
        } else {
            amountVal = UContractUnit.getValue(constantBean.amount, constantBean.price_book, volDigit)
            holder.setText(R.id.tv_price, NumberFormatUtils.format4Down(constantBean.price_book))
        }

        holder.setText(R.id.lab_contract, mContext.resources.getString(R.string.pend_history_amount_hint) + "(" + unit + ")")
        holder.setText(R.id.tv_contract, amountVal)

        holder.setText(R.id.pending_history_type, CoinCurrentPendAdapter.getStopProfitText(constantBean.side, constantBean.isStopProfit))
        // The colours are inverted: a stop order on a long position is a closing sell, so it takes
        // the fall colour.
        if (!CoinCurrentPendAdapter.stopProfitIsLong(constantBean.side)) {
            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_history_type))
        } else {
            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_history_type))
        }
        holder.itemView.tag = itemsBean
        holder.itemView.setOnClickListener(this)

        // The position-id row is hidden explicitly so recycled views do not show a stale id.
        if (ContractUtils.hasPositionId(itemsBean.position_id)) {
            holder.setVisible(R.id.ll_position_id, true)
            holder.setText(R.id.tv_position_id, ContractUtils.getPositionId(itemsBean.position_id))
        } else {
            holder.setVisible(R.id.ll_position_id, false)
        }
    }

    /**
     * An order counts as market when book_type is 1, or when price_book parses to zero, e.g. "0"
     * or "0.00".
     */
    fun isMarketPrice(bean: CoinStopLimitHistoryBean) =
            if (bean.book_type?.toInt() == 1) true else BigDecimalUtils.getBigDecimalSafe(bean.price_book).compareTo(BigDecimal.ZERO) == 0
}
