package com.quavovex.module.trade.spot.grid.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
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
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.config.AppConfig

import io.reactivex.disposables.Disposable

import java.math.BigDecimal

class SpotGridCustomStrategyView2 : BaseTradeWidgetView, IAIStrategy {
    override var title: String = BaseApplication.getContext().getString(R.string.btr_custom_strategy)
    override var mInputModel: InputModel? = null
    var isOk: Boolean = false
    override var mMarketPrice: String? = null
        get() = field
        set(value) {
            // The order matters here. The model gets the new price before the balance text and
            // validation are redone, because both read from it.
            field = value
            mInputModel?.tickerPrice = field
            setCanUse()
            updateSeekBar()
        }
    override val contentView: View get() {
        return this
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun initData() {

    }

    internal var subscribe: Disposable? = null
    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.btr_spot_grid_custom_strategy_view2, this, true)
        updateSpaceView()
        if (AppConfig.TEST) {
            findViewById<TextView>(R.id.tv_gird_num).visibility = VISIBLE
        }

        val watcher = CommTextWatcher().apply {
            afterTextChanged = {
                updateSeekBar()
                mTvError.visibility = GONE
            }
        }

        findViewById<GridInputWidgetView>(R.id.input_price_space).input.addTextChangedListener(watcher)
        findViewById<GridInputWidgetView>(R.id.input_min_price).input.addTextChangedListener(watcher)
        findViewById<GridInputWidgetView>(R.id.input_max_price).input.addTextChangedListener(watcher)

        findViewById<GridInputWidgetView>(R.id.input_min_price).setUnit("")
        findViewById<GridInputWidgetView>(R.id.input_price_space).setUnit("%")

        findViewById<GridInputWidgetView>(R.id.input_price_space).input.setmDigit(1)

        assetsView = findViewById<GridAssetsView2>(R.id.gridAIAssetsView).apply {
            mSeekChangeCallback = {
                equalRatioInputAsste()
            }
        }
        mTvError = findViewById(R.id.tv_error)
    }

    fun equalRatioInputAsste() {
        if (mInputModel == null) return
        // Nothing is computed until the model knows both limits, which keeps the calculations
        // below from running on partial data.
        if (mInputModel?.limitCurrency == null || mInputModel?.limitSymbol == null) return
        // In auto mode the amount is taken from the seek-bar percentage and then echoed back to
        // the view together with the limit. This relies on setInputAsste having filled mInput and
        // mLimit, since both are dereferenced with !!.
        if (isAutoTrade) {
            mInputModel?.setInputAsste(findViewById<GridAssetsView2>(R.id.gridAIAssetsView).getsbAssetsPersent())
            findViewById<GridAssetsView2>(R.id.gridAIAssetsView).setInput(mInputModel!!.mInput!!.toPlainString(), mInputModel!!.mAssetManager?.currency)
            findViewById<GridAssetsView2>(R.id.gridAIAssetsView).setLimitValue(mInputModel!!.mLimit!!.toPlainString() + " " + mInputModel!!.mAssetManager?.currency)
        } else {
            mInputModel?.setInputAsste(findViewById<GridAssetsView2>(R.id.gridAIAssetsView))
        }


    }

    override var assetManager: OperationAssetsBean? = null
        set(value) {
            // Changing the asset source refreshes the shown balances and re-derives the input
            // amount from the current seek-bar position.
            field = value
            mInputModel?.mAssetManager = value
            setCanUse()
            equalRatioInputAsste()
        }

    /**
     * This is an alias of mMarketPrice, which is kept separate so that reads always reflect the
     * latest price.
     */
    var tickerPrice: String? = null
        get() = mMarketPrice
    override lateinit var mTvError: TextView

    var mSpaceMin = "0.2"
    var mSpaceMax = "20.0"

    override fun priceSpace(): String {
        return getSpace().toString()
    }

    fun getSpace(): Float {
        // The field holds a percentage, and this converts it to a fraction truncated to 6 places,
        // so "0.25" becomes 0.0025. An unparsable or empty field goes through getBigDecimalSafe
        // instead of throwing.
        return (BigDecimalUtils.getBigDecimalSafe(findViewById<GridInputWidgetView>(R.id.input_price_space).input.text.toString()).divide(big100, 6, BigDecimal.ROUND_DOWN)).toFloat()
    }

    override fun minPrice(): String {
        return findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString()

    }

    override fun maxPrice(): String {
        return findViewById<GridInputWidgetView>(R.id.input_max_price).input.text.toString()
    }

    override fun checkPramas(): Boolean {
        return isOk
    }

    override val stopModel: Int get() {
        return assetsView!!.getStopModel()
    }

    val big100: BigDecimal by lazy(SpotGridCustomStrategyView2Big100Closure2)
    var numBuy = 1
    var numSell = 1
    val big499: BigDecimal by lazy(SpotGridCustomStrategyView2Big499Closure2)
    val big5: BigDecimal by lazy(SpotGridCustomStrategyView2Big5Closure2)
    val bigPercent1: BigDecimal by lazy(SpotGridCustomStrategyView2BigPercent1Closure2)
    private fun checkMinInput(): Boolean {
        if (mInputModel == null) {
            return false
        }
        if (TextUtils.isEmpty(findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString())) {
            findViewById<TextView>(R.id.err_min_price).text = ""
            return false
        } else {
            //拿到最小价格
            val minPrice = BigDecimalUtils.getBigDecimalSafe(tickerPrice).divide(BigDecimal.TEN, mInputModel!!.mDigit, BigDecimal.ROUND_UP) //价格的1/10
            // With no usable ticker there is no bound to check against, so any non-empty input
            // passes.
            if (minPrice.compareTo(BigDecimal.ZERO) == 1) {
                findViewById<TextView>(R.id.err_max_price).text = ""

                //检测输入
                val inputMin = BigDecimalUtils.getBigDecimalSafe(findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString())
                // The input must be strictly greater than the bound. Entering exactly the bound is
                // rejected.
                if (inputMin.compareTo(minPrice) != 1) {//定义失败
                    findViewById<TextView>(R.id.err_min_price).text = context.getString(R.string.btr_err_min_price, minPrice.toPlainString())
                    return false
                } else {
                    val maxLimit = BigDecimalUtils.getBigDecimalSafe(tickerPrice).multiply(big499)

                    // An upper limit also applies, derived from the ticker scaled by big499. A
                    // value equal to that limit is still accepted.
                    if (inputMin.compareTo(maxLimit) == 1) {
                        findViewById<TextView>(R.id.err_min_price).text = context.getString(R.string.btr_buy_high_limit, maxLimit.toPlainString())
                        return false
                    }
                    findViewById<TextView>(R.id.err_min_price).text = ""
                    return true
                }
            } else {
                return true
            }
        }

    }

    private fun checkMaxInput(): Boolean {
        if (TextUtils.isEmpty(findViewById<GridInputWidgetView>(R.id.input_max_price).input.text.toString())) {
            findViewById<TextView>(R.id.err_max_price).text = ""
            return false
        } else {


            // When the ticker is missing or zero, the product is zero and the range check below is
            // skipped, returning true.
            val maxLimit = BigDecimalUtils.getBigDecimalSafe(tickerPrice).multiply(big5)
            if (maxLimit.compareTo(BigDecimal.ZERO) == 1) {

                val input = BigDecimalUtils.getBigDecimalSafe(findViewById<GridInputWidgetView>(R.id.input_max_price).input.text.toString())
                // The max price must be at least the entered min price scaled by bigPercent1.
                // Equality passes.
                val minPrice = BigDecimalUtils.getBigDecimalSafe(findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString()).multiply(bigPercent1)
                if (input.compareTo(minPrice) == -1) {//定义失败
                    findViewById<TextView>(R.id.err_max_price).text = context.getString(R.string.btr_err_max_less_min_price, minPrice.toPlainString())
                    return false
                }

                if (input.compareTo(maxLimit) == 1) {
                    findViewById<TextView>(R.id.err_max_price).text = context.getString(R.string.btr_err_max_price, maxLimit.toPlainString())
                    return false
                }
                findViewById<TextView>(R.id.err_max_price).text = ""
                return true
            } else {
                return true
            }
        }

    }


    private fun checkSpaceInput(): Boolean {
        if (TextUtils.isEmpty(findViewById<GridInputWidgetView>(R.id.input_price_space).input.text.toString())) {
            findViewById<TextView>(R.id.err_price_space).text = ""
            return false
        } else {
            val input = BigDecimalUtils.getBigDecimalSafe(findViewById<GridInputWidgetView>(R.id.input_price_space).input.text.toString()).toFloat()
            // Both ends of the mSpaceMin..mSpaceMax range are inclusive. They are compared as
            // Float after parsing.
            if (input < mSpaceMin.toFloat()) {//定义失败
                findViewById<TextView>(R.id.err_price_space).text = context.getString(R.string.btr_err_exactly_space, mSpaceMin, mSpaceMax)
                return false
            }
            if (input > mSpaceMax.toFloat()) {
                findViewById<TextView>(R.id.err_price_space).text = context.getString(R.string.btr_err_exactly_space, mSpaceMin, mSpaceMax)
                return false
            }
            findViewById<TextView>(R.id.err_price_space).text = ""
            return true
        }
    }


    /**
     * 获取成交笔数
     *
     * @param priceTicker
     * @param minPrice
     * @param maxPrice
     * @param priceEvery
     * @return
     */
    private fun getDealNum(priceTicker: BigDecimal, minPrice: BigDecimal, maxPrice: BigDecimal, priceEvery: BigDecimal): Int { //成交笔数  ，买入笔数 （其实要加上 大于 maxPrice的笔数）
        // Counts are recomputed on every call and also left in numBuy and numSell, which the
        // test-only grid label reads after this returns.
        numBuy = 1
        numSell = 1

        var hasOver = 0
        var hasUnder = 1
        var tmpTicker = priceTicker
        var tmpMin = minPrice
        // A ticker above the range is clamped to maxPrice for the buy count, and one extra buy is
        // added through hasOver.
        if (priceTicker > maxPrice) {
            tmpTicker = maxPrice

            hasOver = 1
        }

        numBuy = GridUtils.getBuyNum(tmpTicker, minPrice, priceEvery) + hasOver

        // The sell count starts from the ticker when it is at or above minPrice. Otherwise it
        // starts from minPrice and one extra sell is added through hasUnder, so a ticker below the
        // range gets that extra sell.
        if (minPrice <= tmpTicker) {
            tmpMin = tmpTicker
            hasUnder = 0
        }

        numSell = GridUtils.getSellNum(tmpMin, maxPrice, priceEvery) + hasUnder
        return numBuy + numSell
    }

    override val isAutoTrade: Boolean get() {
        return assetsView!!.isChecked()
    }

    override val inputPercent: String get() {
        return assetsView!!.getsbAssetsPersent()
    }

    fun clear() {
        findViewById<GridInputWidgetView>(R.id.input_min_price).input.setText("")
        findViewById<GridInputWidgetView>(R.id.input_max_price).input.setText("")
    }

    private fun checkInput(): Boolean {
        return let {
            // The checks short-circuit. Once one fails, the later fields' error labels are not
            // refreshed on this pass. isOk caches the result for checkPramas and updateSpaceView.
            isOk = checkMinInput() && checkMaxInput() && checkSpaceInput()
            isOk
        }
    }

    private fun updateSeekBar() {
        if (TextUtils.isEmpty(tickerPrice)) {
            return
        }
        // Validation runs before the emptiness checks, so error labels update even while fields
        // are still being filled.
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

    var assetsView: GridAssetsView2? = null

    override fun registChannel(symbol: String, currency: String) {
        // Inputs are cleared before the new pair's digits are applied, so old prices are never
        // judged at the new precision.
        clear()
        findViewById<GridInputWidgetView>(R.id.input_max_price).setUnit(currency)
        mInputModel?.mDigit = DigitUtils.digitByPair(symbol, currency)

        mInputModel?.symbolDigit = DigitUtils.digitByCoin(symbol)
        findViewById<GridAssetsView2>(R.id.gridAIAssetsView).regist(currency, symbol)
    }

    override fun suportAutoTrade(suportAuto: Boolean) {
        mInputModel?.mSuportAuto = suportAuto
        findViewById<GridAssetsView2>(R.id.gridAIAssetsView).suportAutoTrade(suportAuto)
    }

    fun setSpace(min: String, max: String) {
        mSpaceMin = min
        mSpaceMax = max
        // Once server-provided bounds arrive, the spacing allows 2 decimals instead of the initial
        // 1.
        findViewById<GridInputWidgetView>(R.id.input_price_space).input.setmDigit(2)
        findViewById<GridInputWidgetView>(R.id.input_price_space).input.hint = "$min~$max"
    }

    private fun updateSpaceView() {
        // Asset figures are recalculated only after the last validation passed.
        if (isOk) {
            updateAssetsBar()
        }
        // The buy/sell grid count is a diagnostic shown only in test builds.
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


            getDealNum(BigDecimalUtils.getBigDecimalSafe(tickerPrice), BigDecimalUtils.getBigDecimalSafe(minPrice()), BigDecimalUtils.getBigDecimalSafe(maxPrice()), BigDecimalUtils.getBigDecimalSafe(priceSpace()))

            findViewById<TextView>(R.id.tv_gird_num).text = "buy:" + numBuy + " sell:" + numSell + " "

        }
    }

    private fun setCanUse() {
        // Auto mode shows one combined available figure in the quote currency. Manual mode shows
        // quote and base balances side by side.
        var centerTxt = if (isAutoTrade) {
            val usdTxt = buildString {
                append(mInputModel?.getCanUseAll() ?: defTxt)
                append(" ")
                append(mInputModel?.mAssetManager?.currency)

            }
            "$usdTxt"
        } else {
            val symbol = AliasManager.getAliasSymbol(mInputModel?.mAssetManager?.symbol)
            val usdTxt = buildString {
                append(mInputModel?.mAssetManager?.currencyBalance ?: defTxt)
                append(" ")
                append(mInputModel?.mAssetManager?.currency)
                append(" / ")
                append(mInputModel?.mAssetManager?.symbolBalance ?: defTxt)
                append(" ")
                append(symbol)
            }
            "$usdTxt"
        }

        findViewById<GridAssetsView2>(R.id.gridAIAssetsView)?.setCanUsable(centerTxt)
    }

    fun updateAssetsBar() {

        if (mInputModel == null) return
        // Without a price or valid inputs, the assets view is reset to show only what is
        // available.
        if (!TextUtils.isEmpty(mMarketPrice) && checkPramas()) {
            val nowTick = BigDecimalUtils.getBigDecimalSafe(mMarketPrice)
            // A zero price would make the grid counts meaningless, so the assets bar is left as it
            // is.
            if (nowTick.compareTo(BigDecimal.ZERO) == 0) { //如果当前价格为0
                return
            }
            val minPrice = BigDecimalUtils.getBigDecimalSafe(minPrice())
            val maxPrice = BigDecimalUtils.getBigDecimalSafe(maxPrice())
            val priceSpace = BigDecimalUtils.getBigDecimalSafe(priceSpace())

            val buyNum = TestBackBean.getBuyNum(nowTick, minPrice, maxPrice, priceSpace)
            val sellNum = TestBackBean.getSellNum(nowTick, minPrice, maxPrice, priceSpace)
            // Auto mode computes a limit from the grid counts, while manual mode computes the
            // position split.
            if (isAutoTrade) {
                mInputModel!!.calculateLimit(nowTick, buyNum, sellNum)
            } else {
                mInputModel!!.calculatePostion(nowTick, buyNum, sellNum)
            }
            equalRatioInputAsste()
        } else {
            assetsView?.clearInput(assetManager?.currency, assetManager?.symbol)//更新可用
        }
    }


}
