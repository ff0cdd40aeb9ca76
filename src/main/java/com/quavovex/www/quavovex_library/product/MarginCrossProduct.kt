package com.quavovex.www.quavovex_library.product

import android.content.Context

import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.eventbus.MainTabChangeEvent
import com.quavovex.www.quavovex_library.eventbus.MarginTradeTabSwitchEvent
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils

import org.greenrobot.eventbus.EventBus

object MarginCrossProduct : NormalProduct() {
    override fun getAccountType(): TradeEnumType.AccountType {
        return TradeEnumType.AccountType.MARGIN_CROSS
    }

    override fun getSelectPair(context: Context): String {
        return SharedStatusUtils.getMarginCrossTradeTokenPairs(context)
    }

    override fun setSelectPair(context: Context, pair: String) {
        SharedStatusUtils.setMarginCrossTradeTokenPair(context, pair)
    }

    override fun switchCoin(fromPage: ShenCeUtils.TrackPage, pair: String, isBuy: Boolean) {
        switchCoin(fromPage, pair, isBuy, false)
    }

    override fun switchCoin(pair: String, isBuy: Boolean) {
        switchCoin(ShenCeUtils.TrackPage.UNKNOWN_PAGE, pair, isBuy)
    }

    override fun switchCoin(fromPage: ShenCeUtils.TrackPage, pair: String, isBuy: Boolean, isCharts: Boolean) {
        val accountType = getAccountType()
        // The pair is saved as passed, with no "4" handling or slash conversion, before the events
        // so the margin page reads the new pair.
        SharedStatusUtils.setMarginCrossTradeTokenPair(QuavovexBaseApplication.getInstance(), pair)

        val mainTabChangeEvent = MainTabChangeEvent()
        // Tab 2 is the margin tab; MarginProduct uses the same index and the account type tells
        // the two apart.
        mainTabChangeEvent.setTab(2)
        mainTabChangeEvent.setType(accountType)
        mainTabChangeEvent.setTrackFromPage(fromPage)

        EventBus.getDefault().post(mainTabChangeEvent)

        val opinionEvent = MarginTradeTabSwitchEvent()
        opinionEvent.setAccountType(accountType)
        opinionEvent.setIsBuy(isBuy)
        opinionEvent.setIsCharts(isCharts)

        // Sticky so the margin page gets buy/sell and chart state even if it is created after the
        // tab switch.
        EventBus.getDefault().postSticky(opinionEvent)
    }
}
