package com.quavovex.module.trade.follow.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.follow.MyDealLogHistoryActivity
import com.quavovex.module.trade.follow.bean.FollowOrderHistoryBean
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.view.DateTextView
import com.frank.www.base_library.view.SuperTextView
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter
import org.apache.commons.lang.math.NumberUtils

class FollowHistoryAdapter(val context: Context,
                           var list: List<FollowOrderHistoryBean.ResultBeanX.ResultBean.BenefitListBean.HistoryBean>) :
        BaseRecyclerViewAdapter<FollowOrderHistoryBean.ResultBeanX.ResultBean.BenefitListBean.HistoryBean>(context, list) {
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as FollowIncomeDetailHolder
        val info = list[position]
        myHolder.apply {
            name.text = info.master_nickname
            time.setDateText(info.updatedAt)
            follow_money.setSuperText(info.balance)

            // Non-numeric profit is shown as "0". A negative value already carries its minus sign,
            // so "+" is added only for zero or more, e.g. 12.5 shows as "+12.5" after formatting.
            if (NumberUtils.isNumber(info.profit)) {
                if (info.profit.toFloat() < 0)
                    follow_earn.text = NumberFormatUtils.thousandNoZero(info.profit, 2).toString()
                else
                    follow_earn.text = "+" + NumberFormatUtils.thousandNoZero(info.profit, 2)
            } else {
                follow_earn.text = "0"
            }

            // Both sign branches format identically, so a negative rate relies on percent() to
            // show the minus sign.
            if (NumberUtils.isNumber(info.benefit_rate)) {
                if (info.benefit_rate.toFloat() < 0)
                    follow_rate.text = NumberFormatUtils.percent(info.benefit_rate, 2)
                else
                    follow_rate.text = NumberFormatUtils.percent(info.benefit_rate, 2)
            } else {
                follow_rate.text = "0"
            }
        }
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.btr_item_follow_history, parent, false)
        val holder = FollowIncomeDetailHolder(view)
        // The item is looked up by adapterPosition at click time, not bind time, so the click
        // follows the row after the list changes. The position is -1 while a removal is pending,
        // which would throw on list access.
        view.setOnClickListener {
            val info = list[holder.adapterPosition]
            MyDealLogHistoryActivity.start(context, info)
        }
        return holder
    }

    class FollowIncomeDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var time: DateTextView = itemView.findViewById(R.id.time)
        var name: TextView = itemView.findViewById(R.id.name)
        var follow_money: SuperTextView = itemView.findViewById(R.id.follow_money)
        var follow_earn: TextView = itemView.findViewById(R.id.follow_earn)
        var follow_rate: TextView = itemView.findViewById(R.id.follow_rate)
    }
}
