package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import android.view.View
import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.bean.CardApplyBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * @describe 申购代理类
 *
 */

class CardApplyDelegate(val mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {
    /**
     * Row layout for one card purchase record; the view ids set in convert must exist in this
     * layout.
     */
    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_financial_card_apply
    }

    /**
     * Only purchase items get this row type, so the adapter can mix other item types with these.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is CardApplyBean.CardApplyItemBean
    }

    override fun convert(holder: ViewHolder, item: Any, position: Int) {
        if (item !is CardApplyBean.CardApplyItemBean) return
        // Rows are recycled, so any click listener left from an earlier bind is cleared; these
        // rows are not clickable.
        holder.itemView.setOnClickListener(null)

        // The card type is converted to an Int before the title lookup.
        holder.setText(R.id.tv_item_title, OrderUtils.getCardTitle(item.getCard_type().toInt()))
        holder.setText(R.id.lab_item_time, DateUtils.formatDateAndTime(item.getCreatedAt()))
        val amount = NumberFormatUtils.clearNumberZero(item!!.getCard_value())
        holder.setText(R.id.tv_purchase_amount, amount)

        val amount_name = mContext.getString(R.string.lab_subscription_amount)
        // The label shows the subscription amount name followed by the coin symbol in brackets.
        holder.setText(R.id.lab_purchase_amount, amount_name + "(" + item!!.getCoin_symbol() + ")")
    }

    override fun onClick(v: View?) {}


}
