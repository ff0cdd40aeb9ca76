/*
 * Renders one plan (trigger) order per row in a multi-type RecyclerView list. isForViewType claims
 * only PlanPendBean items. convert fills the row: it hides the deal-money and arrow views, then
 * picks a status text and a raised or faded background from finish_flag through setBackgroud. It
 * labels the price and sum columns with the quote symbol and the amount column with the aliased
 * base symbol. getAskName and getBidName map an order form to a side label, and convert calls
 * neither of them.
 */
package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import android.os.Build
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.PlanPendBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.apache.commons.lang.time.DateFormatUtils

class ItemDelagateTokenPlan(var mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {
    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_pending_history_item
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is PlanPendBean.ResultBeanX.ResultBean.ItemsBean
    }

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        // Items of other types are skipped, so binding a foreign item leaves the row untouched.
        if (data !is PlanPendBean.ResultBeanX.ResultBean.ItemsBean) return
        holder.setText(R.id.pending_history_time, DateFormatUtils.format(data.createdAt, "MM-dd HH:mm:ss"))
        //中间的布局
        val itemLayout = holder.getView<View>(R.id.pending_history_item_layt)
        holder.setVisible(R.id.lab_deal_money, false)
        holder.setVisible(R.id.tv_deal_money, false)
        holder.setVisible(R.id.img_click_arrow, false)
        // finish_flag 2 means triggered and 1 not yet triggered; both get the raised background.
        // Any other value is shown as cancelled and faded.
        when (data.finish_flag) {
            2 -> {
                setBackgroud(itemLayout, true)
                holder.setText(R.id.pending_status_tv, mContext.getString(R.string.plan_yes_trigger))
            }
            1 -> {
                setBackgroud(itemLayout, true)
                holder.setText(R.id.pending_status_tv, mContext.getString(R.string.plan_no_trigger))
            }
            else -> {
                setBackgroud(itemLayout, false)
                holder.setText(R.id.pending_status_tv, mContext.getString(R.string.tv_had_cancel))
            }
        }
        // Price and sum labels carry the raw quote symbol, while the amount label uses the base
        // symbol after AliasManager maps it to its display alias.
        val min_num_curr = "(" + data.currency_symbol + ")"
        val min_num_coin = "(" + AliasManager.getAliasSymbol(data.coin_symbol) + ")"
        holder.setText(R.id.tc_lab_pend_price, mContext.getString(R.string.strategy_plan_trigger_price) + min_num_curr)
        holder.setText(R.id.pending_history_price, NumberFormatUtils.clearZero(data.trigger_price))
        holder.setText(R.id.tc_lab_deal_price, mContext.getString(R.string.pend_history_price) + min_num_curr)
        holder.setText(R.id.tc_deal_price, NumberFormatUtils.clearZero(data.trade_price))
        holder.setText(R.id.tc_lab_pend_num, mContext.getString(R.string.pending_pend_sum) + min_num_curr)
        holder.setText(R.id.tc_lab_deal_num, mContext.getString(R.string.pending_pend_amount) + min_num_coin)
        // The sum column is the total of amount times trigger-trade price, e.g. trade_amount 2 at
        // trade_price 150 shows 300.
        holder.setText(R.id.pending_amount_tv, NumberFormatUtils.clearZero(DataUtils.multi(data.trade_amount, data.trade_price)))
        holder.setText(R.id.pending_history_item_deal_amount_tv, NumberFormatUtils.clearZero(data.trade_amount))
        holder.setText(R.id.pending_history_pair_tv, data.coin_symbol + "/" + data.currency_symbol)
        // Side 1 is buy in the rise color and side 2 is sell in the fall color; other sides keep
        // whatever the recycled view last showed.
        if (data.order_side == 1) {
            holder.setText(R.id.pending_history_type, mContext.getString(R.string.bill_type_buy))
            holder.setTextColor(R.id.pending_history_type, KResManager.getTcRiseColor())
        } else if (data.order_side == 2) {
            holder.setText(R.id.pending_history_type, mContext.getString(R.string.bill_type_sell))
            holder.setTextColor(R.id.pending_history_type, KResManager.getTcFallColor())
        }
    }

    override fun onClick(v: View) {
        val itemsBean = v.tag as PlanPendBean.ResultBeanX.ResultBean.ItemsBean
    }

    /**
     * Form 7 and form 8 each get their own sell-side string; any other form gets the generic out
     * label.
     */
    fun getAskName(order_form: Int): String {
        val ask_name: String
        when (order_form) {
            7 -> ask_name = mContext.getString(R.string.pending_history_plan_type_out)
            8 -> ask_name = mContext.getString(R.string.pending_history_berg_type_ask)
            else -> ask_name = mContext.getString(R.string.pending_history_type_out)
        }
        return ask_name
    }

    /**
     * Buy-side counterpart of getAskName with the same mapping: 7, 8, otherwise the generic in
     * label.
     */
    fun getBidName(order_form: Int): String {
        val bid_name: String
        when (order_form) {
            7 -> bid_name = mContext.getString(R.string.pending_history_plan_type_bid)
            8 -> bid_name = mContext.getString(R.string.pending_history_berg_type_bid)
            else -> bid_name = mContext.getString(R.string.pending_history_type_in)
        }
        return bid_name
    }

    /**
     * hasBack true gives a gray rounded background at full opacity, and false gives a transparent
     * background faded to 60%.
     */
    fun setBackgroud(view: View, hasBack: Boolean) {
        if (hasBack) {
            view.background = mContext.resources.getDrawable(R.drawable.shape_light_gray_8)
            view.alpha = 1f
            // translationZ and elevation are only available from API 21, so older devices skip the
            // raised shadow.
            if (Build.VERSION.SDK_INT >= 21) {
                view.translationZ = mContext.resources.getDimension(R.dimen.space_elevation)
                view.elevation = mContext.resources.getDimension(R.dimen.space_elevation)
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                view.translationZ = 0f
                view.elevation = 0f
            }
            view.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            view.alpha = 0.6f
        }
    }
}
