package com.quavovex.module.trade.contract_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.widget.DigitEditText
import com.frank.www.base_library.base_interface.BaseCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 功能描述：   触发价格输入框
 */
class CPopRateInputCheckView : LinearLayout {
    /**
     * True means the input is a rate in percent; false means a trigger price in the mUnit unit.
     */
    var mIsRateStatus: Boolean = false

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
     * The setter re-runs setUnit so the minus label and hint follow the new value without touching
     * the typed text.
     */
    var mIsStopUnprofits: Boolean = false
        set(value) {
            field = value
            setUnit(mUnit)
        }

    private fun initData() {
        LayoutInflater.from(context).inflate(R.layout.btr_c_pop_rate_input_check_view, this, true)
        val view = findViewById<DigitEditText>(R.id.edit_price)

        view.setLinkView(findViewById(R.id.trade_input_root_view))
        // A plain TextView is toggled by click and its selected state stands in for a checkbox.
        findViewById<TextView>(R.id.cb_bbo).setOnClickListener { view ->
            setCompetitors(!mIsRateStatus)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun editView(): DigitEditText = findViewById(R.id.edit_price)

    /**
     * Every switch clears the typed value, because a price and a percentage cannot be reused for
     * each other.
     */
    fun setCompetitors(competitors: Boolean) {
        this.mIsRateStatus = competitors
        findViewById<DigitEditText>(R.id.edit_price).setText("")
        // setUnit, called below, may override this hint with an empty one in rate mode when
        // mIsStopUnprofits is true.
        if (!mIsRateStatus) findViewById<DigitEditText>(R.id.edit_price).setHint(R.string.strategy_plan_trigger_price)
        else findViewById<DigitEditText>(R.id.edit_price).setHint(R.string.lab_trigger_rate)
        findViewById<TextView>(R.id.cb_bbo).isSelected = mIsRateStatus
        setUnit(mUnit)
        if (mCheckChangeListener != null) {
            // The listener is passed null, not the new mode.
            mCheckChangeListener!!.callback(null)
        }
    }

    fun setEnable(enable: Boolean) {
        findViewById<TextView>(R.id.cb_bbo).isEnabled = enable
        findViewById<DigitEditText>(R.id.edit_price).isEnabled = enable
    }

    fun setPrice(price: String) {
        findViewById<DigitEditText>(R.id.edit_price).setText(price)
    }

    /**
     * The last unit is kept so that returning from rate mode restores it; "%" is only displayed,
     * never stored here.
     */
    private var mUnit = ""
    fun setUnit(unit: String) {
        mUnit = unit
        findViewById<TextView>(R.id.tv_price_unit).text = if (mIsRateStatus) "%" else unit
        // The minus label appears only in rate mode with mIsStopUnprofits, e.g. a 5 entered reads
        // as -5 %.
        if (mIsRateStatus) {
            if (mIsStopUnprofits) findViewById<DigitEditText>(R.id.edit_price).setHint("")
            findViewById<TextView>(R.id.c_tv_price_minus).visibility= if(mIsStopUnprofits) View.VISIBLE else View.GONE
        }else{
            findViewById<TextView>(R.id.c_tv_price_minus).visibility= View.GONE
        }
    }
}
