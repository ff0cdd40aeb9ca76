package com.quavovex.module.trade.widget.portrait

import android.view.View
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.utils.BaseUtils
import com.frank.www.base_library.widget.ViewHolder

/**
 * 竖屏深度图买入Adapter
 */
class LandDeepBidAdapter(context: Context): PoartraitDeepAdapter(context, TradeEnumType.DeepType.BID) {

    /**
     * Buy side binds the whole row itself without calling super, so every field set by the parent
     * has to be set here too.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = getItem(position)
        val view = holder.getView<View>(R.id.view_percent)
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        val bgResId = if (this.mDeepType == TradeEnumType.DeepType.BID) {
            bgGreen
        } else {
            bgCroci
        }
        view.setBackgroundResource(bgResId)
        // Anchors the bar to the end edge and clears the start constraint, which mirrors
        // LandDeepAdapter.
        layoutParams.endToEnd = 0
        layoutParams.startToStart = -1

        var pend = false
        val price: String
        val volume: String
        // Without data, both columns show the placeholder and the bar is zero width.
        if (data == null) {
            price = defTxt
            volume = defTxt
            layoutParams.matchConstraintPercentWidth = 0f
        } else {
            price = data.price
            volume = NumberFormatUtils.formatNumber(data.volume)
            pend = data.isHasPend()
            layoutParams.matchConstraintPercentWidth = data.percent
        }

        // All four flags are hidden first so recycled rows do not keep flags from an earlier item,
        // and then only the pending flag is turned on again.
        holder.setVisible(R.id.widget_deep_view_item_coloum_one_flag_left_iv, false)
        holder.setVisible(R.id.widget_deep_view_item_coloum_one_flag_right_iv, false)
        holder.setVisible(R.id.widget_deep_view_item_coloum_two_flag_left_iv, false)
        holder.setVisible(R.id.widget_deep_view_item_coloum_two_flag_right_iv, false)
        checkGR()
        holder.setVisible(R.id.widget_deep_view_item_coloum_two_flag_left_iv, pend)
        (holder.getView(R.id.widget_deep_view_item_coloum_two_tv) as TextView).setPadding(0, 0, pend8dp, 0)
        holder.setText(R.id.widget_deep_view_item_coloum_one_tv, volume)
        holder.setTextColor(R.id.widget_deep_view_item_coloum_one_tv, textGray)
        holder.setText(R.id.widget_deep_view_item_coloum_two_tv, price)
        val color = if (mDeepType == TradeEnumType.DeepType.BID) {
            textGreen
        } else {
            textCroci
        }
        holder.setTextColor(R.id.widget_deep_view_item_coloum_two_tv, color)
        val tv1 = holder.getView<View>(R.id.widget_deep_view_item_coloum_one_tv).run {
            this as TextView
        }
        val tv2 = holder.getView<View>(R.id.widget_deep_view_item_coloum_two_tv).run {
            this as TextView
        }
        BaseUtils.setFont(tv1, 2)
        BaseUtils.setFont(tv2, 1)
        holder.getView<View>(R.id.ll_item_deep_parent).apply {
            // The row's item goes in the tag so the shared click listener can find the row that
            // was tapped. The tag may be null.
            tag = data
            setOnClickListener(ocl)
        }

        //调整左右比例
        val llStart = holder.getView(R.id.ll_start) as LinearLayout
        (llStart.layoutParams as ConstraintLayout.LayoutParams).run {
            // A 4 : 6 weight split gives the end column, which holds the price, more room.
            horizontalWeight = 4f
            llStart.layoutParams = this
        }

        val llEnd = holder.getView(R.id.ll_end) as LinearLayout
        (llEnd.layoutParams as ConstraintLayout.LayoutParams).run {
            horizontalWeight = 6f
            llEnd.layoutParams = this
        }
    }
}
