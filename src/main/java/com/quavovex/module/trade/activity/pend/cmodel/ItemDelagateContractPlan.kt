package com.quavovex.module.trade.activity.pend.cmodel

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.PlanPendingBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Row delegate for plan (conditional) contract orders; it renders only
 * PlanPendingBean.ResultBean.ItemsBean rows and also handles their clicks.
 */
class ItemDelagateContractPlan(var mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {

    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_history_c_plan_pending_item
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is PlanPendingBean.ResultBean.ItemsBean
    }

    /**
     * The list holds mixed item types, so anything that is not an ItemsBean is skipped without
     * touching the holder.
     */
    override fun convert(holder: ViewHolder, itemsBean: Any, position: Int) {
        if (itemsBean !is PlanPendingBean.ResultBean.ItemsBean) {
            return
        }
        // The bean is stored on the row view so onClick can read it back from the clicked view.
        holder.itemView.tag = itemsBean
        holder.itemView.setOnClickListener(this)
        var constantBean = itemsBean
        val time = constantBean.createdAt
        // createdAt arrives either as a formatted date string or as epoch millis; a colon marks
        // the string form. An empty value leaves whatever time text the recycled view already
        // showed.
        if (!TextUtils.isEmpty(time)) { //界面时间
            val localDateTime: String
            localDateTime = if (time.contains(":")) DateUtils.formatDateAndTime(time, "MM-dd HH:mm:ss") else DateUtils.formatLong(time.toLong(), "MM-dd HH:mm:ss")
            holder.setText(R.id.pending_time_tv, localDateTime)
        }

        // 交易对
        val aliasPair = AliasManager.getAliasPair(constantBean.pair, "")
        holder.setText(R.id.pending_pair, aliasPair)
        // Alpha is reset to opaque first because a recycled view may still carry the 0.6 dimming
        // from a cancelled row.
        holder.setAlpha(R.id.ll_pending_parent, 1f)

        // Status 1 shows not triggered and 2 shows triggered; any other status shows cancelled and
        // dims the row.
        if (constantBean.status == 1) {
            holder.setText(R.id.tv_flag_has_trigger, mContext.resources.getString(R.string.plan_no_trigger))
        } else if (constantBean.status == 2) {
            holder.setText(R.id.tv_flag_has_trigger, mContext.resources.getString(R.string.plan_yes_trigger))
        } else {
            holder.setText(R.id.tv_flag_has_trigger, mContext.resources.getString(R.string.tv_had_cancel))
            holder.setAlpha(R.id.ll_pending_parent, 0.6f)
        }

        val alias = AliasManager.getAliasSymbol(constantBean.coin_symbol)
        holder.setText(R.id.lab_trigger, mContext.resources.getString(R.string.strategy_plan_trigger_price) + "(" + alias + ")")
        holder.setText(R.id.lab_contract, mContext.resources.getString(R.string.pend_history_amount_hint) + "(" + mContext.getString(R.string.c_num_unit) + ")")

        constantBean.price_trigger.let {
            holder.setText(R.id.tv_trigger, NumberFormatUtils.format4Down(it))
        }

        holder.setText(R.id.tv_contract, constantBean.contract.toString())

        // For a market order the price cell shows a fixed label instead of a number.
        if (isMarket(constantBean)) { //市价
            holder.setText(R.id.tv_price, mContext.resources.getString(R.string.contract_market))
        } else {
            constantBean.price.let {
                holder.setText(R.id.tv_price, NumberFormatUtils.format4Down(it))
            }
        }

        // Only sides 1 (buy) and 2 (sell) set the badge; any other value keeps the recycled view's
        // previous text and colour.
        if (constantBean.order_side == 1) {
            holder.setText(R.id.pending_history_type, mContext.getString(R.string.contract_buy_text))
            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_history_type))
        } else if (constantBean.order_side == 2) {
            holder.setText(R.id.pending_history_type, mContext.getString(R.string.contract_sell_text))
            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_history_type))
        }

        holder.itemView.tag = itemsBean
        holder.itemView.setOnClickListener(this)
    }


    //是否市价
    private fun isMarket(data: PlanPendingBean.ResultBean.ItemsBean) = data.order_type == 1

    /**
     * The cast assumes the tag was set in convert; only triggered rows (status 2) get past this
     * check.
     */
    override fun onClick(v: View) {

        val bean = v.tag as PlanPendingBean.ResultBean.ItemsBean

        if (bean.status != 2) {

            return
        }
    }
}
