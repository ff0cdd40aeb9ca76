package com.quavovex.module.trade.spot.widget.tradetype

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.transaction.trans.depth.Utils
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.PairDataManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.frank.www.base_library.application.BaseApplication
import kotlinx.android.synthetic.main.widget_trans_portrait_strategy_limit.view.*

/**
 * 限价
 */
open class SpotPortraitLimitWidgetView : SpotLimitWidgetView {

    // Set by the percent bar just before it writes the amount, so the amount watcher keeps that
    // percent selection instead of clearing it.
    private var isSelector: Boolean = false

    override fun getTatalMoney(): String {
            val price = getPrice()
            val amount = count
            val currency = assetManager!!.currency
            val symbol = assetManager!!.symbol
            // The total is rounded to the pair's price digits, the same digits the price and total
            // fields are limited to.
            return TradeUtils.calTotal(price, amount, DigitUtils.digitByPair(symbol, currency))
        }
    override fun getCount(): String {
            val str = widget_trans_portrait_strategy_limit_num_ti_wv.input.text!!.toString()
            // An empty field counts as "0", so amount "" with price "10" gives a total of 0.
            return if (TextUtils.isEmpty(str)) "0" else str
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initData() {

    }

    private fun calNumber() {
        val price = widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.text.toString()
        var sum = widget_trans_portrait_strategy_limit_total_ti_wv.input.text.toString()
        // An empty total is treated as "0" so totalToNumber always gets a number.
        if (TextUtils.isEmpty(sum)) {
            sum = "0"
        }

        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(sum)) {
            val number = totalToNumber(price, sum)
            // A zero result is written as empty text so the field shows its hint instead of "0".
            widget_trans_portrait_strategy_limit_num_ti_wv.input.setText(if ("0" == number) "" else number)
        }
    }

    /**
     * 根据价格和数量计算总额
     */
    fun calSum() {

        val price = widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.text.toString()
        val amout = widget_trans_portrait_strategy_limit_num_ti_wv.input.text.toString()

        val sum = calTotal(price, amout)

        // A zero total is written as empty text, so the hint stays visible.
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setText(if ("0" == sum) "" else sum)

    }

    /**
     * 给输入框注册焦点统计
     */
    private fun setupFocusListeners() {
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                UmengUtils.OnEvent("ymtj_trade_click_amount_input")
            }
        }
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                UmengUtils.OnEvent("ymtj_trade_click_money_input")
            }
        }
        widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                UmengUtils.OnEvent("ymtj_trade_click_price")
            }
        }
    }

    // With isReservePrice true the entered price stays and only the amount, percent and total are
    // cleared.
    override fun clearForm(isReservePrice: Boolean) {
        if (!isReservePrice) {
            // Clearing the price also resets the first-ticker state.
            setFirstTicker(true)
            widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.setText("")
        }
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setText("")
        widget_trans_portrait_strategy_limit_pwv.clear()
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setText("")
    }

    override fun clickDepth(price: String) {
        widget_trans_portrait_strategy_limit_price_ti_wv.setText(price, mAnimation)
    }

    override fun getPrice(): String {
        return widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.text.toString()
    }

    override fun initView() {
        this.orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_trans_portrait_strategy_limit, this, true)

        widget_trans_portrait_strategy_limit_pwv.setPercentListener { percent ->
            isSelector = true
            val priceStr = widget_trans_portrait_strategy_limit_price_ti_wv.editTextView.toString()
            val number = calPercent(priceStr, percent)
            widget_trans_portrait_strategy_limit_num_ti_wv.input.setText(Utils.isZero(number))
            calSum()
        }

        widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.addTextChangedListener(CommTextWatcher().apply {
            // If the user is typing in the total field, a price change rederives the amount from
            // the total; otherwise it rederives the total from the amount.
            afterTextChanged = {
                if (widget_trans_portrait_strategy_limit_total_ti_wv.isInput()) {
                    calNumber()
                } else {
                    calSum()
                }
                widget_trans_portrait_strategy_limit_coin_price_last_tv.setText(calValuePrice(it.toString()))
            }
        })

        // Only text the user typed into the amount field recalculates the total, so setting the
        // amount from the total or the percent bar does not write the total back.
        widget_trans_portrait_strategy_limit_num_ti_wv.input.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                if (widget_trans_portrait_strategy_limit_num_ti_wv.isInput()) {
                    calSum()
                }
                if (isSelector) {
                    isSelector = false
                } else {
                    widget_trans_portrait_strategy_limit_pwv.clear()
                }
            }
        })

        // Only text the user typed into the total field rederives the amount, so a total written
        // by calSum does not start a second pass.
        widget_trans_portrait_strategy_limit_total_ti_wv.input.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                if (widget_trans_portrait_strategy_limit_total_ti_wv.isInput()) {
                    calNumber()
                }
            }
        })


        widget_trans_portrait_strategy_limit_price_ti_wv.hideUnit(true)

        setupFocusListeners()

    }

    // After an order succeeds the price is kept for the next order; only the amount, percent and
    // total are cleared.
    override fun orderOnSuc() {
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setText("")
        widget_trans_portrait_strategy_limit_pwv.clear()
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setText("")
    }

    override fun registChannel(symbol: String, currency: String) {
        widget_trans_portrait_strategy_limit_total_ti_wv.setHint(BaseApplication.getContext().getString(R.string.hint_spot_trade_sum) + "(" + currency + ")")

        val s = AliasManager.getAliasSymbol(symbol)
        widget_trans_portrait_strategy_limit_num_ti_wv.setHint(BaseApplication.getContext().getString(R.string.trans_amount_hint) + "(" + s + ")")

        // The amount field uses the coin amount scale, while the total and price fields use the
        // pair digits.
        val digitByCoinsAmount = PairDataManager.getInstance().getCoinsAmountScale(symbol, currency)
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setmDigit(digitByCoinsAmount)


        val digitByPair = DigitUtils.digitByPair(symbol, currency)

        widget_trans_portrait_strategy_limit_total_ti_wv.input.setmDigit(digitByPair)

        widget_trans_portrait_strategy_limit_price_ti_wv
                .setScale(digitByPair)
                .setDigt(digitByPair)
                .setSetp(DigitUtils.getSetp(digitByPair))
    }

    override fun setTransferrClick(ocl: View.OnClickListener?) {
        ll_usable.setOnClickListener(ocl)
    }

    override fun setsKeyboardShowListener(keyl: KeyboardShowListener?) {
        widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setmKeyboardChangeListener(keyl)
    }

    override fun updateAsset() {
        // Buying spends the quote currency, so that balance is shown; selling shows the base coin
        // balance under its alias name.
        if (tradeType == TradeEnumType.TradeType.BUY) {
            weight_trade_trans_portrait_useble_tv.text = (assetManager?.currencyBalance ?: "--") + " " + assetManager?.currency
        } else {
            val symbol = AliasManager.getAliasSymbol(assetManager?.symbol)
            weight_trade_trans_portrait_useble_tv.text = (assetManager?.symbolBalance ?: "--") + " " + symbol
        }
        // The percent selection is cleared whenever the shown balance is refreshed.
        widget_trans_portrait_strategy_limit_pwv.clear()
    }

    override fun tickerPrice(price: String, unitPrice: String) {
        super.tickerPrice(price, unitPrice)
        // The value shown next to the price is recomputed from the entered price each time a new
        // ticker arrives.
        widget_trans_portrait_strategy_limit_coin_price_last_tv.setText(calValuePrice(widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.text.toString()))
    }

}
