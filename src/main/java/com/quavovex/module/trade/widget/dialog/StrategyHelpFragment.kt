package com.quavovex.module.trade.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.model.ITypeModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * The fragment takes its strategy through the constructor, not through arguments, so it cannot be
 * recreated from saved state; the suppression silences that lint check.
 */
@SuppressLint("ValidFragment")
class StrategyHelpFragment(private val currentStrategy: ITypeModel) : RxBaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_strategy_help

    override fun initToolbar() {

    }

    override fun initViews(state: Bundle?) {
        // Strategies flagged this way show only the first help text, with no clickable "see more"
        // link.
        if (currentStrategy.isNotShowHelpSeeMore) {
            requireView().findViewById<TextView>(R.id.tv_strategy_help1).setText(context?.getText(currentStrategy.helpTextRes1))
        } else {
            val seeMore = context?.getString(R.string.show_more)
            // The link text is appended after a space, so it is always the last part of the
            // content string.
            val content = "${context?.getText(currentStrategy.helpTextRes1)} ${seeMore}"
            val spanString = SpannableString(content)
            val span = CustomClickSpan(requireContext(), currentStrategy)
            // The span runs from the link text to the end of the string. indexOf finds the first
            // match, so the span starts earlier if the help text itself contains the same words.
            spanString.setSpan(span, content.indexOf(seeMore!!), content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            requireView().findViewById<TextView>(R.id.tv_strategy_help1).text = spanString
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            requireView().findViewById<TextView>(R.id.tv_strategy_help1).movementMethod = LinkMovementMethod.getInstance()

        }
        // A resource id of zero means the strategy has no help image, so the view is hidden.
        if (currentStrategy.helpImgRes == 0) requireView().findViewById<ImageView>(R.id.iv_strategy_help).visibility = View.GONE
        else {
            requireView().findViewById<ImageView>(R.id.iv_strategy_help).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_strategy_help).setImageDrawable(context?.let { AppCompatResources.getDrawable(it, currentStrategy.helpImgRes) })
        }
        requireView().findViewById<TextView>(R.id.tv_strategy_help2).setText(context?.getText(currentStrategy.helpTextRes2))
        // The example title is shown only when the strategy asks for it.
        requireView().findViewById<TextView>(R.id.tv_example).visibility = if (!currentStrategy.isShowHelpExampleTitle()) View.GONE else View.VISIBLE
    }

    /**
     * Clicking runs the strategy's own query action. Drawing uses the info colour with no
     * underline, so the link looks like coloured text.
     */
    class CustomClickSpan(val context: Context, private val currentStrategy: ITypeModel) : ClickableSpan() {

        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            currentStrategy.clickQuery()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The super call applies the default link styling first; the colour and underline set
            // next override it.
            super.updateDrawState(ds)
            //设置span文字的颜色
            ds.setColor(ContextCompat.getColor(context, R.color.info))
            //去掉下划线
            ds.isUnderlineText = false
        }
    }

    override fun initData() {

    }


}
