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
 * 功能描述：   市价/限价 控件弹窗
 */
class CPopPriceInputCheckView : LinearLayout {


    /**
     * Market state of the price field; true hides the editable price and shows the market label.
     * Set only by setCompetitors.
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

    private fun initData() {
        LayoutInflater.from(context).inflate(R.layout.btr_c_input_check_view, this, true)
        val view = findViewById<DigitEditText>(R.id.edit_price)
        view.setLinkView(findViewById(R.id.trade_input_root_view))
        // Runs before the listener is attached, so this initial assignment never fires
        // setCompetitors.
        findViewById<AppCompatCheckBox>(R.id.cb_bbo).isChecked = mIsChecked
        findViewById<AppCompatCheckBox>(R.id.cb_bbo).setOnCheckedChangeListener { view, isChecked ->
            setCompetitors(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun editView(): DigitEditText = findViewById(R.id.edit_price)

    /**
     * Toggles between the typed price and the market label; exactly one of the two stays visible.
     * The listener is notified on every call, even when the state is unchanged.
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
            // The callback always receives null, never the new state; read mIsChecked instead.
            mCheckChangeListener!!.callback(null)
        }
    }

    fun setEnable(enable: Boolean) {
        findViewById<AppCompatCheckBox>(R.id.cb_bbo).isEnabled = enable
        findViewById<DigitEditText>(R.id.edit_price).isEnabled = enable
    }

    /**
     * The mode is applied first, so in market mode the text is still written into the hidden field
     * and reappears when the mode is switched back.
     */
    fun setPrice(price: String, isMarket: Boolean) {
        setCompetitors(isMarket)
        findViewById<DigitEditText>(R.id.edit_price).setText(price)
    }

}
