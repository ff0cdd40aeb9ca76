package com.quavovex.www.quavovex_library.component.quavovex_market

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.quavovex.www.quavovex_library.db.MarginTokenPair
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.component.router.IComponentService

/**
 * Contract the market component exposes through the router; EmptyQuavovexMarketService stands in when
 * that component is not added.
 */
interface QuavovexMarketService : IComponentService {
    fun startMarketWatcherActivity(context: Context)

    fun showFloatMarketWindow(context: Context)

    /**
     * tag must be one of the CoinOptionTarget constants; the annotation is only checked at compile
     * time.
     */
    fun startTradeCoinOption(context: Context, tokenPair: String, @CoinOptionTarget tag: Int, account: Int)


    fun startTradeOptionForResult(activity: Activity, tokenPair: String, @CoinOptionTarget tag: Int, requestCode: Int, account: Int)

    fun startGridCoinOptionActivityForResult(activity: Activity, pair: String, page: Int)

    fun startGridCoinOptionActivityForResult(activity: Fragment, pair: String, page: Int)

    /**
     * Synchronous replacement for the deprecated callback overload; returns an empty array from
     * the empty service.
     */
    fun getMarginPairList(): Array<String>

    /**
     * @Description: 获取杠杆的交易对列表
     */
    fun initMarginPairList()

    /**
     * @Description: 获取杠杆的交易对列表
     */
    @Deprecated(message = "不再使用异步，改用{getMarginPairList()}同步方法代替", replaceWith = ReplaceWith("getMarginPairList()"))
    fun getMarginPairList(callback: BaseCallback<MutableList<String>>)

    /**
     * Results arrive through the callback; the empty service never invokes it, so callers must not
     * wait on it.
     */
    fun getContractPairList(callback: BaseCallback<MutableList<String>>)

    fun getCoinContractPairList(callback: BaseCallback<MutableList<String>>)

    fun getMarginDataList(): List<MarginTokenPair>

    /**
     * The picked pair comes back through the callback rather than onActivityResult.
     */
    fun startContractPairListActivityForResult(activity: Activity, pair:String, callback: BaseCallback<String>)

    /**
     * Fragment variant delivers the picked pair to the fragment's result handler under
     * requestCode.
     */
    fun startContractPairListActivityForResult(activity: Fragment, pair:String, requestCode :Int)

    fun startMarginTokenPairListActivity(context: Context, tag: Int)

    fun startMarginTokenPairListActivityForResult(activity: Activity, tag: Int, requestCode: Int)

    /**
     * The empty service returns a new blank Fragment, so callers always receive a non-null
     * instance.
     */
    fun getMarketFragment(): Fragment
}
