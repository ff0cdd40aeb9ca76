package com.quavovex.module.trade.bot

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.frank.www.base_library.utils.ui.ScreenUtils

/**
 * Shows the follow-period profit/loss explanation in a prompt dialog.
 */
object FollowPeriodTip {

    fun show(context: Context) {

        val tip = context.getString(R.string.follow_period_profit_loss_tip)
        val span = SpannableString(tip).apply {
            // Both spans cover the whole tip, from 0 to its length, giving primary color and 13dp
            // text. Inclusive-exclusive means text inserted at the start inherits the style.
            this.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.tc_primary)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            this.setSpan(AbsoluteSizeSpan(ScreenUtils.dp2px(context, 13f)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // The two gravities are passed to PromptDialog as CENTER then START.
        PromptDialog.show(context, context.getString(R.string.follow_period), span, Gravity.CENTER,Gravity.START)
    }
}
