package com.quavovex.module.trade.widget

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.widget.DigitEditText
import com.quavovex.www.quavovex_library.widget.PressView
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

class LimitMarketInputView : ConstraintLayout {
    private var mType = LIMIT
    private var textWatcher: TextWatcher? = null
    private var listener: OnTypeChangeListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, style: Int) : super(context, attr, style){
        initView()
    }

    fun initView() {
        inflate(context, R.layout.widget_limit_market_input_view,this)
        // The input field's focus toggles this view's enabled state, which the stroke selector can
        // use to change the border while typing.
        setBackgroundResource(R.drawable.selector_input_stroke_bg)
        setPriceType()
        findViewById<TextView>(R.id.tv_widget_lm_left_btn).setOnClickListener {
            // A tap flips between the two types and notifies only for this user tap;
            // changePriceType called from code does not notify.
            changePriceType(if (mType == LIMIT) MARKET else LIMIT)
            listener?.change(mType)
        }

        findViewById<PressView>(R.id.press_widget_lm_add).setOnPressListener(object : PressView.OnPressListener{
            override fun onClickListener() {
                // Click and long-press both move by one step of the current digit precision.
                addText(getOneNum())
            }

            override fun onLongClickLisener() {
                addText(getOneNum())
            }
        })

        findViewById<PressView>(R.id.press_widget_lm_sub).setOnPressListener(object : PressView.OnPressListener{
            override fun onClickListener() {
                addText(-getOneNum())
            }

            override fun onLongClickLisener() {
                addText(-getOneNum())
            }
        })

        findViewById<DigitEditText>(R.id.et_widget_lm_input).setOnFocusChangeListener { _, hasFocus ->
            isEnabled = !hasFocus
        }

    }

    private fun addText(number: Double) {
        val text = findViewById<DigitEditText>(R.id.et_widget_lm_input).text.toString().trim()
        // An empty or non-numeric field is left unchanged, so the buttons do nothing until a
        // number is typed.
        if (!NumberUtils.isNumber(text)) {
            return
        }
        val bigText = BigDecimal(text)
        // BigDecimal avoids binary rounding, e.g. "1.2" plus 0.1 gives "1.3"; stripTrailingZeros
        // with toPlainString drops trailing zeros without scientific notation.
        findViewById<DigitEditText>(R.id.et_widget_lm_input).setText(bigText.add(BigDecimal.valueOf(number)).stripTrailingZeros().toPlainString())
    }

    /**
     * Digits 1 to 3 map to 0.1, 0.01 and 0.001; any other value, including 0 or above 3, uses
     * 0.0001.
     */
    fun getOneNum() : Double {
        return when(findViewById<DigitEditText>(R.id.et_widget_lm_input).getmDigit()) {
            1 -> 0.1
            2 -> 0.01
            3 -> 0.001
            else -> 0.0001
        }
    }

    private fun setPriceType() {
        when(mType) {
            LIMIT -> {
                findViewById<TextView>(R.id.tv_widget_lm_left_btn).setText(R.string.contract_limit)
                findViewById<TextView>(R.id.tv_widget_lm_right_name).visibility = View.GONE
                // Limit shows the editable price and its step buttons; market hides them and shows
                // only the label on the right.
                findViewById<DigitEditText>(R.id.et_widget_lm_input).visibility = View.VISIBLE
                findViewById<PressView>(R.id.press_widget_lm_add).visibility = View.VISIBLE
                findViewById<View>(R.id.v_widget_lm_add_line).visibility = View.VISIBLE
                findViewById<PressView>(R.id.press_widget_lm_sub).visibility = View.VISIBLE
                findViewById<View>(R.id.v_widget_lm_sub_line).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_widget_lm_unit).visibility = View.VISIBLE
            }
            MARKET -> {
                findViewById<TextView>(R.id.tv_widget_lm_left_btn).setText(R.string.btr_txt_bbo)
                findViewById<TextView>(R.id.tv_widget_lm_right_name).visibility = View.VISIBLE
                findViewById<DigitEditText>(R.id.et_widget_lm_input).visibility = View.GONE
                findViewById<PressView>(R.id.press_widget_lm_add).visibility = View.GONE
                findViewById<View>(R.id.v_widget_lm_add_line).visibility = View.GONE
                findViewById<PressView>(R.id.press_widget_lm_sub).visibility = View.GONE
                findViewById<View>(R.id.v_widget_lm_sub_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_widget_lm_unit).visibility = View.GONE
            }
        }
    }

    @LimitMarketInputView.Companion.PriceType
    fun getPriceType() : Int = mType

    fun changePriceType(@PriceType type: Int) {
        this.mType = type
        // Switching type always clears the price, and any attached TextWatcher sees the change.
        findViewById<DigitEditText>(R.id.et_widget_lm_input).setText("")
        setPriceType()
    }

    fun setDigit(digit : Int) {
        findViewById<DigitEditText>(R.id.et_widget_lm_input).setmDigit(digit)
    }

    var text : String
        get() = findViewById<DigitEditText>(R.id.et_widget_lm_input).text.toString()
        set(value) = findViewById<DigitEditText>(R.id.et_widget_lm_input).setText(value)

    fun setOntypeChangeListener(listener: OnTypeChangeListener) {
        this.listener = listener
    }

    fun setTextWatcher(textWatcher: TextWatcher) {
        // Only one watcher is kept at a time; the old one is removed first so it stops firing.
        if (this.textWatcher != null)
            findViewById<DigitEditText>(R.id.et_widget_lm_input).removeTextChangedListener(this.textWatcher)
        this.textWatcher = textWatcher
        findViewById<DigitEditText>(R.id.et_widget_lm_input).addTextChangedListener(this.textWatcher)
    }

    companion object {
        /**
         * Only these two values are handled by setPriceType; any other value leaves the views as
         * they were.
         */
        const val MARKET = 1
        const val LIMIT = 2

        @IntDef( MARKET, LIMIT)
        @Retention(AnnotationRetention.SOURCE)
        annotation class PriceType
    }

    interface OnTypeChangeListener {
        fun change(type: Int)
    }
}
