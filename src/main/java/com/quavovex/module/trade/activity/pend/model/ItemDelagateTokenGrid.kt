package com.quavovex.module.trade.activity.pend.model

import android.annotation.SuppressLint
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
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Row delegate for grid strategy history; tapping a row opens its detail screen.
 */
class ItemDelagateTokenGrid(private val mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {
    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_pending_item_grid_history
    }



    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is GridPendBean
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder, o: Any, position: Int) {
        val gridPendBean: GridPendBean = o as GridPendBean
        // The bean keeps a reference to this row's run-time view; with recycled holders the view
        // may later belong to another row.
        gridPendBean.setShowTime(holder.getView<View>(R.id.tv_run_time) as TextView)
        holder.setVisible(R.id.img_icon,gridPendBean.isInfinite)
        // Expects "coin_currency"; a pair without '_' throws on coinPair[1].
        val coinPair = gridPendBean.pair.split("_")
        val currency = coinPair[1]
        // Decimal places follow the pair, so funds and profit share the pair's precision.
        val digit = DigitUtils.digitByPair(gridPendBean.pair)
        holder.setText(R.id.pending_pair, AliasManager.getAliasPair(gridPendBean.pair,"/"))
        holder.setText(R.id.pending_time_tv, DateUtils.formatDateAndTime(gridPendBean.finish_time, "MM-dd HH:mm:ss") + " " + mContext.getString(R.string.txt_the_end))
        holder.setText(R.id.lab_all_input, mContext.getString(R.string.btr_lab_all_input, coinPair[1]))
        holder.setText(R.id.tv_all_input, DataUtils.formatThousand(gridPendBean.funds, digit, false))
        holder.setText(R.id.lab_profit, mContext.getString(R.string.grid_detail_earn_title, currency))
        holder.setText(R.id.tv_profit, DataUtils.formatThousand(gridPendBean.profit, digit, false) + "(" + gridPendBean.getPercent(gridPendBean.profit) + ")")
        holder.setTextColor(R.id.tv_profit, getColor(gridPendBean.profit))
        // The bean is stored as the tag so onClick can read it back from the clicked view.
        holder.setTag(R.id.cl_parent, o)
        holder.getView<View>(R.id.cl_parent).setOnClickListener(this)
    }

    fun getColor(profits: String): Int {
        // Empty profit uses the neutral color; any '-' in the text counts as a loss, else rise
        // color, so "0" shows as rise.
        if (TextUtils.isEmpty(profits)) {
            return mContext.resources.getColor(R.color.tc_primary)
        } else if (profits.contains("-")) {
            return KResManager.getTcFallColor()
        } else {
            return KResManager.getTcRiseColor()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_parent -> {
                val bean = v.tag as GridPendBean
                GridDetailActivity.start(mContext, bean.id, false,bean.isNewGrid,bean.pair)
            }
        }
    }

    fun share(bean: GridPendBean) {
        val coinPair = bean.pair.split("_")
        val symbol = coinPair[0]

        // The context must be a FragmentActivity; otherwise the cast throws, and a null context
        // fails the !! check.
        val gridSharePop = GridSharePop((mContext as FragmentActivity?)!!, "量化_订单")
        val data = GridSharePopBean(bean.interest, "0", "0",
                "0", symbol, bean.pair, bean.equityRatio, bean.gridEquityRatio)
        data.runtime = bean.running_time
        data.amount = bean.funds
        data.infinite = bean.isInfinite
        // Each unit is set only when above zero, so zero parts stay at the share bean's defaults.
        val day = DateUtils.millisecondToDay(bean.running_time)
        if (day > 0) data.runDay = day.toString()
        val hour = DateUtils.millisecondToHour(bean.running_time)
        if (hour > 0) data.runHour = hour.toString()
        val min = DateUtils.millisecondToMinute(bean.running_time)
        if (min > 0) data.runMin = min.toString()
        gridSharePop.show(data)
    }
}
