package com.quavovex.module.fund.activity.pie

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.utils.ListUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.ui.DensityUtils
import com.frank.www.base_library.view.SuperTextView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 用户账户的百分比显示
 *
 */
class AccountItemDelegate(var mcontext: Context) : ItemViewDelegate<Any> {
    /**
     * Sum of every item's allValue, set in setData; while it is zero each row shows "0%" and no
     * division happens.
     */
    private var total = BigDecimal.ZERO
    private var data: List<PieAccountBean> = emptyList()
    private var roundRadius: Float
    private val progressBg = GradientDrawable()

    init {
        roundRadius = mcontext.resources.getDimension(R.dimen.space_5dp)
        progressBg.cornerRadius = roundRadius
        progressBg.setColor(ContextCompat.getColor(mcontext, R.color.bg_extra_light_gray))
    }

    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is PieAccountBean) {
            return
        }
        val tvIcon = holder.getView<TextView>(R.id.tv_icon)
        val background = tvIcon.background
        // The cast assumes tv_icon's background is a GradientDrawable; any other drawable throws
        // ClassCastException.
        val drawable = background as GradientDrawable
        val dp2px = DensityUtils.dp2px(2f)
        drawable.setStroke(dp2px, BaseApplication.getContext().resources.getColor(bean.colorId))
        // Selected items get a filled dot, unselected ones only the 2dp colored ring on a
        // transparent fill.
        if (bean.isSelect) {
            drawable.setColor(BaseApplication.getContext().resources.getColor(bean.colorId))
        } else {
            drawable.setColor(BaseApplication.getContext().resources.getColor(R.color.transparent))
        }
        tvIcon.background = drawable
        holder.setText(R.id.tv_pie_name, bean.title)
        if (total.compareTo(BigDecimal.ZERO) == 0) {
            holder.setText(R.id.percentTextView, "0%")
            return
        }
        // An empty allValue is replaced with "0" but the percent text is left unchanged for this
        // bind.
        if (TextUtils.isEmpty(bean.allValue)) {
            bean.allValue = "0"
            return
        }
        // The ratio is truncated to 4 decimals, not rounded, e.g. 1 / 3 gives 0.3333 and 2 / 3
        // gives 0.6666.
        val percent = BigDecimal(bean.allValue).divide(total, 4, RoundingMode.DOWN)
        val textView = holder.getView<SuperTextView>(R.id.percentTextView)
        textView.setSuperText(percent.toPlainString())
    }


    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_account_pie
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is PieAccountBean
    }

    fun getData(): List<PieAccountBean> {
        return data
    }

    fun setData(list: List<PieAccountBean>) {
        this.data = list
        // 所有账户资产之和，用于计算各项占比
        val sum = ListUtils.sum(0, list.size) { list[it].allValue.toFloat() }
        total = BigDecimal(sum.toString())
    }

    fun getRoundRadius(): Float {
        return roundRadius
    }

    fun setRoundRadius(roundRadius: Float) {
        this.roundRadius = roundRadius
    }
}
