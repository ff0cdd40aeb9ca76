package com.quavovex.module.trade.bot.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.frank.www.base_library.toast.ToastUtils

class InvestParamsSetView : ConstraintLayout {

    private var content : String? = null
    private var label : String? = null
    private var symbol : String? = null

    /**
     * Both shorter constructors delegate here, so attributes are read before the layout is
     * inflated and the label, content and symbol are applied at once.
     */
    constructor(context: Context): this(context,null)
    constructor(context: Context,attrs: AttributeSet?) : this(context, attrs,0)
    constructor(context : Context, attrs : AttributeSet?,defStyle : Int) : super(context, attrs,defStyle) {
        initAttrs(attrs)
        initView()
    }

    private fun initAttrs(attrs : AttributeSet?) {
        // Views created in code have no attributes; the fields then stay null and initView leaves
        // the layout defaults.
        if(attrs == null) return
        val typeArray : TypedArray = context.obtainStyledAttributes(attrs,R.styleable.InvestParamsSetView)
        label = typeArray.getString(R.styleable.InvestParamsSetView_bot_invest_param_label)
        symbol = typeArray.getString(R.styleable.InvestParamsSetView_bot_invest_param_symbol)
        content = typeArray.getString(R.styleable.InvestParamsSetView_bot_invest_param_content)
        // The TypedArray must be recycled once all three strings are read; reading after this call
        // is not allowed.
        typeArray.recycle()
    }

    private fun initView() {
        View.inflate(context,R.layout.btr_view_bot_invest_params,this)
        label?.let {
            findViewById<TextView>(R.id.tv_label).text = it
        }
        content?.let {
            findViewById<EditText>(R.id.et_content).setText(it)
        }
        symbol?.let {
            // The symbol is shown through the alias lookup, not as the raw attribute text.
            findViewById<TextView>(R.id.tv_symbol).text = AliasManager.getAliasSymbol(it)
        }
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The field tracks every edit, so getContentValue returns the text as typed,
                // including an empty string after the field is cleared.
                content = s.toString()
                // Cap the entered value at 50
                if (null != content && content!!.isNotEmpty() && content!!.toInt() > 50) {
                    content = "50"
                    // Calling setText from inside onTextChanged runs this listener again; the
                    // second pass sees "50", which is not above the cap, so it stops there.
                    findViewById<EditText>(R.id.et_content).setText(content)
                    // Replacing the text resets the cursor, so it is moved back to the end of
                    // "50".
                    findViewById<EditText>(R.id.et_content).setSelection(content!!.length)
                    ToastUtils.showShort(context.getString(R.string.bot_invest_param_hint))
                }
            }
        })
    }

    /**
     * Returns an empty string when nothing was set from attributes or typed.
     */
    fun getContentValue() : String {
        return content ?: ""
    }
}
