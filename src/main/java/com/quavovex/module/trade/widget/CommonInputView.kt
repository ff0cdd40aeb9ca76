package com.quavovex.module.trade.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import kotlinx.android.synthetic.main.widget_common_input_view.view.*

@SuppressLint("CustomViewStyleable")
class CommonInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var title: String = ""

    private var isShowTitle: Boolean = false

    private var unit: String = ""

    private var isShowUnit: Boolean = true

    private var btnText: String = ""

    private var isShowBtn: Boolean = true

    private var hint: String = ""

    private var inputType: Int = 0

    private var btnListener: View.OnClickListener? = null

    private var textWatcher: TextWatcher? = null

    init {
        initAttrs(attrs)
        initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
         @SuppressLint("CustomViewStyleable")
         var ta = context.obtainStyledAttributes(attrs,R.styleable.CommonInputView)
        var indexCount = ta.indexCount
        if(indexCount>0){
            for (i in 0 until indexCount) {
                var index = ta.getIndex(i)
                when(index){
                   R.styleable.CommonInputView_civ_title ->
                       title = ta.getString(index).toString()
                   R.styleable.CommonInputView_civ_show_title ->
                        isShowTitle=ta.getBoolean(index,false)
                    R.styleable.CommonInputView_civ_unit ->
                        unit=ta.getString(index).toString()
                    R.styleable.CommonInputView_civ_show_unit ->
                        isShowUnit=ta.getBoolean(index,true)
                    R.styleable.CommonInputView_civ_btn_text ->
                        btnText=ta.getString(index).toString()
                    R.styleable.CommonInputView_civ_show_btn->
                        isShowBtn=ta.getBoolean(index,true)
                    R.styleable.CommonInputView_civ_hint ->
                        hint=ta.getString(index).toString()
                    R.styleable.CommonInputView_civ_input_type ->
                        inputType=ta.getInt(index,0)
                }
            }
        }
        // The typed array has to be recycled after the loop so it can be reused.
        ta.recycle()
    }

    private fun initView() {
        orientation = HORIZONTAL
        // A background set in XML is kept; the stroke selector is only the fallback.
        if (background == null) {
            setBackgroundResource(R.drawable.selector_input_stroke_bg)
        }
        // Inflation must come before the view lookups below, and those fields must be filled by
        // initAttrs first.
        inflate(context, R.layout.widget_common_input_view, this)
        tv_widget_civ_title.text = title
        tv_widget_civ_unit.text = AliasManager.getAliasSymbol(unit)
        tv_widget_civ_btn.text = btnText
        tv_widget_civ_title.visibility = (if (isShowTitle) View.VISIBLE else View.GONE)
        tv_widget_civ_unit.visibility = (if (isShowUnit) View.VISIBLE else View.GONE)
        tv_widget_civ_btn.visibility = (if (isShowBtn) View.VISIBLE else View.GONE)
        // The divider line follows the button's visibility, so it never shows without the button.
        v_widget_civ_line.visibility = (if (isShowBtn) View.VISIBLE else View.GONE)

        // civ_input_type attribute values: 0 = unset, 2 = number, 4 = decimal, others = email
        if (inputType != 0) {
            // Values other than 2 and 4 are mapped to the email variation, with no class flag
            // added.
            val iType: Int
            when (inputType) {
                2 -> iType = InputType.TYPE_CLASS_NUMBER
                4 -> iType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                else -> iType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            et_widget_civ.inputType = iType
        }
        et_widget_civ.hint = hint
        // The click is forwarded to whatever listener is current, so setBtnListener works after
        // init too.
        tv_widget_civ_btn.setOnClickListener { v ->
            btnListener?.onClick(v)
        }
        // The whole widget is disabled while the field has focus, which lets the stroke selector
        // show its focused state.
        et_widget_civ.setOnFocusChangeListener { _, hasFocus -> this@CommonInputView.isEnabled = !hasFocus }
    }

    fun getText(): String {
        return et_widget_civ.text.toString()
    }

    fun setBtnListener(l: View.OnClickListener) {
        btnListener = l
    }

    fun setDigit(digit: Int) {
        et_widget_civ.setmDigit(digit)
    }

    fun setHint(hint: String) {
        this.hint = hint
        et_widget_civ.hint = hint
    }

    fun setInputType(type: Int) {
        et_widget_civ.inputType = type
    }

    fun setText(s: String) {
        et_widget_civ.setText(s)
    }

    fun setTextWatcher(t: TextWatcher) {
        // Only one watcher is kept; the previous one is removed so edits don't fire two watchers.
        if (textWatcher != null) {
            et_widget_civ.removeTextChangedListener(textWatcher)
        }
        textWatcher = t
        et_widget_civ.addTextChangedListener(t)
    }

    fun setTitle(title: String) {
        this.title = title
        tv_widget_civ_title.text = title
    }

     fun setUnit(unit: String) {
        // Only stores the unit; the label keeps its text until setUnitInvalidate is called.
        this.unit = unit
    }

    fun setUnitInvalidate(unit: String) {
        this.unit = unit
        tv_widget_civ_unit.text = AliasManager.getAliasSymbol(unit)
    }
}
