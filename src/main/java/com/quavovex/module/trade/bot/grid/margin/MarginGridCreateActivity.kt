package com.quavovex.module.trade.bot.grid.margin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotBaseActivity
import com.quavovex.module.trade.bot.grid.ICreateGridView
import com.quavovex.module.trade.bot.widget.BotLineInputLayout
import com.quavovex.module.trade.model.strategy_grid_force_price
import com.quavovex.module.trade.model.strategy_grid_trade_margin
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.bean.TestBackBean
import com.quavovex.module.trade.spot.grid.IAIStrategy
import com.quavovex.module.trade.spot.grid.widget.GridCustomStrategyView
import com.quavovex.module.trade.spot.grid.widget.IStrategyCallback
import com.quavovex.module.trade.spot.widget.BalanceLackDialog
import com.quavovex.module.trade.widget.GridInputWidgetView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.manager.TradeLimitManager
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.toast.ToastUtils
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.LinkedHashMap

class MarginGridCreateActivity :BotBaseActivity(),View.OnClickListener, ICreateGridView{
    var inputCurrency: BigDecimal? = null
        get() {
            if (field == null) {
                return null
            }
            // Reads are truncated to the pair's price precision mDigit and never rounded up, so
            // the value cannot exceed what was computed.
            return field!!.setScale(mDigit, RoundingMode.DOWN)
        }

    var inputSymbol: BigDecimal? = null
        get() = field?.setScale(symbolDigit, RoundingMode.DOWN)

    // 默认为1
    var mLever = 1

    // 默认为4
    var mDigit = 4

    var symbolDigit = 4


    val big2 = BigDecimal("2")
    val defTxt: String by lazy { this.resources.getString(R.string.default_show_text) }
    var lastPrice = 0.0
    lateinit var mStrategy: IAIStrategy
    lateinit var mCustomStrategy: GridCustomStrategyView

    lateinit var mPresenter: MarginGridCreatePresenter
    var marketPrice: String? = null
        set(value) {
            field = value
            mTestBackBean.tickerPrice = value
            mCustomStrategy.tickerPrice = value
        }

    var limitCurrency: BigDecimal? = null
        get() {
            if (field == null) {
                return null
            }
            // Like inputCurrency, reads are truncated to mDigit, so a minimum computed with scale
            // 0 reads back as N.0000 when mDigit is 4.
            return field!!.setScale(mDigit, RoundingMode.DOWN)
        }
    var mAssetManager: OperationAssetsBean? = null
    val errStopLossMore: String by lazy {
        getString(
            R.string.err_cur_price_should_more
        )
    }
    val errStopLossLess: String by lazy {
        getString(
            R.string.err_stop_loss_price_should_less
        )
    }
    val errStopProfitLess: String by lazy {
        getString(
            R.string.err_stop_profit_price_should_less
        )
    }
    val errStopProfitMore: String by lazy {
        getString(
            R.string.err_stop_profit_price_should_more
        )
    }
    private var flag = false

    val big99: BigDecimal by lazy(MarginGridCreateActivityBig99Closure2)

    val mBalanceLackDialog: BalanceLackDialog by lazy {
        BalanceLackDialog(
            mContext
        )
    }


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MarginGridCreateActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T>? {
        return bindToLifecycle()
    }

    override fun getContext(): Context {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_margin_grid_create
    }

    override fun initData() {
        mPresenter = MarginGridCreatePresenter(this)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
        v<View>(R.id.nav_back, this)
        (v(R.id.nav_title) as TextView).setText(
            getString(R.string.bot_create_margin_grid)
        )

        (v(R.id.nav_menu_text, this) as TextView).apply {
            setText(getString(R.string.auto_mining_trade_menu_text))
            setTextColor(ContextCompat.getColor(this@MarginGridCreateActivity, R.color.theme))
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pop_gruid_theme, 0, 0, 0)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_err_stop_loss).setTextColor(KResManager.errorColor)

        findViewById<TextView>(R.id.weight_trade_trans_portrait_trade_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_transfer).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_coin_select).setOnClickListener(this)
        findViewById<TextView>(R.id.lab_setting).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_k_line).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_about_profit_loss_price).setOnClickListener(this)

        mCustomStrategy = findViewById(R.id.view_ai_strategy)
        mCustomStrategy.setSpace("0.2", "20.0")
        mStrategy = mCustomStrategy
        mCustomStrategy.mIStrategyCallback = object : IStrategyCallback {
            override fun callback(strategy: IAIStrategy?) {
                // Callbacks from any strategy other than the active one are ignored, so they
                // cannot recompute the asset bar.
                if (strategy != mStrategy) {
                    return
                }
                updateAssetsBar()
            }
        }

        findViewById<RadioGroup>(R.id.rg_order_direction).setOnCheckedChangeListener { group, checkedId ->
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
        findViewById<RadioGroup>(R.id.rg_lab_leverage_multiple).setOnCheckedChangeListener { group, checkedId ->
            mLever = when (checkedId) {
                R.id.rb_1x -> 1
                R.id.rb_2x -> 2
                R.id.rb_3x -> 3
                R.id.rb_4x -> 4
                R.id.rb_5x -> 5
                else -> 1
            }
            updateAssetsBar()
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
        // The listener is created but never attached to a view
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateInputAssets()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        }
        addStopPriceListener()
        mPresenter.registPairCheck()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.weight_trade_trans_portrait_trade_tv -> {
                requestTrade()
            }

            R.id.nav_back -> {
                finish()
            }

            R.id.lab_setting -> {
                checkSetting()
            }

            R.id.tv_transfer -> {
                QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(
                    mContext, 2, 1,
                    mPresenter.mCoinBean.currency
                )
            }

            R.id.ll_coin_select -> {
                QuavovexRouter.getQuavovexMarketService().startMarginTokenPairListActivity(getContext(),
                    TradeEnumType.AccountType.MARGIN.flag)
            }

            R.id.nav_menu_text ->{
                var url = QuavovexUrl.getZendeskUrl("/articles/900003152643")
                QuavovexRouter.getQuavovexAccount().startWebActivity(this,url)
            }

            R.id.img_k_line -> {
                var localTokens = SharedStatusUtils.getMarginTradeTokenPairs(getContext())
                QuavovexRouter.getKlineService().startPortraitKline(mContext, localTokens,
                    TradeEnumType.AccountType.MARGIN.flag)
            }

            R.id.tv_about_profit_loss_price -> {
                val dialog = OneBtnDialog(this).setTitle(getString(R.string.about_stop_profit_loss))
                    .setContent(getString(R.string.about_stop_profit_loss_detail))
                dialog.show()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        // The ticker channel is released before super.onDestroy, while the presenter is still
        // usable.
        mPresenter.unRegistChannel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The pair is checked again on resume, because the pair-list or transfer screens may have
        // changed the pair or the balance.
        mPresenter.registPairCheck()
        updateAssetsBar()
    }

    override fun recTicker(data: TickerData?) {
        // A null ticker clears the price, marketPrice and limitCurrency, which blocks submission
        // until a new tick arrives.
        data ?: return resetTicker()
        findViewById<TextView>(R.id.tv_ticker_price).apply {
            text = NumberFormatUtils.clearZero(data.last)
            // The raw text is shown before this check, so an empty price shows empty text and
            // leaves the colour and lastPrice unchanged.
            if (TextUtils.isEmpty(data.last)) return
            val newPrice = data.last.toDouble()
            // Green or red is decided against the previous tick. The first tick compares to 0.0,
            // so it shows as a rise.
            setTextColor(if (newPrice >= lastPrice) KResManager.tcRiseColor else KResManager.tcFallColor)
            lastPrice = newPrice
        }
        marketPrice = data.last
    }

    override fun registChanel(symbol: String, currency: String) {
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(symbol))
            .placeholder(R.drawable.vector_token_placeholder).into(findViewById<ImageView>(R.id.img_coin))
        findViewById<TextView>(R.id.tv_coin_symbol).text =
            AliasManager.getAliasSymbol(symbol) + "/" + currency

        findViewById<GridInputWidgetView>(R.id.input_stop_loss_price).setUnit(currency)
        findViewById<GridInputWidgetView>(R.id.input_stop_profit_price).setUnit(currency)

        // The precisions must be set before the strategy view gets the channel, because the
        // inputCurrency and limitCurrency getters read them.
        this.mDigit = DigitUtils.digitByPair(symbol, currency)
        this.symbolDigit = DigitUtils.digitByCoin(symbol)
        mCustomStrategy.registChannel(symbol, currency)
        mCustomStrategy.mDigit = mDigit
    }

    fun requestTrade() {
        // checkComit must pass before getParam, because getParam dereferences mAssetManager with
        // !! and parses the input text as a BigDecimal.
        if (!checkComit()) {
            return
        }
        // The first call's map is thrown away, but it fills mTestBackBean with the current values.
        // The request then builds the map a second time.
        getParam()
        mProgressBar.show()
        // Submission goes through the force-price request first, and mCallback handles what
        // follows.
        strategyForcePrice.request(getParam(), mCallback)
    }

    override fun setAssetManager(assetManager: OperationAssetsBean?) {
        mAssetManager = assetManager
        findViewById<TextView>(R.id.tv_can_usable).apply {
            // With no bean, the default text is followed by the literal "null", because the
            // currency is interpolated without a fallback.
            text = (assetManager?.currencyBalance ?: defTxt) + " " + assetManager?.currency
        }
        // The slider's maximum is the full balance, while equalRatioInputAsste caps its own
        // estimate at the balance times big99.
        findViewById<BotLineInputLayout>(R.id.inputLayout).setMaxValue(assetManager?.currencyBalance?.toDouble())
        updateInputAssets()
    }

    val strategyGridTrade: BaseRequestModel<*, *> by lazy {
        strategy_grid_trade_margin.build(
            mContext
        )
    }

    val strategyForcePrice: BaseRequestModel<*, *> by lazy {
        strategy_grid_force_price.build(mContext)
    }
    fun updateAssetsBar() {
        // With no price or an invalid grid, the amount is reset to "0" and the previous limits
        // stay as they were.
        if (TextUtils.isEmpty(this.marketPrice) || !mStrategy.checkPramas()) {
            findViewById<BotLineInputLayout>(R.id.inputLayout).setInputText("0")
            return
        }
        val marketPrice1 = BigDecimalUtils.getBigDecimalSafe(marketPrice)
        // A zero price returns before counting grid levels, since the buy and sell split depends
        // on where the price sits in the range.
        if (marketPrice1.compareTo(BigDecimal.ZERO) == 0) {
            return
        }
        val minPrice = BigDecimalUtils.getBigDecimalSafe(mStrategy.minPrice())
        val maxPrice = BigDecimalUtils.getBigDecimalSafe(mStrategy.maxPrice())
        val priceSpace = BigDecimalUtils.getBigDecimalSafe(mStrategy.priceSpace())
        val bigDecimalBuy =
            TestBackBean.getBuyNum(marketPrice1, minPrice, maxPrice, priceSpace)
        val bigDecimalSell =
            TestBackBean.getSellNum(marketPrice1, minPrice, maxPrice, priceSpace)
        calculateLimit(bigDecimalBuy, bigDecimalSell)
        updateInputAssets()
    }

    private fun calculateLimit(numBuy:Int,numSell:Int) {
        // Zero buy and zero sell orders means the grid has no levels to place, so the user is
        // asked to change the price spacing and no limit is calculated.
        if (numBuy == 0 && numSell == 0) {
            ToastUtils.showShort(BaseApplication.getContext().getString(R.string.btr_price_space_biger))
            return
        }



            // When the currency has no configured limit, nothing is computed and limitCurrency
            // keeps its last value.
            val mLimitAssets = TradeLimitManager.getValue(mAssetManager?.currency)
            if (mLimitAssets != null) {
                try {
                    val miniMarginAmount = BigDecimalUtils.getBigDecimalSafe(mLimitAssets).multiply(big2)
                    val lever = BigDecimalUtils.getBigDecimalSafe(mLever.toString())
                    // Minimum margin = per-order limit × 2 × (buy + sell orders), divided by
                    // leverage and rounded up to a whole number. Example: limit 5, 6 buys and 4
                    // sells, 3x gives 5×2×10 = 100, 100/3 = 33.33, so 34.
                    this.limitCurrency = miniMarginAmount.multiply(
                        BigDecimal(numBuy + numSell)
                    ).divide(lever, 0, RoundingMode.UP)
                    // The displayed minimum leaves leverage out, so with leverage above 1x the
                    // text and the input's minimum value are higher than limitCurrency.
                    val miniLimitTotal = miniMarginAmount.multiply(
                        BigDecimal(numBuy + numSell)).toPlainString()
                    val  formatAsset =
                        miniLimitTotal.limitFmtNoZero(4)
                    findViewById<BotLineInputLayout>(R.id.inputLayout).setMinValue(formatAsset.toDouble())
                    val currencyName = AliasManager.getAliasSymbol(mAssetManager?.currency)
                    val assetsText = "(${getString(R.string.lab_least_input2)} $formatAsset $currencyName)"
                    findViewById<BotLineInputLayout>(R.id.inputLayout).setAssetsText(assetsText)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort(BaseApplication.getContext().getString(R.string.btr_err_please_input))
                    return
                }
            }
        }

    private fun checkSetting() {
        // This toggles the settings panel. When opening it scrolls to the bottom after 100 ms, so
        // the scroll happens once layout has measured the panel.
        if (findViewById<LinearLayout>(R.id.ll_setting).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.ll_setting).visibility = View.GONE
            drawRightSetting(false)
        } else {
            findViewById<LinearLayout>(R.id.ll_setting).visibility = View.VISIBLE
            drawRightSetting(true)
            findViewById<NestedScrollView>(R.id.nestScrollView).postDelayed(
                Runnable {
                    findViewById<NestedScrollView>(R.id.nestScrollView).smoothScrollTo(
                        0,
                        findViewById<NestedScrollView>(R.id.nestScrollView).bottom
                    )
                }, 100)
        }
    }

    private fun drawRightSetting(isUp: Boolean) {
        val upOrDown = if (isUp) {
            resources.getDrawable(R.drawable.ic_chevron_up_bold)
        } else {
            resources.getDrawable(R.drawable.ic_chevron_down_bold)
        }
        upOrDown.setBounds(0, 0, upOrDown.minimumWidth, upOrDown.minimumHeight)
        findViewById<TextView>(R.id.lab_setting).setCompoundDrawables(null, null, upOrDown, null)
    }

    private fun openSetting() {
        // This only opens the panel, never closes it, so repeated validation errors do not hide it
        // again.
        if (findViewById<LinearLayout>(R.id.ll_setting).visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.ll_setting).visibility = View.VISIBLE
            drawRightSetting(true)
            findViewById<NestedScrollView>(R.id.nestScrollView).postDelayed(
                Runnable {
                    findViewById<NestedScrollView>(R.id.nestScrollView).smoothScrollTo(
                        0,
                        findViewById<NestedScrollView>(R.id.nestScrollView).bottom
                    )
                }, 100)
        }
    }

    private fun checkStopLossPrise(): Boolean {
        val price: BigDecimal = BigDecimalUtils.getBigDecimalSafe(getStopLossPrice())
        if (price.compareTo(BigDecimal.ZERO) > 0) {
            val curPrice: BigDecimal = BigDecimalUtils.getBigDecimalSafe(marketPrice)
            // This !! assumes the asset bean has arrived before the user edits a stop price. The
            // watchers fire on any edit.
            val sign: String = mAssetManager!!.currency
            // An up grid needs stop-loss below the market price and a down grid needs it above. A
            // price of 0 or an empty field skips the check. Any failure opens the settings panel
            // so the error can be seen.
            if (isUpOrderSide() && price >= curPrice) {
                // 上涨, 止损必须小于当前价格
                findViewById<TextView>(R.id.tv_err_stop_loss).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_err_stop_loss).text =
                    errStopLossLess + " " + marketPrice + " " + sign
                openSetting()

                return false
            } else if (!isUpOrderSide() && price <= curPrice) {
                // 下跌, 止损必须大于当前价格
                findViewById<TextView>(R.id.tv_err_stop_loss).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_err_stop_loss).text =
                    errStopLossMore + " " + marketPrice + " " + sign
                openSetting()
                return false
            }
        }
        findViewById<TextView>(R.id.tv_err_stop_loss).visibility = View.GONE
        findViewById<TextView>(R.id.tv_err_stop_loss).text = ""
        return true
    }

    private fun addStopPriceListener() {
        val stopLossPriseInput = findViewById<GridInputWidgetView>(R.id.input_stop_loss_price).getInput()
        stopLossPriseInput.addTextChangedListener(
            CommTextWatcher().apply {
                afterTextChanged = {
                    checkStopLossPrise()
                }
            })
        val stopProfitPrise = findViewById<GridInputWidgetView>(R.id.input_stop_profit_price).getInput()
        stopProfitPrise.addTextChangedListener(
            CommTextWatcher().apply {
                afterTextChanged = {
                    checkStopProfitPrise()
                }
            })
    }

    private fun checkSettingPrise(): Boolean {
        // Because of short-circuit evaluation, the stop-profit check and its error text are
        // skipped while the stop-loss check fails.
        return checkStopLossPrise() && checkStopProfitPrise()
    }

    private fun checkStopProfitPrise(): Boolean {
        val price: BigDecimal = BigDecimalUtils.getBigDecimalSafe(getStopProfitPrice())
        if (price.compareTo(BigDecimal.ZERO) > 0) {
            val curPrice: BigDecimal = BigDecimalUtils.getBigDecimalSafe(marketPrice)
            val sign: String = mAssetManager!!.currency
            // Stop-profit mirrors stop-loss: above the market price for an up grid, below it for a
            // down grid.
            if (isUpOrderSide() && price <= curPrice) {
                // 上涨, 止盈必须大于当前价格
                findViewById<TextView>(R.id.tv_err_stop_profit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_err_stop_profit).text =
                    errStopProfitMore + " " + marketPrice.toString() + " " + sign
                openSetting()
                return false
            } else if (!isUpOrderSide() && price >= curPrice) {
                // 下跌, 止盈必须小于当前价格
                findViewById<TextView>(R.id.tv_err_stop_profit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_err_stop_profit).text =
                    errStopProfitLess + " " + marketPrice.toString() + " " + sign
                openSetting()
                return false
            }
        }
        findViewById<TextView>(R.id.tv_err_stop_profit).visibility = View.GONE
        findViewById<TextView>(R.id.tv_err_stop_profit).text = ""
        return true
    }

    // 止损价
    private fun getStopLossPrice(): String {
        return findViewById<GridInputWidgetView>(R.id.input_stop_loss_price).getInput().text.toString()
    }

    // 止盈价
    private fun getStopProfitPrice(): String {
        return findViewById<GridInputWidgetView>(R.id.input_stop_profit_price).getInput().text.toString()
    }

    /**
     * The server side values are "1" for up and "2" for down, and the same value is passed as an
     * Int to the confirmation bean.
     */
    private fun getOrderSide(): String {
        return if (findViewById<RadioButton>(R.id.rb_order_up).isChecked) {
            "1"
        } else {
            "2"
        }
    }

    private fun isUpOrderSide(): Boolean {
        return findViewById<RadioButton>(R.id.rb_order_up).isChecked
    }

    fun getParam(): MutableMap<String, Any> {
        val tradeMap: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        mTestBackBean.minPrice = mStrategy.minPrice()
        mTestBackBean.maxPrice = mStrategy.maxPrice()
        mTestBackBean.slot = mStrategy.priceSpace()
        mTestBackBean.assetManager = mAssetManager
        // This throws NumberFormatException on text that is not numeric. checkComit's isCorrect
        // check runs before this point.
        mTestBackBean.inputCur = BigDecimal(findViewById<BotLineInputLayout>(R.id.inputLayout).getInputText())
        mTestBackBean.inputSym = inputSymbol
        mTestBackBean.mLever = mLever
        mTestBackBean.stopLoss = getStopLossPrice()
        mTestBackBean.stopPrift = getStopProfitPrice()
        mTestBackBean.orderSide = getOrderSide().toInt()
        tradeMap["slot"] = mStrategy.priceSpace()
        tradeMap["min_price"] = mStrategy.minPrice()
        tradeMap["max_price"] = mStrategy.maxPrice()
        tradeMap["pair"] = mAssetManager!!.requestPiar
        tradeMap["order_side"] = getOrderSide()
        tradeMap["margin"] = getLever()
        tradeMap["loss_stop"] = getStopLossPrice()
        tradeMap["profit_stop"] = getStopProfitPrice()
        tradeMap["amount"] = findViewById<BotLineInputLayout>(R.id.inputLayout).getInputText()
        // These flags are sent with fixed values: limited trading, with an initial holding.
        tradeMap["is_unlimited_trade"] = 0
        tradeMap["lang"] = LanguageUtils.getLangForJson()
        // The request sends the raw input text as the amount, not the truncated inputCurrency.
        tradeMap["is_init_hold"] = 1
        return tradeMap
    }

    lateinit var tradeMap: Map<String, Any>
    private fun resetTicker() {
        findViewById<TextView>(R.id.tv_ticker_price).apply {
            text = defTxt
        }
        marketPrice = ""
        limitCurrency = null
    }

    fun clear() {
        mCustomStrategy.clear()
    }

    private fun updateInputAssets() {
        equalRatioInputAsste()
    }

    fun equalRatioInputAsste() {
        // If no positive minimum has been computed yet, there is no range, so the input is left
        // untouched.
        if (limitCurrency == null || limitCurrency?.compareTo(BigDecimal.ZERO) == 0) {
            return
        }
        //最大额为
        val maxAsset = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.currencyBalance)
            .multiply(big99).setScale(0, RoundingMode.HALF_DOWN)

        // If the ceiling is below the minimum, the minimum is used. Otherwise the amount runs
        // linearly from the minimum at progress 0 to the ceiling at progress 100. Example: minimum
        // 34, ceiling 991, progress 50 gives 34 + 957×0.5 = 512.5.
        if (maxAsset.compareTo(limitCurrency) == -1) {
            inputCurrency = limitCurrency
        } else {
            inputCurrency = maxAsset.subtract(limitCurrency).multiply(
                BigDecimal((findViewById<BotLineInputLayout>(R.id.inputLayout).getProgress() / 100.0).toString())
            )
                .add(limitCurrency)
        }
        // The input box is filled only on the first successful calculation. Later changes to
        // leverage, grid or balance update inputCurrency but leave the user's text alone.
        if(flag == false){
            findViewById<BotLineInputLayout>(R.id.inputLayout).setInputText(inputCurrency?.toPlainString()?.limitFmtNoZero(4))
            flag = true
        }
    }

    fun checkComit(): Boolean {
        if (TextUtils.isEmpty(marketPrice)) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_refresh))
            return false
        }
        if (TextUtils.isEmpty(findViewById<BotLineInputLayout>(R.id.inputLayout).getInputText())) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_input))
            return false
        }
        // 检测数值是否正确
        if (!mStrategy.checkPramas() || !checkSettingPrise()) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_input))
            return false
        }
        if (!findViewById<BotLineInputLayout>(R.id.inputLayout).isCorrect()) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_input))
            return false
        }
        if (!checkBalace()) {
            return false
        }
        return true
    }

    fun checkBalace(): Boolean {
        val localAssets = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.currencyBalance)
        // When the entered amount is above the available balance, the lack dialog shows the
        // shortfall formatted to mDigit. Example: balance 100, input 150 shows 50.
        if (localAssets.compareTo(
                BigDecimal(
                    findViewById<BotLineInputLayout>(R.id.inputLayout).getInputText()
                )
            ) == -1
        ) {
            val lackCurrency =
                BigDecimal(findViewById<BotLineInputLayout>(R.id.inputLayout).getInputText())
                    .subtract(
                        localAssets
                    )
            mBalanceLackDialog.show(
                mAssetManager?.coinPiar,
                mAssetManager?.currency,
                DataUtils.formatThousandNoZero(lackCurrency.toPlainString(), mDigit, true)
            )
            return false
        }
        return true
    }

    internal val mCallback: NetCallbackSimple<MutableMap<String, Any>> by lazy {
        MarginGridCreateActivityMCallbackClosure2x1(this)
    }

    val mProgressBar: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }

    val mConfirmationDialog: MarginGridConfirmationDialog by lazy {
        val confirmDialog = MarginGridConfirmationDialog(mContext)
        confirmDialog.onConfirm = MarginGridCreateActivityMConfirmationDialogClosure2x1x1(this)
        confirmDialog
    }

    fun getLever(): String {
        return mLever.toString()
    }


    val mTestBackBean: MarginGridConfirmBean by lazy(MarginGridCreateActivityMTestBackBeanClosure2)
}
