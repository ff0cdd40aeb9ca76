package com.quavovex.module.fund.sydavan.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.SydaVanPrudctBean
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.quavovex.www.quavovex_library.utils.spannablePercent
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal

class SydaVanMarketItemDelagate(var context: Context) : ItemViewDelegate<SydaVanPrudctBean> {

    val percentSize: Int by lazy {
        BaseApplication.getContext().resources.getDimensionPixelSize(R.dimen.txt_17sp)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_sydavan_market_item
    }

    override fun isForViewType(item: SydaVanPrudctBean, position: Int): Boolean {
        return true
    }

    override fun convert(viewHolder: ViewHolder, bean: SydaVanPrudctBean, position: Int) {
        // The bean is stored on the row so click handlers can read it back from the view.
        viewHolder.itemView.tag = bean
        viewHolder.setText(R.id.tv_coin_name, bean.coin_type)
        viewHolder.setText(R.id.tv_product_name, bean.product_name)
        viewHolder.setVisible(R.id.tv_risk_status_one, bean.isRisk)
        viewHolder.setVisible(R.id.tv_risk_status_two, bean.isLowRisk)
        // The third risk tag is hidden whenever both other risk tags are shown. Otherwise it
        // follows isProtect.
        if (bean.isRisk && bean.isLowRisk) viewHolder.setVisible(R.id.tv_risk_status_three, false)
        else viewHolder.setVisible(R.id.tv_risk_status_three, bean.isProtect)

        (viewHolder.getView<View>(R.id.tv_rate_of_return) as TextView).text = spannablePercent(bean.earning_month, percentSize)

        val extraRateTextView = viewHolder.getView<TextView>(R.id.extraRateTextView)
        // isEmpty treats both null and "" as no extra rate, which hides the view.
        if (TextUtils.isEmpty(bean.extraRate)) {
            extraRateTextView.visibility = View.GONE
        } else {
            extraRateTextView.visibility = View.VISIBLE
            extraRateTextView.text = bean.extraRate
        }
        viewHolder.setText(R.id.tv_lock_day, bean.lock_period)

        // Rounds to 4 decimal places with half-up rounding (mode 4). For example, 250 sold of 1000
        // gives 0.2500 and a progress of 25. Both strings must parse as numbers, and a zero
        // max_total throws ArithmeticException.
        val percent = BigDecimal(bean.sold_amount).divide(BigDecimal(bean.max_total), 4, 4)

        val s = NumberFormatUtils.thousandNoZero(bean.sold_amount, 8) + " " +
                bean.coin_type + " / " + NumberFormatUtils.percent(percent, 2)

        viewHolder.setText(R.id.tv_coin_process, s)

        viewHolder.setText(R.id.tv_coin_process_all, NumberFormatUtils.thousandHaveZero(bean.max_total, 2) + " " + bean.coin_type)

        (viewHolder.getView<View>(R.id.progress_bar) as ProgressBar).progress = percent.multiply(BigDecimal(100)).toInt()
        // The ratio is compared exactly to one after rounding, so 99.996% sold rounds to 1.0000
        // and also counts as full. compareTo ignores scale, so 1.0000 equals ONE.
        if (bean.active_status < 6 && percent.compareTo(BigDecimal.ONE) == 0) {
            viewHolder.setText(R.id.tv_status, context.getString(R.string.private_bank_no_limit))
            viewHolder.setBackgroundRes(R.id.tv_status, R.drawable.shape_border_input_left_12)

            val tv_status = viewHolder.getView<TextView>(R.id.tv_status)
            // Views are recycled, so the fire icon set by the other branch must be cleared here.
            tv_status.setCompoundDrawables(null, null, null, null)
            tv_status.setTextColor(ContextCompat.getColor(context, R.color.tc_tertiary))
        } else {
            val product = OrderUtils.getStautsSydaVanProduct(context, bean.active_status)
            viewHolder.setText(R.id.tv_status,product)
            viewHolder.setBackgroundRes(R.id.tv_status, R.drawable.shape_warn_left_12)

            // setCompoundDrawables uses the drawable's own bounds, so they are set explicitly
            val drawable = context.getDrawable(R.drawable.ic_fire)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            val tv_status = viewHolder.getView<TextView>(R.id.tv_status)
            tv_status.setCompoundDrawables(drawable, null, null, null)
            tv_status.setTextColor(ContextCompat.getColor(context, R.color.tc_button))
        }

        if (bean.couponUserLogInfo == null) {
            // INVISIBLE rather than GONE keeps the row height the same whether or not a coupon tag
            // is shown.
            viewHolder.getView<View>(R.id.tv_coupons_tag).visibility = View.INVISIBLE
            viewHolder.getView<View>(R.id.v_coupons_line).visibility = View.VISIBLE
        } else {
            viewHolder.getView<View>(R.id.tv_coupons_tag).visibility = View.VISIBLE
            viewHolder.getView<View>(R.id.v_coupons_line).visibility = View.INVISIBLE
        }
    }
}
