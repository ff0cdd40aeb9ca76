package com.quavovex.www.quavovex_library.component.kline

import android.app.Activity
import android.content.Context

import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.frank.www.base_library.component.router.IComponentService
import com.frank.www.base_library.java8.Consumer

/**
 * Contract the K-line component exposes through the router; EmptyKLineService stands in when it is
 * absent.
 */
interface KlineService : IComponentService {
    /**
     * @Description: 启动K线
     */
    fun startPortraitKline(
        context: Context?, coin_twain: String?, accountType: Int
    )

    /**
     * fromPage is passed as a ShenCeUtils.TrackPage value for tracking the entry page.
     */
    fun startPortraitKline(
        context: Context?, coin_twain: String?, accountType: Int, fromPage: ShenCeUtils.TrackPage
    )

    /**
     * isTagPriceKLine flag precedes fromPage here but follows marketPairType in the six-argument
     * overload; order matters.
     */
    fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int, isTagPriceKLine: Boolean,
                           fromPage: ShenCeUtils.TrackPage)

    /**
     * @Description: 启动K线
     */
    fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int,
                           fromPage: ShenCeUtils.TrackPage, marketPairType: MarketPairManager.MarketPairType)

    /**
     * @Description: 启动K线
     */
    fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int,
                           fromPage: ShenCeUtils.TrackPage, marketPairType: MarketPairManager.MarketPairType, isTagPriceKLine: Boolean)

    /**
     * @description 显示多交易所的价格比较
     */
    fun showPriceComparisonPop(activity: Activity, coinSymbol: String, listener: Consumer<MarketBean.ResultBean>)

    /**
     * Unlike startPortraitKline, all parameters are non-null.
     */
    fun  startSimpleKLineActivity(context: Context,  symbol: String,  currency: String);

    /**
     * Closes the open portrait K-line screen, before another pair's K-line is started.
     */
    fun removePortraitKline()
}
