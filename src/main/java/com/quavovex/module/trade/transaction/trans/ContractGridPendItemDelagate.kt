package com.quavovex.module.trade.transaction.trans

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.contract.detail.CGridDetailActivity
import com.quavovex.module.trade.bot.widget.share.CGridSharePop
import com.quavovex.module.trade.bot.widget.share.CGridSharePopBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.CBotGridOrderBean
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal

class ContractGridPendItemDelagate(private val mContext: Context, private val onClickListener: PendingOnClickListener?) : ItemViewDelegate<Any>, View.OnClickListener {
    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_pending_item_grid_contract
    }

    override fun isForViewType(item: Any,  position: Int): Boolean {
        return item is CBotGridOrderBean
    }

    /**
     * Holds every run-time view ever bound so updateTime() can refresh them. Recycled holders
     * reuse their views, so the set grows only to the number of views created, not the number of
     * items.
     */
    private val timeViews: MutableSet<TextView> by lazy { LinkedHashSet<TextView>() }

    override fun convert(holder: ViewHolder,  o: Any,  position: Int) {
        val bean = o as CBotGridOrderBean

        holder.getView<TextView>(R.id.tv_run_time).apply {
            // The tag is reset on each bind, so updateTime() always reads the bean now shown in
            // this view rather than the one it first held.
            tag = bean
            timeViews.add(this)
            text = bean.millisecondToTime()
        }

        val pair = bean.pair
        // The pair must contain "_". Without it pairs[1] throws IndexOutOfBoundsException. For
        // "BTC_USDT", quote is "USDT".
        val pairs = pair.split("_")
        val quote = pairs[1]
        // A side of 1 is shown with the rise colour and the "in" label. Any other value falls to
        // the "out" label.
        if (bean.side == 1) {
            holder.setText(R.id.flag_order_side, mContext.getString(R.string.contract_type_in))
            KResManager.setBackgroundRiseColor(holder.getView(R.id.flag_order_side))
        } else {
            holder.setText(R.id.flag_order_side, mContext.getString(R.string.contract_type_out))
            KResManager.setBackgroundFallColor(holder.getView(R.id.flag_order_side))
        }
        holder.setText(R.id.tv_leverage, DataUtils.formatNoZero(bean.leverage.toString(), 0, false) + "X")
        holder.setText(R.id.pending_pair, AliasManager.getAliasPair(bean.pair, ""))
        holder.setText(R.id.pending_time_tv, DateUtils.formatDateAndTime(bean.createdAt, "MM-dd HH:mm:ss"))
        holder.setText(R.id.lab_all_input, mContext.getString(R.string.btr_lab_all_input, pairs[1]))
        holder.setText(R.id.tv_all_input, DataUtils.formatThousand(bean.assetsIn, 2, false))
        holder.setText(R.id.lab_all_profits, mContext.getString(R.string.btr_lab_all_profits, pairs[1]))
        holder.setText(R.id.tv_all_profits, DataUtils.formatThousand(bean.profit, 2, false) + "(" + bean.equityPercent + ")").setTextColor(R.id.tv_all_profits, getColor(bean.profit))
        holder.setText(R.id.lab_profit, mContext.getString(R.string.grid_detail_earn_title, quote))
        holder.setText(R.id.lab_float_profits, mContext.getString(R.string.btr_lab_float_profits) + "(" + quote + ")")
        // Floating profit is total profit minus grid profit, for example "12.5" - "10" = "2.5".
        // Both strings must be numeric, because BigDecimal throws NumberFormatException on an
        // empty or non-numeric value.
        val floatProfit = BigDecimal(bean.profit).subtract(BigDecimal(bean.gridProfit)).toPlainString()
        holder.setText(R.id.tv_float_profits, DataUtils.formatThousand(floatProfit, 2, false))
                .setTextColor(R.id.tv_float_profits, getColor(floatProfit))
        holder.setText(R.id.tv_profit, DataUtils.formatThousand(bean.gridProfit, 2, false))
                .setTextColor(R.id.tv_profit, getColor(bean.gridProfit));
        holder.setText(R.id.tv_rate_profit, NumberFormatUtils.percent(bean.yearProfit, 2))
                .setTextColor(R.id.tv_rate_profit, getColor(bean.yearProfit))
        holder.setTag(R.id.tv_detail, o).setOnClickListener(R.id.tv_detail, this)
        holder.setTag(R.id.view_k_line, o).setOnClickListener(R.id.view_k_line, this)
        // The three running states each set the visibility of every view they touch, because a
        // recycled holder keeps whatever visibility the previous item left.
        if (!bean.isRunning()) {
            holder.setText(R.id.tv_cancel, mContext.getString(R.string.btr_grid_detail_stoping)).setTextColorRes(R.id.tv_cancel, R.color.tc_theme_50)
        } else {
            if (bean.isInitRunning()) {
                holder.setVisible(R.id.lab_init_run, true);
                holder.setText(R.id.lab_init_run, mContext.getString(R.string.lab_grid_init_));
                holder.setVisible(R.id.tv_detail, false);
                holder.setVisible(R.id.tv_add_margin, false);
                holder.setVisible(R.id.lab_run_time, false);
                holder.setVisible(R.id.tv_run_time, false);
            } else if (bean.isWaitTrigger()) {
                holder.setVisible(R.id.lab_init_run, true);
                holder.setText(R.id.lab_init_run, mContext.getString(R.string.status_plan_to_trigger));
                holder.setVisible(R.id.tv_detail, true);
                holder.setVisible(R.id.tv_add_margin, false);
                holder.setVisible(R.id.lab_run_time, false);
                holder.setVisible(R.id.tv_run_time, false);
            } else {
                holder.setVisible(R.id.lab_init_run, false);
                holder.setVisible(R.id.tv_detail, true);
                holder.setVisible(R.id.tv_add_margin, true);
                // The run-time label is shown only for the Chinese language, while the value
                // itself is always shown in this state.
                holder.setVisible(R.id.lab_run_time, LanguageUtils.isLangCn());
                holder.setVisible(R.id.tv_run_time, true);
            }
            holder.setTextColorRes(R.id.tv_cancel, R.color.tc_theme)
                    .setText(R.id.tv_cancel, mContext.getString(R.string.grid_detail_stop));
        }
        holder.setTag(R.id.tv_add_margin, o).setOnClickListener(R.id.tv_add_margin, this)
        holder.setTag(R.id.tv_cancel, o).setOnClickListener(R.id.tv_cancel, this);
        holder.setTag(R.id.nav_share, o).setVisible(R.id.nav_share, true).setOnClickListener(R.id.nav_share, this);
        holder.setText(R.id.tv_min_price, bean.priceMin.limitFmtNoZero(4));
        holder.setText(R.id.tv_max_price, bean.priceMax.limitFmtNoZero(4));
        holder.setText(R.id.tv_ticker_price, bean.indexPrice.limitFmtNoZero(4));
    }

    /**
     * An empty string gets the neutral colour. Otherwise the sign is judged only by whether a "-"
     * appears, so "0" and "-0" get different colours.
     */
    fun getColor(profits: String): Int {
        if (TextUtils.isEmpty(profits)) {
            return mContext.resources.getColor(R.color.tc_primary)
        }
        return if (profits.contains("-")) {
            KResManager.tcFallColor
        } else KResManager.tcRiseColor
    }


    /**
     * A single dialog is shared by all rows, so its callback is replaced on each cancel click.
     */
    val mTwoBtnDialog: TwoBtnDialog by lazy {
        TwoBtnDialog(mContext).apply {
            setTitle(mContext.getString(R.string.btr_title_stop_grid))
            setContent(mContext.getString(R.string.btr_content_stop_cgrid))
            setCancel(true)
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.tv_cancel) {
            val bean = view.tag as CBotGridOrderBean
            // Stopping is offered only for a running bot. A stopped row's cancel button does
            // nothing.
            if (!bean.isRunning()) {
                return
            }
            mTwoBtnDialog.setCallBack(object : BaseDialogUtils.CallBack {
                override fun cancel() {
                    mTwoBtnDialog.dismiss()
                }

                // The listener is told only after the user confirms. It receives the view whose
                // click set this callback.
                override fun ok() {
                    mTwoBtnDialog.dismiss()
                    onClickListener?.onClick(view, view.tag)
                }
            })
            mTwoBtnDialog.show()
        }
        if (view.id == R.id.view_k_line) {
            val bean = view.tag as CBotGridOrderBean
            val pair = bean.pair
            // Underscores become slashes and every "4" is removed, so "BTC_USDT" opens "BTC/USDT".
            val symbol = pair.replace("_", "/").replace("4", "")
            QuavovexRouter.getKlineService().startPortraitKline(mContext, symbol, TradeEnumType.AccountType.CONTRACT.flag)
        }
        if (view.id == R.id.tv_detail) {
            val bean = view.tag as CBotGridOrderBean
            val id = bean.id
            val pair = bean.pair
            CGridDetailActivity.start(mContext, id, pair, true)
        }
        if (view.id == R.id.tv_add_margin) {
            onClickListener?.onClick(view, view.tag)
        }
        if (view.id == R.id.nav_share) {
            share(view.tag as CBotGridOrderBean)
        }
    }

    fun share(bean: CBotGridOrderBean) {
        val profit: String = bean.profit
        val spendTime: String = bean.millisecondToTime()
        val pair: String = bean.pair
        val assets: String = bean.equityPercent
        val runRate: String = NumberFormatUtils.percent(bean.yearProfit, 2)
        val isLong: Boolean = bean.side == 1
        // The share always labels the amount in USDT, whatever the pair's quote.
        val box: String = "USDT"
        val shareBean = CGridSharePopBean(profit, spendTime, box, pair, assets, runRate, isLong)
        sharePop.show(shareBean);
    }

    /**
     * Called from outside to tick the run time of visible rows. It relies on every stored view's
     * tag being a CBotGridOrderBean, which convert() guarantees.
     */
    fun updateTime() {
        timeViews.forEach {
            val bean = it.tag as CBotGridOrderBean
            it.text = bean.millisecondToTime()
        }
    }

    /**
     * mContext must be a FragmentActivity, otherwise the first share throws ClassCastException.
     */
    val sharePop: CGridSharePop by lazy { CGridSharePop(mContext as FragmentActivity, "量化_订单") }


}
