package com.quavovex.module.trade.bot.create.invest

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.widget.InvestParamsSetView
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 高级投资
 */
class BotInvestCreateAdvanceFragment : BotInvestCreateNormalFragment() {

    override fun getTrackTypeField(): String = "高级模式"

    /**
     * Starts false, so the parameter panel is hidden until the title row is first tapped.
     */
    var paramLayoutShow: Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.ll_params_title).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_params_title).setOnClickListener {
            paramLayoutShow = !paramLayoutShow
            requireView().findViewById<LinearLayout>(R.id.ll_params_view).visibility = if (paramLayoutShow) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.iv_chevron).setImageResource(if (paramLayoutShow) R.drawable.ic_chevron_up_bold else R.drawable.ic_chevron_down_bold)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        requireView().findViewById<TextView>(R.id.tv_about_advanced_settings).setOnClickListener {
            OneBtnDialog(requireContext())
                    .setTitle(getString(R.string.about_advanced_settings))
                    .setContent(getString(R.string.about_advanced_settings_msg))
                    .show()

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Each side is sent only when both its gap and its amount are non-empty and not the literal
     * "0". A half-filled side is left out without a warning. Example: upGap "2", upInvest "100",
     * downGap "0" gives {"upPrice":"2","upMoney":"100"}.
     */
    override fun getAdvancedParameter(): String {
        val paramMap: MutableMap<String, CharSequence> = HashMap()
        val upGap = requireView().findViewById<InvestParamsSetView>(R.id.view_param_1).getContentValue()
        val upInvest = requireView().findViewById<InvestParamsSetView>(R.id.view_param_2).getContentValue()
        val downGap = requireView().findViewById<InvestParamsSetView>(R.id.view_param_3).getContentValue()
        val downInvest = requireView().findViewById<InvestParamsSetView>(R.id.view_param_4).getContentValue()
        // The comparison is on the raw text, so a value such as "0.0" or "00" still passes.
        if (upGap.isNotEmpty() && upGap != "0" && upInvest.isNotEmpty() && upInvest != "0") {
            paramMap["upPrice"] = upGap
            paramMap["upMoney"] = upInvest
        }
        if (downGap.isNotEmpty() && downGap != "0" && downInvest.isNotEmpty() && downInvest != "0") {
            paramMap["downPrice"] = downGap
            paramMap["downMoney"] = downInvest
        }
        // Returns an empty string, not "{}", when neither side qualifies.
        return if (paramMap.isNotEmpty()) Gson().toJson(paramMap) else ""
    }


}
