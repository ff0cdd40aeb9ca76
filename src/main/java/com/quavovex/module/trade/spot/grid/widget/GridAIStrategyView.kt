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
import com.quavovex.module.trade.widget.BaseTradeWidgetView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.GridRankManager
import com.quavovex.www.quavovex_library.model.GridRankBean
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

class GridAIStrategyView : BaseTradeWidgetView, IAIStrategy {
    override var title: String = BaseApplication.getContext().getString(R.string.btrAi_recommand_strategy)
    var mgridRankBean: GridRankBean? = null
    var maxPrice: String? = null
    var minPrice: String? = null
    var symbol = ""
    var currency = ""

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override val contentView: View get() {
        return this
    }

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.btr_grid_ai_strategy_view, this, true)
        assetsView = findViewById(R.id.gridAIAssetsView)
        findViewById<GridAssetsView2>(R.id.gridAIAssetsView).mSeekChangeCallback = {
            equalRatioInputAsste()
        }
        val tv_error: TextView = findViewById(R.id.tv_error)
        mTvError = tv_error
    }

    override fun initData() {}

    override lateinit var mTvError: TextView
    override var mInputModel: InputModel? = null
    override var assetManager: OperationAssetsBean? = null
        set(value) {
            field = value
            mInputModel?.mAssetManager = value
            setCanUse()
            updateAssetsBar()
        }
    override var mMarketPrice: String? = null
        set(value) {
            // The value is pushed to the input model before the empty check, so a cleared price
            // also clears the model's ticker.
            mInputModel?.tickerPrice = value
            field = value
            // An empty price leaves the range and the can-use text as they were. No recalculation
            // is done at price zero or blank.
            if (value.isNullOrEmpty()) {
                return
            }
            updateValue()
            setCanUse()
        }
    var assetsView: GridAssetsView2? = null
    private fun setCanUse() {
        // Auto trade shows only the total usable amount in the quote currency. Manual mode shows
        // the quote and base balances.
        val text = if (isAutoTrade) {
            StringBuilder().append(mInputModel?.getCanUseAll() ?: defTxt).apply {
                append(" ")
                append(mInputModel?.mAssetManager?.currency)
            }.toString()
        } else {
            val symbol1: String? = mInputModel?.mAssetManager?.symbol
            val aliasSymbol: String = AliasManager.getAliasSymbol(symbol1)
            StringBuilder().append(mInputModel?.mAssetManager?.currencyBalance ?: defTxt).apply {
                append(" ")
                append(mInputModel?.mAssetManager?.currency)
                append(" / ")
                append(mInputModel?.mAssetManager?.symbolBalance ?: defTxt)
                append(" ")
                append(aliasSymbol)
            }.toString()
        }
        findViewById<GridAssetsView2>(R.id.gridAIAssetsView)?.setCanUsable(text)
    }

    override fun priceSpace(): String {
        // When no rank has arrived this returns "null". That parses to zero, so checkPramas
        // rejects it.
        return mgridRankBean?.slotWidth.toString()
    }

    override fun minPrice(): String {
        return minPrice.toString()
    }

    override fun maxPrice(): String {
        return maxPrice.toString()
    }

    fun updateAssetsBar() {
        if (mInputModel == null) {
            return
        }
        // Without a price or a nonzero min, max and slot width, no order counts can be computed,
        // so the asset input is cleared instead.
        if (TextUtils.isEmpty(mMarketPrice) || !checkPramas()) {
            assetsView?.clearInput(
                mInputModel!!.mAssetManager?.currency,
                assetManager?.symbol,
            )
            return
        }
        val close = BigDecimalUtils.getBigDecimalSafe(mMarketPrice)
        // A price that parses to zero also stops here, before the buy and sell counts are computed
        // from it.
        if (close.compareTo(BigDecimal.ZERO) == 0) {
            return
        }
        val pMin = BigDecimalUtils.getBigDecimalSafe(minPrice())
        val pMax = BigDecimalUtils.getBigDecimalSafe(maxPrice())
        val p = BigDecimalUtils.getBigDecimalSafe(priceSpace())
        // The buy and sell counts come from where the price sits in [pMin, pMax] with step p. They
        // feed the limit (auto trade) or the position (manual) calculation.
        var openNum = TestBackBean.getBuyNum(close, pMin, pMax, p)
        var closeNum = TestBackBean.getSellNum(close, pMin, pMax, p)
        if (isAutoTrade) {
            mInputModel!!.calculateLimit(close, openNum, closeNum)
        } else {
            mInputModel!!.calculatePostion(close, openNum, closeNum)
        }
        equalRatioInputAsste()
    }


    /**
     * All three values must be nonzero. A missing or unparsable value becomes zero through
     * getBigDecimalSafe.
     */
    override fun checkPramas(): Boolean {
        return BigDecimalUtils.getBigDecimalSafe(minPrice()).compareTo(BigDecimal.ZERO) != 0
                && BigDecimalUtils.getBigDecimalSafe(maxPrice()).compareTo(BigDecimal.ZERO) != 0
                && BigDecimalUtils.getBigDecimalSafe(priceSpace()).compareTo(BigDecimal.ZERO) != 0
    }

    /***
     * 配比到投入比例
     *
     */
    fun equalRatioInputAsste() {
        if (mInputModel == null) {
            return
        }
        // This waits until a limit has been computed by calculateLimit or calculatePostion. Before
        // that, the slider changes nothing.
        if (mInputModel?.limitCurrency == null || mInputModel?.limitSymbol == null) {
            return
        }
        if (isAutoTrade) {
            // In auto mode the input comes from the slider percentage, and the input and limit are
            // shown in the quote currency. The !! calls assume setInputAsste sets mInput, and that
            // mLimit was set.
            mInputModel?.setInputAsste(findViewById<GridAssetsView2>(R.id.gridAIAssetsView).getsbAssetsPersent())
            findViewById<GridAssetsView2>(R.id.gridAIAssetsView).setInput(
                mInputModel!!.mInput!!.toPlainString(),
                mInputModel!!.mAssetManager?.currency)
            findViewById<GridAssetsView2>(R.id.gridAIAssetsView).setLimitValue(
                mInputModel!!.mLimit!!.toPlainString() + " " +
                        mInputModel!!.mAssetManager?.currency)
        } else {
            mInputModel?.setInputAsste(findViewById<GridAssetsView2>(R.id.gridAIAssetsView))
        }
    }

    override fun registChannel(symbol: String, currency: String) {
        this.symbol = symbol
        this.currency = currency
        mInputModel?.mDigit = DigitUtils.digitByPair(symbol, currency)
        mInputModel?.symbolDigit = DigitUtils.digitByCoin(symbol)
        findViewById<GridAssetsView2>(R.id.gridAIAssetsView).regist(currency, symbol)
        // The rank fetch is asynchronous. The callback later fills the range and calls
        // updateAssetsBar again, so the call below may work with stale or empty bounds.
        autoFilling(symbol, currency)
        updateAssetsBar()
    }

    val callback: BaseCallback<GridRankBean> = object : BaseCallback<GridRankBean> {
        override fun callback(gridRankBean: GridRankBean?) {
            mgridRankBean = gridRankBean
            updateValue()
        }
    }

    fun updateValue() {
        minPrice = mgridRankBean?.min_price
        maxPrice = mgridRankBean?.max_price
        // The range is adjusted and the input recalculated only when the ticker and both rank
        // bounds parse as numbers. Otherwise the raw bounds are shown as they stand, which can
        // read "null-null" before the rank arrives.
        if (NumberUtils.isNumber(mInputModel?.tickerPrice)
            && NumberUtils.isNumber(mgridRankBean?.min_price)
            && NumberUtils.isNumber(mgridRankBean?.max_price)) {
            // The elvis return should not be reached after the isNumber check. It only guards the
            // Kotlin nullability.
            var pMin: Double = mgridRankBean?.min_price?.toDouble() ?: return
            // This reads mMarketPrice, not the tickerPrice that was checked above. The setter
            // writes both, so they agree when the update comes from there.
            var price = mMarketPrice?.toDouble() ?: 0.0
            //如果最新价不高于最低价的1.05倍，则最低价修改为最新价的0.8
            if (pMin * 1.05 >= price) {
                minPrice = NumberFormatUtils.format8dotNoZero((0.8 * price).toString())
            }
            var pMax: Double = mgridRankBean?.max_price?.toDouble() ?: 0.0
            // Mirror rule for the upper bound: when 1.05 × price reaches max_price, maxPrice
            // becomes 1.2 × price. With max_price 210, a price of 200 gives 240. Both edges are
            // rewritten here without touching the rank bean's own values.
            if (1.05 * price >= pMax) {
                maxPrice = NumberFormatUtils.format8dotNoZero((price * 1.2).toString())
            }
            findViewById<TextView>(R.id.tv_price_inter).setText("${minPrice}-${maxPrice} ${currency}")
            findViewById<TextView>(R.id.tv_pre_year_rate).setText(
                NumberFormatUtils.percent(mgridRankBean?.profit,
                    2)
            )
            findViewById<TextView>(R.id.tv_price_space).setText(NumberFormatUtils.percent(mgridRankBean?.slotWidth,
                2))
            updateAssetsBar()
            return
        }
        findViewById<TextView>(R.id.tv_price_inter).setText("${minPrice}-${maxPrice} ${currency}")
        findViewById<TextView>(R.id.tv_price_space).setText(NumberFormatUtils.percent(mgridRankBean?.slotWidth,
            2))

    }

    /**
     * 自动填充
     */
    fun autoFilling(symbol: String, currency: String) {
        GridRankManager.getInstance().getValue(symbol, currency, callback)
    }

    fun clear() {
        findViewById<TextView>(R.id.tv_price_inter).text = ""
        findViewById<TextView>(R.id.tv_price_space).text = ""
    }

    override val inputPercent: String get() {
        // assetsView is set in initView, so these calls fail if made before the view is
        // initialised.
        return assetsView!!.getsbAssetsPersent()
    }

    override val isAutoTrade: Boolean get() {
        return assetsView!!.isChecked()
    }

    override val stopModel: Int get() {
        return assetsView!!.getStopModel()
    }

    override fun suportAutoTrade(suportAuto: Boolean) {
        mInputModel?.mSuportAuto = suportAuto
        findViewById<GridAssetsView2>(R.id.gridAIAssetsView).suportAutoTrade(suportAuto)
    }
}
