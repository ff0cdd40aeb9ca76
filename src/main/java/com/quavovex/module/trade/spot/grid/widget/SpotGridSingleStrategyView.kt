package com.quavovex.module.trade.spot.grid.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.InputModel
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.bean.TestBackBean
import com.quavovex.module.trade.spot.grid.IAIStrategy
import com.quavovex.module.trade.utils.GridUtils
import com.quavovex.module.trade.widget.BaseTradeWidgetView
import com.quavovex.module.trade.widget.GridInputWidgetView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.quavovex.www.quavovex_library.widget.DigitEditText
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.config.AppConfig
import io.reactivex.disposables.Disposable
import java.math.BigDecimal

/**
 * Grid strategy view for one input coin. The checked radio button decides which side is fixed to
 * the ticker: "up" pins the min price to the ticker and lets the user type the max price, "down"
 * does the reverse.
 */
class SpotGridSingleStrategyView : BaseTradeWidgetView, IAIStrategy {
    override var title: String = BaseApplication.getContext().getString(R.string.btr_title_grid_single_strategy)
    var tickerPrice: String? = null
        get() {
            return mMarketPrice
        }

    var isOk: Boolean = false
    override lateinit var mTvError: TextView
    var mSpaceMin = "0.2"
    var mSpaceMax = "20.0"
    val big100: BigDecimal by lazy(SpotGridSingleStrategyViewBig100Closure2)
    var numBuy: Int = 1
    var numSell: Int = 1
    override var assetManager: OperationAssetsBean? = null
        set(value) {
            field = value
            mInputModel?.mAssetManager = value
            setCanUse()
            equalRatioInputAsste()
        }
    override var mMarketPrice: String? = null
        set(value) {
            field = value
            mInputModel?.tickerPrice = value
            findViewById<TextView>(R.id.tv_min_price).text = value
            findViewById<TextView>(R.id.tv_max_price).text = value
            setCanUse()
            updateSeekBar()
        }
    override var mInputModel: InputModel? = null
    internal var subscribe: Disposable? = null
    val big499: BigDecimal by lazy(SpotGridSingleStrategyViewBig499Closure2)
    val big5: BigDecimal by lazy(SpotGridSingleStrategyViewBig5Closure2)
    val bigPercent1: BigDecimal by lazy(SpotGridSingleStrategyViewBigPercent1Closure2)
    val labInput: String by lazy(SpotGridSingleStrategyViewLabInputClosure2)

    var assetsView: GridAssetsView2? = null


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initData() {
    }


    /**
     * Swaps which price field is editable. Because the fixed side changes, the available balance
     * and input amount are recomputed.
     */
    private fun checkCoin() {
        if (isInputSymbol()) {
            findViewById<TextView>(R.id.tv_min_price).visibility = View.VISIBLE
            findViewById<DigitEditText>(R.id.trade_input_min_price).visibility = View.GONE
            findViewById<TextView>(R.id.tv_max_price).visibility = View.GONE
            findViewById<DigitEditText>(R.id.trade_input_max_price).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_min_price).visibility = View.GONE
            findViewById<DigitEditText>(R.id.trade_input_min_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_max_price).visibility = View.VISIBLE
            findViewById<DigitEditText>(R.id.trade_input_max_price).visibility = View.GONE
        }
        setCanUse()
        equalRatioInputAsste()
    }


    /**
     * 输入后检测 输入是否存在
     */
    private fun checkInput(): Boolean {
        // Short-circuits, so a failing min check leaves the max and space error labels untouched.
        // The result is cached in isOk, which checkPramas and updateSpaceView read.
        isOk = checkMinInput() && checkMaxInput() && checkSpaceInput()
        return isOk
    }

    private fun checkMaxInput(): Boolean {
        if (TextUtils.isEmpty(maxPrice())) {
            findViewById<TextView>(R.id.err_max_price).text = ""
            return false
        }
        val top = BigDecimalUtils.getBigDecimalSafe(tickerPrice).multiply(big5)
        // The range checks only apply when a positive ticker is known. Without one, any non-empty
        // max is accepted.
        if (top.compareTo(BigDecimal.ZERO) == 1) {
            val maxValue = BigDecimalUtils.getBigDecimalSafe(maxPrice())
            // The max must be at least min × bigPercent1, and at most ticker × big5.
            val min = BigDecimalUtils.getBigDecimalSafe(minPrice()).multiply(bigPercent1)
            if (maxValue.compareTo(min) == -1) {
                findViewById<TextView>(R.id.err_max_price).text =
                    context.getString(R.string.btr_err_max_less_min_price, min.toPlainString())
                return false
            }

            if (maxValue.compareTo(top) == 1) {
                findViewById<TextView>(R.id.err_max_price).text =
                    context.getString(R.string.btr_err_max_price, top.toPlainString())
                return false
            }
            findViewById<TextView>(R.id.err_max_price).text = ""
        }
        return true
    }

    private fun checkMinInput(): Boolean {
        if (mInputModel == null) {
            return false
        }
        if (TextUtils.isEmpty(minPrice())) {
            findViewById<TextView>(R.id.err_min_price).text = ""
            return false
        }
        val min = BigDecimalUtils.getBigDecimalSafe(tickerPrice)
            .divide(BigDecimal.TEN, mInputModel!!.mDigit, BigDecimal.ROUND_UP)
        // With no usable ticker (zero or unparsable), the lower-limit check is skipped and any
        // typed min counts as valid.
        if (min.compareTo(BigDecimal.ZERO) != 1) {
            return true
        }

        // This clears the max-price error label, not the min one, so a stale max error vanishes
        // whenever the min check runs.
        findViewById<TextView>(R.id.err_max_price).text = ""
        val maxValue = BigDecimalUtils.getBigDecimalSafe(minPrice())

        if (maxValue.compareTo(min) != 1) {
            findViewById<TextView>(R.id.err_min_price).text =
                context.getString(R.string.btr_err_min_price, min.toPlainString())
            return false
        }

        val tp = BigDecimalUtils.getBigDecimalSafe(tickerPrice).multiply(big499)

        if (maxValue.compareTo(tp) == 1) {
            findViewById<TextView>(R.id.err_min_price).text =
                context.getString(R.string.btr_buy_high_limit, tp.toPlainString())
            return false
        }
        findViewById<TextView>(R.id.err_min_price).text = ""
        return true
    }


    private fun checkSpaceInput(): Boolean {
        if (TextUtils.isEmpty(findViewById<GridInputWidgetView>(R.id.input_price_space).getInput().text.toString())) {
            findViewById<TextView>(R.id.err_price_space).text = ""
            return false
        }
        val space = BigDecimalUtils.getBigDecimalSafe(
            findViewById<GridInputWidgetView>(R.id.input_price_space).getInput().text.toString()
        ).toFloat()
        // Compares as floats against the percent bounds. Both ends are inclusive, so values
        // exactly equal to mSpaceMin or mSpaceMax pass.
        if (space < mSpaceMin.toFloat()) {
            findViewById<TextView>(R.id.err_price_space).text =
                context.getString(R.string.btr_err_exactly_space, mSpaceMin, mSpaceMax)
            return false
        } else if (space > mSpaceMax.toFloat()) {
            findViewById<TextView>(R.id.err_price_space).text =
                context.getString(R.string.btr_err_exactly_space, mSpaceMin, mSpaceMax)
            return false
        }
        findViewById<TextView>(R.id.err_price_space).text = ""
        return true
    }

    /**
     * Resets and fills numBuy and numSell as a side effect and returns their sum. It is only used
     * to fill the test-build grid count label.
     */
    private fun getDealNum(ticker: BigDecimal, min: BigDecimal, max: BigDecimal, space: BigDecimal): Int {
        numBuy = 1
        numSell = 1
        var tick = ticker
        var maxMin = min
        var add = 0
        // When the ticker is above the max price, buy levels are counted from the max price and
        // one extra buy level is added for the gap.
        if (tick.compareTo(max) == 1) {
            tick = max
            add = 1
        }
        numBuy = GridUtils.getBuyNum(tick, min, space) + add
        add = 1
        // When the lower bound is at or below the ticker, sell levels are counted from the ticker
        // and no extra level is added. Otherwise they are counted from the min price plus one
        // level.
        if (maxMin.compareTo(tick) != 1) {
            maxMin = tick
            add = 0
        }
        numSell = GridUtils.getSellNum(maxMin, max, space) + add
        return numBuy + numSell
    }


    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.btr_spot_grid_single_strategy_view, this, true)
        updateSpaceView()
        // Switching direction hides any previous submission error.
        findViewById<RadioGroup>(R.id.rg_order_direction).setOnCheckedChangeListener { group, checkedId ->
            checkCoin()
            mTvError.visibility = View.GONE
        }
        if (AppConfig.TEST)
            findViewById<TextView>(R.id.tv_gird_num).visibility = View.VISIBLE
        val mTextWatcher = CommTextWatcher()
        mTextWatcher.afterTextChanged = {
            updateSeekBar()
            mTvError.visibility = View.GONE
        }

        findViewById<GridInputWidgetView>(R.id.input_price_space).getInput().addTextChangedListener(mTextWatcher)
        findViewById<DigitEditText>(R.id.trade_input_max_price).addTextChangedListener(mTextWatcher)
        findViewById<DigitEditText>(R.id.trade_input_min_price).addTextChangedListener(mTextWatcher)

        findViewById<GridInputWidgetView>(R.id.input_price_space).setUnit("%")
        findViewById<GridInputWidgetView>(R.id.input_price_space).getInput().setmDigit(1)
        assetsView = findViewById(R.id.gridAIAssetsView)
        findViewById<GridAssetsView2>(R.id.gridAIAssetsView).setAiView(true)
        findViewById<GridAssetsView2>(R.id.gridAIAssetsView).mSeekChangeCallback = {
            equalRatioInputAsste()
        }

        // mTvError is lateinit and assigned last. The listeners above only use it after user
        // input, which happens after this point.
        mTvError = findViewById(R.id.tv_error)
    }

    /**
     * Runs after each text change and ticker update. It revalidates everything and only redraws
     * when all three inputs are valid.
     */
    private fun updateSeekBar() {
        if (TextUtils.isEmpty(tickerPrice)) {
            return
        }
        if (!checkInput()) {
            return
        }
        if (TextUtils.isEmpty(minPrice())) {
            return
        }
        if (TextUtils.isEmpty(maxPrice())) {
            return
        }
        updateSpaceView()
    }

    /**
     * Relies on isOk from the last validation. The test-only block revalidates before showing the
     * buy/sell level counts.
     */
    private fun updateSpaceView() {
        if (isOk)
            updateAssetsBar()

        if (AppConfig.TEST) {
            if (TextUtils.isEmpty(tickerPrice)) {
                return
            }
            if (TextUtils.isEmpty(minPrice())) {
                return
            }
            if (TextUtils.isEmpty(maxPrice())) {
                return
            }
            if (!checkInput()) {
                return
            }
            getDealNum(
                BigDecimalUtils.getBigDecimalSafe(tickerPrice),
                BigDecimalUtils.getBigDecimalSafe(minPrice()),
                BigDecimalUtils.getBigDecimalSafe(maxPrice()),
                BigDecimalUtils.getBigDecimalSafe(priceSpace())
            )
            findViewById<TextView>(R.id.tv_gird_num).text = "buy:$numBuy sell:$numSell "
        }
    }


    override fun minPrice(): String {
        return if (isInputSymbol()) {
            // A missing ticker falls back to "0" here, while the validators treat an empty min or
            // max as "not entered".
            tickerPrice ?: "0"
        } else {
            findViewById<DigitEditText>(R.id.trade_input_min_price).text.toString()
        }
    }

    override fun maxPrice(): String {
        return if (isInputSymbol()) {
            findViewById<DigitEditText>(R.id.trade_input_max_price).text.toString()
        } else {
            tickerPrice ?: "0"
        }
    }

    override fun priceSpace():String{
        return getSpace().toString()
    }

    private fun isInputSymbol(): Boolean {
        return findViewById<RadioButton>(R.id.rb_order_up).isChecked
    }


    /**
     * Requires initView to have run, since assetsView is set there.
     */
    override val stopModel: Int get() {
        return assetsView!!.getStopModel()
    }

    override val inputPercent: String get() {
        return assetsView!!.getsbAssetsPersent()
    }

    /**
     * Clears typed prices before switching pairs, because their digits and units change with the
     * pair.
     */
    override fun registChannel(symbol: String, currency: String) {
        clear()
        findViewById<TextView>(R.id.tv_unit).text = currency
        mInputModel?.mDigit = DigitUtils.digitByPair(symbol, currency)
        mInputModel?.symbolDigit = DigitUtils.digitByCoin(symbol)
        findViewById<GridAssetsView2>(R.id.gridAIAssetsView).regist(currency, symbol)

        findViewById<RadioButton>(R.id.rb_order_up).text = labInput + " " + AliasManager.getAliasSymbol(symbol)
        findViewById<RadioButton>(R.id.rb_order_down).text = labInput + " " + currency


    }

    private fun setCanUse() {
        val unuas = if (isInputSymbol()) {
            "${mInputModel?.mAssetManager?.symbolBalance ?: defTxt} ${AliasManager.getAliasSymbol(mInputModel?.mAssetManager?.symbol)}"
        } else {
            "${mInputModel?.mAssetManager?.currencyBalance
                ?: defTxt} ${mInputModel?.mAssetManager?.currency}"
        }
        findViewById<GridAssetsView2>(R.id.gridAIAssetsView)?.setCanUsable(unuas)

    }

    override val contentView: View get() {
        return this
    }

    fun clear() {
        findViewById<DigitEditText>(R.id.trade_input_min_price).setText("")
        findViewById<DigitEditText>(R.id.trade_input_max_price).setText("")
    }

    override fun suportAutoTrade(suportAuto: Boolean) {

    }

    override val isAutoTrade: Boolean get() {
        return false
    }

    /**
     * The field holds a percent, so it is divided by 100 with 6 decimals, rounding down. For
     * example, "0.5" becomes 0.005. Empty or unparsable text yields whatever getBigDecimalSafe
     * returns for it.
     */
    fun getSpace(): Float {
        return BigDecimalUtils.getBigDecimalSafe(
            findViewById<GridInputWidgetView>(R.id.input_price_space).getInput().text.toString()
        ).divide(big100, 6, BigDecimal.ROUND_DOWN).toFloat()
    }

    override fun checkPramas(): Boolean {
        return isOk
    }

    /**
     * Replaces the allowed spacing bounds and allows 2 decimals in the spacing field, where
     * initView set only 1.
     */
    fun setSpace(min: String, max: String) {
        mSpaceMin = min
        mSpaceMax = max
        findViewById<GridInputWidgetView>(R.id.input_price_space).getInput().setmDigit(2)
        findViewById<GridInputWidgetView>(R.id.input_price_space).getInput().hint = "$min~$max"
    }

    fun updateAssetsBar() {
        if (mInputModel == null) {
            return
        }
        // Uses the non-short-circuit `or`, so checkPramas is evaluated even when the price is
        // empty. On either failure, the assets input is cleared.
        if (TextUtils.isEmpty(mMarketPrice) or !checkPramas()) {
            assetsView?.clearInput(assetManager?.currency, assetManager?.symbol)
            return
        }
        val tickWord = BigDecimalUtils.getBigDecimalSafe(mMarketPrice)
        // A zero ticker would make the level counts meaningless, so the previous limits are kept.
        if (tickWord.compareTo(BigDecimal.ZERO) == 0) {
            return
        }
        val buyNum = TestBackBean.getBuyNum(
            tickWord,
            BigDecimalUtils.getBigDecimalSafe(minPrice()),
            BigDecimalUtils.getBigDecimalSafe(maxPrice()),
            BigDecimalUtils.getBigDecimalSafe(priceSpace())
        )
        val sellNum = TestBackBean.getSellNum(
            tickWord,
            BigDecimalUtils.getBigDecimalSafe(minPrice()),
            BigDecimalUtils.getBigDecimalSafe(maxPrice()),
            BigDecimalUtils.getBigDecimalSafe(priceSpace())
        )
        // Limits depend on the number of buy and sell levels at the current ticker.
        // equalRatioInputAsste then recomputes the input amount from the new limits.
        mInputModel!!.calculateLimit(tickWord, buyNum, sellNum)
        equalRatioInputAsste()
    }

    /**
     * Until calculateLimit has set both limits, only "--" is shown. Otherwise, the slider percent
     * is applied to the side being invested and "0" to the other side.
     */
    fun equalRatioInputAsste() {
        if (mInputModel == null) {
            return
        }
        val symbol = AliasManager.getAliasSymbol(mInputModel!!.mAssetManager?.symbol)
        if (mInputModel?.limitCurrency == null || mInputModel?.limitSymbol == null) {
            if (isInputSymbol()) {
                findViewById<GridAssetsView2>(R.id.gridAIAssetsView)
                    .setLimitValue("-- " + symbol)
            } else {
                findViewById<GridAssetsView2>(R.id.gridAIAssetsView)
                    .setLimitValue("-- " + mInputModel!!.mAssetManager?.currency)

            }
        } else {
            if (isInputSymbol()) {
                // Investing the coin: the percent goes in the second argument and the currency
                // share is zero.
                mInputModel!!.setInputAsste("0", findViewById<GridAssetsView2>(R.id.gridAIAssetsView).getsbAssetsPersent())
                findViewById<GridAssetsView2>(R.id.gridAIAssetsView)
                    .setInput(mInputModel!!.inputSymbol!!.toPlainString(), symbol)
                findViewById<GridAssetsView2>(R.id.gridAIAssetsView)
                    .setLimitValue(mInputModel!!.limitSymbol!!.toPlainString() + " " + symbol)

            } else {
                mInputModel!!.setInputAsste(
                    findViewById<GridAssetsView2>(R.id.gridAIAssetsView).getsbAssetsPersent(),
                    "0"
                )
                findViewById<GridAssetsView2>(R.id.gridAIAssetsView)
                    .setInput(mInputModel!!.inputCurrency!!.toPlainString(), mInputModel!!.mAssetManager?.currency)
                findViewById<GridAssetsView2>(R.id.gridAIAssetsView)
                    .setLimitValue(mInputModel!!.limitCurrency!!.toPlainString() + " " + mInputModel!!.mAssetManager?.currency)
            }
        }
    }
}
