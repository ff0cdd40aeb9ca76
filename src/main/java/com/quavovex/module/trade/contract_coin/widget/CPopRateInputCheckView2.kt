package com.quavovex.module.trade.contract_coin.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.quavovex.www.quavovex_library.widget.DigitEditText
import com.frank.www.base_library.base_interface.BaseCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 功能描述：   触发价格输入框 止盈止损
 */
class CPopRateInputCheckView2 : LinearLayout {
    /**
     * Percentage mode: true means the input is a trigger rate shown with "%", false a trigger
     * price in mUnit.
     */
    var mIsChecked: Boolean = false //百分比状态

    var mCheckChangeListener: BaseCallback<Boolean>? = null

    constructor(context: Context) : super(context) {
        initData()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initData()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initData()
    }

    /**
     * Changing the stop type refreshes both the unit text and the hint, but leaves the entered
     * value untouched.
     */
    var mIsStopUnprofits: Boolean = false
        set(value) {
            field = value
            setUnit(mUnit) // 设置 text 数值
            setHint()
        }

    private fun initData() {
        LayoutInflater.from(context).inflate(R.layout.btr_c_pop_rate_input_check_view2, this, true)
        val view = findViewById<DigitEditText>(R.id.edit_price)

        view.setLinkView(findViewById(R.id.trade_input_root_view))
        // The minus label follows the content, so it stays hidden while the field is empty even in
        // percentage stop-loss mode.
        view.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                if(TextUtils.isEmpty(editView().text.toString())){
                    findViewById<TextView>(R.id.c_tv_price_minus).visibility= View.GONE
                }else{
                    // Shown only for a non-empty value in percentage mode with mIsStopUnprofits,
                    // so an entry of 3 reads as -3 %.
                    findViewById<TextView>(R.id.c_tv_price_minus).visibility= if(mIsStopUnprofits && mIsChecked) View.VISIBLE else View.GONE
                }
            }
        })
        // Set before the listener is attached, so the initial state raises no callback and clears
        // nothing.
        findViewById<AppCompatCheckBox>(R.id.cb_rate).isChecked = mIsChecked
        findViewById<AppCompatCheckBox>(R.id.cb_rate).setOnCheckedChangeListener { view, isRate ->
            setCompetitors(isRate)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // With both flags false on creation, the stop-profit trigger price hint is shown first.
        setHint()
    }

    /**
     * Four hints come from two flags: price or rate, crossed with stop profit or stop loss.
     */
    private fun setHint() {
        if (!mIsChecked) {
            if (!mIsStopUnprofits) findViewById<DigitEditText>(R.id.edit_price).setHint(R.string.stop_profit_trigger_price)
            else findViewById<DigitEditText>(R.id.edit_price).setHint(R.string.stop_loss_trigger_price)
        } else {
            if (!mIsStopUnprofits) findViewById<DigitEditText>(R.id.edit_price).setHint(R.string.stop_profit_trigger_rate)
            else findViewById<DigitEditText>(R.id.edit_price).setHint(R.string.stop_loss_trigger_rate)
        }
    }

    fun editView(): DigitEditText = findViewById(R.id.edit_price)

    /**
     * Clearing the text also fires afterTextChanged, which hides the minus label on every mode
     * switch.
     */
    fun setCompetitors(competitors: Boolean) {
        this.mIsChecked = competitors
        findViewById<DigitEditText>(R.id.edit_price).setText("")
        setHint()
        setUnit(mUnit) // 设置 text 数值
        if (mCheckChangeListener != null) {
            // The listener receives null; read mIsChecked to learn the new mode.
            mCheckChangeListener!!.callback(null)
        }
    }

    fun setEnable(enable: Boolean) {
        findViewById<AppCompatCheckBox>(R.id.cb_rate).isEnabled = enable
        findViewById<DigitEditText>(R.id.edit_price).isEnabled = enable
    }

    fun setPrice(price: String) {
        findViewById<DigitEditText>(R.id.edit_price).setText(price)
    }

    /**
     * The last price unit is remembered so that leaving percentage mode shows it again instead of
     * "%".
     */
    private var mUnit = ""
    fun setUnit(unit: String) {
        mUnit = unit
        findViewById<TextView>(R.id.tv_price_unit).text = if (mIsChecked) "%" else unit
    }


}
