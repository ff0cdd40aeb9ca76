package com.quavovex.module.trade.bot.home.child.margin

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.GridPendBean
import com.quavovex.module.trade.bot.grid.margin.detail.MarginGridDetailActivity
import com.quavovex.module.trade.bot.home.child.margin.dialog.LeverGridCancelDialog
import com.quavovex.module.trade.bot.widget.share.MarginGridSharePop
import com.quavovex.module.trade.bot.widget.share.MarginGridSharePopBean
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MarginGridPendItemDelagate(private val mContext: Context, private val onClickListener: PendingOnClickListener?, private val type: Int, ) :
    ItemViewDelegate<Any>, View.OnClickListener {

    private val timeViews: MutableSet<TextView> by lazy { mutableSetOf() }
    var mProDialog: ProgressDialog? = null

    /**
     * The cancel dialog is created once and reused for every row, with setCancel(true) applied.
     */
    val mTwoBtnDialog: LeverGridCancelDialog by lazy { LeverGridCancelDialog(mContext).apply { setCancel(true) } }

    val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }

    /**
     * The share popup is created lazily on first use. mContext must be a FragmentActivity or this
     * cast throws.
     */
    val sharePop by lazy { MarginGridSharePop(mContext as FragmentActivity, "量化_订单") }

    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_pending_item_grid_margin
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is GridPendBean
    }

    override fun convert(holder: ViewHolder, o: Any, position: Int) {
        val bean = o as GridPendBean

        // Each bound run-time view is tagged with its bean and kept in timeViews, so updateTime()
        // can refresh it later. Recycled holders reuse the same TextView, and because it is a Set
        // the view is stored once while its tag moves to the newest bean.
        val tvRunTime = holder.getView<TextView>(R.id.tv_run_time).apply {
            tag = bean
            timeViews.add(this)
        }
        bean.setShowTime(tvRunTime)
        val pair = bean.pair
        // The pair is expected in "BASE_QUOTE" form. Without an underscore, list[1] throws
        // IndexOutOfBoundsException. For "BTC_USDT", symbolSecond is "USDT", which labels the input
        // and profit amounts.
        val list = pair.split("_").toTypedArray()
        val symbolSecond = list[1]
        val digit = DigitUtils.digitByPair(bean.pair)

        holder.setText(R.id.pending_pair, AliasManager.getAliasPair(bean.pair, "/"))
        // Statuses 0 and 1 show the creation time. Any other status shows the finish time followed
        // by the end label.
        val txtTime = if (bean.status == 0 || bean.status == 1) {
            DateUtils.formatDateAndTime(bean.createdAt,"MM-dd HH:mm:ss")
        } else {
            DateUtils.formatDateAndTime(bean.finish_time,"MM-dd HH:mm:ss") + " " + mContext.getString(R.string.txt_the_end)
        }
        holder.setText(R.id.pending_time_tv, txtTime)
        holder.setText(R.id.lab_all_input, mContext.getString(R.string.btr_lab_all_input, list[1]))
        holder.setText(R.id.tv_all_input, DataUtils.formatThousand(bean.funds, digit, false))

        holder.setText(R.id.lab_all_profits,
            mContext.getString(R.string.btr_lab_all_profits, list[1])
        )
        holder.setText(R.id.tv_all_profits,
            "${DataUtils.formatThousand(bean.equity, digit, false)}(${bean.equityPercent})"
        )
        holder.setTextColor(R.id.tv_all_profits, getColor(bean.equity))
        holder.setText(R.id.tv_leverage, "${bean.margin}X")
        if (bean.order_side == 1) {
            holder.setText(R.id.flag_order_side, mContext.getString(R.string.contract_type_in))
            KResManager.setBackgroundRiseColor(holder.getView(R.id.flag_order_side))
        } else {
            holder.setText(R.id.flag_order_side, mContext.getString(R.string.contract_type_out))
            KResManager.setBackgroundFallColor(holder.getView(R.id.flag_order_side))
        }

        // Type 1 is the compact row: only the nav_go arrow is shown, and tapping the whole row
        // opens the detail view. Every other type shows the full set of actions and the profit and
        // price fields.
        if(type == 1){
            holder.setVisible(R.id.nav_go,true)

            holder.setVisible(R.id.nav_share,false)
            holder.setVisible(R.id.img_kline_flag, false)
            holder.setVisible(R.id.lyt_doing, false)

            holder.setVisible(R.id.tv_cancel,false)
            holder.setVisible(R.id.tv_detail,false)
            holder.setVisible(R.id.tv_add_margin,false)

            // The bean is stored as the view tag so the one shared onClick can read it back. Every
            // clickable view needs its tag set before its listener, or the cast in onClick fails.
            holder.setTag(R.id.lyt_root, o)
            holder.getView<ConstraintLayout>(R.id.lyt_root).setOnClickListener(this)

        }else{
            holder.setVisible(R.id.nav_go,false)

            holder.setVisible(R.id.img_kline_flag, true)
            holder.setVisible(R.id.lyt_doing, true)
            holder.setVisible(R.id.tv_cancel,true)
            holder.setVisible(R.id.tv_detail,true)
            holder.setVisible(R.id.tv_add_margin,true)

            holder.setText(R.id.lab_profit,
                mContext.getString(R.string.grid_detail_earn_title, symbolSecond)
            )
            holder.setText(R.id.lab_float_profits,
                "${mContext.getString(R.string.btr_lab_float_profits)}($symbolSecond)"
            )
            holder.setText(R.id.tv_float_profits,
                DataUtils.formatThousand(bean.unRealizedPL, digit, false).toString()
            )
            holder.setTextColor(R.id.tv_float_profits, getColor(bean.unRealizedPL))
            holder.setText(R.id.tv_profit,
                DataUtils.formatThousand(bean.profit, digit, false).toString()
            )
            holder.setTextColor(R.id.tv_profit, getColor(bean.profit))
            holder.setText(R.id.tv_rate_profit, NumberFormatUtils.percent(bean.interest, 2))
            holder.setTextColor(R.id.tv_rate_profit, getColor(bean.interest))


            holder.setTag(R.id.tv_detail, o)
            holder.getView<View>(R.id.tv_detail).setOnClickListener(this)

            // Status 3 shows the "stopping" text in the dimmed colour. onClick also ignores taps
            // on tv_cancel for this status, so a stop cannot be requested twice.
            if (bean.status == 3) {
                holder.setText(R.id.tv_cancel,
                    mContext.getString(R.string.btr_grid_detail_stoping)
                )
                holder.setTextColorRes(R.id.tv_cancel, R.color.tc_theme_50)
            } else {
                holder.setTextColorRes(R.id.tv_cancel, R.color.tc_theme)
                holder.setText(R.id.tv_cancel, mContext.getString(R.string.grid_detail_stop))
            }

            holder.setTag(R.id.tv_cancel, o)
            holder.getView<View>(R.id.tv_cancel).setOnClickListener(this)
            holder.setTag(R.id.tv_add_margin, o)
            holder.getView<View>(R.id.tv_add_margin).setOnClickListener(this)
            holder.setTag(R.id.nav_share, o)
            holder.getView<View>(R.id.nav_share).apply {
                visibility = View.VISIBLE
                setOnClickListener(this@MarginGridPendItemDelagate)
            }
            holder.setTag(R.id.view_k_line, o)
            holder.getView<View>(R.id.view_k_line).setOnClickListener(this)

            //价格区间
            holder.setText(R.id.tv_min_price, bean!!.min_price)
            holder.setText(R.id.tv_max_price, bean!!.max_price)
            holder.setText(R.id.tv_ticker_price, bean.ticker_price.limitFmtNoZero(4))
            holder.setVisible(R.id.lab_run_time, LanguageUtils.isLangCn())

        }
    }

    /**
     * The sign decides the colour: any "-" in the string gives the fall colour, and a null or
     * empty value gives the primary text colour. For example, "-3.2" is coloured as a fall and "0"
     * as a rise.
     */
    fun getColor(profits: String?): Int {
        if (TextUtils.isEmpty(profits)) {
            return mContext.resources.getColor(R.color.tc_primary)
        }
        return if (profits!!.contains("-")) {
            KResManager.tcFallColor
        } else KResManager.tcRiseColor
    }


    override fun onClick(v: View) {
        if (v.id == R.id.tv_cancel) {
            val bean = v.tag as GridPendBean
            if (bean.status == 3) {
                return
            }

            val aliasSymbol = AliasManager.getAliasSymbol(bean.symbol)
            mTwoBtnDialog.setChooseContent(
                mContext.getString(R.string.auto_sell_out) + " " + aliasSymbol
            )
            // The dialog is shared by all rows, so the confirm listener is replaced on every tap
            // and acts only on the last bean chosen. The auto-sell choice is written onto the bean
            // before the outer listener receives it.
            mTwoBtnDialog.setOnConfirmClickListener {
                bean.isAutoOut = it
                v.tag = bean
                mTwoBtnDialog.dismiss()
                onClickListener?.onClick(v, v.tag)

            }
            mTwoBtnDialog.show()
        }
        if (v.id == R.id.view_k_line) {
            val bean = v.tag as GridPendBean
            // The kline service expects the pair with "/" in place of "_", opened in the margin
            // account.
            QuavovexRouter.getKlineService().startPortraitKline(
                mContext, bean.pair.replace("_", "/"),
                TradeEnumType.AccountType.MARGIN.flag
            )
        }
        if (v.id == R.id.tv_detail) {
            val bean = v.tag as GridPendBean
            // The boolean passed here is true for the detail button and false for a row tap in the
            // compact layout.
            MarginGridDetailActivity.start(mContext, bean.id, true)
        }
        if (v.id == R.id.lyt_root) {
            val bean = v.tag as GridPendBean
            MarginGridDetailActivity.start(mContext, bean.id, false)
        }
        if(v.id == R.id.nav_share){
            val bean =   v.tag as GridPendBean
            share(bean)
        }

        if (v.id == R.id.tv_add_margin) {
            // Adding margin is handled entirely by the outer listener, which receives the tagged
            // bean.
            onClickListener?.onClick(v, v.tag)
        }

    }

    /**
     * The share card always labels the currency as "USDT", whatever the quote symbol of the pair.
     * The annual rate is formatted to 2 decimals, and the long flag follows order_side == 1.
     */
    fun share(bean:GridPendBean){
       val totalProfits:String = bean.equity
        val runTime = bean!!.millisecondToTime()
               val gridCurrency = "USDT"
        //币对
        val pair: String = bean.pair
        val rate = bean.equityPercent
        val annualRate= NumberFormatUtils.percent( bean.interest,2)
        val isLong:Boolean = bean.order_side == 1
         val shareBean = MarginGridSharePopBean(totalProfits, runTime, gridCurrency, pair, rate, annualRate, isLong)
        sharePop.show(shareBean)

    }

    /**
     * This refreshes every run-time label from the bean that is currently in its tag. It only
     * reaches views that convert() has bound, and views are never removed from the set, so
     * detached views are updated as well.
     */
    fun updateTime() {
        for (view in timeViews) {
            val bean = view.tag as GridPendBean
            bean.setShowTime(view)

        }
    }
}
