package com.quavovex.module.trade.contract_u.item

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract_coin.model.UPositionsManager
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupIndexEntity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * u 合约 持仓的adapter
 */
class UCoinReposAdapter(val mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {
    private var onClickListener: PendingOnClickListener? = null


    override fun getItemViewLayoutId(): Int = R.layout.c_coin_fragment_repos_item

    /**
     * Only group rows (childIndex == -1) use this layout. Child rows fall through to other
     * delegates.
     */
    override fun isForViewType(item: Any, position: Int): Boolean = item is ExpandGroupIndexEntity && item.childIndex == -1


    /**
     * Views are recycled, so both branches must reset alpha and the listener. Otherwise a disabled
     * row could keep a stale handler from an earlier bind. The tag is set only when enabled, which
     * leaves the old tag in place but unreachable.
     */
    private fun setClickable(view: View, bean: Any?, click: Boolean) {
        if (click) {
            view.alpha = 1f
            view.tag = bean
            view.setOnClickListener(this)
        } else {
            view.alpha = 0.6f
            view.setOnClickListener(null)
        }
    }

    override fun convert(holder: ViewHolder, item: Any, position: Int) {
        if (item !is ExpandGroupIndexEntity) {
            return
        }
        // This assumes a group entity's parent is always a CustomRepoBean. Any other type throws
        // ClassCastException here.
        val bean = item.mItem.parent as CustomRepoBean
        val unit = bean.getUnit()
        holder.setText(R.id.tv1_num, "${mContext.getString(R.string.c_repo_account_item)}($unit)")
        holder.setText(R.id.tv3_base_money, mContext.getString(R.string.btr_bot_income, bean.getMarginCoin())?.toString())
        holder.setText(R.id.pending_pair, bean.getPair())
        holder.setText(R.id.tv_mark_price, bean.getIndextPrice())
        holder.setText(R.id.tv1_deal, "${mContext.getString(R.string.btr_lab_can_close_repos)}($unit)")
        if (bean.isBuy()) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.contract_type_in))
            holder.setTextColor(R.id.pending_time_tv, KResManager.tcRiseColor)
            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv))
        } else {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.contract_type_out))
            holder.setTextColor(R.id.pending_time_tv, KResManager.tcFallColor)
            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_type_tv))
        }
        holder.setText(R.id.repo_profit_num, bean.getPrefix())
        holder.setText(R.id.c_tv_yield_rate, bean.getRate())
        if (bean.isLose()) {
            holder.setTextColor(R.id.repo_profit_num, KResManager.tcFallColor)
            holder.setTextColor(R.id.c_tv_yield_rate, KResManager.tcFallColor)
        } else {
            holder.setTextColor(R.id.repo_profit_num, KResManager.tcRiseColor)
            holder.setTextColor(R.id.c_tv_yield_rate, KResManager.tcRiseColor)
        }
        holder.setText(R.id.pending_time_tv, bean.getLever(mContext))
        holder.setText(R.id.repo_over_price_tv, bean.getPrice_force())
        holder.setText(R.id.pending_price_tv, bean.getPrice())

        holder.setText(R.id.lab_base_money, mContext.getString(R.string.contract_deposit, bean.getCurrency()))
        holder.setText(R.id.repo_base_money_tv, bean.getMargin())
        holder.setText(R.id.pending_amoun_tv, bean.getContract())
        holder.setText(R.id.tv_margin_rate, bean.getMarginRatePersent())
        holder.setText(R.id.tv_item_index, bean.getCanSellNum())
        // The row position is stored on the bean's tag so that a later request update can find
        // this row.
        bean.getTag()?.setPosition(position)


        //请求进行中或一键平仓时，操作按钮不可点击
        val clickable: Boolean = when (bean.getTag() != null && bean.getTag().requestTime != 0L && bean.getTag().hasRequest() || UPositionsManager.isOneKeyClose()) {
            // Buttons are disabled while a request on this position is in flight (non-zero
            // requestTime and hasRequest()) or while a one-key close of all positions runs. With
            // no tag, only the one-key-close flag decides.
            true -> false
            else -> true
        }
        holder.setVisible(R.id.lab_executing, !clickable)
        holder.setVisible(R.id.pb_progress, !clickable)
        setClickable(holder.getView(R.id.bt_margin), bean, clickable)
        setClickable(holder.getView(R.id.bt_sell), bean, clickable)
        // Share, yield, type, pair and kline views stay tappable even while a request runs, since
        // they do not change the position.
        setClickable(holder.getView(R.id.img_c_share), bean, true)
        setClickable(holder.getView(R.id.c_tv_yield_rate), bean, true)
        setClickable(holder.getView(R.id.pending_type_tv), bean, true)
        setClickable(holder.getView(R.id.pending_pair), bean, true)
        setClickable(holder.getView(R.id.pending_kline_iv), bean, true)
        setClickable(holder.getView(R.id.bt_stop_profit), bean, clickable)
        setClickable(holder.getView(R.id.bt_open_reverse), bean, clickable)
        setClickable(holder.getView(R.id.bt_control), bean, clickable)
        //维持保证金绑定
        val view = holder.getView<TextView>(R.id.repo_base_money_tv)
        // The plus icon, which opens the add-margin action, is shown only for isolated margin.
        // Cross-margin positions have no per-position margin to adjust.
        if (clickable && !bean.isCross()) {
            val drawable = mContext.getDrawable(R.drawable.ic_plus_circle)
            // setCompoundDrawables needs explicit bounds, otherwise the drawable renders with zero
            // size.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight);
            view.setCompoundDrawables(null, null, drawable, null)
            view.tag = bean
            view.setOnClickListener(this)
        } else {
            view.setCompoundDrawables(null, null, null, null)
            view.setOnClickListener(null)
        }
        if (!bean.isMergePosition()) {
            holder.setVisible(R.id.lab_deal_amount, true)
            holder.setVisible(R.id.pending_deal_amount_tv, true)
            holder.setText(R.id.pending_deal_amount_tv, ContractUtils.getPositionId(bean.getId()))
        } else {
            // Merged positions have no single id or create time, so those fields are hidden. The
            // non-merged branch never re-shows the create-time views, so they stay as the layout
            // or an earlier bind left them.
            holder.setVisible(R.id.lab_create_time, false)
            holder.setVisible(R.id.tv_create_time, false)
            holder.setVisible(R.id.lab_deal_amount, false)
            holder.setVisible(R.id.pending_deal_amount_tv, false)
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The tag set in setClickable carries the bean to the listener. Clicks are dropped if no
        // listener has been set.
        onClickListener?.onClick(v, v.tag)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    public fun setOnClickListener(onClickListener: PendingOnClickListener) {
        this.onClickListener = onClickListener
    }
}
