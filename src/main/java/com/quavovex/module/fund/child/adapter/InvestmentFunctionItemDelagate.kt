package com.quavovex.module.fund.child.adapter

import android.view.View
import android.widget.TextView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.child.bean.EarningsYesterdayBean
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Binds the yesterday-earnings row. The companion functions let the same binding run on a plain
 * View outside the adapter.
 */
class InvestmentFunctionItemDelagate : ItemViewDelegate<Any> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_funds_header_function_investment
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is EarningsYesterdayBean
    }

    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is EarningsYesterdayBean)
            return
        if (SharedStatusUtils.getMoneyHideStatus(holder.convertView.context)) {
            holder.setText(R.id.tv_amount, bean.earningUnit)
            holder.setText(
                R.id.tv_money,
                EarningsYesterdayBean.getMoneyValuation(bean.cny, bean.usd)
            )
        } else {
            val value = BaseApplication.getContext().getString(R.string.hide_money_default)
            holder.setText(R.id.tv_amount, value)
            holder.setText(R.id.tv_money, EarningsYesterdayBean.getMoneyValuationHind(value))
        }
    }

    companion object {
        /**
         * Holds the visibility state that convert last drew; convertEye uses it to skip redraws
         * that would change nothing.
         */
        var isShow = true

        fun convert(parent: View, bean: EarningsYesterdayBean) {
            val mTvAmount = parent.findViewById<TextView>(R.id.tv_amount)
            val mTvMoney = parent.findViewById<TextView>(R.id.tv_money)
            // isShow must be saved before drawing, so a later convertEye call can compare against
            // the state actually on screen.
            isShow = SharedStatusUtils.getMoneyHideStatus(parent.context)
            if (isShow) {
                mTvAmount.text = bean.earningUnit
                mTvMoney.text = EarningsYesterdayBean.getMoneyValuation(bean.cny, bean.usd)
            } else {
                val value = BaseApplication.getContext().getString(R.string.hide_money_default)
                mTvAmount.text = value
                mTvMoney.text = EarningsYesterdayBean.getMoneyValuationHind(value)
            }
        }

        fun convertEye(parent: View, bean: EarningsYesterdayBean) {
            val status = SharedStatusUtils.getMoneyHideStatus(parent.context)
            // The view is redrawn only when the stored hide flag differs from what was last drawn.
            // A changed bean with the same flag is not shown by this call.
            if (status != isShow) {
                convert(parent, bean)
            }
        }
    }
}
