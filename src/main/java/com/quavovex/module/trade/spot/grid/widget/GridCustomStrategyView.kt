package com.quavovex.module.trade.spot.grid.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.event.RefreshMinPriceEvent
import com.quavovex.module.trade.bot.grid.InputModel
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.grid.IAIStrategy
import com.quavovex.module.trade.utils.GridUtils
import com.quavovex.module.trade.widget.BaseTradeWidgetView
import com.quavovex.module.trade.widget.GridInputWidgetView
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.frank.www.base_library.config.AppConfig

import io.reactivex.disposables.Disposable

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

class GridCustomStrategyView : BaseTradeWidgetView, IAIStrategy {

    var assetsView: GridAssetsView? = null
    override var assetManager: OperationAssetsBean? = null
    override var mInputModel: InputModel? = null
    override lateinit var mTvError: TextView
    var mIStrategyCallback: IStrategyCallback? = null
        set(value) {
            field = value
            if (isOk && value != null) {
                value.callback(this@GridCustomStrategyView)
            }
        }

    override var mMarketPrice: String?
        get() = TODO("not implemented")
        set(value) {
        }

    var isOk = false
    var tickerPrice: String? = null
        set(value) {
            field = value
            updateSeekBar()
        }

    override var title = ""

    var mDigit = 4

    override fun registChannel(symbol: String, currency: String) {
        findViewById<GridInputWidgetView>(R.id.input_max_price).setUnit(currency)
    }

    override val stopModel: Int get() {
        return 0
    }

    override fun checkPramas(): Boolean {
        return isOk
    }

    override val contentView: View get() {
        return this
    }

    override val inputPercent: String get() {
        return assetsView!!.getsbAssetsPersent()
    }

    override fun maxPrice(): String {
        return findViewById<GridInputWidgetView>(R.id.input_max_price).input.text.toString()
    }

    override fun minPrice(): String {
        return findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString()
    }

    override fun priceSpace(): String {
        return getSpace().toString()
    }

    /**
     * Converts the percent input to a fraction, rounded down to 6 places, e.g. 0.5 gives 0.005.
     */
    fun getSpace(): Float {
        return BigDecimalUtils
            .getBigDecimalSafe(findViewById<GridInputWidgetView>(R.id.input_price_space).input.text.toString())
            .divide(big100, 6, BigDecimal.ROUND_DOWN).toFloat()
    }

    override val isAutoTrade: Boolean get() {
        return assetsView!!.isChecked()
    }

    override fun suportAutoTrade(suportAuto: Boolean) {

    }

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.btr_grid_custom_strategy_view, this, true)
        findViewById<TextView>(R.id.err_max_price).setTextColor(KResManager.getErrorColor())
        findViewById<TextView>(R.id.err_min_price).setTextColor(KResManager.getErrorColor())
        findViewById<TextView>(R.id.err_price_space).setTextColor(KResManager.getErrorColor())


        updateSpaceView()
        if (AppConfig.TEST)
            findViewById<TextView>(R.id.tv_gird_num).visibility = View.VISIBLE

        // One watcher is shared by all three inputs, so editing any of them re-validates every
        // field and hides the shared error text.
        val textChanged = CommTextWatcher().apply {
            afterTextChanged = {
                updateSeekBar()
                EventBus.getDefault().post(RefreshMinPriceEvent())
                mTvError.visibility = View.GONE
            }
        }
        findViewById<GridInputWidgetView>(R.id.input_price_space)
            .input.addTextChangedListener(textChanged)

        findViewById<GridInputWidgetView>(R.id.input_min_price)
            .input.addTextChangedListener(textChanged)
        findViewById<GridInputWidgetView>(R.id.input_max_price)
            .input.addTextChangedListener(textChanged)

        findViewById<GridInputWidgetView>(R.id.input_min_price)
            .setUnit("")
        findViewById<GridInputWidgetView>(R.id.input_price_space)
            .setUnit("%")
        findViewById<GridInputWidgetView>(R.id.input_price_space)
            .input.setmDigit(1)
    }

    /**
     * Only the price inputs are cleared; the spacing input keeps its value.
     */
    fun clear() {
        findViewById<GridInputWidgetView>(R.id.input_min_price)
            .input.setText("")
        findViewById<GridInputWidgetView>(R.id.input_max_price)
            .input.setText("")

    }

    private fun checkInput(): Boolean {
        // Short-circuits, so when min fails, max and spacing are not checked and their error texts
        // keep their previous values; isOk holds the result for checkPramas and the callback
        // setter.
        isOk = checkMinInput() && checkMaxInput() && checkSpaceInput()
        return isOk
    }


    private fun checkMaxInput(): Boolean {
        if (TextUtils.isEmpty(findViewById<GridInputWidgetView>(R.id.input_max_price).input.text.toString())) {
            findViewById<TextView>(R.id.err_max_price).text = ""
            return false
        }
        //price无效
        val upPrice = BigDecimalUtils.getBigDecimalSafe(tickerPrice)
            .multiply(big5)
        // With no usable ticker price, upPrice is zero, so the upper bound cannot be checked and
        // any non-empty max passes.
        if (upPrice.compareTo(BigDecimal.ZERO) != 1) {
            return true
        }
        val maxInputPrice = BigDecimalUtils
            .getBigDecimalSafe(findViewById<GridInputWidgetView>(R.id.input_max_price).input.text.toString())
        // Max must be at least 1% above min, e.g. min 10 requires max of at least 10.10.
        val minInputPrice = BigDecimalUtils
            .getBigDecimalSafe(findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString())
            .multiply(bigPercent1)
        if (maxInputPrice.compareTo(minInputPrice) == -1) {
            findViewById<TextView>(R.id.err_max_price)
                .text =
                context.getString(R.string.btr_err_max_less_min_price, minInputPrice.toPlainString())
            return false
        }
        // Max may be at most five times the ticker, e.g. ticker 2 allows max up to 10.
        if (maxInputPrice.compareTo(upPrice) == 1) {
            findViewById<TextView>(R.id.err_max_price)
                .text =
                context.getString(R.string.btr_err_max_price, upPrice.toPlainString())
            return false
        }
        findViewById<TextView>(R.id.err_max_price).text = ""
        return true
    }


    private fun checkMinInput(): Boolean {
        if (TextUtils.isEmpty(findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString())) {
            findViewById<TextView>(R.id.err_min_price).text = ""
            return false
        }
        //price无效
        val downPrice = BigDecimalUtils
            .getBigDecimalSafe(tickerPrice)
            .divide(BigDecimal.TEN, mDigit, BigDecimal.ROUND_UP)
        // With no usable ticker price the bound is zero, so any non-empty min passes.
        if (downPrice.compareTo(BigDecimal.ZERO) != 1) {
            return true
        }

        findViewById<TextView>(R.id.err_max_price).text = ""
        val editPrice = BigDecimalUtils
            .getBigDecimalSafe(findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString())
        // Min must be strictly above the lower bound; equal to it is rejected.
        if (editPrice.compareTo(downPrice) != 1) {
            findViewById<TextView>(R.id.err_min_price)
                .text =
                context.getString(R.string.btr_err_min_price, downPrice.toPlainString())
            return false
        }

        // Min may be at most 4.94 times the ticker, which keeps it below the five-times ceiling on
        // max with room for the 1% gap.
        val upPrice = BigDecimalUtils.getBigDecimalSafe(tickerPrice)
            .multiply(big499)
        if (editPrice.compareTo(upPrice) == 1) {
            findViewById<TextView>(R.id.err_min_price)
                .text =
                context.getString(R.string.btr_buy_high_limit, upPrice.toPlainString())
            return false
        }
        findViewById<TextView>(R.id.err_min_price).text = ""
        return true
    }

    private fun checkSpaceInput(): Boolean {
        if (TextUtils.isEmpty(
                findViewById<GridInputWidgetView>(R.id.input_price_space).input.text.toString()
            )) {
            findViewById<TextView>(R.id.err_price_space).text = ""
            return false
        }
        // Spacing is compared as a percent against the inclusive range mSpaceMin to mSpaceMax,
        // default 0.2 to 20.0.
        val space =
            BigDecimalUtils.getBigDecimalSafe(
                findViewById<GridInputWidgetView>(R.id.input_price_space).input.text.toString()
            )
                .toFloat()
        if (space < mSpaceMin.toFloat()) {
            findViewById<TextView>(R.id.err_price_space)
                .text =
                context.getString(R.string.btr_err_exactly_space, mSpaceMin, mSpaceMax)
            return false
        }
        if (space > mSpaceMax.toFloat()) {
            findViewById<TextView>(R.id.err_price_space)
                .text =
                context.getString(R.string.btr_err_exactly_space, mSpaceMin, mSpaceMax)
            return false
        }
        findViewById<TextView>(R.id.err_price_space).text = ""
        return true
    }

    /**
     * Validation runs only once a ticker price is known; updateSpaceView is reached only when all
     * inputs are valid.
     */
    private fun updateSeekBar() {
        if (TextUtils.isEmpty(tickerPrice)) return

        if (!checkInput()) return
        if (TextUtils.isEmpty(minPrice())) return
        if (TextUtils.isEmpty(maxPrice())) return

        updateSpaceView()
    }

    private fun updateSpaceView() {
        // Notifies the callback only while the inputs are valid.
        if (isOk) {
            mIStrategyCallback?.callback(this)
        }
        // The buy and sell grid counts are computed and shown only in test builds.
        if (AppConfig.TEST) {
            if (TextUtils.isEmpty(tickerPrice)) return
            if (TextUtils.isEmpty(minPrice())) return
            if (TextUtils.isEmpty(maxPrice())) return

            if (!checkInput()) return
            getDealNum(
                BigDecimalUtils.getBigDecimalSafe(tickerPrice),
                BigDecimalUtils.getBigDecimalSafe(minPrice()),
                BigDecimalUtils.getBigDecimalSafe(maxPrice()),
                BigDecimalUtils.getBigDecimalSafe(priceSpace())
            )
            findViewById<TextView>(R.id.tv_gird_num).text = "buy:$numBuy sell:$numSell "
        }
    }

    override fun initData() {

    }

    val big100 by lazy { BigDecimal("100") }


    var numBuy = 1
    var numSell = 1

    // Counts buy grids below and sell grids above the ticker price, clamped to the input range
    private fun getDealNum(
        price: BigDecimal,
        min: BigDecimal,
        max: BigDecimal,
        space: BigDecimal
    ): Int {
        numBuy = 1
        numSell = 1
        // When the ticker is above max, buys are counted from max and one extra buy is added, e.g.
        // ticker 120, max 100 counts from 100 plus one.
        var pricetiket = price
        var temp = 0
        if (pricetiket.compareTo(max) == 1) {
            pricetiket = max
            temp = 1
        }
        numBuy = GridUtils.getBuyNum(pricetiket, min, space) + temp

        temp = 0
        // When the ticker (possibly already clamped to max) is below min, sells are counted from
        // min and one extra sell is added; temp is reset first so the buy-side extra is not
        // counted twice.
        if (min.compareTo(pricetiket) == 1) {
            pricetiket = min
            temp = 1
        }
        numSell = GridUtils.getSellNum(pricetiket, max, space) + temp
        return numBuy + numSell
    }

    fun setTickPrice(ticker: String?) {
        this.tickerPrice = ticker
    }

    /**
     * Changes the allowed spacing range and allows two decimals instead of the one set in
     * initView.
     */
    fun setSpace(min: String, max: String) {
        mSpaceMin = min
        mSpaceMax = max
        findViewById<GridInputWidgetView>(R.id.input_price_space)
            .input.setmDigit(2)
        findViewById<GridInputWidgetView>(R.id.input_price_space)
            .input.hint = "$min~$max"
    }

    val big499 by lazy { BigDecimal("4.94") }
    val big5 by lazy { BigDecimal("5") }

    val bigPercent1 by lazy { BigDecimal("1.01") }
    var mSpaceMin = "0.2"
    var mSpaceMax = "20.0"
    internal var subscribe: Disposable? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
