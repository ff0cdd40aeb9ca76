package com.quavovex.www.quavovex_library.product

import android.content.Context
import android.view.View
import com.quavovex.privolix.data.remote.socket.websocket.PushType
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.eventbus.ContractPairChangeEvent
import com.quavovex.www.quavovex_library.eventbus.MainTabChangeEvent
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.TrackPage
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.google.gson.JsonObject
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

/**
 * Coin-margined contract product; requested names carry a "5" prefix while stored and event pairs
 * have it removed.
 */
object ContractCoinProduct:QuavovexProduct {
    override fun getAccountType(): AccountType {
        return AccountType.CONTRACT_COIN
    }

    override fun getPushType(): PushType {
        return PushType.CBC
    }

    /**
     * Adds the "5" prefix only when missing, so repeated calls are stable: ("BTC","USD") and
     * ("5BTC","USD") both give "5BTC_USD".
     */
    override fun requestPair(coin: String, currency: String): String {
        return if (coin.startsWith("5")) "${coin}_${currency}" else "5${coin}_${currency}"
    }

    override fun correctPairName(slashPair: String): String {
        // Same prefixing for slash names: "BTC/USD" becomes "5BTC/USD" and stays that way if
        // called again.
        return if (slashPair.startsWith("5")) slashPair else "5$slashPair"
    }

    override fun setSelectPair(context: Context, pair: String) {
        SharedStatusUtils.setCoinContractTradeTokenPair(context, pair)
    }

    override fun getSelectPair(context: Context): String {
        return SharedStatusUtils.getCoinContractTradeTokenPairs(context)

    }

    override fun getDisplayName(slashPair: String):String {
        return AliasManager.getAliasPair(slashPair, "")
    }

    override fun getSymbol(slashPair:String):String{
        // Takes the part before "/"; index 0 exists even when there is no slash.
        return slashPair.replace("5","").split("/".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()[0]
    }
    override fun getCurrency(slashPair:String):String{
        // Index 1 requires a "/" with text after it, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        return slashPair.replace("5","").split("/".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()[1]
    }

    override fun getCoinIconUrl(slashPair: String): String {
        // Splits first and strips "5" only from the symbol part before building the icon URL.
        return slashPair.split("/".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()[0].run {
            UrlUtils.getSymbolIconUrl(replace("5",""))
        }
    }

    override fun switchCoin(fromPage: TrackPage, p: String, isBuy: Boolean) {
        switchCoin(fromPage,p, isBuy,false)
    }

    override fun switchCoin(p: String, isBuy: Boolean) {
        switchCoin(TrackPage.UNKNOWN_PAGE, p,isBuy)
    }
    override fun switchCoin(fromPage: TrackPage, p: String, isBuy: Boolean,isCharts:Boolean) {
        // Accepts both "5BTC_USD" and "BTC/USD" forms; the saved pair is always slash-separated.
        val withSlash = p.replace("_", "/")
        val accountType = AccountType.CONTRACT_COIN
        val tokenPair = withSlash.run {
            if (startsWith("5")) {
                replace("5", "")
            } else this
        }
        // The pair is saved before the events are posted so receivers reading SharedStatusUtils
        // see the new value.
        SharedStatusUtils.setCoinContractTradeTokenPair(QuavovexBaseApplication.getInstance(), tokenPair)
        val it = MainTabChangeEvent()
        // Tab index 3 is the trade tab this event switches to, together with the contract-coin
        // type.
        it.tab = 3
        it.type = accountType
        it.trackFromPage = fromPage
        EventBus.getDefault().post(it)
        // Sticky so a trade page created after this post still receives the pair change.
        EventBus.getDefault().postSticky(
            ContractPairChangeEvent(
                tokenPair,
                isBuy,
                false
                ,isCharts
            )
        )
    }

    override fun getAmountUnit(tokenPair: String): String {
        return tokenPair.replace("5","").split("/".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()[1]
    }

    override fun getVol24H(bean: MarketBean.ResultBean): String {

        // Volume is divided by the last price, so 1000 with last 50 gives "20.0".
        val last=bean.last.toDouble()
        // A zero last price returns "0" instead of dividing and producing "Infinity" or "NaN".
        if(last==0.toDouble()){
            return "0"
        }
        return (bean.vol24H.toDouble()/last).toString()
    }

    /**
     * Any type other than value or price, including unknown ones, uses the volume digits.
     */
    override fun getDigits(pair: String, type: Int): Int {
        return when (type) {
            QuavovexProduct.type_digit_value-> CoinContractDigitManager.getInstance().getValueDigit(pair)
            QuavovexProduct.type_digit_price-> CoinContractDigitManager.getInstance().getPriceDigit(pair)
            else -> CoinContractDigitManager.getInstance().getVolDigit(pair)
        }
    }

    override fun getPriceDigits(coin:String,currency:String): Int {
        // The digit manager is keyed by the underscore form, for example "BTC_USD".
        return CoinContractDigitManager.getInstance().getPriceDigit("${coin}_${currency}")
    }

    override fun getPriceComparisonVisibility(): Int = View.GONE
    override fun getAmountDigits(): Int = 0

    override fun hasTokenInfoView(): Boolean {
        return false
    }

    override fun hasContractInfoView(): Boolean {
        return true
    }

    override fun requestKLineByHttp(params: Map<String, Any>): Observable<JsonObject> {
        return RxHttpV3.mdataGetV3("kline", params)
    }

    override fun getItemSymbol(rawSymbol:String,rawCurrency:String):String{
        return AliasManager.getAliasSymbol(rawSymbol.replace("5","")).plus(rawCurrency)
    }

    override fun getItemCurrency(rawCurrency:String):String{
        // The leading space separates this label from the symbol text it follows.
        return " "+QuavovexBaseApplication.getInstance().getString(R.string.coin_base_contract)
    }

}
