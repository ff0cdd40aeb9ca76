package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import android.view.View

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.bean.MyMoneyCardBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MyMoneyCardDelegate(val mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {
    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_financial_my_money_card
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is MyMoneyCardBean
    }

    override fun convert(holder: ViewHolder, item: Any, position: Int) {
        if (item !is MyMoneyCardBean) {
            return
        }
        // Rows are recycled, so a listener left by an earlier bind is cleared here.
        holder.itemView.setOnClickListener(null)
        val tv_item_tag = R.id.tv_item_tag
        // Reset the tag colour first because only status 1 sets its own colour; otherwise a
        // recycled row would keep the theme colour.
        holder.setTextColorRes(tv_item_tag, R.color.tc_primary)
        when {
            item.status == 1 -> {
                holder.setAlpha(R.id.item_funds_layout, 1f)
                holder.setText(tv_item_tag, mContext.getString(R.string.lab_effecting))
                holder.setTextColorRes(tv_item_tag, R.color.tc_theme)
            }
            item.status == 2 -> {
                holder.setAlpha(R.id.item_funds_layout, 1f)
                holder.setText(tv_item_tag, mContext.getString(R.string.done_implemented))
            }
            else -> {
                // Any status other than 1 or 2 is shown as failed and dimmed to 60% opacity.
                holder.setAlpha(R.id.item_funds_layout, 0.6f)
                holder.setText(tv_item_tag, mContext.getString(R.string.lab_has_the_failure))
            }
        }
        // card_type and end_time are converted with toInt and toLong, which throw if the value is
        // not numeric.
        holder.setText(R.id.tv_item_title, OrderUtils.getCardTitle(item.card_type.toInt()))
        // end_time is passed to the formatter as a long timestamp.
        holder.setText(R.id.tv_earnings_settlement_time, DateUtils.formatYmdHms(item.end_time.toLong()))
        holder.setText(R.id.tv_item_amount, NumberFormatUtils.clearNumberZero(item.card_value))
        // The coin symbol is appended in brackets, for example "Amount(BTC)".
        holder.setText(R.id.lab_item_amount, mContext.getString(R.string.lab_money_management_amount) + "(${item.coin_symbol})")
        holder.setText(R.id.tv_expect_profit, NumberFormatUtils.clearNumberZero(item.fp))
        holder.setText(R.id.lab_expect_profit, mContext.getString(R.string.item_cbb_lock_interest) + "(${item.coin_symbol})")

    }

    override fun onClick(v: View?) {

    }
}
