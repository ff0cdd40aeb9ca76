package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.PendHistoryBean
import com.quavovex.module.trade.transaction.pendhistory.PendHistoryDetailActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.apache.commons.lang.time.DateFormatUtils

/**
 *@Description 现货中的限价单
 */
class ItemDelagateTokenLimit(var mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {
    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_pending_history_item
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        // Only order types 1, 2, 9 and 10 are claimed here; other history items need a different
        // delegate or they match no view type.
        return item is PendHistoryBean.ResultBeanX.ResultBean.ItemsBean && (item.order_type == 2 || item.order_type == 1
            || item.order_type == 9 || item.order_type == 10)
    }

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if (data !is PendHistoryBean.ResultBeanX.ResultBean.ItemsBean) {
            return
        }
        holder.setText(R.id.pending_history_time, DateFormatUtils.format(data.updatedAt, "MM-dd HH:mm:ss"))
        val stringArray = mContext.resources.getStringArray(R.array.pending_status)
        val todoItem = holder.getView<View>(R.id.pending_history_item_layt)
        // Status 5 rows are dimmed, lose the arrow and hide the fill fields. The else branch
        // restores every one of them, because recycled views keep the visibility of their previous
        // item.
        if (data.status == 5) {
            todoItem.alpha = 0.6f
            holder.setVisible(R.id.img_click_arrow, false)
            holder.setVisible(R.id.lab_deal_money, false)
            holder.setVisible(R.id.tv_deal_money, false)
            holder.setVisible(R.id.tc_lab_deal_price, false)
            holder.setVisible(R.id.tc_deal_price, false)
            holder.setVisible(R.id.tc_lab_deal_num, false)
            holder.setVisible(R.id.pending_history_item_deal_amount_tv, false)
            holder.setTextColor(R.id.pending_status_tv, mContext.resources.getColor(R.color.tc_secondary))
        } else {
            todoItem.alpha = 1f
            holder.setVisible(R.id.img_click_arrow, true)
            holder.setVisible(R.id.lab_deal_money, true)
            holder.setVisible(R.id.tv_deal_money, true)
            holder.setVisible(R.id.tc_lab_deal_price, true)
            holder.setVisible(R.id.tc_deal_price, true)
            holder.setVisible(R.id.tc_lab_deal_num, true)
            holder.setVisible(R.id.pending_history_item_deal_amount_tv, true)
            holder.setTextColor(R.id.pending_status_tv, mContext.resources.getColor(R.color.info))
        }
        var symbol = "(" + data.currency_symbol + ")"
        val aliasSymbol = AliasManager.getAliasSymbol(data.coin_symbol)
        var coinSymbol = "(" + aliasSymbol + ")"
        holder.setText(R.id.lab_deal_money, mContext.getString(R.string.order_history_money) + symbol)
        holder.setText(R.id.tv_deal_money, NumberFormatUtils.clearZero(data.deal_money))
        holder.setText(R.id.tc_lab_pend_price, mContext.getString(R.string.pending_history_price) + symbol)
        // Order type 1 has no limit price, so a "market" label replaces the price.
        if (data.order_type == 1) {
            holder.setText(R.id.pending_history_price, mContext.getString(R.string.contract_market))
        } else {
            holder.setText(R.id.pending_history_price, data.price)
        }
        holder.setText(R.id.tc_lab_deal_price, mContext.getString(R.string.pending_history_deal_price) + symbol)
        holder.setText(R.id.tc_deal_price, data.deal_price)
        holder.setText(R.id.tc_lab_pend_num, mContext.getString(R.string.pend_history_amount_hint) + coinSymbol)
        holder.setText(R.id.tc_lab_deal_num, mContext.getString(R.string.pending_history_amount) + coinSymbol)

        // Status values map to the string array shifted by one, e.g. status 0 shows entry 1. A
        // status whose shifted index falls past the end shows entry 0 instead.
        if (data.status + 1 >= stringArray.size) {
            holder.setText(R.id.pending_status_tv, stringArray[0])
        } else {
            holder.setText(R.id.pending_status_tv, stringArray[data.status + 1])
        }
        holder.setText(R.id.pending_history_item_deal_amount_tv, data.deal_amount)
        holder.setText(R.id.pending_amount_tv, data.amount)
        holder.setText(R.id.pending_history_pair_tv, "$aliasSymbol/${data.currency_symbol}")
        // An order_side other than 1 or 2 leaves the type tag as a recycled view last showed it.
        if (data.order_side == 1) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_in))
            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv))
        } else if (data.order_side == 2) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_out))
            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_type_tv))
        }

        // Only order_from 7, 8 and 10 get a source tag; any other value hides the tag view.
        val orderTypeName = getOrderTypeName(data.order_from)
        if (TextUtils.isEmpty(orderTypeName)) {
            holder.setVisible(R.id.tv_pend_type_tag, false)
        } else {
            holder.setVisible(R.id.tv_pend_type_tag, true)
            holder.setText(R.id.tv_pend_type_tag, orderTypeName)
        }

        // The bound item is stored on the row so onClick can read it back; this relies on the same
        // delegate instance acting as listener for every row.
        holder.itemView.tag = data
        holder.itemView.setOnClickListener(this)
    }

    /**
     * Returns an empty string for unknown sources, which the caller treats as "no tag".
     */
    fun getOrderTypeName(order_form: Int): String {
        return when (order_form) {
            7 -> mContext.getString(R.string.pend_list_plan)
            8 -> mContext.getString(R.string.pend_list_iceberg)
            10 -> mContext.getString(R.string.pend_list_follow)
            else -> ""
        }
    }

    override fun onClick(v: View) {
        val data = v.tag as PendHistoryBean.ResultBeanX.ResultBean.ItemsBean
        // Detail opens only for statuses other than 5 and below 100; other rows ignore the tap
        // although the listener is attached.
        if (data.status != 5 && data.status < 100) {
            PendHistoryDetailActivity.start(mContext, data)
        }
    }
}
