package com.quavovex.module.trade.spot.widget.tradetype.landv2

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.spot.widget.tradetype.SpotLimitWidgetView
import com.quavovex.module.trade.transaction.trans.depth.Utils
import com.quavovex.module.trade.widget.PercentWidgetView
import com.quavovex.module.trade.widget.TradeInputWidgetView
import com.quavovex.module.trade.widget.TradeStepEidtTextPortraitWidgetView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.PairDataManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.frank.www.base_library.application.BaseApplication

/**
 * 现货交易限价委托视图
 */
class SpotLandLimitItemWidgetViewV2 : SpotLimitWidgetView {

    // 百分比选择触发的数量变化，不清空百分比
    private var isSelector = false

    var mTransferClick: View.OnClickListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun initView() {

        orientation = LinearLayout.VERTICAL

        inflate(context, R.layout.widget_trans_land_strategy_limit_item, this)

        //拖动百分比布局
        findViewById<PercentWidgetView>(R.id.widget_trans_portrait_strategy_limit_pwv).setPercentListener { percent ->
            isSelector = true

            // The percent listener sets isSelector before writing the number field, so the number
            // watcher does not clear the percent bar that caused the change.
            val percentNumber = calPercent(
                findViewById<TradeStepEidtTextPortraitWidgetView>(R.id.widget_trans_portrait_strategy_limit_price_ti_wv).editTextView.toString(),
                percent.toFloat()
            )
            // The computed amount passes through Utils.isZero before it is shown, so the field
            // shows that helper's form of the value rather than the raw result.
            val numberStr = Utils.isZero(percentNumber)
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv).input.setText(numberStr)
            calSum()
        }

        //价格文本变化事件
        findViewById<TradeStepEidtTextPortraitWidgetView>(R.id.widget_trans_portrait_strategy_limit_price_ti_wv).stepEditText.addTextChangedListener(CommTextWatcher().apply {
            // When the total field is being edited, a price change keeps the total fixed and
            // recomputes the number; otherwise the number stays fixed and the total is recomputed.
            afterTextChanged = { s ->
                if (findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_total_ti_wv).isInput) {
                    calNumber()
                } else {
                    calSum()
                }
                //设置估值
                findViewById<TextView>(R.id.widget_trans_portrait_strategy_limit_coin_price_last_tv).text = calValuePrice(s.toString())
            }
        })

        //数量文本变化事件
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv).input.addTextChangedListener(CommTextWatcher().apply {
            // Only a change the user typed into the number field recalculates the total, which
            // keeps the total-driven number update from feeding back into the total.
            afterTextChanged = {
                if (findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv).isInput) {
                    calSum()
                }

                if (isSelector) {
                    // The next number change that follows this programmatic one did not come from
                    // the percent bar, so the flag is consumed here and the bar is cleared on any
                    // later manual edit.
                    isSelector = false
                } else {
                    findViewById<PercentWidgetView>(R.id.widget_trans_portrait_strategy_limit_pwv).clear()
                }
            }
        })

        //总额文本变化事件
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_total_ti_wv).input.addTextChangedListener(CommTextWatcher().apply {
            // The number is recomputed only while the total field has user input, so totals
            // written by calSum do not trigger calNumber again.
            afterTextChanged = {
                if (findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_total_ti_wv).isInput)
                    calNumber()
            }
        })

        //隐藏单位
        findViewById<TradeStepEidtTextPortraitWidgetView>(R.id.widget_trans_portrait_strategy_limit_price_ti_wv).hideUnit(true)


        findViewById<LinearLayout>(R.id.ll_usable).setOnClickListener {
            // The trade type is put on the view's tag so the click listener can tell whether a buy
            // or sell balance was tapped.
            findViewById<LinearLayout>(R.id.ll_usable).tag = tradeType

            // No action is taken until setTransferrClick has supplied a listener.
            if (null != mTransferClick) {
                mTransferClick!!.onClick(findViewById(R.id.ll_usable))
            }
        }

        ument()
    }

    private fun ument() {

        //监听输入框光标
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv).input.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                UmengUtils.OnEvent("ymtj_trade_click_amount_input")
            }
        }

        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_total_ti_wv).input.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                UmengUtils.OnEvent("ymtj_trade_click_money_input")
            }
        }
        findViewById<TradeStepEidtTextPortraitWidgetView>(R.id.widget_trans_portrait_strategy_limit_price_ti_wv).stepEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                UmengUtils.OnEvent("ymtj_trade_click_price")
            }
        }
    }

    /**
     * 计算数量
     */
    private fun calNumber() {
        val priceNumber = findViewById<TradeStepEidtTextPortraitWidgetView>(R.id.widget_trans_portrait_strategy_limit_price_ti_wv).stepEditText.text.toString()
        var total = findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_total_ti_wv).input.text.toString()

        // An empty total is treated as "0", so the check below returns only for an empty price.
        if (TextUtils.isEmpty(total)) {
            total = "0"
        }

        if (TextUtils.isEmpty(priceNumber) || TextUtils.isEmpty(total)) {
            return
        }

        val num = totalToNumber(priceNumber, total)
        // A result of exactly "0" shows as an empty field, so the hint stays visible instead of a
        // zero amount.
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv).input.setText(if ("0" == num) "" else num)

    }

    /**
     * 计算总额
     */
    fun calSum() {
        val priceNumber = findViewById<TradeStepEidtTextPortraitWidgetView>(R.id.widget_trans_portrait_strategy_limit_price_ti_wv).stepEditText.text.toString()
        val number = findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv).input.text.toString()
        val sum = calTotal(priceNumber, number)
        // As in calNumber, a zero total is shown as an empty field.
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_total_ti_wv).input.setText(if ("0" == sum) "" else sum)
    }

    override fun initData() {}

    /**
     * With isReservePrice true the price and first-ticker state are kept and only the number,
     * percent bar and total are reset.
     */
    override fun clearForm(isReservePrice: Boolean) {
        if (!isReservePrice) {
            // Passing true re-arms first-ticker handling so the next ticker can fill the emptied
            // price field.
            setFirstTicker(true)
            findViewById<TradeStepEidtTextPortraitWidgetView>(R.id.widget_trans_portrait_strategy_limit_price_ti_wv).stepEditText.setText("")
        }
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv).input.setText("")
        findViewById<PercentWidgetView>(R.id.widget_trans_portrait_strategy_limit_pwv).clear()
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_total_ti_wv).input.setText("")
    }

    override fun clickDepth(price: String) {
        findViewById<TradeStepEidtTextPortraitWidgetView>(R.id.widget_trans_portrait_strategy_limit_price_ti_wv).setText(price, mAnimation)
    }

    override fun getCount(): String {
        val number = findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv).input.text!!.toString()
        // An empty number field is reported as "0" so callers always get a numeric string.
        return if (TextUtils.isEmpty(number)) "0" else number
    }

    override fun getPrice(): String {
        return findViewById<TradeStepEidtTextPortraitWidgetView>(R.id.widget_trans_portrait_strategy_limit_price_ti_wv).stepEditText.text.toString()
    }

    override fun getTatalMoney(): String {
        // This needs assetManager to be set, and the total is rounded to the pair's digit count.
        return TradeUtils.calTotal(price, count, DigitUtils.digitByPair(assetManager!!.symbol, assetManager!!.currency))
    }

    /**
     * After an order succeeds the price is kept for another order, while the amount, percent bar
     * and total are reset.
     */
    override fun orderOnSuc() {
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv).input.setText("")
        findViewById<PercentWidgetView>(R.id.widget_trans_portrait_strategy_limit_pwv).clear()
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_total_ti_wv).input.setText("")
    }

    /**
     * The number field uses the pair's amount scale, while the total and price fields share the
     * pair's price digit count.
     */
    override fun registChannel(symbol: String, currency: String) {

        //设置数量最行位数
        val digit = PairDataManager.getInstance().getCoinsAmountScale(symbol, currency)
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv).input.setmDigit(digit)
        //设置估值精度
        val setp = DigitUtils.digitByPair(symbol, currency)

        //设置总额的精度
        findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_total_ti_wv).input.setmDigit(setp)
        updateLabCanUse(symbol, currency)

        //设置价格精度
        findViewById<TradeStepEidtTextPortraitWidgetView>(R.id.widget_trans_portrait_strategy_limit_price_ti_wv)
            .setScale(setp)
            .setDigt(setp)
            .setSetp(DigitUtils.getSetp(setp))

    }

    override fun setTransferrClick(ocl: View.OnClickListener?) {
        mTransferClick = ocl
    }


    override fun setsKeyboardShowListener(keyl: KeyboardShowListener?) {
        findViewById<TradeStepEidtTextPortraitWidgetView?>(R.id.widget_trans_portrait_strategy_limit_price_ti_wv)!!.stepEditText.setmKeyboardChangeListener(keyl)
        findViewById<TradeInputWidgetView?>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv)!!.input.setmKeyboardChangeListener(keyl)
        findViewById<TradeInputWidgetView?>(R.id.widget_trans_portrait_strategy_limit_total_ti_wv)!!.input.setmKeyboardChangeListener(keyl)
    }

    override fun tickerPrice(price: String, unitPrice: String) {
        // The estimate is refreshed on every ticker because its value depends on the latest unit
        // price as well as the entered price.
        super.tickerPrice(price, unitPrice)
        //设置估值
        findViewById<TextView>(R.id.widget_trans_portrait_strategy_limit_coin_price_last_tv)
            .text = calValuePrice(findViewById<TradeStepEidtTextPortraitWidgetView>(R.id.widget_trans_portrait_strategy_limit_price_ti_wv).stepEditText.text.toString())
    }

    override fun updateAsset() {

        // Buying spends the quote currency and selling spends the base symbol, so the shown
        // balance follows the trade type; a missing assetManager shows "--".
        if (tradeType == TradeEnumType.TradeType.BUY) {
            findViewById<TextView>(R.id.weight_trade_trans_portrait_useble_tv).text =
                assetManager?.currencyBalance ?: "--"
        } else {
            findViewById<TextView>(R.id.weight_trade_trans_portrait_useble_tv).text =
                assetManager?.symbolBalance ?: "--"
        }

        // A percent chosen against the old balance no longer matches, so the bar is cleared when
        // assets update.
        findViewById<PercentWidgetView>(R.id.widget_trans_portrait_strategy_limit_pwv).clear()
    }

    fun updateLabCanUse(symbol: String, currency: String) {
        val showSymbol = AliasManager.getAliasSymbol(symbol)
        // Hints read the currency for totals and the aliased symbol for amounts; the sell side
        // takes the symbol from assetManager rather than the parameter.
        if (tradeType == TradeEnumType.TradeType.BUY) {
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_total_ti_wv).setHint(
                BaseApplication.getContext().getString(R.string.btr_purchases) + "(" + currency + ")"
            )
            findViewById<TextView>(R.id.lab_can_use).text =
                resources.getString(R.string.trans_usable_balance) + "(" + assetManager?.currency + ")"
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv).setHint(
                BaseApplication.getContext().getString(R.string.lab_buy_num) + "(" + showSymbol + ")"
            )
        } else {
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_total_ti_wv).setHint(
                BaseApplication.getContext().getString(R.string.lab_sell_the_forehead) + "(" + currency + ")"
            )
            val showAssetSymbol = AliasManager.getAliasSymbol(assetManager?.symbol)
            findViewById<TextView>(R.id.lab_can_use).text =
                resources.getString(R.string.trans_usable_balance) + "(" + showAssetSymbol + ")"
            findViewById<TradeInputWidgetView>(R.id.widget_trans_portrait_strategy_limit_num_ti_wv).setHint(
                BaseApplication.getContext().getString(R.string.lab_sell_num) + "(" + showAssetSymbol + ")"
            )
        }
    }

}
