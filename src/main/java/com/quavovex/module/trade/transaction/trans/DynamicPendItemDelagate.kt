package com.quavovex.module.trade.transaction.trans

import android.content.Context
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.DynamicPendBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal

import org.apache.commons.lang.time.DateFormatUtils

class DynamicPendItemDelagate(private val mContext: Context, private val onClickListener: PendingOnClickListener?) : ItemViewDelegate<Any>, View.OnClickListener {

    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_dynamic_pending_item
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is DynamicPendBean
    }

    override fun convert(holder: ViewHolder, o: Any, position: Int) {
        val dynamicPendBean = o as DynamicPendBean
        holder.setText(R.id.pending_time_tv, DateFormatUtils.format(dynamicPendBean.createdAt.toLong(), "MM-dd HH:mm:ss"))
        holder.setText(R.id.pending_amoun_tv, NumberFormatUtils.clearZero(dynamicPendBean.amount))
        // Only order_type 1 shows the localized market text in place of a price; null or any other
        // type shows the trimmed price.
        if (dynamicPendBean.order_type == null || dynamicPendBean.order_type != 1) {
            holder.setText(R.id.pending_price_tv, NumberFormatUtils.clearZero(dynamicPendBean.price))
        } else {
            holder.setText(R.id.pending_price_tv, market)
        }
        val bigAmount = BigDecimalUtils.getBigDecimalSafe(dynamicPendBean.amount)
        // A zero amount would make the divide below throw, so that case shows a fixed 0.00%
        // instead.
        if (bigAmount.compareTo(BigDecimal.ZERO) == 0) {
            holder.setText(R.id.pending_deal_percent_tv, "0.00%")
        } else {
            val bigDealAmount = BigDecimalUtils.getBigDecimalSafe(dynamicPendBean.deal_amount)
            // Fill ratio is deal_amount / amount, truncated to 6 places before percent formatting;
            // e.g. 0.3 / 0.7 gives 0.428571, shown with 2 decimals. Rounding down keeps a partly
            // filled order from reading as filled too early.
            val result = bigDealAmount.divide(bigAmount, 6, BigDecimal.ROUND_DOWN)
            holder.setText(R.id.pending_deal_percent_tv, NumberFormatUtils.percent(result, 2))
        }

        // The pair is split on "_" as base_quote; index 0 labels amounts and index 1 labels
        // prices. A pair without "_" makes paris[1] throw.
        val paris = dynamicPendBean.pair.split("_")
        val alias = AliasManager.getAliasSymbol(paris[0])
        holder.setText(R.id.lab_pend_num, mContext.getString(R.string.c_deep_amount_table, alias))
        holder.setText(R.id.lab_price, mContext.getString(R.string.trans_price_valuation_coin, paris[1]))
        holder.setText(R.id.lab_price_sp, mContext.getString(R.string.tv_c_stop_price) + "(" + paris[1] + ")")
        holder.setText(R.id.lab_price_sl, mContext.getString(R.string.tv_c_stop_price_fall) + "(" + paris[1] + ")")
        holder.setText(R.id.lab_pend_num_sp, mContext.getString(R.string.deal_price_coin, paris[1]))
        holder.setText(R.id.lab_pend_num_sl, mContext.getString(R.string.deal_price_coin, paris[1]))

        // This label uses the raw base symbol from the pair, while the amount column header and
        // the pair text use the alias.
        val labHistoryAmount = mContext.getString(R.string.pending_history_amount) + "(" + paris[0] + ")"
        holder.setText(R.id.lab_deal_rate_sp, labHistoryAmount)
        holder.setText(R.id.lab_deal_rate_sl, labHistoryAmount)
        holder.setText(R.id.pending_pair, (alias + "/" + paris[1]))
        // The bean is stored as the view tag so onClick can pass it to the listener without a
        // position lookup.
        holder.getView<View>(R.id.pending_pair).tag = dynamicPendBean
        holder.getView<View>(R.id.pending_pair).setOnClickListener(this)

        // Only side 1 and side 2 set text and colour; any other value, or null, leaves whatever a
        // recycled holder showed before.
        if (dynamicPendBean.order_side != null && dynamicPendBean.order_side == 1) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_in))

            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv)!!)
            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv_sp)!!)
            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv_sl)!!)
        } else if (dynamicPendBean.order_side != null && dynamicPendBean.order_side == 2) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_out))

            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_type_tv)!!)
            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_type_tv_sp)!!)
            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_type_tv_sl)!!)
        }

        // Only status 1 and status 6 restyle the cancel button; other statuses keep the previous
        // state of a reused view.
        if (dynamicPendBean.status != null && dynamicPendBean.status == 1) {
            holder.setText(R.id.pending_cancel_tv, mContext.resources.getString(R.string.pending_cancel))
            holder.setTextColor(R.id.pending_cancel_tv, mContext.resources.getColor(R.color.info))
            holder.setBackgroundRes(R.id.pending_cancel_tv, R.drawable.shape_pending_cancel)
        } else if (dynamicPendBean.status != null && dynamicPendBean.status == 6) {
            holder.setBackgroundRes(R.id.pending_cancel_tv, R.drawable.shape_pending_cancel)
            holder.setTextColor(R.id.pending_cancel_tv, mContext.resources.getColor(R.color.tc_gold))
            holder.setText(R.id.pending_cancel_tv, mContext.resources.getString(R.string.pending_cancel_ing))
        }

        // 条件委托 / 冰山委托
        if (null != dynamicPendBean.order_from && dynamicPendBean.order_from == 7) {
            holder.getView<View>(R.id.tv_type_status).visibility = View.VISIBLE
            holder.setText(R.id.tv_type_status, mContext.getString(R.string.btr_pop_strategy_conditions))
        } else if (null != dynamicPendBean.order_from && dynamicPendBean.order_from == 8) {
            holder.getView<View>(R.id.tv_type_status).visibility = View.VISIBLE
            holder.setText(R.id.tv_type_status, mContext.getString(R.string.pop_strategy_ice))
        } else {
            holder.getView<View>(R.id.tv_type_status).visibility = View.GONE
        }

        // The whole item is stored as the cancel button's tag, and onClick hands it back as the
        // second argument.
        holder.setTag(R.id.pending_cancel_tv, o)
        holder.getView<View>(R.id.pending_cancel_tv).setOnClickListener(this)

        // The take-profit and stop-loss rows both show deal_price in their amount column and have
        // no fill percentage.
        if (dynamicPendBean.hasSP()) {
            holder.setVisible(R.id.cl_sp, true)
            holder.setText(R.id.pending_price_tv_sp, NumberFormatUtils.clearZero(dynamicPendBean.take_profit_price))
            holder.setText(R.id.pending_amoun_tv_sp, NumberFormatUtils.clearZero(dynamicPendBean.deal_price))
            holder.setText(R.id.pending_deal_percent_tv_sp, "--")
        } else {
            holder.setVisible(R.id.cl_sp, false)
        }

        if (dynamicPendBean.hasSL()) {
            holder.setVisible(R.id.cl_sl, true)
            holder.setText(R.id.pending_price_tv_sl, NumberFormatUtils.clearZero(dynamicPendBean.stop_loss_price))
            holder.setText(R.id.pending_amoun_tv_sl, NumberFormatUtils.clearZero(dynamicPendBean.deal_price))
            holder.setText(R.id.pending_deal_percent_tv_sl, "--")
        } else {
            holder.setVisible(R.id.cl_sl, false)
        }
    }

    /**
     * Both clickable views forward their tag to the same listener, which tells them apart by view
     * id. The tracking call runs for every click, even when no listener is set.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (v.id == R.id.pending_cancel_tv) {
            if (onClickListener != null) {
                onClickListener.onClick(v, v.tag)
            }
        } else if (v.id == R.id.pending_pair) {
            if (onClickListener != null) {
                onClickListener.onClick(v, v.tag)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Built once on first use and reused for every market-order row.
     */
    val market: String by lazy {
        mContext.getString(R.string.contract_market)
    }
}
