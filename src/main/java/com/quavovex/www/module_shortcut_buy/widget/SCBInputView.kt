package com.quavovex.www.module_shortcut_buy.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.quavovex.www.module_shortcut_buy.R

/**
 * 收款方式表单中的一行输入: a title above an edit box. text reads and writes the box's content.
 */
class SCBInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    val appCompatEditText: AppCompatEditText

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.scb_widget_input, this, true)
        titleView = findViewById(R.id.tv_scb_input_title)
        appCompatEditText = findViewById(R.id.et_scb_input)
    }

    var text: String
        get() = appCompatEditText.text?.toString() ?: ""
        set(value) = appCompatEditText.setText(value)

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setHint(hint: String) {
        appCompatEditText.hint = hint
    }

    /**
     * An item that is not editable shows its content but takes no input.
     */
    fun setEditable(editable: Boolean) {
        appCompatEditText.isEnabled = editable
    }

    fun setInputEnable(enable: Boolean) {
        appCompatEditText.isFocusable = enable
        appCompatEditText.isFocusableInTouchMode = enable
    }
}
