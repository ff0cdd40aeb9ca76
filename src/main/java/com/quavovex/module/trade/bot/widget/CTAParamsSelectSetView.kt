package com.quavovex.module.trade.bot.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.CTAParam
import com.quavovex.www.quavovex_library.widget.BottomSelectPop

/**
 * Parameter picked from a fixed list in a bottom popup; the chosen text is reported under the
 * parameter's name.
 */
class CTAParamsSelectSetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ICTAParamsSetting {


    var param_name = ""
    override fun getParamName() = param_name
    var selectContent = ""
    override fun getCurrentValue() = selectContent


    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.btr_item_bot_cta_params_select, this)
    }

    /**
     * Label, shown value and current value all start from the parameter default.
     */
    fun setIndexDatas(param: CTAParam) {
        findViewById<TextView>(R.id.tv_label).text = param.name
        findViewById<TextView>(R.id.tv_content).text = param.default
        selectContent = param.default
        param_name = param.param_name
        findViewById<LinearLayout>(R.id.ll_content).setOnClickListener {
            // The view must be hosted by an Activity; other contexts fail this cast when the row
            // is tapped.
            val activity = this@CTAParamsSelectSetView.context as Activity
            // The current choice is passed so the popup can mark it; a pick updates the value and
            // the shown text together.
            BottomSelectPop(activity, param.in_list, selectContent, selectResult = {
                selectContent = it
                findViewById<TextView>(R.id.tv_content).text = it
            }).showAtBottom((this@CTAParamsSelectSetView.context as Activity).window.decorView)
        }
    }

    /**
     * The recommended value is shown as text and may be outside the parameter's in_list.
     */
    override fun setRecommendParam(value: Any) {
        selectContent = value.toString()
        findViewById<TextView>(R.id.tv_content).text = selectContent
    }
}
