package com.quavovex.module.trade.spot.widget.tradetype.landv2

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.quavovex.module.trade.widget.PercentWidgetView
import com.quavovex.module.trade.widget.TradeInputWidgetView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.frank.www.base_library.application.BaseApplication
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SpotPortraitPlanWidgetViewV2 : SpotBaseStrategy {
    // Set when the amount is filled from the percent picker, so the amount watcher keeps the picker selection
    private var isSelector: Boolean = false
    private var mTransferClick: View.OnClickListener? = null

    public constructor(context: Context) : super(context)
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    public constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initView() {
        // The amount starts with 3 decimal places until registChannel sets the coin's own
        // precision.
        val num = findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_num_ti_wv)
        num.getInput().setmDigit(3)
        // Fills the amount from the chosen percent of the available balance, using the current
        // order price; an empty price is passed through to calPercent unchanged.
        findViewById<PercentWidgetView>(R.id.widget_trans_portrait_strategy_plan_pwv).setPercentListener { percent ->
            val price = findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_delegate_price_ti_wv).getInput().getText()!!.toString()

            // Must be set before setText below, because setText fires the amount watcher
            // synchronously and that watcher reads and clears this flag.
            isSelector = true
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_num_ti_wv).getInput().setText(calPercent(price, percent))
        }

        val mWatcher1 = CommTextWatcher()
        // Only the converted value next to the trigger price is refreshed; the trigger price does
        // not enter the total.
        mWatcher1.afterTextChanged = { text: Editable? ->
            setTriggerUnitValue(text!!.toString())
        }
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_trigger_price_ti_wv).getInput().addTextChangedListener(mWatcher1)


        val mWatcher = CommTextWatcher()
        // A new order price changes both the total (price × amount) and its converted value, so
        // both are refreshed here.
        mWatcher.afterTextChanged = { text: Editable? ->
            calSum()
            setTradeUnitValue(text.toString())
        }
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_delegate_price_ti_wv).getInput().addTextChangedListener(mWatcher)

        val mWatcher2 = CommTextWatcher()
        // Runs on every change to the amount field. A change caused by the percent picker consumes
        // the isSelector flag and keeps the picker's selection; any other edit, typed or cleared,
        // resets the picker so it no longer claims a percentage the amount does not match.
        mWatcher2.afterTextChanged = { text: Editable? ->
            if (isSelector) {
                isSelector = false
            } else {
                findViewById<PercentWidgetView>(R.id.widget_trans_portrait_strategy_plan_pwv).clear()
            }
            calSum()
        }

        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_num_ti_wv).getInput().addTextChangedListener(mWatcher2)

        // The trade type is put in the tag so the transfer handler can tell from the view whether
        // a buy or sell balance was tapped.
        findViewById<TextView>(R.id.weight_trade_trans_portrait_useble_tv).setOnClickListener(View.OnClickListener { view: View? ->
            findViewById<TextView>(R.id.weight_trade_trans_portrait_useble_tv).setTag(getTradeType())
            mTransferClick?.onClick(findViewById<TextView>(R.id.weight_trade_trans_portrait_useble_tv))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        });
    }

    fun calSum() {
        var price = findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_delegate_price_ti_wv).getInput().getText()!!.toString()
        var num = findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_num_ti_wv).getInput().getText()!!.toString()
        var calTotal = calTotal(price, num)
        findViewById<TextView>(R.id.widget_trans_portrait_strategy_plan_sum_tv).setText(calTotal.toString())
    }

    override fun initData() {
        setOrientation(LinearLayout.VERTICAL)
        LayoutInflater.from(getContext()).inflate(R.layout.widget_trans_portrait_strategy_plan_v2, this, true)

    }

    /**
     * Sets units and decimal places for a trading pair. Trigger and order price share the pair's
     * precision, while the amount uses the base coin's precision, so an amount can allow a
     * different number of decimals than a price.
     */
    override fun registChannel(symbol: String, currency: String) {
        updateLabCanUse(symbol, currency)
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_trigger_price_ti_wv).setSymbolUnit(currency)
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_delegate_price_ti_wv).setSymbolUnit(currency)
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_num_ti_wv).setSymbolUnit(symbol)

        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_num_ti_wv).getInput().setmDigit(DigitUtils.digitByCoin(symbol))

        val digit = DigitUtils.digitByPair(symbol, currency)
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_trigger_price_ti_wv).getInput().setmDigit(digit)
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_delegate_price_ti_wv).getInput().setmDigit(digit)
    }

    override fun updateAsset() {
        // Buying spends the quote currency and selling spends the base coin, so the balance shown
        // follows the trade type. "--" stands in while no asset manager is available.
        if (getTradeType() == TradeEnumType.TradeType.BUY) {
            findViewById<TextView>(R.id.weight_trade_trans_portrait_useble_tv).setText(getAssetManager()?.currencyBalance ?: "--")
        } else {
            findViewById<TextView>(R.id.weight_trade_trans_portrait_useble_tv).setText(getAssetManager()?.symbolBalance ?: "--")
        }
        // A new balance makes any selected percentage stale.
        findViewById<PercentWidgetView>(R.id.widget_trans_portrait_strategy_plan_pwv).clear()
    }

    fun setTradeUnitValue(price: String) {
        val unitPrice = getUnitPrice()
        var valPrice = TradeUtils.calValuePrice(price, unitPrice)
        // A blank field or the default placeholder yields no value line rather than "≈" followed
        // by a placeholder.
        if (TextUtils.isEmpty(valPrice) || TextUtils.equals(defTxt, valPrice)) {
            findViewById<TextView>(R.id.widget_trans_portrait_strategy_plan_trade_price_val_tv).setText("")
        } else {
            findViewById<TextView>(R.id.widget_trans_portrait_strategy_plan_trade_price_val_tv).setText(String.format("≈ %s%s", CurrencyUtils.getSymbol(), valPrice))
        }
    }

    fun setTriggerUnitValue(price: String) {
        val unitPrice = getUnitPrice()
        var valPrice = TradeUtils.calValuePrice(price, unitPrice)
        if (TextUtils.isEmpty(valPrice) || TextUtils.equals(defTxt, valPrice)) {
            findViewById<TextView>(R.id.widget_trans_portrait_strategy_plan_trigger_price_val_tv).setText("")
        } else {
            findViewById<TextView>(R.id.widget_trans_portrait_strategy_plan_trigger_price_val_tv).setText(String.format("≈ %s%s", CurrencyUtils.getSymbol(), valPrice))
        }

    }

    /**
     * Ticker updates change the unit price used for conversion, so both converted values are
     * recalculated from the text already in the fields, even when the user has not edited
     * anything.
     */
    override fun tickerPrice(price: String, unitPrice: String) {
        super.tickerPrice(price, unitPrice)
        var text = findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_trigger_price_ti_wv).getInput().getText().toString()
        setTriggerUnitValue(text)
        
        var text2 = findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_delegate_price_ti_wv).getInput().getText().toString()
        setTradeUnitValue(text2)
    }

    override fun updateTradeType() {
        updateAsset()
    }

    /**
     * With reservePrice true, the order price is kept and the first-ticker flag is left alone, so
     * the next ticker does not overwrite a price the user kept. Trigger price and amount are
     * always cleared.
     */
    override fun clearForm(reservePrice: Boolean) {
        if (!reservePrice) {
            setFirstTicker(true)
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_delegate_price_ti_wv).getInput().setText("")
        }

        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_trigger_price_ti_wv).getInput().setText("")

        // Clearing the amount goes through the amount watcher, which also resets the percent
        // picker and the total.
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_num_ti_wv).getInput().setText("")

    }

    fun updateLabCanUse(symbol: String, currency: String) {
        AliasManager.getAliasSymbol(symbol)
        if (getTradeType() == TradeEnumType.TradeType.BUY) {
            // The total label names the quote currency for both sides. Only the sell side shows
            // the coin alias for the available balance.
            findViewById<TextView>(R.id.lab_sum).setText(BaseApplication.getContext().getString(R.string.btr_purchases) + "(" + currency + ")")
            findViewById<TextView>(R.id.lab_can_usable).setText(resources.getString(R.string.trans_usable_balance) + "(" + getAssetManager()?.currency + ")")
        } else {
            findViewById<TextView>(R.id.lab_sum).setText(BaseApplication.getContext().getString(R.string.lab_sell_the_forehead) + "(" + currency + ")")
            val coin_alias = AliasManager.getAliasSymbol(getAssetManager()?.symbol)
            findViewById<TextView>(R.id.lab_can_usable).setText(resources.getString(R.string.trans_usable_balance) + "(" + coin_alias + ")")
        }
    }

    /**
     * A depth-book tap fills the trigger price while that field is being edited; otherwise it
     * fills the order price.
     */
    override fun clickDepth(price: String) {
        if (findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_trigger_price_ti_wv).isInput()) {
            setText(findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_trigger_price_ti_wv).getInput(), price)
        } else {
            setText(findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_delegate_price_ti_wv).getInput(), price)
        }
    }

    override fun getPrice(): String {
        return findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_delegate_price_ti_wv).getInput().getText().toString()
    }

    override fun getTriggerPrice(): String {
        return findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_trigger_price_ti_wv).getInput().getText().toString()
    }

    override fun setTransferrClick(ocl: View.OnClickListener?) {
        mTransferClick = ocl
    }

    override fun setsKeyboardShowListener(keyl: KeyboardShowListener?) {
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_trigger_price_ti_wv).getInput().setmKeyboardChangeListener(keyl)
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_delegate_price_ti_wv).getInput().setmKeyboardChangeListener(keyl)
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_num_ti_wv).getInput().setmKeyboardChangeListener(keyl)
    }

    /**
     * An empty amount is reported as "0" so total calculations never receive an empty string.
     */
    override fun getCount(): String {
        val num = findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_num_ti_wv).getInput().getText()!!.toString()
        return if (TextUtils.isEmpty(num)) "0" else num
    }

    /**
     * Throws if no asset manager is set, because of the non-null assertions; callers need the pair
     * registered first.
     */
    override fun getTatalMoney(): String {
        return TradeUtils.calTotal(getPrice(), getCount(), DigitUtils.digitByPair(getAssetManager()!!.symbol, getAssetManager()!!.currency))
    }

    /**
     * After an order succeeds only the amount is cleared; prices stay for a follow-up order.
     */
    override fun orderOnSuc() {
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_plan_num_ti_wv).getInput().setText("")
    }

    fun getMTransferClick(): View.OnClickListener? {
        return mTransferClick
    }

    fun setMTransferClick(mTransferClick: View.OnClickListener?) {
        this.mTransferClick = mTransferClick
    }
}
