package com.quavovex.module.trade.spot.widget.tradetype

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import kotlinx.android.synthetic.main.widget_trans_portrait_strategy_track.view.*

class SpotPortraitTrackWidgetView : SpotBaseStrategy {
    // Buying takes the amount in the quote currency with pair precision, while selling takes it in
    // the base coin with that coin's own precision. The trigger price always uses the quote
    // currency and pair precision. Returns early until both symbol and currency are known.
    fun chageUnitSymbol() {
        if (TextUtils.isEmpty(assetManager?.symbol) || TextUtils.isEmpty(assetManager?.currency)) {
            return
        }

        // tradeType 下不同数量还需要配置
        val symbol = assetManager!!.symbol
        val currency = assetManager!!.currency

        val unitDigit = DigitUtils.digitByPair(symbol, currency)
        if (tradeType == TradeEnumType.TradeType.BUY) {
            // 购买
            widget_trans_portrait_strategy_plan_num_ti_wv.setTitle(resources.getString(R.string.btr_purchases))

            // 单位用计价币种
            widget_trans_portrait_strategy_plan_num_ti_wv.setSymbolUnit(currency)

            // 精度由 unit 决定
            widget_trans_portrait_strategy_plan_num_ti_wv.getInput().setmDigit(unitDigit)
        } else {
            widget_trans_portrait_strategy_plan_num_ti_wv.setTitle(context.getString(R.string.btr_the_sell_quantity))

            // 转出的币种
            widget_trans_portrait_strategy_plan_num_ti_wv.setSymbolUnit(symbol)

            // 精度由symbol决定
            var digit = DigitUtils.digitByCoin(symbol)
            widget_trans_portrait_strategy_plan_num_ti_wv.getInput().setmDigit(digit)
        }

        widget_trans_portrait_strategy_plan_trigger_price_ti_wv.setSymbolUnit(currency)

        // 精度由价格决定
        widget_trans_portrait_strategy_plan_trigger_price_ti_wv.getInput().setmDigit(unitDigit)
    }

    override fun setTransferrClick(ocl: View.OnClickListener?) {
        weight_trade_trans_portrait_useble_tv.setOnClickListener(ocl)
    }

    // [采购数量]的标题受买卖 影响
    override fun updateTradeType() {
        updateAsset()
        chageUnitSymbol()
    }

    override fun initData() {
    }

    private var isSelector = false
    override fun initView() {
        orientation = VERTICAL

        LayoutInflater.from(context).inflate(R.layout.widget_trans_portrait_strategy_track, this, true)

        // 设置精度
        widget_trans_portrait_strategy_plan_num_ti_wv.getInput().setmDigit(3)
        widget_trans_portrait_strategy_callback_wv.getInput().setmDigit(1)

        widget_trans_portrait_strategy_plan_pwv.setPercentListener {
            isSelector = true
            // Flags the next text change as coming from a percent pick, so the amount watcher
            // keeps the selected percent instead of clearing it.
            widget_trans_portrait_strategy_plan_num_ti_wv.getInput().setText(this.calPercent(it))
        }

        widget_trans_portrait_strategy_plan_trigger_price_ti_wv.getInput().addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = { setTriggerUnitValue(it!!.toString()) }
        })

        widget_trans_portrait_strategy_callback_wv.getInput().addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {}
        })

        widget_trans_portrait_strategy_plan_num_ti_wv.getInput().addTextChangedListener(CommTextWatcher().apply {
            // A change right after a percent pick only resets the flag; any other edit, such as
            // typing by hand, clears the percent selector so it no longer claims a share the
            // amount does not match.
            afterTextChanged = {
                if (isSelector) {
                    //防止点百分比后输入内容,再选百分比的BUG
                    isSelector = false
                } else {
                    widget_trans_portrait_strategy_plan_pwv.clear()
                }
            }
        })
    }

    override fun registChannel(symbol: String, currency: String) {
        chageUnitSymbol()
    }

    override fun getTriggerPrice(): String {
        return widget_trans_portrait_strategy_plan_trigger_price_ti_wv.getInput().text.toString()
    }

    override fun getTrailingValue(): String {
        return widget_trans_portrait_strategy_callback_wv.getInput().text.toString()
    }

    // An empty amount is reported as "0" so callers always get a numeric string.
    override fun getCount(): String {
        var count = widget_trans_portrait_strategy_plan_num_ti_wv.getInput().text!!.toString()
        return if (TextUtils.isEmpty(count)) "0" else count
    }

    // When isReservePrice is true the trigger price is kept; otherwise it is cleared and
    // setFirstTicker(true) is called. The callback value and amount are always cleared.
    override fun clearForm(isReservePrice: Boolean) {
        if (!isReservePrice) {
            setFirstTicker(true)
            widget_trans_portrait_strategy_plan_trigger_price_ti_wv.getInput().setText("")
        }

        widget_trans_portrait_strategy_callback_wv.getInput().setText("")
        widget_trans_portrait_strategy_plan_num_ti_wv.getInput().setText("")
    }

    override fun setsKeyboardShowListener(keyl: KeyboardShowListener?) {
        widget_trans_portrait_strategy_callback_wv.getInput().setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_plan_trigger_price_ti_wv.getInput().setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_plan_num_ti_wv.getInput().setmKeyboardChangeListener(keyl)
    }

    // 下单成功
    override fun orderOnSuc() {
        widget_trans_portrait_strategy_plan_num_ti_wv.getInput().setText("")
    }

    override fun clickDepth(price: String) {
        // 填充触发价格
        setText(widget_trans_portrait_strategy_plan_trigger_price_ti_wv.getInput(), price)
    }

    override fun tickerPrice(price: String, unitPrice: String) {
        super.tickerPrice(price, unitPrice)

        // A new ticker changes the unit price, so the converted value is recomputed for the
        // trigger price already typed.
        setTriggerUnitValue(widget_trans_portrait_strategy_plan_trigger_price_ti_wv.getInput().text.toString())
    }

    // The buy side shows the quote-currency balance and the sell side shows the base-coin balance
    // under its alias, with "--" when the balance is null. The percent selector is cleared because
    // its old share refers to the earlier balance.
    override fun updateAsset() {
        if (tradeType == TradeEnumType.TradeType.BUY) {
            weight_trade_trans_portrait_useble_tv.text = "${assetManager?.currencyBalance ?: "--"} ${assetManager?.currency}"
        } else {
            val aliasSymbol = AliasManager.getAliasSymbol(assetManager?.symbol)
            weight_trade_trans_portrait_useble_tv.text = "${assetManager?.symbolBalance ?: "--"} $aliasSymbol"
        }

        widget_trans_portrait_strategy_plan_pwv.clear()
    }

    // Shows the trigger price converted by the unit price, such as "≈ 100USD" when the value is
    // 100 and the currency name is USD; the label stays empty when the result is empty or equals
    // defTxt.
    fun setTriggerUnitValue(price: String) {
        val value = TradeUtils.calValuePrice(price, unitPrice)
        if (!TextUtils.isEmpty(value) && !TextUtils.equals(defTxt, value)) {
            widget_trans_portrait_strategy_plan_trigger_price_val_tv.text = String.format("≈ %s%s", value, CurrencyUtils.getName())
        } else {
            widget_trans_portrait_strategy_plan_trigger_price_val_tv.text = ""
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
