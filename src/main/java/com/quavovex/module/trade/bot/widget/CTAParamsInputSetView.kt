package com.quavovex.module.trade.bot.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.CTAParam

/**
 * Free-text input for one CTA parameter; the typed value is reported under the parameter's name.
 */
class CTAParamsInputSetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ICTAParamsSetting {

    private var param_name = ""
    override fun getParamName() = param_name
    var selectContent = ""
    override fun getCurrentValue() = selectContent


    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.btr_item_bot_cta_params_edit, this)
    }

    /**
     * Call once per view: each call adds another text watcher and replaces the focus listener.
     */
    fun setIndexDatas(param: CTAParam) {
        findViewById<TextView>(R.id.tv_label).text = param.name
        findViewById<EditText>(R.id.ed_content).setText(param.default)
        // Set explicitly because the watcher is attached after setText, so it does not see the
        // default being written.
        selectContent = param.default
        param_name = param.param_name
        findViewById<EditText>(R.id.ed_content).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every edit, including an empty field, is mirrored into selectContent.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                selectContent = s.toString()
            }
        })
        // Restore the default value when the field is left empty
        findViewById<EditText>(R.id.ed_content).setOnFocusChangeListener { view, b ->
            if (!b){
                // Only an empty field on focus loss is reset; whitespace or other invalid text is
                // kept as typed.
                if ((view as EditText).text.isEmpty()){
                    findViewById<EditText>(R.id.ed_content).setText(param.default)
                    selectContent = param.default
                }
            }
        }
    }

    /**
     * The watcher is attached by now, so setText here also writes selectContent again with the
     * same text.
     */
    override fun setRecommendParam(value: Any) {
        selectContent = value.toString()
        findViewById<EditText>(R.id.ed_content).setText(selectContent)
    }
}
