package com.quavovex.module.trade.widget

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntDef
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.widget.DigitEditText
import kotlin.annotation.AnnotationRetention

/**
 *  限价-市价
 */
class LimitMarketInputView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        const val LIMIT = 2
        const val MARKET = 1

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(LIMIT, MARKET)
        annotation class PriceType
    }

    private var listener: OnTypeChangeListener? = null
    private var textWatcher: TextWatcher? = null

    /**
     * Starts as LIMIT, so a fresh view shows the limit label until changePriceType is called.
     */
    private var mType: Int = LIMIT

    @PriceType
    fun getPriceType(): Int {
        return mType
    }

    init {
        initView()
    }

    private fun setPriceType() {
        when (mType) {
            LIMIT -> {
                findViewById<TextView>(R.id.tv_widget_lm_left_btn).setText(R.string.contract_limit)
                findViewById<DigitEditText>(R.id.et_widget_lm_input).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_widget_lm_unit).visibility = View.VISIBLE
            }
            MARKET -> {
                findViewById<TextView>(R.id.tv_widget_lm_left_btn).setText(R.string.btr_txt_bbo)
                findViewById<DigitEditText>(R.id.et_widget_lm_input).setText(R.string.btr_txt_bbo)
                findViewById<DigitEditText>(R.id.et_widget_lm_input).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_widget_lm_unit).visibility = View.VISIBLE
            }
        }
    }

    fun changePriceType(@PriceType type: Int) {
        mType = type
        // The input is cleared before the layout update, so a price typed in one mode never
        // carries into the other; in MARKET mode setPriceType then refills it with the bbo label.
        findViewById<DigitEditText>(R.id.et_widget_lm_input).setText("")
        setPriceType()
    }

    var text: String
        get() = findViewById<DigitEditText>(R.id.et_widget_lm_input).text.toString()
        set(value) = findViewById<DigitEditText>(R.id.et_widget_lm_input).setText(value)

    fun initView() {
        // The layout must be inflated before setPriceType, since it looks up child views by id.
        LinearLayout.inflate(context, R.layout.widget_limit_market_input_view2, this)

        setPriceType()
        findViewById<TextView>(R.id.tv_widget_lm_left_btn).setOnClickListener {
            // The left button toggles between the two modes, and the listener is told only after
            // the view is updated, so change receives the new type.
            changePriceType(if (mType == LIMIT) MARKET else LIMIT)
            listener?.change(mType)
        }
        findViewById<DigitEditText>(R.id.et_widget_lm_input).setOnFocusChangeListener { _, hasFocus ->
            isEnabled = !hasFocus
        }
    }


    fun setDigit(digit: Int) {
        findViewById<DigitEditText>(R.id.et_widget_lm_input).setmDigit(digit)
    }

    fun setOntypeChangeListener(listener: OnTypeChangeListener) {
        this.listener = listener
    }

    fun setTextWatcher(t: TextWatcher) {
        // Only one watcher is attached at a time; the previous one is removed first so repeated
        // calls do not stack listeners.
        if (textWatcher != null) findViewById<DigitEditText>(R.id.et_widget_lm_input).removeTextChangedListener(
            textWatcher
        )
        this.textWatcher = t
        findViewById<DigitEditText>(R.id.et_widget_lm_input).addTextChangedListener(textWatcher)

    }

    fun setUnit(unit: String) {
        findViewById<TextView>(R.id.tv_widget_lm_unit).setText(unit)
    }

    interface OnTypeChangeListener {
        fun change(type: Int)
    }

}
