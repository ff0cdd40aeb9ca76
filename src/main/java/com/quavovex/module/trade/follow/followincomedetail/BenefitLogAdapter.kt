package com.quavovex.module.trade.follow.followincomedetail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.follow.bean.MasterBenefitLogBean
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.view.DateTextView
import com.frank.www.base_library.view.SuperTextView
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter

class BenefitLogAdapter(
        val context: Context,
        var list: List<MasterBenefitLogBean.ResultBeanX.BenefitLogResult.BenefitLog>
): BaseRecyclerViewAdapter<MasterBenefitLogBean.ResultBeanX.BenefitLogResult.BenefitLog>(context, list) {

    /**
     * Binds one follow-income record; the holder is always a FollowIncomeDetailHolder, created by
     * onMyCreateViewHolder.
     */
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as FollowIncomeDetailHolder
        val item = list[position]
        h.name.text = item.nickname
        h.rate.text = NumberFormatUtils.percent(item.profit_rate, 2)
        // A small negative rate can round to "-0%", so it is shown as "0%" instead; any other
        // negative value keeps its sign.
        if (h.rate.text == "-0%") {
            h.rate.text = "0%"
        }
        h.yieldd.setSuperText(item.profit)
        h.profitShareTextView.setSuperText(item.profit_share)
        h.finishDateTextView.setDateText(item.last_finishedAt)
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FollowIncomeDetailHolder(inflater.inflate(R.layout.btr_item_follow_incomce_detail, parent, false))
    }

    /**
     * Caches the row's views once so binding does no repeated lookups.
     */
    class FollowIncomeDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.name)
        var rate: TextView = itemView.findViewById(R.id.rate)
        var yieldd: SuperTextView = itemView.findViewById(R.id.yieldd)
        var profitShareTextView: SuperTextView = itemView.findViewById(R.id.profitShareTextView)
        var finishDateTextView: DateTextView = itemView.findViewById(R.id.finishDateTextView)
    }
}
