package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.PendHistoryBean.ResultBeanX.ResultBean.ItemsBean
import com.quavovex.module.trade.transaction.pendhistory.PendHistoryDetailActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.apache.commons.lang.time.DateFormatUtils

/**
 * Row delegate for history items with order_type 1; it shows "market" in place of a limit price
 * and blocks detail navigation for status 5 or 100 and above.
 */
class ItemDelagateTokenMark(var mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        // The adapter hands every item as Any, so items that are not ItemsBean are left unbound.
        if (data !is ItemsBean) {
            return
        }
        holder.setText(R.id.pending_history_time, DateFormatUtils.format(data.updatedAt, "MM-dd HH:mm:ss"))
        val pend_status_id = mContext.resources.getStringArray(R.array.pending_status)
        val itemLayt = holder.getView<View>(R.id.pending_history_item_layt)
        // Status 5 rows are dimmed to 0.6 alpha and lose the fill price, fill amount and arrow,
        // since no detail page opens for them.
        if (data.status != 5) {
            itemLayt.alpha = 1.0f
            holder.setVisible(R.id.img_click_arrow, true)
            holder.setVisible(R.id.tc_lab_deal_price, true)
            holder.setVisible(R.id.tc_deal_price, true)
            holder.setVisible(R.id.tc_lab_deal_num, true)
            holder.setVisible(R.id.pending_history_item_deal_amount_tv, true)
            // Every visibility and colour is set in both branches because recycled holders keep
            // the previous row's state.
            holder.setTextColor(R.id.pending_status_tv, mContext.resources.getColor(R.color.info))
        } else {
            itemLayt.alpha = 0.6f
            holder.setVisible(R.id.img_click_arrow, false)
            holder.setVisible(R.id.tc_lab_deal_price, false)
            holder.setVisible(R.id.tc_deal_price, false)
            holder.setVisible(R.id.tc_lab_deal_num, false)
            holder.setVisible(R.id.pending_history_item_deal_amount_tv, false)
            holder.setTextColor(R.id.pending_status_tv, mContext.resources.getColor(R.color.tc_secondary))
        }
        val priceString = "(" + data.currency_symbol + ")"
        val amountSymbol = AliasManager.getAliasSymbol(data.coin_symbol)
        val amountString = "($amountSymbol)"
        holder.setVisible(R.id.lab_deal_money, false)
        holder.setVisible(R.id.tv_deal_money, false)
        holder.setText(R.id.tc_lab_pend_price, """${mContext.getString(R.string.pending_history_price)}$priceString""")
        // Order type 1 has no limit price, so a label replaces data.price.
        if (data.order_type == 1) {
            holder.setText(R.id.pending_history_price, mContext.getString(R.string.contract_market))
        } else {
            holder.setText(R.id.pending_history_price, data.price)
        }
        holder.setText(R.id.tc_lab_deal_price, """${mContext.getString(R.string.pending_history_deal_price)}$priceString""")
        holder.setText(R.id.tc_deal_price, data.deal_price)
        // The status array is offset by one, so status 0 reads entry 1; any status past the end,
        // such as 100, falls back to entry 0. A negative status below -1 would still index out of
        // range.
        if (data.status + 1 >= pend_status_id.size) {
            holder.setText(R.id.pending_status_tv, pend_status_id[0])
        } else {
            holder.setText(R.id.pending_status_tv, pend_status_id[data.status + 1])
        }
        holder.setText(R.id.pending_history_pair_tv, amountSymbol + "/" + data.currency_symbol)
        // Buys are labelled in quote currency (money), sells in base coin (amount); any other side
        // leaves these views as the recycled holder had them.
        if (data.order_side == 1) {
            val tv = holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_in)).getView<View>(
                R.id.pending_type_tv)
            KResManager.setBackgroundRiseColor(tv)
            holder.setText(R.id.tc_lab_pend_num, mContext.getString(R.string.pending_history_money) + priceString)
            holder.setText(R.id.tc_lab_deal_num, mContext.getString(R.string.order_history_money) + priceString)
            holder.setText(R.id.pending_amount_tv, NumberFormatUtils.clearZero(data.money))
            holder.setText(R.id.pending_history_item_deal_amount_tv, NumberFormatUtils.clearZero(data.deal_money))
        } else if (data.order_side == 2) {
            val tv = holder.setText(R.id.pending_type_tv, mContext.getString(R.string.pending_type_out)).getView<View>(
                R.id.pending_type_tv)
            KResManager.setBackgroundFallColor(tv)
            holder.setText(R.id.tc_lab_pend_num, mContext.getString(R.string.pend_history_amount_hint) + amountString)
            holder.setText(R.id.tc_lab_deal_num, mContext.getString(R.string.pending_history_amount) + amountString)
            holder.setText(R.id.pending_amount_tv, data.amount)
            holder.setText(R.id.pending_history_item_deal_amount_tv, data.deal_amount)
        }
        val orderTypeName = getOrderTypeName(data.order_from)
        // Only order_from 7, 8 and 10 map to a tag; an empty name hides the tag view.
        if (TextUtils.isEmpty(orderTypeName)) {
            holder.setVisible(R.id.tv_pend_type_tag, false)
        } else {
            holder.setVisible(R.id.tv_pend_type_tag, true)
            holder.setText(R.id.tv_pend_type_tag, orderTypeName)
        }
        // The bean rides on the item view tag so the shared click listener can read it back.
        holder.itemView.tag = data
        holder.itemView.setOnClickListener(this)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_pending_history_item
    }

    /**
     * Unknown sources return an empty string, which the caller treats as no tag.
     */
    fun getOrderTypeName(order_form: Int): String {
        return when (order_form) {
            7 -> mContext.getString(R.string.pend_list_plan)
            8 -> mContext.getString(R.string.pend_list_iceberg)
            10 -> mContext.getString(R.string.pend_list_follow)
            else -> ""
        }
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is ItemsBean && item.order_type == 1
    }

    override fun onClick(v: View) {
        // The tag is always an ItemsBean, since convert sets it just before attaching this
        // listener.
        val itemsBean = v.tag as ItemsBean
        // Status 5 and statuses of 100 or more open no detail page, so the click does nothing.
        if (itemsBean.status == 5 || itemsBean.status >= 100) {
            return
        }
        PendHistoryDetailActivity.start(mContext, itemsBean)
    }
}
