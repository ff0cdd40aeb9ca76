package com.quavovex.module.trade.bot.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.popwindow.util.InputMethodUtils
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.view.seekbar.IndicatorSeekBar
import com.quavovex.www.quavovex_library.view.seekbar.OnSeekChangeListener
import com.quavovex.www.quavovex_library.view.seekbar.SeekParams
import com.frank.www.base_library.utils.SimpleTextWatcher

import java.math.BigDecimal
import java.math.RoundingMode

class BotLineInputLayout : LinearLayout {

    private lateinit var tvAssetsLabel: TextView
    private lateinit var tvAssets: TextView
    private lateinit var etInput: EditText
    private lateinit var tvUnit: TextView
    private lateinit var seekBar: IndicatorSeekBar

    /**
     * Both bounds start at 0.0. The setters ignore null, so these fields never become null here.
     */
    private var max: Double? = 0.0
    private var min: Double? = 0.0


    private val textWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // Empty or non-numeric text makes BigDecimal throw. The catch then leaves the colour
            // and seek bar as they were.
            try {
                val value = BigDecimal(s.toString())
                val minBD = BigDecimal(min.toString())
                val maxBD = BigDecimal(max.toString())
                // The colour is reset first and switched to the error colour only when the value
                // falls below min or above max.
                etInput.setTextColor(ContextCompat.getColor(context, R.color.tc_primary))
                var resultOK = true
                if (value.compareTo(minBD) == -1) {
                    etInput.setTextColor(KResManager.errorColor)
                    resultOK = false
                }
                if (value.compareTo(maxBD) == 1) {
                    etInput.setTextColor(KResManager.errorColor)
                    resultOK = false
                }
                if (resultOK) {
                    if (maxBD.compareTo(minBD) > 0) {
                        // The quotient keeps 2 places, rounded down, then is scaled to a
                        // percentage. With value 5, min 0 and max 20 this gives 0.25, then 25.
                        val progressBD = value.divide(
                            maxBD.subtract(minBD),
                            2,
                            RoundingMode.DOWN
                        ).multiply(
                            BigDecimal("100")
                        )
                        val progress =
                            progressBD.toFloat()
                        // Detach the listener so the programmatic progress change does not rewrite the input
                        seekBar.setOnSeekChangeListener(null)
                        seekBar.setProgress(progress)
                        seekBar.setOnSeekChangeListener(seekChangeListener)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private var seekChangeListener: OnSeekChangeListener = object : OnSeekChangeListener {
        private val dec = NumberFormatUtils.createDecimalFormat("0.####").apply {
            roundingMode = RoundingMode.DOWN
        }

        override fun onSeeking(seekParams: SeekParams) {
            if (max!! > min!!) {
                // Progress maps linearly onto 0..max. Progress 40 with max 50 gives 20.
                val value: Float = seekBar.progress / 100f
                val price =
                    (BigDecimal(max.toString()).multiply(BigDecimal(value.toString()))).toDouble()

                // The watcher is detached so this setText does not feed back into setProgress.
                etInput.removeTextChangedListener(textWatcher)
                // Keeps at most four decimals and truncates the rest, so 1.23456 shows as 1.2345.
                etInput.setText(dec.format(price))
                // Puts the caret at the end after the text is replaced.
                etInput.setSelection(etInput.text.length)
                etInput.addTextChangedListener(textWatcher)
                etInput.setTextColor(ContextCompat.getColor(context, R.color.tc_primary))
            }
        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        }
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.trade_bot_edit_seek_layout, this)
        tvAssetsLabel = findViewById(R.id.tvAssetsLabel)
        tvAssets = findViewById(R.id.tvAssets)
        etInput = findViewById(R.id.etInput)
        tvUnit = findViewById(R.id.tvUnit)
        seekBar = findViewById(R.id.seekBar)

        // An empty field shows no hint while focused and shows "0" once focus leaves.
        etInput.onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                InputMethodUtils.showInputMethod(context)
                if (TextUtils.isEmpty(etInput.text)) {
                    etInput.hint = ""
                }
            } else {
                InputMethodUtils.close(this)
                if (TextUtils.isEmpty(etInput.text)) {
                    etInput.hint = "0"
                }
            }
        }
        // The watcher and the seek listener are both attached only after all views are found,
        // because each one touches the other's view.
        etInput.addTextChangedListener(textWatcher)
        seekBar.setOnSeekChangeListener(seekChangeListener)
    }

    fun setAssetsText(text: String) {
        tvAssets.text = text
    }

    fun setInputText(input: String?) {
        if (input == null) {
            etInput.setText("")
        } else {
            etInput.setText(input)
        }
    }

    fun setCoinUnit(coinUnit: String?) {
        val aliasSymbol = AliasManager.getAliasSymbol(coinUnit)
        if (aliasSymbol == null) {
            tvUnit.text = ""
        } else {
            tvUnit.text = aliasSymbol
        }
    }

    /**
     * Empty input reads as "0" so callers can always parse a number.
     */
    fun getInputText(): String {
        if (TextUtils.isEmpty(etInput.text.toString())) {
            return "0"
        }
        return etInput.text.toString()
    }

    fun getProgress(): Int {
        return seekBar.progress
    }

    fun setMinValue(min: Double?) {
        // A null bound is ignored and the previous value is kept.
        if (min == null) return
        this.min = min
    }

    fun setMaxValue(max: Double?) {
        if (max == null) return
        this.max = max
    }


    /**
     * Returns false when the input is below min, and empty input counts as 0. Non-numeric text
     * makes the BigDecimal constructor throw.
     */
    fun isCorrect(): Boolean {
        var result = true
        val value: BigDecimal = BigDecimal(getInputText())
        val maxBD = BigDecimal(max.toString())
        val minBD = BigDecimal(min.toString())
        if (value.compareTo(minBD) == -1) {
            result = false
        }
        return result
    }
}
