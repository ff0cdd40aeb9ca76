package com.quavovex.www.quavovex_library.product

import android.content.Context
import android.view.View

import com.quavovex.privolix.data.remote.socket.websocket.PushType
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.eventbus.ContractPairChangeEvent
import com.quavovex.www.quavovex_library.eventbus.MainTabChangeEvent
import com.quavovex.www.quavovex_library.manager.UContractDigitManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.frank.www.base_library.application.BaseApplication
import com.google.gson.JsonObject

import io.reactivex.Observable

import org.greenrobot.eventbus.EventBus

object ContractProduct : QuavovexProduct {
    override fun getAccountType(): TradeEnumType.AccountType {
        return TradeEnumType.AccountType.CONTRACT
    }

    override fun hasContractInfoView(): Boolean {
        return true
    }

    override fun getPushType(): PushType {
        return PushType.CBU
    }

    override fun getSymbol(slashPair: String): String {
        // Every "4" is removed, not only a leading one, so "4BTC/USDT" gives "BTC"; a symbol
        // containing a 4 elsewhere loses that digit too. A pair with no slash throws on index 0
        // only if empty.
        return slashPair.replace("4", "").split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
    }

    override fun getCurrency(slashPair: String): String {
        // Same stripping as getSymbol, then index 1; "4BTC/USDT" gives "USDT". A pair without a
        // slash throws ArrayIndexOutOfBoundsException here.
        return slashPair.replace("4", "").split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
    }

    override fun getAmountUnit(tokenPair: String): String {
        return getSymbol(tokenPair)
    }

    override fun getAmountDigits(): Int {
        // Contract amounts are shown with no decimal places.
        return 0
    }

    override fun getDigits(pair: String, type: Int): Int {
        // 1 = price, 2 = value, otherwise volume
        return when (type) {
            1 -> UContractDigitManager.getInstance().getPriceDigit(pair)
            2 -> UContractDigitManager.getInstance().getValueDigit(pair)
            3 -> UContractDigitManager.getInstance().getVolDigit(pair)
            else -> UContractDigitManager.getInstance().getVolDigit(pair)
        }
    }

    override fun getDisplayName(slashPair: String): String {
        return AliasManager.getAliasPair(slashPair, "")
    }

    override fun getCoinIconUrl(slashPair: String): String {
        // The split comes before the "4" is removed, so only the symbol part is stripped, unlike
        // getSymbol which strips the whole pair.
        val symbol = slashPair.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        return UrlUtils.getSymbolIconUrl(symbol.replace("4", ""))
    }

    override fun getItemSymbol(rawSymbol: String, rawCurrency: String): String {
        return AliasManager.getAliasSymbol(rawSymbol.replace("4", "")) + rawCurrency
    }

    override fun getItemCurrency(rawCurrency: String): String {
        // Every contract item shows the same localized currency label, whatever the raw currency.
        return BaseApplication.getContext().getString(R.string.u_standard)
    }

    override fun requestPair(coin: String, currency: String): String {
        // The request form needs the "4" prefix exactly once: "BTC","USDT" and "4BTC","USDT" both
        // give "4BTC_USDT".
        return if (coin.startsWith("4")) {
            "${coin}_${currency}"
        } else {
            "4${coin}_${currency}"
        }
    }

    override fun getPriceDigits(coin: String, currency: String): Int {
        // Unlike requestPair, no "4" is added, so the digit lookup uses the pair exactly as
        // passed.
        return UContractDigitManager.getInstance().getPriceDigit("${coin}_${currency}")
    }

    override fun getPriceComparisonVisibility(): Int {
        return View.GONE
    }

    override fun hasTokenInfoView(): Boolean {
        return false
    }

    override fun getVol24H(bean: MarketBean.ResultBean): String {
        return bean.vol24H
    }

    override fun correctPairName(slashPair: String): String {
        // Adds the "4" prefix only when missing, so calling it twice leaves "4BTC/USDT" unchanged.
        return if (slashPair.startsWith("4")) {
            slashPair
        } else {
            "4$slashPair"
        }
    }

    override fun getSelectPair(context: Context): String {
        return SharedStatusUtils.getContractTradeTokenPairs(context)
    }

    override fun setSelectPair(context: Context, pair: String) {
        SharedStatusUtils.setContractTradeTokenPair(context, pair)
    }

    override fun switchCoin(fromPage: ShenCeUtils.TrackPage, p: String, isBuy: Boolean) {
        switchCoin(fromPage, p, isBuy, false)
    }

    override fun switchCoin(p: String, isBuy: Boolean) {
        switchCoin(ShenCeUtils.TrackPage.UNKNOWN_PAGE, p, isBuy)
    }

    override fun switchCoin(fromPage: ShenCeUtils.TrackPage, p: String, isBuy: Boolean, isCharts: Boolean) {
        val pair = p.replace("_", "/")
        val accountType = getAccountType()
        // Stored pair drops the "4" and uses a slash: "4BTC_USDT" is saved as "BTC/USDT". As with
        // getSymbol, any other "4" in the pair is removed too.
        val contractTradeTokenPair = if (pair.startsWith("4")) pair.replace("4", "") else pair
        SharedStatusUtils.setContractTradeTokenPair(QuavovexBaseApplication.getInstance(), contractTradeTokenPair)

        val mainTabChangeEvent = MainTabChangeEvent()
        mainTabChangeEvent.setTab(3)
        mainTabChangeEvent.setType(accountType)
        mainTabChangeEvent.setTrackFromPage(fromPage)

        // The tab switch is posted first and the pair change sticky, so the contract page still
        // receives the pair if it is created after this event.
        EventBus.getDefault().post(mainTabChangeEvent)
        EventBus.getDefault().postSticky(ContractPairChangeEvent(contractTradeTokenPair, isBuy, true, isCharts))
    }

    override fun requestKLineByHttp(params: Map<String, Any>): Observable<JsonObject> {
        return RxHttpV3.mdataGetV3("kline", params)
    }
}
