package com.quavovex.module.trade.spot.item

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.apache.commons.lang.time.DateFormatUtils

/**
 * Row delegate for trailing (callback-rate) plan orders; one instance serves as click listener for
 * every bound row and reads the row's bean back from the view tag.
 */
class TrackItemDelagate(private val mContext: Context, private val listener: PendingOnClickListener?) : ItemViewDelegate<Any>, View.OnClickListener {
    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_pending_track_item
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        // Claims only pending items whose order_type is 6; every other item type falls through to
        // other delegates.
        return if (item !is PendBean.ResultBeanX.ResultBean.ItemsBean) {
            false
        } else item.order_type == 6
    }

    override fun convert(holder: ViewHolder, o: Any, position: Int) {
        val bean = o as PendBean.ResultBeanX.ResultBean.ItemsBean
        val pair = bean.pair
        // Assumes pair is "COIN_CURRENCY", for example "BTC_USDT" gives coin "BTC" and currency
        // "USDT"; a pair without "_" throws on list[1].
        val list = pair.split("_")
        // The split symbols are written back onto the bean, so later readers of the same bean see
        // them filled in.
        bean.coin_symbol = list[0]
        bean.currency_symbol = list[1]
        val alias_coin_symbol = AliasManager.getAliasSymbol(bean.coin_symbol)
        holder.setText(R.id.item_pending_plan_time_tv, DateFormatUtils.format(bean.createdAt, "MM-dd HH:mm:ss"))
        holder.setText(R.id.item_pending_plan_pair_tv, alias_coin_symbol + "/" + bean.currency_symbol)
        holder.setText(R.id.lab_pend_num, mContext.getString(R.string.pending_trigger_price) + "(" + bean.currency_symbol + ")")
        (holder.getView<View>(R.id.item_pending_plan_total_sum_tv) as TextView).text = NumberFormatUtils.clearZero(bean.trigger_price)
        // Side 1 shows the money total in the currency with the rise colour, side 2 the amount in
        // the coin with the fall colour; any other side leaves the previous binding of the
        // recycled view in place.
        if (bean.order_side == 1) {
            holder.setText(R.id.tv_lab_amount, mContext.resources.getString(R.string.pending_pend_sum) + "(" + bean.currency_symbol + ")")
            holder.setText(R.id.item_pending_plan_type_tv, mContext.resources.getString(R.string.pending_type_in))
            holder.getView<TextView>(R.id.item_pending_plan_pending_depth_tv).text = bean.money
            KResManager.setBackgroundRiseColor(holder.getView(R.id.item_pending_plan_type_tv))
        } else if (bean.order_side == 2) {
            holder.setText(R.id.tv_lab_amount, mContext.resources.getString(R.string.pending_pend_amount) + "(" + bean.coin_symbol + ")")
            holder.setText(R.id.item_pending_plan_type_tv, mContext.resources.getString(R.string.pending_type_out))
            holder.getView<TextView>(R.id.item_pending_plan_pending_depth_tv).text = bean.amount
            KResManager.setBackgroundFallColor(holder.getView(R.id.item_pending_plan_type_tv))
        }
        holder.setText(R.id.item_pending_plan_status_tv, TradeUtils.getPendStatus(bean.status))
        holder.setText(R.id.item_pending_plan_cancel_tv, mContext.resources.getString(R.string.pending_cancel))
        // Trailing value shown as a percentage with two decimals.
        holder.setText(R.id.tv_the_callback_rate, NumberFormatUtils.percent(bean.trailing_value,2))
        holder.setTextColor(R.id.item_pending_plan_cancel_tv, mContext.resources.getColor(R.color.tc_theme))
        holder.setBackgroundRes(R.id.item_pending_plan_cancel_tv, R.drawable.shape_pending_cancel)
        // Both clickable views carry the bean as tag so onClick can hand it to the listener
        // without a position lookup.
        holder.setTag(R.id.item_pending_plan_cancel_tv, o)
        holder.getView<View>(R.id.item_pending_plan_cancel_tv).setOnClickListener(this)
        holder.getView<View>(R.id.item_pending_plan_pair_tv).tag = bean
        holder.getView<View>(R.id.item_pending_plan_pair_tv).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.item_pending_plan_cancel_tv) {
            // A null listener makes clicks a no-op.
            listener?.onClick(v, v.tag)
        }
        if (v.id == R.id.item_pending_plan_pair_tv) {
            listener?.onClick(v, v.tag)
        }
    }
}
