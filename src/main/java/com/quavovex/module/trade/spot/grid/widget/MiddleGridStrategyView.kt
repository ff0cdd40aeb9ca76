package com.quavovex.module.trade.spot.grid.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.InputModel
import com.quavovex.module.trade.bot.grid.middle.CreateMiddleGridActivity
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridPairBean
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.grid.IAIStrategy
import com.quavovex.module.trade.widget.BaseTradeWidgetView
import com.quavovex.module.trade.widget.GridInputWidgetView
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.frank.www.base_library.config.AppConfig
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.pow

@SuppressLint("CheckResult")
class MiddleGridStrategyView : BaseTradeWidgetView, IAIStrategy {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var activity: CreateMiddleGridActivity? = null
    internal var subscribe: Disposable? = null
    var isOk = false

    var assetsView: GridAssetsView? = null

    var tickerPrice: String? = null
        set(value) {
            field = value
            updateSeekBar()
        }

    private var feeRate = 0.0//手续费率

    //价格精度
    private var pricePrecision = 2

    //高低价格差系数
    private var priceDiffCoefficient = 0.9

    //最大网格数
    private var maxGridSize = 50

    //最小可操作保证金倍数
    private var minMarginN = 0.95

    var upLimitPrice = Double.MAX_VALUE
    var downLimitPrice = 0.0

    //最小下单额
    private var minOrderAmount = 0.0

    private var mDigit = 4
    override var title: String = ""
        set(value) {
            field = value
        }
    var mSpaceMin = "0.2"
    var mSpaceMax = "20.0"
    override var mInputModel: InputModel? = null

    var mIStrategyCallback: IStrategyCallback? = null
        set(value) {
            field = value
            // If the inputs already checked out before the callback was attached, it is called
            // once right away.
            if (isOk) value?.callback(this)
        }

    override var assetManager: OperationAssetsBean? = null

    override fun suportAutoTrade(suportAuto: Boolean) {
    }

    override val contentView: View get() = this

    override lateinit var mTvError: TextView
    override val stopModel: Int get() = 0

    override fun checkPramas(): Boolean = isOk

    override var mMarketPrice: String?
        get() = TODO("not implemented")
        set(value) {
        }

    fun clearInput() {

        findViewById<GridInputWidgetView>(R.id.input_min_price).input.setText("")
        findViewById<GridInputWidgetView>(R.id.input_max_price).input.setText("")
        findViewById<EditText>(R.id.input_price_space).setText("")


    }

    override val isAutoTrade: Boolean get() {
        return assetsView!!.isChecked()
    }

    override fun maxPrice(): String = findViewById<GridInputWidgetView>(R.id.input_max_price).input.text.toString()

    override fun minPrice(): String = findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString()

    override val inputPercent: String
        get() = assetsView!!.getsbAssetsPersent()

    override fun priceSpace(): String {
        return ""
    }

    fun gridSize(): String = findViewById<EditText>(R.id.input_price_space).text.toString()

    var numBuy = 1
    var numSell = 1
    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.btr_middle_grid_strategy_view, this, true)
        activity = context as CreateMiddleGridActivity
        findViewById<TextView>(R.id.err_min_price).setTextColor(KResManager.errorColor)
        findViewById<TextView>(R.id.err_max_price).setTextColor(KResManager.errorColor)
        findViewById<TextView>(R.id.err_price_space).setTextColor(KResManager.errorColor)
        findViewById<GridInputWidgetView>(R.id.input_min_price).setUnit("")
        findViewById<TextView>(R.id.gridProfitTitleTextView).setOnClickListener {
            PromptDialog.show(activity, R.string.warm_prompt, R.string.btr_desc_profit_per_gird)
        }

        val textWatcher = object : CommTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val priceCount = findViewById<EditText>(R.id.input_price_space).text.toString()

                if (TextUtils.isEmpty(priceCount)) {
                    isLegalGridCount = false
                    findViewById<TextView>(R.id.err_price_space).text = ""
                } else {
                    val count = priceCount.toLong()
                    // This bound is fixed at 2..50 and does not follow maxGridSize from
                    // requestGridInfo. A count too long for a Long throws here.
                    if (count < 2 || count > 50) {
                        isLegalGridCount = false
                        findViewById<TextView>(R.id.err_price_space).text = this@MiddleGridStrategyView.context.getString(R.string.btr_middle_grid_num)
                    } else {
                        isLegalGridCount = true
                        findViewById<TextView>(R.id.err_price_space).text = ""
                    }
                }

                val maxPrice = findViewById<GridInputWidgetView>(R.id.input_max_price).input.text.toString()
                val minPrice = findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString()

                if (maxPrice.isNotEmpty()) {
                    // Input that fails to parse as a number throws NumberFormatException; nothing
                    // here catches it.
                    val maxPriceDouble = maxPrice.toDouble()
                    if (maxPriceDouble > upLimitPrice) {
                        isLegalMaxPrice = false
                        findViewById<TextView>(R.id.err_max_price).text = context.getString(R.string.btr_high_beyond_up_limit, formatDown(upLimitPrice))
                        findViewById<TextView>(R.id.err_max_price).visibility = VISIBLE
                    } else if (maxPriceDouble <= downLimitPrice) {
                        isLegalMaxPrice = false
                        findViewById<TextView>(R.id.err_max_price).text = context.getString(R.string.btr_high_beyond_down_limit, formatUp(downLimitPrice))
                        findViewById<TextView>(R.id.err_max_price).visibility = VISIBLE
                    } else {
                        isLegalMaxPrice = true
                        findViewById<TextView>(R.id.err_max_price).text = ""
                        findViewById<TextView>(R.id.err_max_price).visibility = GONE
                    }
                    // Runs after the limit checks and may override a passing result. With
                    // coefficient 0.9 and min 90, max must be above 100, so min stays below 90% of
                    // max.
                    if (minPrice.isNotEmpty() && maxPriceDouble <= minPrice.toDouble() / priceDiffCoefficient) {
                        isLegalMaxPrice = false
                        findViewById<TextView>(R.id.err_max_price).text = context.getString(R.string.btr_price_space_too_small, priceDiffCoefficient.toString())
                        findViewById<TextView>(R.id.err_max_price).visibility = VISIBLE
                    }
                } else {
                    isLegalMaxPrice = false
                    findViewById<TextView>(R.id.err_max_price).text = ""
                    findViewById<TextView>(R.id.err_max_price).visibility = GONE
                }
                if (minPrice.isNotEmpty()) {
                    val minPriceDouble = minPrice.toDouble()
                    // min may equal downLimitPrice but must stay strictly below upLimitPrice, the
                    // reverse of the rules for max.
                    if (minPriceDouble < downLimitPrice) {
                        isLegalMinPrice = false
                        findViewById<TextView>(R.id.err_min_price).text = context.getString(R.string.btr_low_beyond_down_limit, formatUp(downLimitPrice))
                        findViewById<TextView>(R.id.err_min_price).visibility = VISIBLE
                    } else if (minPriceDouble >= upLimitPrice) {
                        isLegalMinPrice = false
                        findViewById<TextView>(R.id.err_min_price).text = context.getString(R.string.btr_low_beyond_up_limit, formatDown(upLimitPrice))
                        findViewById<TextView>(R.id.err_min_price).visibility = VISIBLE
                    } else {
                        isLegalMinPrice = true
                        findViewById<TextView>(R.id.err_min_price).text = ""
                        findViewById<TextView>(R.id.err_min_price).visibility = GONE
                    }
                } else {
                    isLegalMinPrice = false
                    findViewById<TextView>(R.id.err_min_price).text = ""
                    findViewById<TextView>(R.id.err_min_price).visibility = GONE
                }
                // Always called, even when some inputs are illegal, so the profit text and the
                // activity state follow every edit.
                refresh()
            }
        }
        // One watcher is shared by all three fields, so any edit re-checks all of them together.
        findViewById<GridInputWidgetView>(R.id.input_min_price).input.addTextChangedListener(textWatcher)
        findViewById<GridInputWidgetView>(R.id.input_max_price).input.addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.input_price_space).addTextChangedListener(textWatcher)
    }

    fun formatUp(d: Double): String {
        // Rounds away from zero so the shown lower limit is not below the real one. Example: 1.231
        // at precision 2 becomes "1.24".
        return BigDecimal.valueOf(d).setScale(pricePrecision, RoundingMode.UP).stripTrailingZeros().toPlainString()
    }

    fun formatDown(d: Double): String {
        // Rounds toward zero so the shown upper limit does not go past the real one. Example:
        // 1.239 becomes "1.23".
        return BigDecimal.valueOf(d).setScale(pricePrecision, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
    }

    private fun updateSpaceView() {
        if (isOk) mIStrategyCallback?.callback(this)
        if (AppConfig.TEST) {
            if (TextUtils.isEmpty(tickerPrice)) return
            if (TextUtils.isEmpty(minPrice())) return
            if (TextUtils.isEmpty(maxPrice())) return
            if (!checkInput()) {
            } else {
            }
        }
    }

    private fun checkInput(): Boolean {
        // Short-circuits, so a failing min check skips the max and space checks and leaves their
        // old error text showing.
        val isok = checkMinInput() && checkMaxInput() && checkSpaceInput()
        isOk = isok
        return isOk
    }

    /**
     * 限定最大值
     * maxValue = D * 5
     * P2 >= P1 * percent
     */
    private fun checkMaxInput(): Boolean {
        if (TextUtils.isEmpty(findViewById<GridInputWidgetView>(R.id.input_max_price).input.text.toString())) {
            findViewById<TextView>(R.id.err_max_price).text = ""
            return false
        }
        // An empty or unparseable ticker gives a non-positive bound, and the check then passes
        // without comparing anything.
        val maxDeviation = BigDecimalUtils.getBigDecimalSafe(tickerPrice).multiply(big5)

        if (maxDeviation > BigDecimal.ZERO) {

            val h = BigDecimalUtils.getBigDecimalSafe(findViewById<GridInputWidgetView>(R.id.input_max_price).input.text.toString())

            // Compares against a tenth of the min price, not the min itself. BigDecimal(0.1) holds
            // the exact binary value of the double, so the shown error text can have many digits.
            val l = BigDecimalUtils.getBigDecimalSafe(findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString()).multiply(bigPercent1)

            if (h < l) {
                findViewById<TextView>(R.id.err_max_price).text = context.getString(R.string.btr_err_max_less_min_price, l.toPlainString())
                return false
            }

            if (h > maxDeviation) {
                findViewById<TextView>(R.id.err_max_price).text = context.getString(R.string.btr_err_max_price, maxDeviation.toPlainString())
                return false
            }
        } else {
            return true
        }
        findViewById<TextView>(R.id.err_max_price).text = ""
        return true
    }

    val big5 by lazy {
        BigDecimal(5)
    }
    val bigPercent1 by lazy {
        BigDecimal(0.1)
    }

    /**
     * 限定最小值
     */
    private fun checkMinInput(): Boolean {
        if (TextUtils.isEmpty(findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString())) {
            findViewById<TextView>(R.id.err_min_price).text = ""
            return false
        }
        // Rounding mode 0 is BigDecimal.ROUND_UP, so the lower bound is ticker / 10 rounded away
        // from zero to mDigit places.
        val minDeviation = BigDecimalUtils.getBigDecimalSafe(tickerPrice).divide(BigDecimal.TEN, mDigit, 0)

        if (minDeviation > BigDecimal.ZERO) {
            // Clears the max error, not the min error; because checkInput runs checkMinInput
            // first, this can wipe a message checkMaxInput has not yet re-checked.
            findViewById<TextView>(R.id.err_max_price).text = ""
            val h = BigDecimalUtils.getBigDecimalSafe(findViewById<GridInputWidgetView>(R.id.input_min_price).input.text.toString())
            if (h <= minDeviation) {
                findViewById<TextView>(R.id.err_min_price).text = context.getString(R.string.btr_err_min_price, minDeviation.toPlainString())
                return false
            }

            // The upper bound for min is ticker * 4.99, just under the ticker * 5 bound used for
            // max.
            val hl =BigDecimalUtils.getBigDecimalSafe(tickerPrice).multiply(big499)
            if(h>hl){
                findViewById<TextView>(R.id.err_min_price).text = context.getString(R.string.btr_buy_high_limit, hl.toPlainString())
                return false
            }
        } else {
            return true
        }

        findViewById<TextView>(R.id.err_min_price).text = ""
        return true
    }

    val big499 by lazy {
        BigDecimal(4.99)
    }

    private fun checkSpaceInput(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.input_price_space).text.toString())) {
            findViewById<TextView>(R.id.err_price_space).text = ""
            return false
        }
        val v = BigDecimalUtils.getBigDecimalSafe(findViewById<EditText>(R.id.input_price_space).text.toString()).toFloat()
        if (v < mSpaceMin.toFloat()) {
            findViewById<TextView>(R.id.err_price_space).text = context.getString(R.string.btr_err_exactly_space, mSpaceMin, mSpaceMax)
            return false
        }

        if (v > mSpaceMax.toFloat()) {
            findViewById<TextView>(R.id.err_price_space).text = context.getString(R.string.btr_err_exactly_space, mSpaceMin, mSpaceMax)
            return false
        }
        findViewById<TextView>(R.id.err_price_space).text = ""
        return true
    }

    private fun updateSeekBar() {
        if (TextUtils.isEmpty(tickerPrice)) return

        // checkInput also sets isOk, and a callback set later reads that flag.
        if (!checkInput()) return

        if (TextUtils.isEmpty(minPrice())) return
        if (TextUtils.isEmpty(maxPrice())) return
        updateSpaceView()
    }

    fun setPricePrecision(digit: Int) {
        findViewById<GridInputWidgetView>(R.id.input_min_price).setDigit(digit)
        findViewById<GridInputWidgetView>(R.id.input_max_price).setDigit(digit)
    }

    override fun initData() {
    }

    private fun getPriceSum(): Double {
        val h = (findViewById<GridInputWidgetView>(R.id.input_max_price).input.text?.toString()?.toDouble() ?: 0.0)

        val l = (findViewById<GridInputWidgetView>(R.id.input_min_price).input.text?.toString()?.toDouble() ?: 0.0)

        val count = (findViewById<EditText>(R.id.input_price_space).text?.toString()?.toInt() ?: 0)

        return when {
            activity?.gridMode == 2 -> {//等差
                (l + h) * (count + 1) / 2
            }
            activity?.gridMode == 1 -> {//等比
                // Sum of a geometric series with count + 1 terms from l up to h with ratio k. This
                // divides by zero when h equals l or count is 0; the legality checks keep h above
                // l and count at least 2.
                val q = h / l
                val k = q.pow(1.0 / count)
                (l - h * k) / (1 - k)
            }
            else -> 0.0
        }
    }

    /**
     * 最小初始保证金 = 最小下单额 * 价格总和 / (杠杆倍数 * minMarginN)
     * 杠杆倍数缺省为 2
     */
    fun getMinMargin(): Double? {
        if (isLegalParams()) {

            // Example: minOrderAmount 10, price sum 1650, leverage 2, minMarginN 0.95 gives about
            // 8684.2.
            return minOrderAmount * getPriceSum() / ((activity?.leverage ?: 2) * minMarginN)

        } else return null
    }

    override fun registChannel(symbol: String,currency: String) {
        findViewById<GridInputWidgetView>(R.id.input_max_price).setUnit(currency)
    }


    /**
     * 每格数量 = minMarginN * 初始保证金 * 杠杆倍数 / 价格总和
     */
    fun getPerAmount(): Double? {
        if (isLegalParams())
            // A missing initial margin counts as 0, which makes the per-grid amount 0.
            return (minMarginN * (activity?.initialMargin?.toDouble() ?: 0.0) * (activity?.leverage ?: 2)) / getPriceSum()
        else return null
    }

    fun getPerProfit(): String = findViewById<TextView>(R.id.gridProfitTextView).text.toString()


    /**
     * 价格是否合法-
     */
    private var isLegalMinPrice = false

    private var isLegalMaxPrice = false
    private var isLegalGridCount = false
    fun isLegalParams(): Boolean = isLegalMinPrice && isLegalMaxPrice && isLegalGridCount

    /**
     * 收益计算
     * 等差：显示最高价与最低价两端的每格利润区间
     * 其余：每格利润 = (最大价格 / 最小价格) ^ (1 / 格子数) - 1 - 2 * 手续费费率
     */
    fun refresh() {
        if (isLegalMinPrice && isLegalMaxPrice && isLegalGridCount) {

            // Only reached when all three legality flags are set, so both prices and the grid
            // count were non-empty and parsed cleanly in the text watcher; the parses here rely on
            // that.
            val min = minPrice().toDouble()
            val max = maxPrice().toDouble()
            val gridCount = findViewById<EditText>(R.id.input_price_space).text.toString().toInt()
            val feeRate = this.feeRate
            if (activity?.gridMode == 2) {//等差
                val q = max - min
                val a = 1.0 - feeRate
                // Arithmetic mode: the step is (max - min) / gridCount, so the per-grid return is
                // step / price, less the fee taken twice. Measured at max it is the smallest, at
                // min the largest. Example: min 100, max 200, 10 grids, fee 0.001 gives about 4.8%
                // at max and about 9.8% at min.
                val maxPercent = ((q / (max * gridCount)) + 1.0) * a.pow(2.0) - 1
                val minPercent = ((q / (min * gridCount)) + 1.0) * a.pow(2.0) - 1
                val maxProfit = NumberFormatUtils.percent(maxPercent.toString(), 2)
                val minProfit = NumberFormatUtils.percent(minPercent.toString(), 2)
                // Shows the range as "at max ~ at min", so the smaller percentage comes first.
                findViewById<TextView>(R.id.gridProfitTextView).text = "$maxProfit~$minProfit"
            } else {//等比
                // Geometric mode: the ratio between neighbouring grid lines is (max / min)^(1 /
                // gridCount). Example: 100 to 200 over 10 grids gives about 7.18%, minus 0.2% for
                // a 0.001 fee.
                val perProfitRatio = (max / min).pow(1.0 / gridCount) - 1.0 - 2.0 * feeRate

                findViewById<TextView>(R.id.gridProfitTextView).text = NumberFormatUtils.percent(perProfitRatio.toString(), 2)
            }
            // Only runs after the profit text is set, so the activity sees values that match the
            // current inputs.
            activity?.onInitMarginChanged()
            activity?.updateViewAndData(true)
        } else {
            findViewById<TextView>(R.id.gridProfitTextView).text = "--"
            activity?.updateViewAndData(false)
        }
    }

    /**
     * 手续费
     * 最大价格
     * 最小价格
     * 精度
     * 高价格差系数
     * 最大网格数
     * 最小可操作保证金倍数
     * @param bean MiddleGridPairBean
     */
    fun requestGridInfo(bean: MiddleGridPairBean, ticker: String) {
        // Both limits are relative to the ticker passed here, not to tickerPrice, and they stay
        // until this is called again.
        upLimitPrice = ticker.toDouble() * bean.upCoefficient.toDouble()
        downLimitPrice = ticker.toDouble() * bean.downCoefficient.toDouble()
        minOrderAmount = bean.minNum.toDouble()
        feeRate = bean.feeRade.toDouble()
        pricePrecision = bean.pricePrecision.toInt()
        priceDiffCoefficient = bean.priceDiffCoefficient.toDouble()
        // Stored here, but the count check in the text watcher uses its own fixed range.
        maxGridSize = bean.maxGridSize.toInt()
        minMarginN = bean.minMarginN.toDouble()
    }
}
