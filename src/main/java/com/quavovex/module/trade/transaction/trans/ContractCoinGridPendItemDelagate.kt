package com.quavovex.module.trade.transaction.trans

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.contract_coin.CCoinGridDetailActivity
import com.quavovex.module.trade.bot.widget.share.CGridSharePop
import com.quavovex.module.trade.bot.widget.share.CGridSharePopBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.CCoinGridOrderBean
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.LinkedHashSet

class ContractCoinGridPendItemDelagate(
    private val mContext: Context,
    private val onClickListener: PendingOnClickListener?
) :
    ItemViewDelegate<Any>, View.OnClickListener {
    /**
     * Views are kept in insertion order and never removed, so a view recycled to another row stays
     * in the set; updateTime rereads each view's current tag, which convert replaces on every
     * bind.
     */
    private val timeViews: MutableSet<TextView> by lazy {
        LinkedHashSet<TextView>()
    }
    val mTwoBtnDialog: TwoBtnDialog by lazy {
        TwoBtnDialog(mContext).apply {
            setTitle(mContext.getString(R.string.btr_title_stop_grid))
            setContent(mContext.getString(R.string.btr_content_stop_cgrid))
            setCancel(true)
        }
    }
    val sharePop: CGridSharePop by lazy {
        // The cast needs mContext to be a FragmentActivity; it is checked only when the popup is
        // first used.
        CGridSharePop(mContext as FragmentActivity, "量化_订单")
    }
    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_pending_item_grid_contract
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is CCoinGridOrderBean
    }

    override fun convert(holder: ViewHolder, o: Any, position: Int) {
        val bean = o as CCoinGridOrderBean
        // The bean goes into the view tag so updateTime can recompute the text later without the
        // adapter position.
        holder.getView<TextView>(R.id.tv_run_time).apply {
            tag = bean
            timeViews.add(this)
            text = bean.millisecondToTime()
        }

        if (bean.isUp()) {
            holder.setText(R.id.flag_order_side, mContext.getString(R.string.contract_type_in))
            KResManager.setBackgroundRiseColor(holder.getView(R.id.flag_order_side))
        } else {
            holder.setText(R.id.flag_order_side, mContext.getString(R.string.contract_type_out))
            KResManager.setBackgroundFallColor(holder.getView(R.id.flag_order_side))
        }
        holder.setText(R.id.tv_leverage, bean.leverage.toString() + "X")
        val volDigit = CoinContractDigitManager.getInstance().getVolDigit(bean.getPair())
        val aliasSymbol = AliasManager.getAliasSymbol(bean.getSymbol())
        holder.setText(R.id.pending_pair, bean.showPair)

        holder.setText(R.id.pending_time_tv, DateUtils.formatDateAndTime(bean.createdAt, "MM-dd HH:mm:ss"))
        holder.setText(R.id.lab_all_input, mContext.getString(R.string.btr_lab_all_input, aliasSymbol))
        holder.setText(R.id.tv_all_input, DataUtils.formatThousand(bean.assets_in, volDigit, false))

        holder.setText(R.id.lab_all_profits, mContext.getString(R.string.btr_lab_all_profits, aliasSymbol))
        // Profit values get two more decimals than the volume digit count of the pair; with
        // volDigit 4 they show 6 places.
        holder.setText(R.id.tv_all_profits, DataUtils.formatThousand(bean.profit, volDigit + 2, false) + "(" + bean.equityPercent + ")")
        holder.setTextColor(R.id.tv_all_profits, getColor(bean.profit))
        holder.setText(R.id.lab_profit, mContext.getString(R.string.grid_detail_earn_title,aliasSymbol))
        holder.setText(R.id.lab_float_profits, mContext.getString(R.string.btr_lab_float_profits) + "(" + aliasSymbol + ")")
        holder.setText(R.id.tv_float_profits, DataUtils.formatThousand(bean.float_profit, volDigit + 2, false).toString())
        holder.setTextColor(R.id.tv_float_profits, getColor(bean.float_profit))
        holder.setText(R.id.tv_profit, DataUtils.formatThousand(bean.grid_profit, volDigit + 2, false).toString())
        holder.setTextColor(R.id.tv_profit, getColor(bean.grid_profit))
        holder.setText(R.id.tv_rate_profit, NumberFormatUtils.percent(bean.year_profit, 2))
        holder.setTextColor(R.id.tv_rate_profit, getColor(bean.year_profit))
        holder.setTag(R.id.tv_detail, o)
        holder.getView<View>(R.id.tv_detail).setOnClickListener(this)
        holder.setTag(R.id.view_k_line, o)
        holder.getView<View>(R.id.view_k_line).setOnClickListener(this)
        // Tags and listeners are set on every bind whatever the status, because recycled holders
        // keep the previous row's state.
        if (!bean.isRunning()){
            holder.setText(R.id.tv_cancel, mContext.getString(R.string.btr_grid_detail_stoping))
            holder.setTextColorRes(R.id.tv_cancel, R.color.tc_theme_50)
        }else {
           // Initialising and waiting-to-trigger orders hide margin and run time; only a fully
           // running order shows them. The run time label shows only for Chinese.
           if (bean.isInitRunning()) {
               holder.setVisible(R.id.lab_init_run, true)
               holder.setText(R.id.lab_init_run, mContext.getString(R.string.lab_grid_init_))
               holder.setVisible(R.id.tv_detail, false)
               holder.setVisible(R.id.tv_add_margin, false)
               holder.setVisible(R.id.lab_run_time, false)
               holder.setVisible(R.id.tv_run_time, false)
           }else if (bean.isWaitTrigger()) {
                holder.setVisible(R.id.lab_init_run, true)
                holder.setText(R.id.lab_init_run, mContext.getString(R.string.status_plan_to_trigger))
                holder.setVisible(R.id.tv_detail, true)
                holder.setVisible(R.id.tv_add_margin, false)
               holder.setVisible(R.id.lab_run_time, false)
               holder.setVisible(R.id.tv_run_time, false)
           }
           else {
                holder.setVisible(R.id.lab_init_run, false)
                holder.setVisible(R.id.tv_detail, true)
               holder.setVisible(R.id.tv_add_margin,true)
               holder.setVisible(R.id.lab_run_time, LanguageUtils.isLangCn())
               holder.setVisible(R.id.tv_run_time, true)
           }
            holder.setTextColorRes(R.id.tv_cancel, R.color.tc_theme)
            holder.setText(R.id.tv_cancel, mContext.getString(R.string.grid_detail_stop))
        }
        holder.setTag(R.id.tv_add_margin, o)
        holder.getView<View>(R.id.tv_add_margin).setOnClickListener(this)
        holder.setTag(R.id.tv_cancel, o)
        holder.getView<View>(R.id.tv_cancel).setOnClickListener(this)
        holder.setTag(R.id.nav_share, o)
        holder.getView<View>(R.id.nav_share).apply {
            // Set visible on each bind so a recycled view never keeps a hidden share button.
            visibility = View.VISIBLE
            setOnClickListener(this@ContractCoinGridPendItemDelagate)
        }

        // Prices show at most 4 decimals via limitFmtNoZero, regardless of the pair's digit
        // settings.
        holder.setText(R.id.tv_min_price, bean.price_min.limitFmtNoZero(4))
        holder.setText(R.id.tv_max_price, bean.price_max.limitFmtNoZero(4))
        holder.setText(R.id.tv_ticker_price, bean.index_price.limitFmtNoZero(4))
    }

    fun getColor(profits: String?): Int {
        // Null or empty values fall back to the primary text colour instead of rise or fall.
        if (TextUtils.isEmpty(profits)) {
            return mContext.resources.getColor(R.color.tc_primary)
        }
        // Only a minus sign is checked: "0" or any text without "-" gets the rise colour.
        return if (profits!!.contains("-")) {
            KResManager.getTcFallColor()
        } else {
            KResManager.getTcRiseColor()
        }
    }



    override fun onClick(v: View) {
        if (v.id == R.id.tv_cancel) {
            val bean = v.tag as CCoinGridOrderBean
            // A stopped order ignores the tap, matching the greyed "stopping" text set in convert.
            if (!bean.isRunning()) {
                return
            }
            // The single shared dialog gets a new callback on each tap, so ok always reports the
            // view that opened it last.
            mTwoBtnDialog.setCallBack(object : BaseDialogUtils.CallBack {
                override fun cancel() {
                    mTwoBtnDialog.dismiss()
                }

                // The listener is told only after confirmation; cancelling just dismisses.
                override fun ok() {
                    mTwoBtnDialog.dismiss()
                    onClickListener?.onClick(
                        v,
                        v.tag
                    )
                }
            })
            mTwoBtnDialog.show()
        }
        if (v.id == R.id.view_k_line) {
            // Turns the pair into the kline form: underscores become slashes and every "5" is
            // removed, e.g. "BTC5_USD" becomes "BTC/USD". A symbol that itself contains 5 would
            // lose it too.
            val pair = (v.tag as CCoinGridOrderBean).pair
                .replace("_", "/").replace("5", "")

            QuavovexRouter.getKlineService().startPortraitKline(mContext, pair, TradeEnumType.AccountType.CONTRACT_COIN.flag)
        }

        //详情
        if (v.id == R.id.tv_detail) {
            (v.tag as CCoinGridOrderBean).apply {
                mContext.let { c ->
                    CCoinGridDetailActivity.start(c,
                        this.id,
                        this.pair,
                        true)
                }
            }
        }
        // Add margin skips confirmation and goes straight to the listener with the bound bean.
        if (v.id == R.id.tv_add_margin) {
            onClickListener?.onClick(v, v.tag)
        }
        if (v.id == R.id.nav_share){
            share(v.tag as CCoinGridOrderBean)
        }
    }

    fun share(bean: CCoinGridOrderBean) {
        val profit = bean.profit
        val s = bean.millisecondToTime()

        val symbol = bean.symbol
        val title = bean.showPair
        val equityPercent = bean.equityPercent
        // Annual profit is shown as a percent with 2 decimals, the same as the row's rate field.
        val percent = NumberFormatUtils.percent(bean.year_profit,2)
        val up = bean.isUp
        val sharePopBean = CGridSharePopBean(profit, s, symbol, title, equityPercent, percent, up)

        sharePop.show(sharePopBean)
    }

    /**
     * Refreshes run time on every view ever bound, using whichever order bean that view holds now;
     * meant to be called periodically by the owner.
     */
    fun updateTime(){
        timeViews.forEach {
            it.text = (it.tag as CCoinGridOrderBean).millisecondToTime()
        }
    }
}
