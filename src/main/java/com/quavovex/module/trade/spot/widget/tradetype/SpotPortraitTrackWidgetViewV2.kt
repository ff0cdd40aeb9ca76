package com.quavovex.module.trade.spot.widget.tradetype

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.spot.widget.tradetype.landv2.SpotLandBaseStrategy
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import kotlinx.android.synthetic.main.widget_trans_portrait_strategy_track_v2.view.*

/**
 * 移动止盈止损
 *
 */
class SpotPortraitTrackWidgetViewV2 : SpotLandBaseStrategy {
    private var isSelector: Boolean = false

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun initData() {
    }

    fun chageUnitSymbol(){
        // Does nothing until both symbol and currency are set, so the force-unwraps below only run
        // on a non-null assetManager.
        if (!TextUtils.isEmpty(assetManager?.symbol) && !TextUtils.isEmpty(assetManager?.currency)){
            // Buy quantity is entered in the quote currency, so it uses the pair's digit count,
            // which the trigger price also uses. Sell quantity uses the base coin's own digits.
            val szDigit = DigitUtils.digitByPair(assetManager!!.symbol, assetManager!!.currency)
            if (tradeType == TradeEnumType.TradeType.BUY) {
                widget_trans_portrait_strategy_plan_num_ti_wv.setTitle(resources.getString(R.string.btr_purchases))
                widget_trans_portrait_strategy_plan_num_ti_wv.setSymbolUnit(assetManager!!.currency)
                widget_trans_portrait_strategy_plan_num_ti_wv.input.setmDigit(szDigit)
                lab_can_use.text = "${resources.getString(R.string.trans_usable_balance)}(${assetManager?.currency})"
            } else {
                widget_trans_portrait_strategy_plan_num_ti_wv.setTitle(context.getString(R.string.btr_the_sell_quantity))
                widget_trans_portrait_strategy_plan_num_ti_wv.setSymbolUnit(assetManager!!.symbol)
                widget_trans_portrait_strategy_plan_num_ti_wv.input.setmDigit(DigitUtils.digitByCoin(assetManager!!.symbol))
                lab_can_use.text = "${resources.getString(R.string.trans_usable_balance)}(${AliasManager.getAliasSymbol(assetManager?.symbol)})"
            }
            widget_trans_portrait_strategy_plan_trigger_price_ti_wv.setSymbolUnit(assetManager!!.currency)
            widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input.setmDigit(szDigit)
        }
    }

    override fun initView() {
        orientation = VERTICAL
        inflate(context, R.layout.widget_trans_portrait_strategy_track_v2, this)

        // Starting digit limits until chageUnitSymbol replaces the quantity digits once both
        // symbol and currency are known.
        widget_trans_portrait_strategy_plan_num_ti_wv.input.setmDigit(3)
        widget_trans_portrait_strategy_callback_wv.input.setmDigit(1)
        widget_trans_portrait_strategy_plan_pwv.setPercentListener { percent ->
            isSelector = true
            // Sets isSelector before filling the input so the quantity watcher sees this as a
            // percent pick and keeps the selector state instead of clearing it.
            widget_trans_portrait_strategy_plan_num_ti_wv.input.setText(calPercent(percent))
        }
        widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input.addTextChangedListener(
            CommTextWatcher().apply {
                afterTextChanged = {
                    setTriggerUnitValue(it!!.toString())
                }
            })
        widget_trans_portrait_strategy_callback_wv.input.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
            }
        })
        widget_trans_portrait_strategy_plan_num_ti_wv.input.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                // a percent pick fills this input itself; only manual edits reset the percent selector
                if (isSelector) {
                    // Consumes the flag set by the percent listener; the next change to the
                    // quantity is treated as a manual edit again.
                    isSelector = false
                } else {
                    widget_trans_portrait_strategy_plan_pwv.clear()
                }
            }
        })
        ll_usable.setOnClickListener {
            // The tag carries the current side so the shared click handler knows which asset the
            // transfer is for.
            ll_usable.tag = tradeType
            mTransferClick?.onClick(ll_usable)
        }
    }

    override fun setsKeyboardShowListener(keyl: KeyboardShowListener?) {
        widget_trans_portrait_strategy_callback_wv.input.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_plan_num_ti_wv.input.setmKeyboardChangeListener(keyl)
    }

    override fun clearForm(isReservePrice: Boolean) {
        // Keeping the price leaves the trigger input and first-ticker state alone; only callback
        // and quantity are always cleared.
        if (!isReservePrice) {
            setFirstTicker(true)
            widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input.setText("")
        }
        widget_trans_portrait_strategy_callback_wv.input.setText("")
        widget_trans_portrait_strategy_plan_num_ti_wv.input.setText("")
    }

    override fun updateAsset() {
        if (tradeType == TradeEnumType.TradeType.BUY) {
            weight_trade_trans_portrait_useble_tv.text = assetManager?.currencyBalance ?: "--"
        } else {
            weight_trade_trans_portrait_useble_tv.text = assetManager?.symbolBalance ?: "--"
        }
        // A new balance makes any chosen percentage stale, so the selector is reset.
        widget_trans_portrait_strategy_plan_pwv.clear()
    }

    override fun updateTradeType() {
        // Balance and labels depend on tradeType, so a side switch refreshes both the usable
        // amount and the units.
        updateAsset()
        chageUnitSymbol()
    }

    override fun getTriggerPrice(): String {
        return widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input.text.toString()
    }

    override fun getTrailingValue(): String {
        return widget_trans_portrait_strategy_callback_wv.input.text.toString()
    }

    override fun getCount(): String {
        val perCountA = widget_trans_portrait_strategy_plan_num_ti_wv.input.text!!
        // An empty quantity is reported as "0" rather than an empty string.
        return if (TextUtils.isEmpty(perCountA.toString())) "0" else perCountA.toString()
    }

    override fun tickerPrice(price: String, unitPrice: String) {
        super.tickerPrice(price, unitPrice)
        // The approximate value shown under the trigger price depends on unitPrice, so it is
        // recomputed whenever a new ticker arrives, not only when the input changes.
        setTriggerUnitValue(widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input.text.toString())
    }

    override fun orderOnSuc() {
        // After a successful order only the quantity is cleared; trigger price and callback stay
        // for the next order.
        widget_trans_portrait_strategy_plan_num_ti_wv.input.setText("")
    }
    fun setTriggerUnitValue(price: String) {
        val priceValue: String = TradeUtils.calValuePrice(price, unitPrice)
        // Blank or default conversion results clear the hint instead of showing a placeholder
        // value.
        if (!TextUtils.isEmpty(priceValue) && !TextUtils.equals(defTxt, priceValue)) {
            widget_trans_portrait_strategy_plan_trigger_price_val_tv.setText(String.format("\u2248 %s%s", priceValue, CurrencyUtils.getName()))
        } else {
            widget_trans_portrait_strategy_plan_trigger_price_val_tv.setText("")
        }
    }

    override fun clickDepth(price: String) {
        setText(widget_trans_portrait_strategy_plan_trigger_price_ti_wv.input, price)
    }

    /**
     * 注册消息通道
     */
    override fun registChannel(symbol: String, currency: String) {
        // A new trading pair changes units and digit limits, so they are rebuilt here.
        chageUnitSymbol()
    }

}
