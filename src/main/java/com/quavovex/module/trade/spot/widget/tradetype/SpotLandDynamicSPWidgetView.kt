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
import com.frank.www.base_library.base_interface.BaseCallback
import kotlinx.android.synthetic.main.widget_trans_land_strategy_dynamic_sp.view.*

open class SpotLandDynamicSPWidgetView : SpotLimitWidgetView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var mStopLimitCheckListener: BaseCallback<Boolean>? = null

    // Set when the amount is filled in from the percent selector, so the selector is not cleared
    private var isSelector: Boolean = false

    var mTransferClick: OnClickListener? = null

    override fun initData() {

    }

    override fun initView() {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context)
                .inflate(R.layout.widget_trans_land_strategy_dynamic_sp, this, true)

        widget_trans_portrait_strategy_limit_pwv.setPercentListener {
            isSelector = true
            val total = calPercent(widget_trans_portrait_strategy_limit_price_ti_wv.editTextView.toString(), it)
            widget_trans_portrait_strategy_limit_num_ti_wv.input.setText(Utils.isZero(total))
            calSum()
        }

        widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                // Price changes recompute from whichever side the user is editing: if the total
                // field has focus of input, the amount is derived from the total, otherwise the
                // total is derived from the amount, so the field being typed is never overwritten.
                if (widget_trans_portrait_strategy_limit_total_ti_wv.isInput()) {
                    calNumber()
                } else {
                    calSum()
                }

                widget_trans_portrait_strategy_limit_coin_price_last_tv.text = calValuePrice(it.toString())
            }
        })
        widget_trans_portrait_strategy_limit_num_ti_wv.input.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                // Only recompute the total when the user is typing in the amount; an amount
                // written by calNumber would otherwise write the total back and loop between the
                // two watchers.
                if (widget_trans_portrait_strategy_limit_num_ti_wv.isInput()) {
                    calSum()
                }

                // The flag is set by the percent selector just before it writes the amount, so
                // that one edit keeps the selected percent; any other amount edit clears the
                // selector. The flag is reset here so it covers only that single write.
                if (isSelector) {
                    isSelector = false
                } else {
                    widget_trans_portrait_strategy_limit_pwv.clear()
                }
            }
        })
        widget_trans_portrait_strategy_limit_total_ti_wv.input.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                // Same guard as for the amount: only user input in the total drives the amount,
                // which stops the total and amount watchers from feeding each other.
                if (widget_trans_portrait_strategy_limit_total_ti_wv.isInput()) {
                    calNumber()
                }
            }
        })
        widget_trans_portrait_strategy_limit_price_ti_wv.hideUnit(true)
        cb_ignor.setOnCheckedChangeListener { buttonView, isChecked ->
            updateStopLimitView(isChecked)
        }
        edit_stop_loss.setCustomKeyboard(true)
        edit_stop_profit.setCustomKeyboard(true)
        edit_stop_loss.setLinkView(ll_stop_loss)
        edit_stop_profit.setLinkView(ll_stop_profit)
        ll_usable.setOnClickListener {
            // The current trade type is passed in the tag so the transfer handler knows which
            // balance was tapped.
            ll_usable.tag = tradeType
            mTransferClick?.onClick(ll_usable)
        }
        ument()
    }

    fun setInfoClick(ocl: OnClickListener?) {
        img_limit_infor.setOnClickListener(ocl)
    }

    override fun setTransferrClick(ocl: OnClickListener?) {
        mTransferClick = ocl
    }

    override fun setsKeyboardShowListener(keyl: KeyboardShowListener?) {
        widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setmKeyboardChangeListener(keyl)
        edit_stop_loss.setmKeyboardChangeListener(keyl)
        edit_stop_profit.setmKeyboardChangeListener(keyl)
    }

    /**
     * 注册通道
     */
    override fun registChannel(symbol: String, currency: String) {
        // Stop-loss and take-profit values belong to the previous pair, so they are cleared before
        // the new pair's digits are applied.
        edit_stop_profit.setText("")
        edit_stop_loss.setText("")
        val aliasSymbol = AliasManager.getAliasSymbol(symbol)
        val coinsAmountScale = PairDataManager.getInstance().getCoinsAmountScale(symbol, currency)
        val digitByPair = DigitUtils.digitByPair(symbol, currency)
        widget_trans_portrait_strategy_limit_total_ti_wv.setHint(BaseApplication.getContext().getString(R.string.hint_spot_trade_sum) + "(" + currency + ")")
        widget_trans_portrait_strategy_limit_num_ti_wv.setHint(BaseApplication.getContext().getString(R.string.trans_amount_hint) + "(" + aliasSymbol + ")")
        // The amount uses the coin's amount scale while total, price and both stop fields use the
        // pair's price digits.
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setmDigit(coinsAmountScale)
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setmDigit(digitByPair)
        edit_stop_profit.setmDigit(digitByPair)
        edit_stop_loss.setmDigit(digitByPair)
        widget_trans_portrait_strategy_limit_price_ti_wv.setScale(digitByPair)
                .setDigt(digitByPair)
                .setSetp(DigitUtils.getSetp(digitByPair))
    }

    override fun clearForm(isReservePrice: Boolean) {
        // When the price is reserved the ticker is not reset, so the next ticker does not
        // overwrite the price the user kept.
        if (!isReservePrice) {
            setFirstTicker(true)
            widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.setText("")
        }
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setText("")
        widget_trans_portrait_strategy_limit_pwv.clear()
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setText("")
    }

    override fun getTatalMoney(): String {
        val price = price
        val count = count
        // Throws if assetManager is null; the total is rounded to the pair's price digits.
        return TradeUtils.calTotal(price, count, DigitUtils.digitByPair(assetManager!!.symbol, assetManager!!.currency))
    }

    override fun getCount(): String {
        val count = widget_trans_portrait_strategy_limit_num_ti_wv.input.text!!.toString()
        // An empty amount is reported as "0" so totals can be computed without a parse of an empty
        // string.
        return if (TextUtils.isEmpty(count)) {
            "0"
        } else {
            count
        }
    }

    override fun getPrice(): String {
        return widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.text.toString() + ""
    }

    override fun clickDepth(price: String) {
        widget_trans_portrait_strategy_limit_price_ti_wv.setText(price, mAnimation)
    }

    override fun tickerPrice(price: String, unitPrice: String) {
        super.tickerPrice(price, unitPrice)
        widget_trans_portrait_strategy_limit_coin_price_last_tv.text = calValuePrice(
                widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.text.toString() + "")
    }

    /**
     * 更新可用信息
     *
     */
    override fun updateAsset() {

        if (tradeType == TradeEnumType.TradeType.BUY) {

            // A missing balance shows "--"; buying spends the quote currency, selling spends the
            // base coin under its alias.
            weight_trade_trans_portrait_useble_tv.text = (assetManager?.currencyBalance ?: "--") + " " + assetManager?.currency
        } else {

            val aliasSymbol = AliasManager.getAliasSymbol(assetManager?.symbol)
            weight_trade_trans_portrait_useble_tv.text = (assetManager?.symbolBalance ?: "--") + " " + aliasSymbol
        }

        // The balance changed, so any selected percent no longer matches the amount and is
        // cleared.
        widget_trans_portrait_strategy_limit_pwv.clear()

    }

    // After a successful order the price is kept and only amount, percent, total and stop fields
    // are reset.
    override fun orderOnSuc() {
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setText("")
        widget_trans_portrait_strategy_limit_pwv.clear()
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setText("")
        edit_stop_loss.setText("")
        edit_stop_profit.setText("")
    }


    private fun ument() {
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

    private fun calNumber() {
        val price = widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.text.toString() + ""

        var total = widget_trans_portrait_strategy_limit_total_ti_wv.input.text.toString() + ""
        // An empty total is treated as "0", so the empty check below only returns early when the
        // price is empty.
        if (TextUtils.isEmpty(total)) {
            total = "0"
        }

        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(total)) {
            return
        }

        val sum = totalToNumber(price, total)

        // A zero result is shown as an empty field so the hint stays visible instead of "0".
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setText(if ("0" == sum) "" else sum)
    }

    fun calSum() {

        val price = widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.text.toString() + ""
        val num = widget_trans_portrait_strategy_limit_num_ti_wv.input.text.toString() + ""


        val sum = calTotal(price, num)

        widget_trans_portrait_strategy_limit_total_ti_wv.input.setText(if ("0" == sum) "" else sum)

    }

    private fun updateStopLimitView(isChecked: Boolean) {
        if (mStopLimitCheckListener != null) {
            mStopLimitCheckListener!!.callback(isChecked)
        }

        ll_stop_limit.visibility = (if (isChecked) View.VISIBLE else View.GONE)
        // Hiding the stop section also clears its values so hidden stop-loss or take-profit prices
        // are not submitted.
        if (!isChecked) {
            edit_stop_loss.setText("")
            edit_stop_profit.setText("")
        }
    }
}
