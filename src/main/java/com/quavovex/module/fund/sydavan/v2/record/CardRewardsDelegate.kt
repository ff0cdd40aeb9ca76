package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import android.view.View
import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.bean.CardRewardsBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * @describe 代理类
 *
 */

class CardRewardsDelegate(val mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {
    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_financial_card_rewards
    }

    /**
     * Only reward items get this row type.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is CardRewardsBean.CardRewardsItemBean
    }

    override fun convert(holder: ViewHolder, item: Any, position: Int) {
        if (item !is CardRewardsBean.CardRewardsItemBean) return
        // Rows are recycled, so any old click listener is cleared; these rows are not clickable.
        holder.itemView.setOnClickListener(null)

        holder.setText(R.id.tv_item_title, OrderUtils.getCardTitle(item.getCard_type().toInt()))
        holder.setText(R.id.lab_item_time, DateUtils.formatDateAndTime(item.getCreatedAt()))
        // The face value is shown as the principal amount.
        val amount = NumberFormatUtils.clearNumberZero(item!!.getFace_value())
        holder.setText(R.id.tv_purchase_amount, amount)

        val amount_name = mContext.getString(R.string.lab_money_management_amount)
        holder.setText(R.id.lab_purchase_amount, amount_name + "(" + item!!.getCoin_symbol() + ")")

        // Profit is shown as the reward amount, and both labels carry the coin symbol in brackets.
        val reward_amount = NumberFormatUtils.clearNumberZero(item!!.getProfit())
        holder.setText(R.id.tv_reward_amount, reward_amount)
        holder.setText(R.id.lab_reward_amount, mContext.getString(R.string.lab_reward_amount) + "(" + item!!.getCoin_symbol() + ")")
    }

    override fun onClick(v: View?) {}


}
