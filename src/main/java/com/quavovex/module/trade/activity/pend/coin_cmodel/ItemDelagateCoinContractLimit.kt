package com.quavovex.module.trade.activity.pend.coin_cmodel

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.orders.CoinContractHistoryRecordDetailActivity
import com.quavovex.module.trade.contract.orders.bean.CoinContractHistoryBean
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.rxutils.getTextUpColor
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders CoinContractHistoryBean rows. The same instance is both the item and share click
 * listener, and the bean travels in view tags.
 */
open class ItemDelagateCoinContractLimit(var mContext: Context, val callback: BaseCallback<CoinContractHistoryBean>) : ItemViewDelegate<Any>, View.OnClickListener {

    /**
     * Labels are read from resources once, at construction, and reused for every row. Subclasses
     * append their own unit to them.
     */
    lateinit var txtLabPendNum: String
    lateinit var txtLabPendPrice: String

    init {
        txtLabPendNum = mContext.getString(R.string.pend_history_amount_hint)
        txtLabPendPrice = mContext.getString(R.string.pending_history_price)
    }

    override fun convert(holder: ViewHolder, itemsBean: Any, position: Int) {
        // The adapter can hold other item types; anything that is not this bean is left untouched.
        if (itemsBean !is CoinContractHistoryBean) {
            return
        }
        // onClick reads the bean back from this tag, so it has to be set for every bound row.
        holder.itemView.tag = itemsBean

        holder.itemView.setOnClickListener(this)
        holder.setTag(R.id.bt_share, itemsBean)
        holder.setOnClickListener(R.id.bt_share, this)

        val aliasCoin = AliasManager.getAliasSymbol(itemsBean.coin_symbol)
        val c = itemsBean.currency
        holder.setText(R.id.lab_pend_num, "$txtLabPendNum(${BaseCoinContractUtils.getUnit(itemsBean.coin_symbol, c)})")

        holder.setText(R.id.lab_pend_price, "$txtLabPendPrice(${c})")
        // Share only makes sense for rows with a profit value, so both views are hidden when it is
        // null. Both branches set visibility because views are recycled.
        if (itemsBean.profit == null) {
            holder.setVisible(R.id.tv_profit, false)
            holder.setVisible(R.id.bt_share, false)
        }
        else{
            holder.setVisible(R.id.tv_profit, true)
            holder.setVisible(R.id.bt_share, true)
            holder.setText(R.id.tv_profit, NumberFormatUtils.clearNumberZero(itemsBean.profit) + " " + aliasCoin)
            holder.setTextColor(R.id.tv_profit, itemsBean.profit.getTextUpColor(mContext))
        }

        holder.setText(R.id.lab_fee, mContext.getString(R.string.pending_history_service) + "(" + aliasCoin + ")")
        holder.setText(R.id.tv_fee, NumberFormatUtils.clearNumberZero(itemsBean.fee))
        holder.setText(R.id.tv_deal_price, BaseCoinContractUtils.formPrice(itemsBean.price_deal, itemsBean.pair))
        holder.setText(R.id.pending_history_pair_tv, itemsBean.showPair)
        holder.setText(R.id.pending_history_type, CoinCurrentPendAdapter.getSideText(itemsBean.side))
        if (BaseCoinContractUtils.isBuy(itemsBean.side)) {
            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_history_type))
        } else {
            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_history_type))
        }
        val mCardView = holder.getView<FrameLayout>(R.id.card_parent)

        holder.setText(R.id.pending_history_time, DateUtils.formatDateAndTime(itemsBean.updatedAt, "MM-dd HH:mm:ss"))
        // Statuses map to array index status + 1, so status -1 shows entry 0. Any status whose
        // shifted index falls past the end also shows entry 0.
        var arr = mContext.resources.getStringArray(R.array.pending_status)
        if (itemsBean.status + 1 >= arr.size) {
            holder.setText(R.id.pending_status_tv, arr[0])
        } else {
            holder.setText(R.id.pending_status_tv, arr[itemsBean.status + 1])
        }
        // Order type 1 shows the BBO label instead of a numeric price.
        val price = if (itemsBean.order_type == 1) mContext.getString(R.string.btr_txt_bbo) else NumberFormatUtils.clearZero(itemsBean.price)
        holder.setText(R.id.pending_history_price,price )

        holder.setText(R.id.pending_amount_tv, BaseCoinContractUtils.getContractValue(itemsBean.amount_coin, itemsBean.price, itemsBean.pair))
        holder.setText(R.id.pending_history_item_deal_amount_tv, BaseCoinContractUtils.getContractValue(itemsBean.deal_coin, itemsBean.price_deal, itemsBean.pair))
        val mPendStatusTv = holder.getView<TextView>(R.id.pending_status_tv)
        // Status 5 and statuses beyond the array are drawn dimmed with no arrow. Both branches
        // reset padding, colour and alpha for recycled views.
        if (itemsBean.status == 5 || itemsBean.status >= arr.size) {
            //已完成状态不能点击
            mPendStatusTv.setPadding(0, 0, 0, 0)
            mPendStatusTv.setTextColor(mContext.resources.getColor(R.color.tc_secondary))
            holder.setVisible(R.id.img_click_arrow, false)
            mCardView.alpha=0.4f
        } else {
            mPendStatusTv.setPadding(0, 0, ScreenUtils.dp2px(mContext, 10f), 0)
            mPendStatusTv.setTextColor(mContext.resources.getColor(R.color.info))
            holder.setVisible(R.id.img_click_arrow, true)
            mCardView.alpha=1f
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_fragment_contract_history_record
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is CoinContractHistoryBean
    }

    /**
     * The share button and the whole row share this listener, and are told apart by view id.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.bt_share) {
            val bean = v.tag as CoinContractHistoryBean
            callback.callback(bean)
        } else {
            val bean = v.tag as CoinContractHistoryBean
            // This uses 100 as the upper cut-off rather than the array size that convert uses, so
            // the clickable range can differ from the drawn one.
            if (bean.status == 5 || bean.status >= 100) {
                //已完成状态不能点击
                return
            }
            CoinContractHistoryRecordDetailActivity.start(mContext, bean)
        }
    }
}
