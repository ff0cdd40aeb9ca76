package com.quavovex.module.trade.spot.widget.tradetype.landv2

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.lib.keyboard.NumberKeyboardManager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.spot.widget.tradetype.SpotLimitWidgetView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DigitUtils
import kotlinx.android.synthetic.main.widget_trans_portrait_strategy_ice_v2.view.*

class SpotPortraitIceWidgetViewV2: SpotLimitWidgetView, View.OnClickListener {
    val moneyTxt by lazy { context.getString(R.string.strategy_ice_total_money) }
    val maxPriceTxt by lazy { context.getString(R.string.strategy_ice_max_buy_price) }

    val numTxt by lazy { context.getString(R.string.strategy_ice_total_sum) }
    val minPriceTxt by lazy { context.getString(R.string.strategy_ice_min_sell_price) }

    var mTransferClick: View.OnClickListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun initData() {

    }

    override fun initView() {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_trans_portrait_strategy_ice_v2, this, true)
        // The depth field is limited to 2 decimal places no matter which pair is chosen.
        var digit = 2
        widget_trans_portrait_strategy_ice_deep_ti_wv.input.setmDigit(digit)
        // Extra keyboard row with quick "-0.1" / "0.1" buttons for the depth input
        val view = LayoutInflater.from(context).inflate(R.layout.view_keyboard_top_ice, null)
        view.findViewById<View>(R.id.tv_one_btn).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_two_btn).setOnClickListener(this)
        // The top row is attached only to the depth input's keyboard, so the quick buttons never
        // show for other fields.
        NumberKeyboardManager.getInstance().keyboardManagerNumber.addTopView(
            widget_trans_portrait_strategy_ice_deep_ti_wv.input,
            view
        )
        // The trade side is stored in the tag so the transfer handler can tell which asset to
        // move; with no listener set the tap does nothing.
        ll_usable.setOnClickListener { v ->
            ll_usable.tag = tradeType
            if (mTransferClick != null) {
                mTransferClick!!.onClick(ll_usable)
            }
        }

    }

    override fun registChannel(symbol: String, currency: String) {
        chageUnitSymbol()
    }

    override fun setTransferrClick(ocl: OnClickListener?) {
        mTransferClick = ocl
    }

    override fun updateTradeType() {
        updateAsset()
        chageUnitSymbol()
    }

    // BUY shows the quote balance and SELL the base balance under its alias; a missing balance
    // shows "--".
    override fun updateAsset() {
        if (tradeType == TradeEnumType.TradeType.BUY) {
            weight_trade_trans_portrait_useble_tv.text =
                (assetManager?.currencyBalance ?: "--") + " " + assetManager?.currency
        } else {
            val alias = AliasManager.getAliasSymbol(assetManager?.symbol)
            weight_trade_trans_portrait_useble_tv.text =
                (assetManager?.symbolBalance ?: "--") + " " + alias
        }
    }

    // Does nothing until both symbol and currency are known, so it is safe to call before the
    // asset manager is filled; registChannel and updateTradeType both call it again later.
    fun chageUnitSymbol() {
        if (TextUtils.isEmpty(assetManager?.symbol) || TextUtils.isEmpty(assetManager?.currency)) {
            return
        }
        val mSymbol = assetManager!!.symbol
        val mCurrency = assetManager!!.currency
        val digitByPair = DigitUtils.digitByPair(mSymbol, mCurrency)
        val mDigit = DigitUtils.digitByCoin(mSymbol)
        // On BUY the total and per-order fields are priced in the quote currency and use the
        // pair's price precision; on SELL they are base-coin quantities and use the coin's own
        // precision.
        if (tradeType == TradeEnumType.TradeType.BUY) {
            widget_trans_portrait_strategy_ice_total_ti_wv.setSymbolUnit(mCurrency)
            widget_trans_portrait_strategy_ice_total_ti_wv.setTitle(moneyTxt)
            widget_trans_portrait_strategy_ice_avg_price_ti_wv.setSymbolUnit(mCurrency)
            widget_trans_portrait_strategy_ice_extremum_price_ti_wv.setTitle(maxPriceTxt)
            widget_trans_portrait_strategy_ice_avg_price_ti_wv.setHintTitle(context.getString(R.string.strategy_ice_avg_price_buy))
            widget_trans_portrait_strategy_ice_total_ti_wv.input.setmDigit(digitByPair)
            widget_trans_portrait_strategy_ice_avg_price_ti_wv.input.setmDigit(digitByPair)
            lab_can_use.text =
                resources.getString(R.string.trans_usable_balance) + "(" + assetManager?.currency + ")"
        } else {
            widget_trans_portrait_strategy_ice_total_ti_wv.setSymbolUnit(mSymbol)
            widget_trans_portrait_strategy_ice_avg_price_ti_wv.setSymbolUnit(mSymbol)
            widget_trans_portrait_strategy_ice_total_ti_wv.setTitle(numTxt)
            widget_trans_portrait_strategy_ice_extremum_price_ti_wv.setTitle(minPriceTxt)
            widget_trans_portrait_strategy_ice_avg_price_ti_wv.setHintTitle(context.getString(R.string.strategy_ice_avg_price_sell))
            widget_trans_portrait_strategy_ice_total_ti_wv.input.setmDigit(mDigit)
            widget_trans_portrait_strategy_ice_avg_price_ti_wv.input.setmDigit(mDigit)
            val alias = AliasManager.getAliasSymbol(assetManager?.symbol)
            lab_can_use.text = resources.getString(R.string.trans_usable_balance) + "(" + alias + ")"
        }
        // The max/min price field is always a price in the quote currency, so its unit and
        // precision are the same on either side.
        widget_trans_portrait_strategy_ice_extremum_price_ti_wv.setSymbolUnit(mCurrency)
        widget_trans_portrait_strategy_ice_extremum_price_ti_wv.input.setmDigit(digitByPair)
    }

    // One listener is shared by all four inputs so the host can react to the keyboard from any
    // field.
    override fun setsKeyboardShowListener(keyl: KeyboardShowListener?) {
        widget_trans_portrait_strategy_ice_total_ti_wv.input.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_ice_avg_price_ti_wv.input.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_ice_deep_ti_wv.input.setmKeyboardChangeListener(keyl)
        widget_trans_portrait_strategy_ice_extremum_price_ti_wv.input.setmKeyboardChangeListener(keyl)
    }


    // Both the total-money and count getters return the same total input field; whether it means
    // quote money (BUY) or base amount (SELL) depends on tradeType, as set by chageUnitSymbol.
    override fun getTatalMoney(): String {
        return tradeAmount
    }

    override fun getAvgAmountOnce(): String {
        return widget_trans_portrait_strategy_ice_avg_price_ti_wv.input.text.toString()
    }

    override fun getPendDeep(): String {
        return widget_trans_portrait_strategy_ice_deep_ti_wv.input.text.toString()
    }

    override fun getCount(): String {
        return tradeAmount
    }

    override fun getPrice(): String {
        return triggerPrice
    }

    // Keeping the price resets isFirstTicker only when the price is cleared, so the next ticker
    // can fill the empty price field again.
    override fun clearForm(isReservePrice: Boolean) {
        if (!isReservePrice) {
            isFirstTicker = true
            widget_trans_portrait_strategy_ice_extremum_price_ti_wv.input.setText("")
        }
        widget_trans_portrait_strategy_ice_total_ti_wv.input.setText("")
        widget_trans_portrait_strategy_ice_avg_price_ti_wv.input.setText("")
        widget_trans_portrait_strategy_ice_deep_ti_wv.input.setText("")
    }

    // Tapping a depth row fills only the max/min price field.
    override fun clickDepth(price: String) {
        setText(widget_trans_portrait_strategy_ice_extremum_price_ti_wv.input, price)
    }

    // After a successful order the price is kept on purpose; only amount, per-order amount and
    // depth are cleared, which matches clearForm(true).
    override fun orderOnSuc() {
        widget_trans_portrait_strategy_ice_total_ti_wv.input.setText("")
        widget_trans_portrait_strategy_ice_avg_price_ti_wv.input.setText("")
        widget_trans_portrait_strategy_ice_deep_ti_wv.input.setText("")
    }

    override fun getTradeAmount(): String {
        return widget_trans_portrait_strategy_ice_total_ti_wv.input.text.toString()
    }

    override fun getTriggerPrice(): String {
        return widget_trans_portrait_strategy_ice_extremum_price_ti_wv.input.text.toString()
    }

    // Preset depth buttons from the keyboard top row replace the depth text outright rather than
    // adding to it; the depth field allows 2 decimals, so "-0.1" and "0.1" fit.
    override fun onClick(v: View) {
        if (v.id == R.id.tv_one_btn) {
            widget_trans_portrait_strategy_ice_deep_ti_wv.input.setText("-0.1")
        } else if (v.id == R.id.tv_two_btn) {
            widget_trans_portrait_strategy_ice_deep_ti_wv.input.setText("0.1")
        }
    }
}
