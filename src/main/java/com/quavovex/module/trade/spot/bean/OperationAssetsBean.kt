package com.quavovex.module.trade.spot.bean

import android.text.TextUtils
import com.quavovex.www.quavovex_library.db.CoinModel
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils

/**
 * 币币操作面板中各种资产信息.
 */

data class OperationAssetsBean (
    var symbol: String = "" //标的币
    , var currency: String = ""	//计价币
    ,var leverage:String = ""   //杠杆

    ,var accountType: TradeEnumType.AccountType

){
    var currencyBalance: String = "0" //计价币余额
    var symbolBalance: String = "0" //标的币余额
    /**
     * Matches trailing zeros, with an optional dot before them, at the end of a number string.
     */
    val regext: Regex by lazy { "[.]?0+$".toRegex() }


    var mBlanceSymb : Double = 0.0
    var mBlanceCur :Double = 0.0
    var coinPiar = ""
        get() = "$symbol/$currency"

    var requestPiar = ""
        get() = "${symbol}_$currency"

    var requestCPiar = ""
        get() = "4${symbol}_$currency"

    var mCoinModel: CoinModel? = null
    private // 如果检测到当前的mCoinModel不是当前交易对, 则刷新mCoinModel.
    val coinModel: CoinModel?
        get() {
            // With either side blank there is no pair to look up, so no model is returned.
            if (isEmpty()) {
                return null
            }
            // Cached model is reloaded whenever symbol or currency differs from it, so changing
            // the pair refreshes it lazily.
            if (!TextUtils.equals(symbol, mCoinModel?.getCoin_symbol()) ||
                !TextUtils.equals(currency, mCoinModel?.getCurrency_symbol())
            ) {
                mCoinModel = CoinModel.getCoinModel(symbol, currency)
            }
            return mCoinModel
        }

    private fun isEmpty(): Boolean {
        return TextUtils.isEmpty(symbol) || TextUtils.isEmpty(currency)
    }

    //精度
    val digit: Int
        get () = DigitUtils.digitByPair(symbol,currency)

    val digitSymbol: Int
        get () = DigitUtils.digitByCoin(symbol)

    //是否是债务专区
    fun isBondsPair(): Boolean {
        val coinModel = coinModel
        // Pair type 3 marks the bonds zone; an unknown pair counts as not bonds.
        return coinModel != null && coinModel.getPair_type() == 3
    }

    //重置余额
    fun clearBalance() {
        symbolBalance = "0"
        currencyBalance = "0"
        mBlanceSymb = 0.0
        mBlanceCur = 0.0
    }

    fun reset() {
        symbol = ""
        currency = ""
        // Clearing balances keeps old amounts from showing under the next pair.
        clearBalance()
    }

    fun showCurrencyBalance(): String {
        return NumberFormatUtils.format8dotNoZero(currencyBalance)
    }

    fun showSymbolBalance(): String {
        return NumberFormatUtils.format8dotNoZero(symbolBalance)
    }

}
