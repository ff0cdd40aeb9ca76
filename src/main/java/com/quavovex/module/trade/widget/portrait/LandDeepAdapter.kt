package com.quavovex.module.trade.widget.portrait

import android.view.View
import android.content.Context
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.frank.www.base_library.widget.ViewHolder

/**
 * 竖屏深度图卖出
 */
class LandDeepAdapter(context: Context): PoartraitDeepAdapter(context, TradeEnumType.DeepType.ASK) {

    /**
     * Sell side uses the parent binding and then anchors the depth bar to the start edge.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = getItem(position)
        val view = holder.getView<View>(R.id.view_percent)
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        val bgResId = if (this.mDeepType == TradeEnumType.DeepType.BID) {
            bgGreen
        } else {
            bgCroci
        }
        view.setBackgroundResource(bgResId)
        // 0 is ConstraintLayout's PARENT_ID and -1 clears the opposite constraint, so the bar
        // grows from the start.
        layoutParams.startToStart = 0
        layoutParams.endToEnd = -1

        var pend = false

        if (data == null) {
            // An empty row shows a zero-width bar.
            layoutParams.matchConstraintPercentWidth = 0f
        } else {
            pend = data.isHasPend()
            layoutParams.matchConstraintPercentWidth = data.percent
        }

        holder.setVisible(R.id.widget_deep_view_item_coloum_one_flag_left_iv, false)
        // Only the right flag shows a pending order, so the left flag is always hidden.
        holder.setVisible(R.id.widget_deep_view_item_coloum_one_flag_right_iv, pend)
        (holder.getView(R.id.widget_deep_view_item_coloum_one_tv) as TextView).setPadding(pend8dp, 0, 0, 0)
    }
}
