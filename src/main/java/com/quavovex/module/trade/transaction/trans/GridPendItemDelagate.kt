package com.quavovex.module.trade.transaction.trans

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.GridPendBean
import com.quavovex.module.trade.spot.grid.griddetail.GridDetailActivity
import com.quavovex.module.trade.spot.grid.griddetail.gridshare.GridSharePop
import com.quavovex.module.trade.spot.grid.griddetail.gridshare.GridSharePopBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.LinkedHashSet
import java.util.Objects

class GridPendItemDelagate(private val mContext: Context, private val onClickListener: PendingOnClickListener?) : ItemViewDelegate<Any>, View.OnClickListener {

    /**
     * Holds every run-time TextView ever bound, so updateTime can refresh them all in place. A
     * recycled view is added once, since the set keeps one entry per instance and its tag is
     * replaced on each bind.
     */
    private val timeViews: MutableSet<TextView> by lazy { LinkedHashSet<TextView>() }

    val mTwoBtnDialog: TwoBtnDialog by lazy {
        TwoBtnDialog(mContext).apply {
            setTitle(mContext.getString(R.string.btr_title_stop_grid))
            setContent(mContext.getString(R.string.btr_content_stop_grid))
            setCancel(true)
        }
    }

    /**
     * The cast needs mContext to be a FragmentActivity. It runs only on the first share tap, so a
     * different context fails there and not when the delegate is built.
     */
    val sharePop: GridSharePop by lazy { GridSharePop(mContext as FragmentActivity, "量化_订单") }

    override fun convert(holder: ViewHolder, o: Any, position: Int) {
        val bean = o as GridPendBean

        holder.getView<TextView>(R.id.tv_run_time).apply {
            // The tag must be set before the view joins timeViews, because updateTime reads it
            // back as a GridPendBean.
            tag = bean
            timeViews.add(this)
        }.also {
            bean.setShowTime(it)
        }

        holder.setVisible(R.id.img_icon, bean.isInfinite)

        // The pair must contain "_", or pairSplit[1] throws. "BTC_USDT" gives pair2 "USDT", and
        // pair2 labels the input and profit amounts.
        val pairSplit = bean.pair.split("_".toRegex()).toTypedArray()
        val pair2 = pairSplit[1]

        val digitByPair = DigitUtils.digitByPair(bean.pair)

        holder.setText(R.id.pending_pair, AliasManager.getAliasPair(bean.pair, "/"))
        holder.setText(R.id.pending_time_tv, DateUtils.formatDateAndTime(bean.createdAt, "MM-dd HH:mm:ss"))


        holder.setText(R.id.lab_all_input, mContext.getString(R.string.btr_lab_all_input, pair2))
        holder.setText(R.id.tv_all_input, DataUtils.formatThousand(bean.funds, digitByPair, false))

        holder.setText(R.id.lab_all_profits, mContext.getString(R.string.btr_lab_all_profits, pair2))
        holder.setText(R.id.tv_all_profits, DataUtils.formatThousand(bean.equity, digitByPair, false) + "(" + bean.equityPercent + ")")
        holder.setTextColor(R.id.tv_all_profits, getColor(bean.equity))

        //收益标题
        holder.setText(R.id.lab_profit, mContext.getString(R.string.grid_detail_earn_title, pair2))
        //浮动盈亏
        holder.setText(R.id.lab_float_profits, mContext.getString(R.string.btr_lab_float_profits) + "(" + pair2 + ")")
        holder.setText(R.id.tv_float_profits, DataUtils.formatThousand(bean.unRealizedPL, digitByPair, false).toString())
        holder.setTextColor(R.id.tv_float_profits, getColor(bean.unRealizedPL))

        //收益值
        holder.setText(R.id.tv_profit, DataUtils.formatThousand(bean.profit, digitByPair, false).toString())
        holder.setTextColor(R.id.tv_profit, getColor(bean.profit))
        //收益率
        holder.setText(R.id.tv_rate_profit, NumberFormatUtils.percent(bean.interest, 2))
        holder.setTextColor(R.id.tv_rate_profit, getColor(bean.interest))


        holder.setTag(R.id.tv_detail, o)
        holder.getView<View>(R.id.tv_detail).setOnClickListener(this)

        // Status 3 shows the stopping label in the faded colour, and onClick ignores taps on it,
        // so a stop cannot be requested twice.
        if (bean.status == 3) {
            holder.setText(R.id.tv_cancel, mContext.getString(R.string.btr_grid_detail_stoping))
            holder.setTextColorRes(R.id.tv_cancel, R.color.tc_theme_50)
        } else {
            holder.setTextColorRes(R.id.tv_cancel, R.color.tc_theme)
            holder.setText(R.id.tv_cancel, mContext.getString(R.string.grid_detail_stop))
        }

        holder.setTag(R.id.tv_cancel, o)
        holder.getView<View>(R.id.tv_cancel).setOnClickListener(this)

        holder.setTag(R.id.nav_share, o)
        holder.getView<View>(R.id.nav_share).apply {
            visibility = View.VISIBLE
        }.also {
            it.setOnClickListener(this)
        }

        holder.setTag(R.id.view_k_line, o)
        holder.getView<View>(R.id.view_k_line).setOnClickListener(this)


        holder.setText(R.id.tv_min_price, bean.min_price)
        holder.setText(R.id.tv_max_price, bean.max_price)
        holder.setText(R.id.tv_ticker_price, bean.ticker_price.limitFmtNoZero(8))

        holder.setVisible(R.id.lab_run_time, LanguageUtils.isLangCn())
    }

    /**
     * An empty or null value uses the primary text colour. Any value containing "-" uses the fall
     * colour, and every other value, zero included, uses the rise colour.
     */
    fun getColor(profits: String?): Int {
        if (TextUtils.isEmpty(profits)) return mContext.resources.getColor(R.color.tc_primary)
        return if (profits?.contains("-") == true) KResManager.getTcFallColor() else KResManager.getTcRiseColor()
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_pending_item_grid
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is GridPendBean
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_cancel) {
            val bean = v.tag as GridPendBean
            if (bean.status == 3) {
                return
            }
            // The dialog is one lazy instance shared by every row, so the callback is replaced
            // before each show. This way ok() reports the row that was tapped last.
            mTwoBtnDialog.setCallBack(object : BaseDialogUtils.CallBack {
                override fun cancel() {
                    mTwoBtnDialog.dismiss()
                }

                override fun ok() {
                    mTwoBtnDialog.dismiss()
                    // The stop request reaches the listener only after the user confirms. If no
                    // listener was passed, confirming only closes the dialog.
                    onClickListener?.onClick(v, v.tag)
                }
            })
            mTwoBtnDialog.show()
        }

        if (v.id == R.id.view_k_line) {
            //跳转k线
            val bean = v.tag as GridPendBean
            // The kline screen expects the pair with "/" in place of "_", opened on the token
            // account type.
            QuavovexRouter.getKlineService().startPortraitKline(mContext, bean.pair.replace("_", "/"), TradeEnumType.AccountType.TOKEN.flag)
        }

        if (v.id == R.id.tv_detail) {
            val bean = v.tag as GridPendBean
            GridDetailActivity.start(mContext, bean.id, true, bean.isNewGrid, bean.pair)
        }
        if (v.id == R.id.nav_share) {
            val bean = v.tag as GridPendBean
            share(bean)
        }
    }

    fun share(bean: GridPendBean) {
        val pairSplit = bean.pair.split("_".toRegex()).toTypedArray()
        val interest = bean.interest
        // The three "0" arguments are fixed, and only the base coin, pairSplit[0], is passed on
        // separately from the full pair.
        val value = GridSharePopBean(interest, "0", "0", "0", pairSplit[0], bean.pair, bean.equityRatio, bean.gridEquityRatio).apply {
            runtime = bean.running_time
            amount = bean.funds
            infinite = bean.isInfinite
        }
        value.floatProfit = bean.unRealizedPL
        // Each of day, hour and minute is set only when it is positive. Any field left at zero
        // keeps whatever value GridSharePopBean gives it by default.
        val day = DateUtils.millisecondToDay(bean.running_time)
        if (day > 0) {
            value.runDay = day.toString()
        }
        val hour = DateUtils.millisecondToHour(bean.running_time)
        if (hour > 0) {
            value.runHour = hour.toString()
        }
        val min = DateUtils.millisecondToMinute(bean.running_time)
        if (min > 0) {
            value.runMin = min.toString()
        }
        sharePop.show(value)
    }

    fun updateTime() {
        for (child in timeViews) {
            // The tag always holds the GridPendBean of the latest bind, so a recycled view shows
            // the running time of the row it now displays rather than its first row.
            val bean = Objects.requireNonNull(child.tag as GridPendBean)
            bean.setShowTime(child)
        }
    }
}
