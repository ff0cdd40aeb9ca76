package com.quavovex.module.trade.bot.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.module.trade.R

/**
 * Label/value row for a CTA parameter; both can be set in XML or later through the setters.
 */
class BotCTAParamsItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var label: String? = null
    private var content: String? = null


    init {
        initAttrs(attrs)
        initView()
    }


    /**
     * Without XML attributes, label and content stay null and nothing is preset.
     */
    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs == null) return

        val array = context.obtainStyledAttributes(attrs, R.styleable.BotCTAParamsItemView)

        label = array.getString(R.styleable.BotCTAParamsItemView_bot_cta_param_label)
        content = array.getString(R.styleable.BotCTAParamsItemView_bot_cta_param_content)

        // The TypedArray must be recycled once both values are read.
        array.recycle()
    }


    /**
     * The layout must be inflated before the setters, since they look up its child views.
     */
    private fun initView() {
        View.inflate(context, R.layout.btr_item_bot_cta_param, this)

        // Null or empty attribute values leave the layout's default text unchanged.
        label?.let {
            if (it.isNotEmpty()) {
                setParamName(it)
            }
        }
        content?.let {
            if (it.isNotEmpty()) {
                setParamValue(it)
            }
        }
    }


    fun setParamName(name: String) {
        findViewById<TextView>(R.id.tv_param_name).text = name
    }


    fun setParamValue(value: String) {
        findViewById<TextView>(R.id.tv_param_value).text = value
    }

}
