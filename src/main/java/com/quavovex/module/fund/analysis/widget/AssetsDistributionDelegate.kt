package com.quavovex.module.fund.analysis.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.pie.PieAccountBean
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.ui.DensityUtils
import com.frank.www.base_library.view.SuperTextView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal
import java.math.RoundingMode

class AssetsDistributionDelegate(var mcontext: Context) : ItemViewDelegate<Any> {
    /**
     * Must be set by the caller before binding; while it stays zero every row shows "0%".
     */
    var total = BigDecimal.ZERO
    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if(bean !is PieAccountBean){
            return
        }
       val tvIcon = holder.getView<TextView>(R.id.tv_icon)
        val background = tvIcon.background
        // Assumes tv_icon's background is a GradientDrawable; otherwise ClassCastException.
        val drawable = background as GradientDrawable
         drawable.setStroke(DensityUtils.dp2px(2f), BaseApplication.getContext().resources.getColor(bean.colorId))
         // Unlike AccountItemDelegate, the dot is always filled with the item color, with no
         // selected state.
         drawable.setColor(BaseApplication.getContext().resources.getColor(bean.colorId))
        tvIcon.background = drawable
        holder.setText(R.id.tv_pie_name, bean.title)
        if (total.compareTo(BigDecimal.ZERO) == 0) {
            holder.setText(R.id.percentTextView, "0%")
            return
        }
        if (TextUtils.isEmpty(bean.allValue)) {
            bean.allValue = "0"
            return
        }
        // Ratio truncated to 4 decimals with RoundingMode.DOWN, e.g. 25 / 40 gives 0.6250.
        val percent = BigDecimal(bean.allValue).divide(total, 4, RoundingMode.DOWN)
        val textView = holder.getView<SuperTextView>(R.id.percentTextView)
        textView.setSuperText(percent.toPlainString())


    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_assets_distribution
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is PieAccountBean
    }
}
