package com.quavovex.www.quavovex_library.component.kline

import android.app.Activity
import android.content.Context

import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.java8.Consumer
import com.frank.www.base_library.toast.ToastUtils

/**
 * Fallback used when the K-line component is absent; every call except startSimpleKLineActivity
 * shows a toast.
 */
class EmptyKLineService : KlineService {
    /**
     * Silent no-op, with no toast, unlike the other methods.
     */
    override fun startSimpleKLineActivity(context: Context, symbol: String, currency: String) {
    }

    /**
     * The listener is never invoked, so no price comparison result is delivered.
     */
    override fun showPriceComparisonPop(activity: Activity, coinSymbol: String, listener: Consumer<MarketBean.ResultBean>) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加K线组件")
    }

    /**
     * Context and coin_twain may be null; the toast uses the application context, so a null
     * context is harmless here.
     */
    override fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加K线组件")
    }

    override fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int, fromPage: ShenCeUtils.TrackPage) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加K线组件")
    }

    override fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int, isTagPriceKLine: Boolean, fromPage: ShenCeUtils.TrackPage) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加K线组件")
    }

    override fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int, fromPage: ShenCeUtils.TrackPage, marketPairType: MarketPairManager.MarketPairType) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加K线组件")
    }

    override fun startPortraitKline(context: Context?, coin_twain: String?, accountType: Int, fromPage: ShenCeUtils.TrackPage, marketPairType: MarketPairManager.MarketPairType, isTagPriceKLine: Boolean) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加K线组件")
    }

    /**
     * Silent no-op: without the K-line component no K-line screen is open.
     */
    override fun removePortraitKline() {
    }
}
