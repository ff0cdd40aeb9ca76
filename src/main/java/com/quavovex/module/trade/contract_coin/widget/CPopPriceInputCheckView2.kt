package com.quavovex.module.trade.contract_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.widget.DigitEditText
import com.frank.www.base_library.base_interface.BaseCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 功能描述：   对手验证 控件弹窗
 */
class CPopPriceInputCheckView2 : LinearLayout {

    /**
     * Market state of the stop price field, as in the other price view; only setCompetitors
     * changes it.
     */
    var mIsChecked: Boolean = false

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
     * Chooses between the stop-loss and stop-profit hint; the setter refreshes the hint at once,
     * so it can change after inflation.
     */
    var mIsStopUnprofits = false
        set(value) {
            field = value
            setHint()
        }

    private fun initData() {
        LayoutInflater.from(context).inflate(R.layout.btr_c_input_check_view2, this, true)
        val view = findViewById<DigitEditText>(R.id.edit_price)
        view.setLinkView(findViewById(R.id.trade_input_root_view))
        // Assigned before the listener exists, so the initial value does not trigger
        // setCompetitors or the callback.
        findViewById<AppCompatCheckBox>(R.id.cb_bbo).isChecked = mIsChecked
        findViewById<AppCompatCheckBox>(R.id.cb_bbo).setOnCheckedChangeListener { view, isChecked ->
            setCompetitors(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Applies the hint for the default false value, which is the stop-profit hint until
        // mIsStopUnprofits is set.
        setHint()
    }

    private fun setHint() {
        if (!mIsStopUnprofits) {
            findViewById<DigitEditText>(R.id.edit_price).setHint(R.string.stop_profit_price)
        } else {
            findViewById<DigitEditText>(R.id.edit_price).setHint(R.string.stop_loss_price)
        }
    }

    fun editView(): DigitEditText = findViewById(R.id.edit_price)

    /**
     * Shows either the editable field or the market label, never both, and notifies the listener
     * on every call.
     */
    fun setCompetitors(competitors: Boolean) {
        this.mIsChecked = competitors
        if (!competitors) {
            findViewById<DigitEditText>(R.id.edit_price).visibility = VISIBLE
            findViewById<TextView>(R.id.c_tv_price_market).visibility = GONE
        } else {
            findViewById<TextView>(R.id.c_tv_price_market).visibility = VISIBLE
            findViewById<DigitEditText>(R.id.edit_price).visibility = GONE
        }
        if (mCheckChangeListener != null) {
            // The listener gets null rather than the Boolean; callers must read mIsChecked.
            mCheckChangeListener!!.callback(null)
        }
    }

    fun setEnable(enable: Boolean) {
        findViewById<AppCompatCheckBox>(R.id.cb_bbo).isEnabled = enable
        findViewById<DigitEditText>(R.id.edit_price).isEnabled = enable
    }

    /**
     * The mode is switched before the text is set, so the price survives while the field is
     * hidden.
     */
    fun setPrice(price: String, isMarket: Boolean) {
        setCompetitors(isMarket)
        findViewById<DigitEditText>(R.id.edit_price).setText(price)
    }

}
