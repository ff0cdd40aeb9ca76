package com.quavovex.module.trade.spot.widget.tradetype

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.widget_trans_portrait_strategy_dynamic_sp.view.*

public class SpotPortraitDynamicSPWidgetView : SpotLimitWidgetView {

    var mStopLimitCheckListener: BaseCallback<Boolean>? = null

    public constructor(context: Context) : super(context) {}

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    public constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    // Intentionally left empty.
    override fun initData() {

    }


    /**
     * 计算币种数量
     */
    private fun calNumber() {
        val price =
            widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.text.toString()
        val total =
            widget_trans_portrait_strategy_limit_total_ti_wv.input.text.toString()
        // An empty total is treated as "0" so the amount is recomputed rather than left stale; a
        // "0" result is then shown as an empty field instead of the literal zero.
        val total2 = if (TextUtils.isEmpty(total)) "0" else total
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(total2)) {
            val number: String = totalToNumber(price, total2)
            widget_trans_portrait_strategy_limit_num_ti_wv.input.setText(if ("0" == number) "" else number)
        }
    }

    private var isSelector = false

    override fun initView() {
        orientation = VERTICAL
        LayoutInflater.from(context)
            .inflate(R.layout.widget_trans_portrait_strategy_dynamic_sp, this, true)

        // Percent selection fills the amount from the available balance at the current price, then
        // recomputes the total from that amount.
        widget_trans_portrait_strategy_limit_pwv.setPercentListener { percent ->
            isSelector = true
            val result =
                calPercent(
                    widget_trans_portrait_strategy_limit_price_ti_wv.editTextView.toString(),
                    percent
                )
            widget_trans_portrait_strategy_limit_num_ti_wv.input.setText(Utils.isZero(result))
            calSum()
        }

        widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.addTextChangedListener(
            CommTextWatcher().apply {
                afterTextChanged = { editable ->
                    run {
                        // The price watcher recomputes whichever side the user did not type: if
                        // the total field was typed into, the amount is derived from it, otherwise
                        // the total is derived from the amount.
                        if (widget_trans_portrait_strategy_limit_total_ti_wv.isInput) {
                            calNumber()
                        } else {
                            calSum()
                        }
                        widget_trans_portrait_strategy_limit_coin_price_last_tv.text =
                            calValuePrice(editable.toString())
                    }
                }
            })
        widget_trans_portrait_strategy_limit_num_ti_wv.input.addTextChangedListener(
            CommTextWatcher().apply {
                afterTextChanged = afterTextChanged@{
                    // Only recompute the total when the amount field is the one being typed in;
                    // programmatic writes from calNumber must not feed back into the total and
                    // loop.
                    if (widget_trans_portrait_strategy_limit_num_ti_wv.isInput) {
                        calSum()
                    }
                    // A percent pick writes the amount field and sets isSelector; this watcher
                    // then consumes the flag once so the percent bar keeps its selection. Any
                    // other amount edit clears the bar.
                    if (isSelector) {
                        isSelector = false
                        return@afterTextChanged
                    }
                    widget_trans_portrait_strategy_limit_pwv.clear()
                }
            });
        widget_trans_portrait_strategy_limit_total_ti_wv.input.addTextChangedListener(
            CommTextWatcher().apply {
                afterTextChanged = {
                    // Same guard as for the amount: only user input in the total field drives the
                    // amount, so calSum writing the total does not trigger calNumber.
                    if (widget_trans_portrait_strategy_limit_total_ti_wv.isInput) {
                        calNumber()
                    }
                }
            });
        widget_trans_portrait_strategy_limit_price_ti_wv.hideUnit(true);
        cb_ignor.setOnCheckedChangeListener { buttonView, checked ->
            run {
                updateStopLimitView(checked)
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        }
        edit_stop_loss.setCustomKeyboard(true)
        edit_stop_profit.setCustomKeyboard(true)
        edit_stop_loss.setLinkView(ll_stop_loss)
        edit_stop_profit.setLinkView(ll_stop_profit)
        ument()
    }

    // Focus listeners only report analytics events when each input gains focus.
    private fun ument() {
        widget_trans_portrait_strategy_limit_num_ti_wv.input.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus -> if (hasFocus) UmengUtils.OnEvent("ymtj_trade_click_amount_input") }
        widget_trans_portrait_strategy_limit_total_ti_wv.input.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus -> if (hasFocus) UmengUtils.OnEvent("ymtj_trade_click_money_input") }
        widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus -> if (hasFocus) UmengUtils.OnEvent("ymtj_trade_click_price") }
    }


    private fun updateStopLimitView(isChecked: Boolean) {
        mStopLimitCheckListener?.callback(isChecked)
        // Unchecking hides the stop section and discards any stop-loss and take-profit values so
        // they are not submitted with a hidden section.
        if (!isChecked) {
            edit_stop_loss.setText("")
            edit_stop_profit.setText("")
        }
        ll_stop_limit.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    override fun updateAsset() {
        if (tradeType == TradeEnumType.TradeType.BUY) {
            val usableBuy: String = (assetManager?.currencyBalance ?: "--") + " " +
                    assetManager?.currency
            weight_trade_trans_portrait_useble_tv.text = usableBuy
        } else {
            val alias: String =
                AliasManager.getAliasSymbol(if (assetManager != null) assetManager!!.symbol else null)
            val usableSell: String = (assetManager?.symbolBalance ?: "--") + " " + alias
            weight_trade_trans_portrait_useble_tv.text = usableSell

        }
        // Balance changed, so a previously picked percent no longer matches the amount; reset the
        // bar.
        widget_trans_portrait_strategy_limit_pwv.clear()
    }

    /**
     * 计算总价
     */
    fun calSum() {
        val price =
            widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.text.toString()
        val sum: String =
            calTotal(
                price,
                widget_trans_portrait_strategy_limit_num_ti_wv.input.text.toString()
            )
        // A zero total is shown as an empty field so the hint stays visible.
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setText(if ("0" == sum) "" else sum)
    }

    override fun clearForm(isReservePrice: Boolean) {
        // When the price is not kept, setFirstTicker(true) lets the next ticker refill the empty
        // price field.
        if (!isReservePrice) {
            setFirstTicker(true)
            widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.setText("")
        }
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setText("")
        widget_trans_portrait_strategy_limit_pwv.clear()
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setText("")
    }

    // Tapping a depth row copies its price into the price field, which in turn recomputes amount
    // or total through the price watcher.
    override fun clickDepth(price: String) {
        widget_trans_portrait_strategy_limit_price_ti_wv.setText(price, mAnimation)
    }

    // An empty amount is reported as "0" so callers always get a parseable number.
    override fun getCount(): String {
        val number =
            widget_trans_portrait_strategy_limit_num_ti_wv.input.text!!.toString()
        return if (TextUtils.isEmpty(number)) "0" else number
    }

    override fun getPrice(): String {
        return widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.text.toString()
    }

    override fun getTatalMoney(): String {
        val price = getPrice()
        val count = getCount()
        // Requires assetManager to be set; the total is rounded to the pair's price precision.
        return TradeUtils.calTotal(price, count, DigitUtils.digitByPair(assetManager!!.symbol, assetManager!!.currency))
    }

    override fun orderOnSuc() {
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setText("")
        widget_trans_portrait_strategy_limit_pwv.clear()
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setText("")
        edit_stop_loss.setText("")
        edit_stop_profit.setText("")
    }


    // Switching pair clears the stop values and resets hints and decimal limits. Amount uses the
    // pair's amount scale; total, stop prices and the price field use the price precision, and the
    // price step is derived from that precision.
    override fun registChannel(symbol: String, currency: String) {
        edit_stop_profit.setText("")
        edit_stop_loss.setText("")
        val aliasSymbol = AliasManager.getAliasSymbol(symbol)
        widget_trans_portrait_strategy_limit_total_ti_wv.setHint(
            BaseApplication.getContext()
                .getString(R.string.hint_spot_trade_sum) + "(" + currency + ")"
        )
        widget_trans_portrait_strategy_limit_num_ti_wv.setHint(
            BaseApplication.getContext()
                .getString(R.string.trans_amount_hint) + "(" + aliasSymbol + ")"
        )
        val mAmountDigit =
            PairDataManager.getInstance().getCoinsAmountScale(symbol, currency)
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setmDigit(mAmountDigit)
        val mAmountPriceDigit =
            DigitUtils.digitByPair(symbol, currency)
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setmDigit(
            mAmountPriceDigit
        )
        edit_stop_profit.setmDigit(mAmountPriceDigit)
        edit_stop_loss.setmDigit(mAmountPriceDigit)
        widget_trans_portrait_strategy_limit_price_ti_wv.setScale(mAmountPriceDigit)
            .setDigt(
                mAmountPriceDigit
            ).setSetp(DigitUtils.getSetp(mAmountPriceDigit))
    }


    fun setInfoClick(ocl: OnClickListener?) {
        img_limit_infor.setOnClickListener(ocl)
    }

    override fun setTransferrClick(ocl: OnClickListener?) {
        ll_usable.setOnClickListener(ocl)
    }

    override fun setsKeyboardShowListener(keyl: KeyboardShowListener?) {
        widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_limit_num_ti_wv.input.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_limit_total_ti_wv.input.setmKeyboardChangeListener(keyl)
        edit_stop_loss.setmKeyboardChangeListener(keyl)
        edit_stop_profit.setmKeyboardChangeListener(keyl)

    }

    // After the base class handles the ticker, refresh the fiat value line for the price currently
    // in the field.
    override fun tickerPrice(price: String, unitPrice: String) {
        super.tickerPrice(price, unitPrice)
        widget_trans_portrait_strategy_limit_coin_price_last_tv.text =
            calValuePrice(widget_trans_portrait_strategy_limit_price_ti_wv.stepEditText.text.toString())
    }
}
