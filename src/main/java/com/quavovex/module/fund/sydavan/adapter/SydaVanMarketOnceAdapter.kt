package com.quavovex.module.fund.sydavan.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.SydaVanPrudctBean
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.quavovex.www.quavovex_library.utils.spannablePercent
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.BaseUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class SydaVanMarketOnceAdapter(var context: Context, list: List<SydaVanPrudctBean>) : CommonAdapter<SydaVanPrudctBean>(context, R.layout.bmf_sydavan_market_item_once, list) {
    val percentSize: Int by lazy {
        BaseApplication.getContext().resources.getDimensionPixelSize(R.dimen.txt_17sp)
    }
    val marginSize12: Int by lazy {
        BaseApplication.getContext().resources.getDimensionPixelSize(R.dimen.space_12dp)
    }

    /**
     * Every branch sets margins, background and bottom-line visibility, because recycled rows keep
     * whatever was set for their previous position.
     */
    override fun convert(viewHolder: ViewHolder, bean: SydaVanPrudctBean, position: Int) {
        // The divider is reset to visible first, because only the single-item and last-item
        // branches hide it.
        viewHolder.setVisibleN(R.id.line_bottom, true)
        val conl_item = viewHolder.getView<View>(R.id.conl_item)
        when {
            // This must be tested before position == 0, since a lone item is both first and last
            // and needs the closing bottom margin.
            itemCount == 1 -> {
                BaseUtils.setMargins(conl_item, marginSize12, marginSize12, marginSize12, marginSize12)
                viewHolder.setVisibleN(R.id.line_bottom, false)
                viewHolder.setBackgroundRes(R.id.conl_item, R.drawable.shape_light_gray_12)
            }
            position == 0 -> {
                BaseUtils.setMargins(conl_item, marginSize12, marginSize12, marginSize12, 0)
                viewHolder.setBackgroundRes(R.id.conl_item, R.drawable.shape_light_gray_12)
            }
            // Only the final row gets a bottom margin and no divider, so the list ends with a 12dp
            // gap.
            position == itemCount - 1 -> {
                BaseUtils.setMargins(conl_item, marginSize12, marginSize12, marginSize12, marginSize12)
                viewHolder.setVisibleN(R.id.line_bottom, false)
                viewHolder.setBackgroundRes(R.id.conl_item, R.drawable.shape_light_gray_12)
            }
            else -> {
                BaseUtils.setMargins(conl_item, marginSize12, marginSize12, marginSize12, 0)
                viewHolder.setBackgroundRes(R.id.conl_item, R.drawable.shape_light_gray_12)
            }
        }
        viewHolder.itemView.tag = bean
        viewHolder.setText(R.id.tv_coin_name, bean.coin_type)
        viewHolder.setText(R.id.tv_product_name, bean.product_name)
        viewHolder.setVisible(R.id.tv_risk_status_one, bean.isRisk)
        viewHolder.setVisible(R.id.tv_risk_status_two, bean.isLowRisk)
        if (bean.isRisk && bean.isLowRisk) viewHolder.setVisible(R.id.tv_risk_status_three, false)
        else viewHolder.setVisible(R.id.tv_risk_status_three, bean.isProtect)

        viewHolder.getView<TextView>(R.id.tv_rate_of_return).text = spannablePercent(bean.earning_month, percentSize)

        viewHolder.setText(R.id.tv_lock_day, bean.lock_period)

        viewHolder.setText(R.id.tv_status, OrderUtils.getStautsSydaVanProduct(context, bean.active_status))
    }

    /**
     * This helper uses INVISIBLE, not GONE, so hidden views still keep their layout space. That
     * differs from the library's setVisible.
     */
    fun ViewHolder.setVisibleN(viewId: Int, visible: Boolean) {
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
