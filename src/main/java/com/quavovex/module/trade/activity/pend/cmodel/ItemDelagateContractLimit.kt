/*
 * Renders one contract history order per row in a multi-type RecyclerView list and opens its
 * detail screen on tap. isForViewType claims only ContractHistoryBean items. convert fills the
 * row, stores the bean in the row's tag and registers this delegate as the row's click listener,
 * so onClick reads that bean back from the tag. The amount label is built once in init and shared
 * by every row.
 */
package com.quavovex.module.trade.activity.pend.cmodel

import android.content.Context
import android.view.View

import androidx.cardview.widget.CardView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.orders.ContractHistoryRecordDetailActivity
import com.quavovex.module.trade.contract.orders.bean.ContractHistoryBean
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ItemDelagateContractLimit(var mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {
    /**
     * Assigned in init from two resource strings, e.g. "<amount hint>(<unit>)", so binding a row
     * does no string building for it.
     */
    lateinit var txtLabPendNum: String
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_fragment_contract_history_record
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is ContractHistoryBean.ResultBeanX.ResultBean.ItemsBean
    }

    override fun convert(holder: ViewHolder, itemsBean: Any, position: Int) {
        if (itemsBean !is ContractHistoryBean.ResultBeanX.ResultBean.ItemsBean) return
        // The tag must be set before the listener, because onClick casts the tag straight back to
        // the bean.
        holder.itemView.tag = itemsBean
        holder.itemView.setOnClickListener(this)
        holder.setText(R.id.lab_pend_num, txtLabPendNum)
        holder.setText(R.id.tv_deal_price, itemsBean.price_deal)
        holder.setText(R.id.pending_history_pair_tv, itemsBean.showPair)
        // order_side 1 shows buy in the rise color and 2 shows sell in the fall color; any other
        // value leaves the label as the recycled view had it.
        if (1 == itemsBean.order_side) {
            holder.setText(R.id.pending_history_type, mContext.getString(R.string.contract_buy_text))
            holder.setTextColor(R.id.pending_history_type, KResManager.getTcRiseColor())
        } else if (2 == itemsBean.order_side) {
            holder.setText(R.id.pending_history_type, mContext.getString(R.string.contract_sell_text))
            holder.setTextColor(R.id.pending_history_type, KResManager.getTcFallColor())
        }
        val cardParent = holder.getView<CardView>(R.id.card_parent)
        holder.setText(R.id.pending_history_time, DateUtils.formatDateAndTime(itemsBean.createdAt, "MM-dd HH:mm:ss"))
        val statusArray = mContext.resources.getStringArray(R.array.pending_status)
        // The status is shifted by one into the string array, so status 2 shows entry 3; with n
        // entries, any status of n-1 or more falls back to entry 0.
        if (itemsBean.status + 1 >= statusArray.size) holder.setText(R.id.pending_status_tv, statusArray[0]) else holder.setText(R.id.pending_status_tv, statusArray[itemsBean.status + 1])
        // order_type 1 is shown with the market label instead of a limit price.
        holder.setText(R.id.pending_history_price, if (itemsBean.order_type == 1) mContext.getString(R.string.contract_market) else NumberFormatUtils.clearZero(itemsBean.price))

        holder.setText(R.id.pending_amount_tv, itemsBean.contract.toString())

        holder.setText(R.id.pending_history_item_deal_amount_tv, itemsBean.contract_deal.toString())

        // Status 5 or a status past the array's end dims the card: no arrow, transparent, flat and
        // at 40% opacity; every other status gets the raised gray card.
        if (5 == itemsBean.status || itemsBean.status >= statusArray.size) {
            holder.setVisible(R.id.img_click_arrow, false)
            cardParent.setCardBackgroundColor(mContext.resources.getColor(R.color.transparent))
            cardParent.setTranslationZ(0f)
            cardParent.elevation = 0f
            cardParent.alpha = 0.4f
        } else {
            holder.setVisible(R.id.img_click_arrow, true)
            cardParent.setCardBackgroundColor(mContext.resources.getColor(R.color.bg_light_gray))
            cardParent.translationZ = mContext.resources.getDimension(R.dimen.translate_z)
            cardParent.elevation = mContext.resources.getDimension(R.dimen.space_elevation)
            cardParent.alpha = 1f
        }
    }

    override fun onClick(v: View) {
        val itemsBean = v.tag as ContractHistoryBean.ResultBeanX.ResultBean.ItemsBean
        // Status 5 and any status of 100 or more stay on the list and do not open the detail
        // screen.
        if (5 == itemsBean.status || itemsBean.status >= 100) return
        ContractHistoryRecordDetailActivity.start(mContext, itemsBean)
    }

    init {
        txtLabPendNum = mContext.getString(R.string.pend_history_amount_hint) + "(" + mContext.getString(R.string.contract_unit_text) + ")"
    }
}
