package com.quavovex.www.quavovex_library.manager

import android.content.Context
import android.text.TextUtils
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.ContractUnitSettingDialog
import com.quavovex.www.quavovex_library.product.ContractProduct
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import java.math.BigDecimal

/**
 * description：usdt本位
 */
object UContractUnit {
    /**
     * usdt单位显示的小数位数
     */
    private const val DIGIT_USD: Int = 4
    var mIsUsdtUnit: Boolean = false
        set(value) {
            // Only a real change stores the value and notifies listeners, so assigning the current
            // value does nothing.
            if (field xor value) {
                field = value
                update()
            }
        }

    private fun setUnit(isUsdtUnit: Boolean) {
        // Goes through the setter, so listeners run before the setting is saved.
        mIsUsdtUnit = isUsdtUnit
        SharedStatusUtils.setUShowUSDT(mIsUsdtUnit)
    }

    val callbackList: MutableSet<BaseCallback<Any>> = HashSet()

    fun addListener(callback: BaseCallback<Any>) {
        callbackList.add(callback)
    }

    fun checkNum(pair: String, price: String?, num: String): Boolean {
        if (UContractUnit.isUSDTUnit()) {
            val contractInfo = ContractInfoManager.instance.getContractInfo(pair)
            val minNum = BigDecimalUtils.getBigDecimalSafe(contractInfo?.value ?: "0.001")
            val inputNum = BigDecimalUtils.getBigDecimalSafe(num)
            // The minimum in USDT is the minimum coin amount times the price, rounded up to 4
            // places, e.g. 0.001 × 30123.45 = 30.12345 becomes 30.1235.
            val realMinNum =
                minNum.multiply(BigDecimalUtils.getBigDecimalSafe(price)).setScale(4, 0)
            if (inputNum.compareTo(realMinNum) < 0) {
                ToastUtils.showShort(
                    BaseApplication.getContext()
                        .getString(R.string.btr_cta_min_amount) + " " + realMinNum.stripTrailingZeros()
                        .toPlainString() + "USDT"
                )
                return false
            }
        } else {
            val calAmountAdvail = calAmountAdvail(pair, num)
            if (calAmountAdvail > 0) {
                ToastUtils.showShort(
                    BaseApplication.getContext()
                        .getString(R.string.toast_num_multiple, "$calAmountAdvail")
                )
                return false
            }
        }
        return true
    }

    fun checkNum2(
        value: String,
        allValue: String,
        coinAmount: String,
        pair: String,
        type: Int
    ): Boolean {
        if (UContractUnit.isUSDTUnit()) {
            val valueBigDecimal = BigDecimalUtils.getBigDecimalSafe(value)
            val inputNumBigDecimal = BigDecimalUtils.getBigDecimalSafe(allValue)
            val amountBigDecimal =
                BigDecimalUtils.getBigDecimalSafe(coinAmount)
            // Both operands must be positive before the division below; otherwise a toast for type
            // 1 or 2 is shown and the check fails.
            if (inputNumBigDecimal.compareTo(BigDecimal.ZERO) <= 0 ||
                amountBigDecimal.compareTo(BigDecimal.ZERO) <= 0
            ) {
                when (type) {
                    1 -> ToastUtils.showShort(
                        BaseApplication.getContext()
                            .getString(R.string.err_insufficient_stop_profit)
                    )
                    2 -> ToastUtils.showShort(
                        BaseApplication.getContext()
                            .getString(R.string.err_insufficient_stop_unprofit)
                    )
                }
                return false
            }
            // The average unit price is the total value divided by the coin amount, kept at 12
            // places so that the minimum computed next keeps its precision.
            val unitPrice = inputNumBigDecimal.divide(amountBigDecimal, 12, BigDecimal.ROUND_DOWN)
            val contractInfo = ContractInfoManager.instance.getContractInfo(pair)
            val minNum = BigDecimalUtils.getBigDecimalSafe(contractInfo?.value ?: "0.001")
            val realMinNum = minNum.multiply(unitPrice).setScale(4, 0)
            if (valueBigDecimal.compareTo(realMinNum) < 0) {
                when (type) {
                    1 -> ToastUtils.showShort(
                        BaseApplication.getContext().getString(
                            R.string.stop_profit_min_amount,
                            realMinNum.stripTrailingZeros().toPlainString()
                        )
                    )
                    2 -> ToastUtils.showShort(
                        BaseApplication.getContext().getString(
                            R.string.stop_loss_min_amount,
                            realMinNum.stripTrailingZeros().toPlainString()
                        )
                    )
                    3 -> ToastUtils.showShort(
                        BaseApplication.getContext()
                            .getString(R.string.btr_cta_min_amount) + " " + realMinNum.stripTrailingZeros()
                            .toPlainString() + "USDT"
                    )
                }
                return false
            }
        } else {
            val calAmountAdvail = calAmountAdvail(pair, value)
            if (calAmountAdvail > 0) {
                when (type) {
                    1 -> ToastUtils.showShort(
                        BaseApplication.getContext()
                            .getString(R.string.stop_profit_toast_num_multiple, "$calAmountAdvail")
                    )
                    2 -> ToastUtils.showShort(
                        BaseApplication.getContext()
                            .getString(R.string.stop_loss_toast_num_multiple, "$calAmountAdvail")
                    )
                    3 -> ToastUtils.showShort(
                        BaseApplication.getContext()
                            .getString(R.string.toast_num_multiple, "$calAmountAdvail")
                    )
                }
                return false
            }
        }
        return true
    }

    fun checkUnit() {
        mIsUsdtUnit = !mIsUsdtUnit
        SharedStatusUtils.setUShowUSDT(mIsUsdtUnit)
    }

    fun checkUnit(context: Context, coin: String, currency: String, price: String, callback: BaseCallback<Any>?) {
        ContractUnitSettingDialog(context).apply {
            callBackIsCoin = BaseCallback {
                // The dialog reports whether coin is chosen, so USDT mode is its negation.
                setUnit(it.not())
                callback?.callback(null)
            }
            // It is passed whether coin mode is currently active.
            show(coin, currency, mIsUsdtUnit.not(), price)
        }
    }

    fun formPrice(price: String, pair: String): String {
        return DataUtils.formatThousand(
            price,
            CoinContractDigitManager.getInstance().getPriceDigit(pair),
            false
        )
    }

    fun getContractValue(coin: String, price: String, pair: String): String {
        val unitDigit = getUnitDigit(pair)
        return getContractValue(coin, price, unitDigit)
    }

    fun getContractValue(coin: String, price: String, digit: Int): String {
        return if (!isUSDTUnit()) {
            DataUtils.formatThousand(coin, digit, false)
        } else {
            val priceBD = BigDecimalUtils.getBigDecimalSafe(price)
            val coinBD = BigDecimalUtils.getBigDecimalSafe(coin)
            coinBD.multiply(priceBD).setScale(4, BigDecimal.ROUND_DOWN).stripTrailingZeros()
                .toPlainString()
        }
    }

    fun getCoinValue(pair: String?): Int {
        val contractInfo = ContractInfoManager.instance.getContractInfo(pair) ?: return 0
        val coinValue = BigDecimalUtils.getBigDecimalSafe(contractInfo.value)
        // Any fraction of the contract value is dropped, so 0.001 becomes 0, which calAmountAdvail
        // treats as no multiple rule.
        return coinValue.toInt()
    }

    fun getFlagPair(symbol: String, currency: String): String {
        // The flag pair is "4" followed by symbol_currency, e.g. BTC and USDT give "4BTC_USDT".
        return "4" + symbol + "_" + currency
    }

    fun getFlagPair(pair: String): String {
        val pairs = pair.split(Regex("/")).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Any input that does not split into exactly two parts on "/" is returned unchanged.
        return if (pairs.size == 2) {
            getFlagPair(pairs[0], pairs[1])
        } else {
            pair
        }
    }

    fun getReqeustValue(
        value: String,
        price: String,
        digit: Int,
        pair: String
    ): String {
        if (!mIsUsdtUnit) {
            return value
        }
        val inputUsdtNum = BigDecimalUtils.getBigDecimalSafe(value)
        val price1 = BigDecimalUtils.getBigDecimalSafe(price)
        // A zero price would make the division throw, so "0" is returned instead.
        if (price1.compareTo(BigDecimal.ZERO) == 0) {
            return "0"
        }

        // The USDT input is turned into a coin amount at the given precision, rounding down, then
        // snapped to a multiple of the contract value.
        val realValueBigDecimal =
            inputUsdtNum.divide(price1, digit, BigDecimal.ROUND_DOWN)
        return calAmountAdvail(pair, realValueBigDecimal).toPlainString()
    }

    fun getRequestValue2(value: String, allValue: String, coinAmount: String, digit: Int, pair: String): String {
        if (!mIsUsdtUnit) {
            return value
        }
        val valueBigDecimal = BigDecimalUtils.getBigDecimalSafe(value)
        val inputNumBigDecimal = BigDecimalUtils.getBigDecimalSafe(allValue)
        val amountBigDecimal = BigDecimalUtils.getBigDecimalSafe(coinAmount)
        // When any operand is zero or below, "0" is returned; this also keeps the divisor from
        // being zero.
        return if (valueBigDecimal.compareTo(BigDecimal.ZERO) > 0 && inputNumBigDecimal.compareTo(BigDecimal.ZERO) > 0 && amountBigDecimal.compareTo(
                BigDecimal.ZERO
            ) > 0
        ) {
            // The requested part's share of the total value is applied to the coin amount, e.g. 50
            // of 200 with 8 coins gives 2, then it is snapped to a multiple of the contract value.
            val resultCoinAmount = valueBigDecimal.divide(inputNumBigDecimal, 12, BigDecimal.ROUND_DOWN)
                .multiply(amountBigDecimal).setScale(digit, BigDecimal.ROUND_DOWN)
            calAmountAdvail(pair, resultCoinAmount).toPlainString()
        } else {
            "0"
        }
    }

    fun getUnit(symbol: String, currency: String): String {
        val result = AliasManager.getAliasSymbol(symbol).run {
            if (isUSDTUnit().not())
                this
            else
                currency
        }
        return result
    }

    fun getUnitDigit(pair: String): Int {
        return if (isUSDTUnit()) {
            //USDT
            DIGIT_USD
        } else {
            ContractProduct.getDigits(pair, 2)
        }
    }

    fun getUnitDigit(symbol: String, currency: String): Int {
        // An empty symbol or currency gives 0 digits instead of looking up a pair.
        return if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(currency)) {
            0
        } else {
            getUnitDigit(getFlagPair(symbol, currency))
        }
    }

    fun getValue(value: String, price: String): String {
        return if (!mIsUsdtUnit) {
            BigDecimalUtils.getBigDecimalSafe(value).stripTrailingZeros().toPlainString()
        } else {
            // The names are swapped: priceBD holds the value and coinBD holds the price, but only
            // their product is used, so the result is the same.
            val priceBD = BigDecimalUtils.getBigDecimalSafe(value)
            val coinBD = BigDecimalUtils.getBigDecimalSafe(price)
            // Rounds up in USDT mode, while getContractValue rounds down.
            priceBD.multiply(coinBD).setScale(4, BigDecimal.ROUND_UP).stripTrailingZeros()
                .toPlainString()
        }
    }

    fun getValueU(value: String, price: String, digit: Int): String {
        return if (!mIsUsdtUnit) {
            value
        } else {
            val priceBD = BigDecimalUtils.getBigDecimalSafe(value)
            val coinBD = BigDecimalUtils.getBigDecimalSafe(price)
            priceBD.multiply(coinBD).setScale(digit, BigDecimal.ROUND_UP).stripTrailingZeros()
                .toPlainString()
        }
    }

    fun getValue(value: String, price: String, digit: Int): String {
        return if (!mIsUsdtUnit) {
            DataUtils.formatThousandDown(value, digit)
        } else {
            val priceBD = BigDecimalUtils.getBigDecimalSafe(value)
            val coinBD = BigDecimalUtils.getBigDecimalSafe(price)
            priceBD.multiply(coinBD).setScale(DIGIT_USD, BigDecimal.ROUND_UP).stripTrailingZeros()
                .toPlainString()
        }
    }

    fun init() {
        // Reads the saved setting through the setter; this notifies listeners only when it differs
        // from the current value.
        mIsUsdtUnit = SharedStatusUtils.isUShowUSDT()
    }

    fun isBuy(order_side: Int): Boolean {
        // Order sides 1 and 4 count as buys.
        return order_side == 1 || order_side == 4
    }

    fun isUSDTUnit(): Boolean {
        return mIsUsdtUnit
    }

    fun removeListener(callback: BaseCallback<Any>) {
        callbackList.remove(callback)
    }

    fun update() {
        // Listeners are called in HashSet order, which is not defined, so none should rely on
        // running before another.
        callbackList.forEach {
            it.callback(null)
        }
    }

    /**
     * 计算可用的合约数量
     * @param pair String?
     * @param amount BigDecimal
     * @return BigDecimal
     */
    fun calAmountAdvail(pair: String?, amount: BigDecimal): BigDecimal {
        val value = getCoinValue(pair)
        // A contract value of 0 or 1 means any amount is already a valid multiple, so the amount
        // is returned unchanged, including its fraction.
        if (value <= 1) return amount
        // Truncates to whole units and then rounds down to a multiple of the contract value, e.g.
        // amount 27.9 with value 5 gives 27 - 2 = 25.
        val longAmount = amount.toLong()
        return BigDecimal((longAmount - (longAmount % value)).toString())
    }

    /**
     * 计算可用的合约数量
     * @param pair String?
     * @param amount String?
     * @return Int
     */
    fun calAmountAdvail(pair: String?, amount: String?): Int {
        val value = getCoinValue(pair)
        // With a value of 0 or 1, every amount is accepted; this also keeps the modulo below from
        // dividing by zero.
        if (value <= 1) return 0
        val amountBD = BigDecimalUtils.getBigDecimalSafe(amount)
        // Returns 0 when the amount is a whole multiple of the contract value and the value itself
        // otherwise; callers treat any positive result as the step to show in the error toast. The
        // fractional part is ignored, so 10.5 with value 5 passes.
        return if ((amountBD.toLong() % value).toInt() == 0) 0 else value
    }
}
