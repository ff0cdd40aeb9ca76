package com.quavovex.www.quavovex_library.product

import android.content.Context

import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.eventbus.MainTabChangeEvent
import com.quavovex.www.quavovex_library.eventbus.MarginTradeTabSwitchEvent
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils

import org.greenrobot.eventbus.EventBus

object MarginProduct : NormalProduct() {
    override fun getAccountType(): TradeEnumType.AccountType {
        return TradeEnumType.AccountType.MARGIN
    }

    override fun getSelectPair(context: Context): String {
        return SharedStatusUtils.getMarginTradeTokenPairs(context)
    }

    override fun setSelectPair(context: Context, pair: String) {
        SharedStatusUtils.setMarginTradeTokenPair(context, pair)
    }

    override fun switchCoin(fromPage: ShenCeUtils.TrackPage, pair: String, isBuy: Boolean) {
        switchCoin(fromPage, pair, isBuy, false)
    }

    override fun switchCoin(pair: String, isBuy: Boolean) {
        switchCoin(ShenCeUtils.TrackPage.UNKNOWN_PAGE, pair, isBuy)
    }

    override fun switchCoin(fromPage: ShenCeUtils.TrackPage, pair: String, isBuy: Boolean, isCharts: Boolean) {
        val accountType = getAccountType()
        // Stored as passed, before the events, so the page opened by them reads this pair.
        SharedStatusUtils.setMarginTradeTokenPair(QuavovexBaseApplication.getInstance(), pair)

        val mainTabChangeEvent = MainTabChangeEvent()
        // Same tab index as cross margin; setType distinguishes isolated margin.
        mainTabChangeEvent.setTab(2)
        mainTabChangeEvent.setType(accountType)
        mainTabChangeEvent.setTrackFromPage(fromPage)

        EventBus.getDefault().post(mainTabChangeEvent)

        val opinionEvent = MarginTradeTabSwitchEvent()
        opinionEvent.setAccountType(accountType)
        opinionEvent.setIsBuy(isBuy)
        opinionEvent.setIsCharts(isCharts)

        // Sticky post lets the margin page pick up buy/sell and chart state after it is shown.
        EventBus.getDefault().postSticky(opinionEvent)
    }
}
