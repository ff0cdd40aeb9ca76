package com.quavovex.module.trade.spot.widget.tradetype

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.lib.keyboard.NumberKeyboardManager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.widget.TradeInputWidgetView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * @Description 冰山委托
 */
class SpotPortraitIceWidgetView : SpotLimitWidgetView, View.OnClickListener {

    val moneyTxt by lazy {
        context.getString(R.string.strategy_ice_total_money)
    }
    val numTxt by lazy {
        context.getString(R.string.strategy_ice_total_sum)
    }
    val maxPriceTxt by lazy {
        context.getString(R.string.strategy_ice_max_buy_price)
    }
    val minPriceTxt by lazy {
        context.getString(R.string.strategy_ice_min_sell_price)
    }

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
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_trans_portrait_strategy_ice, this, true)
        //冰山成交深度
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_deep_ti_wv).setSymbolUnit("%")
        // The depth is a percentage entered with at most two decimals.
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_deep_ti_wv).input.setmDigit(2)
        // The top bar is inflated with no parent and attached to the shared number keyboard only
        // for the depth input, so the ±0.1 shortcuts appear just while that field is being edited.
        val topTipView: View = LayoutInflater.from(context).inflate(R.layout.view_keyboard_top_ice, null)
        topTipView.findViewById<View>(R.id.tv_one_btn).setOnClickListener(this)
        topTipView.findViewById<View>(R.id.tv_two_btn).setOnClickListener(this)
        NumberKeyboardManager.getInstance().keyboardManagerNumber.addTopView(
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_deep_ti_wv).getInput(),
            topTipView
        )
    }

    /**
     * 清除表单
     *
     * @param isReservePrice 是否保留价格
     */
    override fun clearForm(isReservePrice: Boolean) {
        // The extremum price is cleared, and the first ticker flag reset, only when the price is
        // not to be kept. The amount fields are always cleared.
        if (!isReservePrice) {
            isFirstTicker = true
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_extremum_price_ti_wv).input.setText("")
        }
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_total_ti_wv).input.setText("")
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_avg_price_ti_wv).input.setText("")
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_deep_ti_wv).input.setText("")
    }

    /**
     * 点击盘口，设置数据
     */
    override fun clickDepth(price: String) {
        setText(findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_extremum_price_ti_wv).input, price)
    }

    override fun getAvgAmountOnce(): String {
        return findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_avg_price_ti_wv).input.text.toString()
    }

    /**
     * Count and total money both return the same total field. On the buy side it holds money and
     * on the sell side a quantity, so callers must read it by trade type.
     */
    override fun getCount(): String {
        return tradeAmount
    }

    override fun getPendDeep(): String {
        return findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_deep_ti_wv).input.text.toString()
    }

    /**
     * The order price is the extremum price field, the highest buy or lowest sell limit, and not a
     * separate limit price input.
     */
    override fun getPrice(): String {
        return triggerPrice
    }

    override fun getTatalMoney(): String {
        return tradeAmount
    }

    override fun getTradeAmount(): String {
        return findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_total_ti_wv).input.text.toString()
    }

    override fun getTriggerPrice(): String {
        return findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_extremum_price_ti_wv).input.text.toString()
    }

    /**
     * 刷新单位符号
     */
    override fun registChannel(symbol: String, currency: String) {
        // The arguments are ignored. Units are re-read from the asset manager, so it must already
        // hold the new symbol and currency.
        chageUnitSymbol()
    }

    /**
     * 下单成功
     */
    override fun orderOnSuc() {
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_total_ti_wv).input.setText("")
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_avg_price_ti_wv).input.setText("")
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_deep_ti_wv).input.setText("")
    }

    override fun setTransferrClick(ocl: View.OnClickListener?) {
        findViewById<TextView>(R.id.weight_trade_trans_portrait_useble_tv).setOnClickListener(ocl)
    }

    override fun setsKeyboardShowListener(keyl: KeyboardShowListener?) {
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_total_ti_wv).input.setmKeyboardChangeListener(keyl)
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_avg_price_ti_wv).input.setmKeyboardChangeListener(keyl)
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_deep_ti_wv).input.setmKeyboardChangeListener(keyl)
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_extremum_price_ti_wv).input.setmKeyboardChangeListener(keyl)
    }

    /**
     * 改变单位符号
     */
    fun chageUnitSymbol() {
        // Units and precision are set only once both symbol and currency are known. If either is
        // empty, every field keeps its previous unit, title and precision.
        if (!TextUtils.isEmpty(assetManager?.symbol) && !TextUtils.isEmpty(assetManager?.currency)) {
            val symbol = assetManager!!.symbol
            val currency = assetManager!!.currency
            val tPairDigit = DigitUtils.digitByPair(symbol, currency)
            val tCoinDigit = DigitUtils.digitByCoin(symbol)
            if (tradeType == TradeEnumType.TradeType.BUY) {
                // 交易额（市场币）
                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_total_ti_wv).apply {
                    setSymbolUnit(currency)
                    setTitle(moneyTxt)
                }
                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_avg_price_ti_wv).apply {
                    setSymbolUnit(currency)
                }
                //最高买入价格
                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_extremum_price_ti_wv).apply {
                    setTitle(maxPriceTxt)
                }
                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_avg_price_ti_wv).setHintTitle(context.getString(R.string.strategy_ice_avg_price_buy))

                // On the buy side the total and the per-order amount are sums of market currency,
                // so they use the pair's decimal count rather than the coin's.
                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_total_ti_wv).input.setmDigit(tPairDigit)
                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_avg_price_ti_wv).input.setmDigit(tPairDigit)
            } else {
                //交易量
                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_total_ti_wv).apply {
                    setSymbolUnit(symbol)
                }
                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_avg_price_ti_wv).apply {
                    setSymbolUnit(symbol)
                }
                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_total_ti_wv).apply {
                    setTitle(numTxt)
                }
                //最低卖出价格
                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_extremum_price_ti_wv).apply {
                    setTitle(minPriceTxt)
                }
                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_avg_price_ti_wv).setHintTitle(context.getString(R.string.strategy_ice_avg_price_sell))

                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_total_ti_wv).input.setmDigit(tCoinDigit)
                findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_avg_price_ti_wv).input.setmDigit(tCoinDigit)
            }

            //触发价
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_extremum_price_ti_wv).apply {
                setSymbolUnit(currency)
            }
            // The extremum price is always quoted in the market currency at pair precision,
            // whichever side is active, so this runs after either branch.
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_extremum_price_ti_wv).input.setmDigit(tPairDigit)
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The two keyboard top buttons overwrite the depth field with a fixed value rather than
        // adding to it. A depth of 2.5 becomes -0.1 or 0.1, not 2.4 or 2.6.
        if (v.id == R.id.tv_one_btn) {
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_deep_ti_wv).input.setText("-0.1")
        } else if (v.id == R.id.tv_two_btn) {
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_ice_deep_ti_wv).input.setText("0.1")
        }
        // The click is reported to the analytics SDK after the field has been updated, for either
        // button or any other view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 资产信息更新回调
     */
    override fun updateAsset() {
        if (tradeType == TradeEnumType.TradeType.BUY) {// 买
            findViewById<TextView>(R.id.weight_trade_trans_portrait_useble_tv).text =
                "${assetManager?.currencyBalance ?: "--"} ${assetManager?.currency}"
        } else {
            findViewById<TextView>(R.id.weight_trade_trans_portrait_useble_tv).text =
                "${assetManager?.symbolBalance ?: "--"} ${AliasManager.getAliasSymbol(assetManager?.symbol)}"
        }
    }

    /**
     * 切换buy/sell回调
     */
    override fun updateTradeType() {
        // The balance is refreshed before the units so that both reflect the new buy or sell side.
        updateAsset()
        chageUnitSymbol()
    }


}
