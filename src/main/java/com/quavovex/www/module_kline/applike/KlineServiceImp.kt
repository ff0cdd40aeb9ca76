package com.quavovex.www.module_kline.applike

import android.app.Activity
import android.content.Context
import android.view.View

import com.quavovex.www.quavovex_library.component.kline.KlineService
import com.quavovex.www.quavovex_library.manager.MaginPairManager
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.module_kline.ui.portrait.PortraitLineActivity
import com.quavovex.www.module_kline.ui.portrait.SimpleKLineActivity
import com.quavovex.www.module_kline.widget.comparison.PriceComparisonPop
import com.frank.www.base_library.helper.ActivityStackHelper
import com.frank.www.base_library.java8.Consumer
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class KlineServiceImp : KlineService {
    override fun showPriceComparisonPop(activity: Activity, coinSymbol: String, listener: Consumer<MarketBean.ResultBean>) {
        val pop = PriceComparisonPop(activity)
        // Each item view's tag must hold a MarketBean.ResultBean, or the cast throws. The listener
        // runs before the pop closes.
        pop.showPop(coinSymbol, View.OnClickListener { v ->
            listener.accept(v.tag as MarketBean.ResultBean)
            pop.dismmis()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    /**
     * Neither context nor a tracking page is used; only the account type and pair are passed on.
     */
    override fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int) {
        TradeUtils.switchCoin(TradeEnumType.AccountType.select(accountType), coin_twain, false, true)
    }

    override fun startSimpleKLineActivity(context: Context, symbol: String, currency: String) {
        SimpleKLineActivity.start(context, symbol, currency)
    }

    override fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int, fromPage: ShenCeUtils.TrackPage) {
        TradeUtils.switchCoin(fromPage, TradeEnumType.AccountType.select(accountType), coin_twain, false, true)
    }

    /**
     * isTagPriceKLine is not used here, so this behaves the same as the overload without it.
     */
    override fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int, isTagPriceKLine: Boolean, fromPage: ShenCeUtils.TrackPage) {
        TradeUtils.switchCoin(fromPage, TradeEnumType.AccountType.select(accountType), coin_twain, false, true)
    }

    override fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int, fromPage: ShenCeUtils.TrackPage, marketPairType: MarketPairManager.MarketPairType) {
        startPortraitKline(context, coin_twain, accountType, fromPage, marketPairType, false)
    }

    override fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int, fromPage: ShenCeUtils.TrackPage, marketPairType: MarketPairManager.MarketPairType, isTagPriceKLine: Boolean) {
        var mAccount = accountType
        when (marketPairType) {
            MarketPairManager.MarketPairType.MARGIN -> //逐仓逻辑，判断仓位类型同步交易所默认选择的仓位
                when (MaginPairManager.instance.getPairType(coin_twain!!)) {
                    1 -> mAccount = TradeEnumType.AccountType.MARGIN.flag
                    2 -> mAccount = TradeEnumType.AccountType.MARGIN_CROSS.flag
                    3 -> mAccount = if (SharedStatusUtils.isShowMarginCross()) {
                        TradeEnumType.AccountType.MARGIN_CROSS.flag
                    } else {
                        TradeEnumType.AccountType.MARGIN.flag
                    }
                }
            MarketPairManager.MarketPairType.MARGIN_FIXED -> mAccount = TradeEnumType.AccountType.MARGIN.flag
            MarketPairManager.MarketPairType.MARGIN_CROSS -> mAccount = TradeEnumType.AccountType.MARGIN_CROSS.flag
            else -> {
            }
        }
        TradeUtils.switchCoin(fromPage, TradeEnumType.AccountType.select(mAccount), coin_twain, false, true)
    }

    override fun removePortraitKline() {
        ActivityStackHelper.getInstance().removeActivity(PortraitLineActivity::class.java)
    }
}
