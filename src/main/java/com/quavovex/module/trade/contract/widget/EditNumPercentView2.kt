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
 * Same behaviour as EditNumPercentView but inflates widget_edit_num_percent2.
 */
class EditNumPercentView2 : BaseTradeWidgetView {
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
        // Raised before setText so the text watcher keeps this preset checked instead of clearing
        // it.
        isClickPercent = true
        // Rounds down at mDigit places so the preset never exceeds allNum; allNum 7 at 50% with
        // mDigit 0 gives 3, not 4.
        val mulResult = allNum.multiply(percent).setScale(mDigit, BigDecimal.ROUND_DOWN)
        findViewById<DigitEditText>(R.id.edit_num).setText(mulResult.stripTrailingZeros().toPlainString())
    }

    fun clearPercent() {
        // Marks the next checked-change as programmatic so the listener does not refill the
        // amount.
        checkToNum = true
        findViewById<RadioGroup>(R.id.widget_percent_rgp).clearCheck()
    }

    fun getNum(): String {
        return getNum(allNum.toString())
    }

    override fun initView() {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.widget_edit_num_percent2, this, true)
        findViewById<DigitEditText>(R.id.edit_num).setLinkView(this)
        findViewById<DigitEditText>(R.id.edit_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                numChange()
                // The flag lasts for one text change only; any other change, including resetNum,
                // clears the preset.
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
        // Precision defaults to zero decimals until setDigit is called again.
        setDigit(0)
    }

    fun isAllNum(): Boolean {
        // A checked 100% wins over the text; otherwise the text must compare equal to allNum,
        // ignoring scale.
        return if(findViewById<RadioButton>(R.id.widget_percent_100_rbtn).isChecked){
            true
        }else {
            // Empty or non-numeric text never counts as the full amount.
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
     * The parameter is unused; the result is the raw input text and may be empty.
     */
    fun getNum(all:String):String{
        return findViewById<DigitEditText>(R.id.edit_num).text.toString()
    }

}
