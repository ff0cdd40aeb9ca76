package com.quavovex.module.trade.contract.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.widget.BaseTradeWidgetView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.widget.DigitEditText
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.math.BigDecimal

import org.apache.commons.lang.math.NumberUtils

/**
 * Amount input with 25/50/75/100% presets that fill a fraction of allNum, reporting each text
 * change through mNumChange.
 */
class EditNumPercentView : BaseTradeWidgetView {
    internal var mPercent: Float = -1f
    internal var checkToNum = false

    var allNum: BigDecimal = BigDecimal.ZERO

    var percent01 = BigDecimal("0.25")
    var percent02 = BigDecimal("0.5")
    var percent05 = BigDecimal("0.75")
    var percent10 = BigDecimal("1")
    var mNumChange : ((String)->Unit)? = null
    var isClickPercent = false
    var mDigit = 4



    override fun initData() {

    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun numChange(){
        mNumChange?.invoke(getNum(allNum.toString()))
    }

    private fun setNum(percent: BigDecimal) {
        // Set before setText so the watcher below knows this edit came from a preset and keeps the
        // radio button checked.
        isClickPercent = true
        // Truncates toward zero at mDigit places, so the filled amount never exceeds allNum; e.g.
        // allNum 10.12345, 25%, mDigit 2 gives 2.53.
        val mulResult = allNum.multiply(percent).setScale(mDigit, BigDecimal.ROUND_DOWN)
        findViewById<DigitEditText>(R.id.edit_num).setText(mulResult.stripTrailingZeros().toPlainString())
    }

    fun clearPercent() {
        // Tells the checked-change listener that the coming clearCheck is programmatic, so it
        // skips setNum.
        checkToNum = true
        findViewById<RadioGroup>(R.id.widget_percent_rgp).clearCheck()
    }

    fun getNum(): String {
        return getNum(allNum.toString())
    }

    override fun initView() {
        setOrientation(HORIZONTAL)
        LayoutInflater.from(context).inflate(R.layout.widget_edit_num_percent, this, true)
        findViewById<DigitEditText>(R.id.edit_num).setLinkView(this)
        findViewById<DigitEditText>(R.id.edit_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                numChange()
                // A preset fill consumes the flag once; any other edit, typed or resetNum, clears
                // the selected preset.
                if(isClickPercent){
                    isClickPercent = false
                }else{
                    clearPercent()
                }
            }
        })
        findViewById<RadioGroup>(R.id.widget_percent_rgp).setOnCheckedChangeListener { group, checkedId ->
            // a programmatic clearCheck() only resets the flag
            if (checkToNum) {
                checkToNum = false
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
                return@setOnCheckedChangeListener
            }
            when (checkedId) {
                R.id.widget_percent_25_rbtn -> {
                    setNum(percent01)
                }
                R.id.widget_percent_50_rbtn -> {
                    setNum(percent02)
                }
                R.id.widget_percent_75_rbtn -> {
                    setNum(percent05)
                }
                R.id.widget_percent_100_rbtn -> {
                    setNum(percent10)
                }
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
        // Starts with whole numbers only until the caller sets a precision.
        setDigit(0)
    }

    fun isAllNum(): Boolean {
        // A checked 100% counts as all even if rounding left the text below allNum; otherwise the
        // text must equal allNum by compareTo, so 5.0 matches 5.
        return if(findViewById<RadioButton>(R.id.widget_percent_100_rbtn).isChecked){
            true
        }else {
            // Empty or non-numeric text is never treated as the full amount.
            if (!NumberUtils.isNumber(getNum())) {
                false
            }else{
                BigDecimalUtils.getBigDecimalSafe(getNum()).compareTo(allNum) == 0
            }
        }
    }

    fun resetNum(){
        mPercent = -1f
        findViewById<DigitEditText>(R.id.edit_num).visibility = VISIBLE
        findViewById<DigitEditText>(R.id.edit_num).setText("")
    }

    fun setDigit(digit: Int) {
        mDigit = digit
        findViewById<DigitEditText>(R.id.edit_num).setmDigit(digit)
    }

    fun setHint(hint: String) {
        findViewById<DigitEditText>(R.id.edit_num).hint = hint
    }

    fun setUnit(unit:String){
        findViewById<TextView>(R.id.tv_input_unit).text = AliasManager.getAliasSymbol(unit)
    }

    /**
     * The argument is ignored; this always returns the raw text of the input, possibly empty.
     */
    fun getNum(all:String):String{
        return findViewById<DigitEditText>(R.id.edit_num).text.toString()
    }

}
