package com.quavovex.www.quavovex_library.product

import android.content.Context
import android.view.View
import com.quavovex.privolix.data.remote.socket.websocket.PushType
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.eventbus.MainTabChangeEvent
import com.quavovex.www.quavovex_library.eventbus.SpotTradeTabSwitchEvent
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.google.gson.JsonObject
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

/**
 * Spot (token account) product; subclasses override only the pieces that differ, such as pair
 * persistence.
 */
open class NormalProduct : QuavovexProduct {

    override fun requestKLineByHttp(params: Map<String, Any>): Observable<JsonObject> {
        return RxHttpV3.mdataGetV3("kline", params)
    }

    /**
     * Base product keeps no selection, so this returns an empty string and setSelectPair stores
     * nothing.
     */
    override fun getSelectPair(context: Context): String {
        return ""
    }

    override fun setSelectPair(context: Context, pair: String) {

    }

    open override fun getDisplayName(slashPair: String): String {
        return AliasManager.getAliasPair(slashPair, "/")
    }

    override fun getSymbol(slashPair: String): String {
        // For "BIX/BTC" this yields "BIX"; input without a slash returns the whole string, and
        // trailing empty parts are dropped.
        return slashPair.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
    }

    open override fun getCurrency(slashPair: String): String {
        // For "BIX/BTC" this yields "BTC"; a pair without a slash throws
        // ArrayIndexOutOfBoundsException.
        return slashPair.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
    }

    open override fun getAmountUnit(tokenPair: String): String {
        return tokenPair.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
    }

    open override fun getItemCurrency(rawCurrency: String): String {
        return "/$rawCurrency"
    }

    open override fun getItemSymbol(rawSymbol: String, rawCurrency: String): String {
        return AliasManager.getAliasSymbol(rawSymbol)
    }

    open override fun getPriceDigits(coin: String, currency: String): Int {
        return DigitUtils.digitByPair(coin, currency)
    }

    open override fun getAmountDigits(): Int {
        return 4
    }

    /**
     * The type argument is ignored; digits depend only on the pair.
     */
    override fun getDigits(pair: String, type: Int): Int {
        return DigitUtils.digitByPair(pair)
    }

    open override fun getVol24H(bean: MarketBean.ResultBean): String {
        return bean.vol24H
    }

    open override fun requestPair(coin: String, currency: String): String {
        TODO("not implemented")
    }

    override fun getCoinIconUrl(slashPair: String): String {
        return UrlUtils.getSymbolIconUrl(slashPair.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
    }

    open override fun correctPairName(slashPair: String): String {
        return slashPair
    }

    override fun switchCoin(pair: String, isBuy: Boolean) {
        switchCoin(ShenCeUtils.TrackPage.UNKNOWN_PAGE, pair, isBuy)
    }

    override fun switchCoin(fromPage: ShenCeUtils.TrackPage, pair: String, isBuy: Boolean) {
        switchCoin(fromPage, pair, isBuy, false)
    }

    /**
     * The pair is stored before any event is posted, so the trade tab can read it when it handles
     * the tab change.
     */
    override fun switchCoin(fromPage: ShenCeUtils.TrackPage, pair: String, isBuy: Boolean, isCharts: Boolean) {
        val app = QuavovexBaseApplication.getInstance()
        val account = TradeEnumType.AccountType.TOKEN
        SharedStatusUtils.setPairSelect(app, pair)
        val bus = EventBus.getDefault()
        val changeEvent = MainTabChangeEvent()
        // Tab index 2 is the one the main screen switches to for spot trading.
        changeEvent.tab = 2
        changeEvent.type = account
        changeEvent.trackFromPage = fromPage
        bus.post(changeEvent)
        val tabSwitchEvent = SpotTradeTabSwitchEvent()
        tabSwitchEvent.accountType = account
        tabSwitchEvent.setIsBuy(isBuy)
        tabSwitchEvent.setIsCharts(isCharts)

        // Posted sticky so the spot trade screen still receives the buy/sell and chart choice if
        // it subscribes after this call.
        bus.postSticky(tabSwitchEvent)
    }

    override fun hasContractInfoView(): Boolean {
        return false
    }

    override fun hasTokenInfoView(): Boolean {
        return true
    }

    override fun getPriceComparisonVisibility(): Int {
        return View.VISIBLE
    }

    override fun getAccountType(): TradeEnumType.AccountType {
        return TradeEnumType.AccountType.TOKEN
    }

    override fun getPushType(): PushType {
        return PushType.SPOT
    }
}
