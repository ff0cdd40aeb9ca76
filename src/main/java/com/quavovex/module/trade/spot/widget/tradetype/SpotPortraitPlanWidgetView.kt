package com.quavovex.module.trade.spot.widget.tradetype

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import kotlinx.android.synthetic.main.widget_trans_portrait_strategy_plan.view.*

open class SpotPortraitPlanWidgetView : SpotBaseStrategy {

    // Set just before the percent picker writes the amount field, so that field's watcher can tell
    // a picker-driven change from typing and leave the picker selection in place.
    private var isSelector = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getTriggerPrice(): String {
        return widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input.text.toString()
    }

    override fun getPrice(): String {
        return widget_trans_portrait_strategy_plan_delegate_price_ti_wv.input.text.toString()
    }

    override fun getCount(): String {
        val num = widget_trans_portrait_strategy_plan_num_ti_wv.input.text!!.toString()
        // An empty amount field is reported as "0" rather than an empty string.
        return if (TextUtils.isEmpty(num)) "0" else num
    }

    override fun getTatalMoney():String{
        val price = getPrice()
        val count = getCount()
        // Uses the pair's precision for the total; getAssetManager() must be non-null here or this
        // throws.
        return TradeUtils.calTotal(price, count, DigitUtils.digitByPair(getAssetManager()!!.symbol, getAssetManager()!!.currency))
    }

    override fun initView() {
        widget_trans_portrait_strategy_plan_num_ti_wv.input.setmDigit(3)
        widget_trans_portrait_strategy_plan_pwv.setPercentListener { per ->
            val totalMoney = widget_trans_portrait_strategy_plan_delegate_price_ti_wv.input.text!!.toString()
            // Must be set before setText, because setText fires the amount watcher synchronously
            // and that watcher reads and resets this flag.
            isSelector = true
            widget_trans_portrait_strategy_plan_num_ti_wv.input.setText(calPercent(totalMoney, per))
        }
        widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input.addTextChangedListener(CommTextWatcher().apply { afterTextChanged = { setTriggerUnitValue(it!!.toString()) } })

        widget_trans_portrait_strategy_plan_delegate_price_ti_wv.input.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                calSum()
                //如果委托价手动修改，也重新计算下币价数量
                setTradeUnitValue(it.toString())
            }
        })
        widget_trans_portrait_strategy_plan_num_ti_wv.input.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                // A change caused by the picker consumes the flag once; any other edit clears the
                // picker, since the amount no longer matches a percentage.
                if (isSelector) {
                    isSelector = false
                } else {
                    widget_trans_portrait_strategy_plan_pwv.clear()
                }
                calSum()
            }
        })
    }

    override fun initData() {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_trans_portrait_strategy_plan, this, true)
    }

    override fun updateTradeType() {
        updateAsset()
    }

    override fun updateAsset() {
        val usableTv = findViewById<TextView>(R.id.weight_trade_trans_portrait_useble_tv)
        if (getTradeType() == TradeEnumType.TradeType.BUY) {
            usableTv.setText("${getAssetManager()?.currencyBalance ?: "--"} ${getAssetManager()?.currency}")
        } else {
            val aliasSymbol = AliasManager.getAliasSymbol(getAssetManager()?.symbol)
            usableTv.setText("${getAssetManager()?.symbolBalance ?: "--"} $aliasSymbol")
        }
        // The balance and side have changed, so any earlier percentage selection no longer
        // applies.
        widget_trans_portrait_strategy_plan_pwv.clear()
    }

    /**
     * 触发价格
     */
    fun setTriggerUnitValue(price: String) {
        val unitPrice = getUnitPrice()
        val valuePrice = TradeUtils.calValuePrice(price, unitPrice)


        // No hint is shown when the conversion yields nothing or the default placeholder text.
        if (TextUtils.isEmpty(valuePrice) || TextUtils.equals(defTxt, valuePrice)) {
            widget_trans_portrait_strategy_plan_trigger_price_val_tv.setText("")
        } else {
            widget_trans_portrait_strategy_plan_trigger_price_val_tv.setText("≈ $valuePrice${CurrencyUtils.getName()}")
        }
    }

    override fun registChannel(symbol: String, currency: String) {
        widget_trans_portrait_strategy_plan_trigger_price_ti_wv.setSymbolUnit(currency)
        widget_trans_portrait_strategy_plan_delegate_price_ti_wv.setSymbolUnit(currency)
        widget_trans_portrait_strategy_plan_num_ti_wv.setSymbolUnit(symbol)

        // The amount field uses the coin's precision, while both price fields use the trading
        // pair's price precision below.
        widget_trans_portrait_strategy_plan_num_ti_wv.input.setmDigit(DigitUtils.digitByCoin(symbol))

        val digitPrice = DigitUtils.digitByPair(symbol, currency)
        widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input.setmDigit(digitPrice)
        widget_trans_portrait_strategy_plan_delegate_price_ti_wv.input.setmDigit(digitPrice)
    }

    override fun setsKeyboardShowListener(keyl: KeyboardShowListener?) {
        widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_plan_delegate_price_ti_wv.input.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_plan_num_ti_wv.input.setmKeyboardChangeListener(keyl)
    }

    override fun clearForm(isReservePrice: Boolean) {
        // When the price is not being kept, the delegate price is cleared and the first ticker is
        // flagged so the price can be refilled from the next ticker.
        if (!isReservePrice) {
            //非预约状态
            setFirstTicker(true)
            widget_trans_portrait_strategy_plan_delegate_price_ti_wv.input.setText("")
        }
        widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input.setText("")
        widget_trans_portrait_strategy_plan_num_ti_wv.input.setText("")
    }

    override fun orderOnSuc() {
        widget_trans_portrait_strategy_plan_num_ti_wv.input.setText("")
    }

    override fun tickerPrice(price: String, unitPrice: String) {
        super.tickerPrice(price, unitPrice)
        // A new unit price changes both converted hints even when the inputs are unchanged, so
        // both are recomputed from the current field text.
        setTriggerUnitValue(widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input.text.toString())
        setTradeUnitValue(widget_trans_portrait_strategy_plan_delegate_price_ti_wv.input.text.toString())
    }

    fun setTradeUnitValue(price: String) {
        val unitPirce = getUnitPrice()
        val valuePrice = TradeUtils.calValuePrice(price, unitPirce)
        if (TextUtils.isEmpty(valuePrice) || TextUtils.equals(defTxt, valuePrice)) {
            widget_trans_portrait_strategy_plan_trade_price_val_tv.setText("")
        } else {
            widget_trans_portrait_strategy_plan_trade_price_val_tv.setText("≈ ${CurrencyUtils.getSymbol()}$valuePrice")
        }
    }

    fun calSum() {
        val price = widget_trans_portrait_strategy_plan_delegate_price_ti_wv.input.text!!.toString()
        val num = widget_trans_portrait_strategy_plan_num_ti_wv.input.text!!.toString()
        val sum = calTotal(price, num)
        widget_trans_portrait_strategy_plan_sum_tv.setText("$sum ${getAssetManager()?.currency}")
    }
}
