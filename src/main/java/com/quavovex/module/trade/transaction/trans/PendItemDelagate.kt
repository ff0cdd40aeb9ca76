package com.quavovex.module.trade.transaction.trans

import android.content.Context
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal

import org.apache.commons.lang.time.DateFormatUtils

/**
 * Binds one pending-order row to the list; it also handles clicks on the pair label and the cancel
 * button, so the outer listener gets the clicked view plus the bean stored in its tag.
 */
class PendItemDelagate(private val mContext: Context, private val onClickListener: PendingOnClickListener?) : ItemViewDelegate<Any>, View.OnClickListener {
    val market: String by lazy { mContext.getString(R.string.contract_market) }

    override fun isForViewType(item: Any, position: Int): Boolean {
        // Only items bean rows whose order_type is 1, 2, 9 or 10 use this layout; any other type
        // or class falls to another delegate.
        return if (item is PendBean.ResultBeanX.ResultBean.ItemsBean) {
            item.order_type == 2 || item.order_type == 1 ||item.order_type == 9 || item.order_type == 10
        } else {
            false
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_pending_item
    }

    override fun convert(holder: ViewHolder, o: Any, position: Int) {
        val bean = o as PendBean.ResultBeanX.ResultBean.ItemsBean
        holder.setText(R.id.pending_time_tv, DateFormatUtils.format(bean.createdAt, "MM-dd HH:mm:ss"))
        holder.setText(R.id.pending_amoun_tv, NumberFormatUtils.clearZero(bean.amount))
        // Order type 1 has no fixed price, so the price cell shows the localized market label
        // instead of a number.
        if (bean.order_type == 1) {
            holder.setText(R.id.pending_price_tv, market)
        } else {
            holder.setText(R.id.pending_price_tv, NumberFormatUtils.clearZero(bean.price))
        }
        val bigDecimalSafe = BigDecimalUtils.getBigDecimalSafe(bean.amount)
        // A zero amount would make the divide below throw, so the fill ratio is shown as 0.00%
        // directly.
        if (bigDecimalSafe.compareTo(BigDecimal.ZERO) == 0) {
            holder.setText(R.id.pending_deal_percent_tv, "0.00%")
        } else {
            val bigDecimalSafe2 = BigDecimalUtils.getBigDecimalSafe(bean.deal_amount)
            // Fill ratio is rounded down to 6 places before formatting, e.g. deal 1 of amount 3
            // gives 0.333333 and shows as 33.33%.
            val deal_percent = bigDecimalSafe2.divide(bigDecimalSafe, 6, BigDecimal.ROUND_DOWN)
            holder.setText(R.id.pending_deal_percent_tv, NumberFormatUtils.percent(deal_percent, 2))
        }
        val aliasSymbol = AliasManager.getAliasSymbol(bean.coin_symbol)
        holder.setText(R.id.lab_pend_num, mContext.getString(R.string.c_deep_amount_table, aliasSymbol))
        holder.setText(R.id.lab_price, mContext.getString(R.string.trans_price_valuation_coin, bean.currency_symbol))
        holder.setText(R.id.pending_pair, "$aliasSymbol/${bean.currency_symbol}").run {
            // The bean goes in the view tag because onClick only receives the view and reads the
            // row data back from it.
            getView<View>(R.id.pending_pair).tag = bean
            getView<View>(R.id.pending_pair).setOnClickListener(this@PendItemDelagate)
        }
        // Sides other than 1 and 2 leave the label and background untouched, so a recycled row may
        // keep the previous row's look.
        if (bean.order_side == 1) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_in))
            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv))
        } else if (bean.order_side == 2) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_out))
            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_type_tv))
        }

        //此为取消单个委托的按钮
        if (bean.status == 1) {
            holder.setText(R.id.pending_cancel_tv, mContext.getResources().getString(R.string.pending_cancel))
            holder.setTextColor(R.id.pending_cancel_tv, mContext.getResources().getColor(R.color.info))
            holder.setBackgroundRes(R.id.pending_cancel_tv, R.drawable.shape_bg_secondary_2)
        } else if (bean.status == 6) {
            holder.setBackgroundRes(R.id.pending_cancel_tv, R.drawable.shape_bg_secondary_2)
            holder.setTextColor(R.id.pending_cancel_tv, mContext.getResources().getColor(R.color.tc_gold))
            holder.setText(R.id.pending_cancel_tv, mContext.getResources().getString(R.string.pending_cancel_ing))
        }

        if (bean.order_from == 8){
            holder.getView<View>(R.id.tv_type_status).visibility = View.VISIBLE
            holder.setText(R.id.tv_type_status, mContext.getString(R.string.pop_strategy_ice))
        }else if (bean.order_from == 15){
            holder.getView<View>(R.id.tv_type_status).visibility = View.VISIBLE
            holder.setText(R.id.tv_type_status, mContext.getString(R.string.btr_pop_strategy_conditions))
        }else if (bean.order_from == 17){
            holder.getView<View>(R.id.tv_type_status).visibility = View.VISIBLE
            holder.setText(R.id.tv_type_status, mContext.getString(R.string.btr_pop_strategy_trailing))
        }else{
            // Hidden explicitly for other sources so a recycled row does not keep a strategy label
            // from an earlier bind.
            holder.getView<View>(R.id.tv_type_status).visibility = View.GONE
        }
        // The tag is reset on every bind so a recycled cancel button always reports the current
        // row's item.
        holder.setTag(R.id.pending_cancel_tv,o);
        holder.getView<View>(R.id.pending_cancel_tv).setOnClickListener(this);

    }

    override fun onClick(v: View) {
        if (v.id == R.id.pending_cancel_tv) {
            onClickListener?.onClick(v, v.tag)
        } else if (v.id == R.id.pending_pair) {
            onClickListener?.onClick(v, v.tag)
        }
    }
}
