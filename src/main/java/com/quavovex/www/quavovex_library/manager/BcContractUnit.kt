package com.quavovex.www.quavovex_library.manager

import android.content.Context
import android.text.TextUtils

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.ContractUnitSettingDialog
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.frank.www.base_library.base_interface.BaseCallback

import java.math.BigDecimal

object BcContractUnit {

    private val callbackList: MutableSet<BaseCallback<Any>> = HashSet()

    fun checkUnit() {
        // Flips between USDT and coin units and persists the choice.
        setUnit(!isUSDTUnit())
    }

    fun init() {
        // Assigning through the setter notifies listeners if the stored choice differs from the
        // default.
        mIsUsdtUnit = SharedStatusUtils.isShowUSD()
    }

    fun getFlagPair(symbol: String, currency: String) = "5${symbol}_${currency}"

    // Turns "SYMBOL/CURRENCY" into the flag pair; anything else is returned unchanged
    fun getFlagPair(pair: String): String {
        val parts = pair.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (parts.size == 2) getFlagPair(parts[0], parts[1]) else pair
    }

    fun formPrice(price: String, pair: String): String = DataUtils.formatThousand(price, CoinContractDigitManager.getInstance().getPriceDigit(pair), false)

    fun getUnit(symbol: String, currency: String) : String {
        val as_symbol = AliasManager.getAliasSymbol(symbol)
        return if (isUSDTUnit()) {
            currency
        } else {
            as_symbol
        }
    }

    var mIsUsdtUnit: Boolean = true
    set(value) {
        // Listeners fire only on a real change, so setting the same unit twice notifies nobody.
        if (field != value){
            field = value
            update()
        }
    }

    fun isUSDTUnit() = mIsUsdtUnit

    private fun setUnit(isUsdtUnit: Boolean) {
        // Memory is updated first so listeners see the new unit before it is persisted.
        this.mIsUsdtUnit = isUsdtUnit
        SharedStatusUtils.setShowUSD(isUsdtUnit)
    }

    fun getUnitDigit(symbol: String, currency: String): Int {
        // Either part empty gives 0 digits instead of building a malformed flag pair.
        return if (!TextUtils.isEmpty(symbol) && !TextUtils.isEmpty(currency)) {
            getUnitDigit(getFlagPair(symbol, currency))
        } else {
            0
        }
    }

    fun getUnitDigit(pair: String): Int {
        return if (isUSDTUnit()) {
            // USDT amounts are shown with no decimal places.
            0
        } else {
            CoinContractDigitManager.getInstance().getVolDigit(pair)
        }
    }

    fun getContractValue(usd: String, price: String, digit: Int): String {
        return if (isUSDTUnit()) {
            DataUtils.formatThousand(usd, digit, false)
        } else {
            val btn_price = BigDecimalUtils.getBigDecimalSafe(price)
            if (btn_price.compareTo(BigDecimal.ZERO)==0) {
                usd
            } else {
                // Coin mode converts the USD figure to coin at this price, truncating to digit
                // places; a zero price returns the USD text unformatted instead of dividing by
                // zero.
                BigDecimalUtils.getBigDecimalSafe(usd).divide(btn_price, digit, BigDecimal.ROUND_DOWN).toPlainString()
            }
        }
    }

    fun getContractValue(usd: String, price: String, pair: String): String {
        return getContractValue(usd, price, getUnitDigit(pair))
    }

    fun getValue(value: String, price: String, digit: Int): String {
        return if (isUSDTUnit()) {
            BigDecimalUtils.getBigDecimalSafe(value).stripTrailingZeros().toPlainString()
        } else {
            val btcAmount = BigDecimalUtils.getBigDecimalSafe(value)
            val btnPrice = BigDecimalUtils.getBigDecimalSafe(price)
            if (btnPrice.compareTo(BigDecimal.ZERO) == 0) {
                "0"
            } else {
                // A zero price yields "0" here rather than echoing the input as getContractValue
                // does.
                btcAmount.divide(btnPrice, digit, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
            }
        }
    }

    fun getValueU(value: String, price: String, digit: Int): String {
        return if (!isUSDTUnit()) {
            value
        } else {
            // Only USDT mode converts; coin mode returns the value untouched.
            BigDecimalUtils.getBigDecimalSafe(value).multiply(BigDecimalUtils.getBigDecimalSafe(price)).setScale(digit, BigDecimal.ROUND_DOWN)
                    .stripTrailingZeros().toPlainString()
        }
    }

    fun getReqeustValue(value: String, price: String): String {
        return if (isUSDTUnit()) {
            value
        } else {
            // Requests are sent in whole USD, so a coin amount times price is cut down to an
            // integer, e.g. 0.37 × 100 gives 37.
            BigDecimalUtils.getBigDecimalSafe(value).multiply(BigDecimalUtils.getBigDecimalSafe(price)).setScale(0, BigDecimal.ROUND_DOWN).toPlainString()
        }
    }

    fun getRequestValue2(value: String, allValue: String, usdAmount: String): String {
        return if (isUSDTUnit()) {
            value
        } else {
            val coin = BigDecimalUtils.getBigDecimalSafe(value)
            val amount1 = BigDecimalUtils.getBigDecimalSafe(allValue)
            val amount2 = BigDecimalUtils.getBigDecimalSafe(usdAmount)
            if (coin > BigDecimal.ZERO && amount1>BigDecimal.ZERO&&amount2>BigDecimal.ZERO)
                // The share is kept to 12 places before scaling so truncation happens once at the
                // end; e.g. 0.5 of 2 coins times 1000 USD gives 250.
                coin.divide(amount1, 12, BigDecimal.ROUND_DOWN)
                        .multiply(amount2).setScale(0, BigDecimal.ROUND_DOWN)
                        .toPlainString()
            else {
                "0"
            }

        }
    }

    /**
     * Sides 1 and 4 count as buying; every other value is treated as selling.
     */
    fun isBuy(order_side: Int) = order_side == 1 || order_side == 4

    fun checkUnit(context: Context, coin: String, currency: String, price: String, callback: BaseCallback<Any>?) {
        ContractUnitSettingDialog(context).apply {
            callBackIsCoin = BaseCallback {
                // The dialog reports whether coin was chosen, so the USDT flag is its negation.
                setUnit(!it)
                callback?.callback(null)
            }
        }.show(coin, currency, !isUSDTUnit(), price)
    }

    fun addListener(callback: BaseCallback<Any>) {
        callbackList.add(callback)
    }

    fun removeListener(callback: BaseCallback<Any>) {
        callbackList.remove(callback)
    }

    fun getCallbackList() = callbackList

    fun update() {
        // The set is iterated directly, so a listener adding or removing itself during update
        // would break the loop.
        callbackList.forEach {
            it.callback(null)
        }
    }


}
