package com.quavovex.www.quavovex_library.component.quavovex_market

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.quavovex.www.quavovex_library.db.MarginTokenPair
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils

/**
 * Fallback used when the market component is absent; most calls show a short toast and return
 * empty data.
 */
class EmptyQuavovexMarketService : QuavovexMarketService {
    override fun showFloatMarketWindow(context: Context) {

    }

    override fun startMarketWatcherActivity(context: Context) {

    }

    /**
     * Grid and watcher starts are silent no-ops, with no toast.
     */
    override fun startGridCoinOptionActivityForResult(activity: Activity, pair: String, page: Int) {
    }

    override fun startGridCoinOptionActivityForResult(activity: Fragment, pair: String, page: Int) {
    }

    override fun startTradeCoinOption(context: Context, tokenPair: String, tag: Int, account: Int) {
        TODO("Not yet implemented")
    }

    override fun startTradeOptionForResult(activity: Activity, tokenPair: String, @CoinOptionTarget tag: Int, requestCode: Int, account: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Returns an empty array after the toast so callers can iterate without a null check.
     */
    override fun getMarginPairList(): Array<String> {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加行情组件")
        return arrayOf()
    }

    override fun initMarginPairList() {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加行情组件")
    }

    /**
     * The callback is never called, so a caller waiting on it gets no result.
     */
    override fun getMarginPairList(callback: BaseCallback<MutableList<String>>) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加行情组件")
    }

    override fun getContractPairList(callback: BaseCallback<MutableList<String>>) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加行情组件")
    }

    /**
     * Unlike the other callback methods, this one shows no toast and never calls back.
     */
    override fun getCoinContractPairList(callback: BaseCallback<MutableList<String>>) {

    }

    /**
     * Empty list instead of null keeps callers' loops safe.
     */
    override fun getMarginDataList(): List<MarginTokenPair> {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加行情组件")
        return emptyList()
    }

    override fun startContractPairListActivityForResult(activity: Activity, pair: String, callback: BaseCallback<String>) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加行情组件")
    }

    /**
     * Parameter is named tag here but corresponds to pair in the interface; Kotlin matches
     * overrides by position.
     */
    override fun startContractPairListActivityForResult(activity: Fragment, tag: String, requestCode: Int) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加行情组件")
    }

    override fun startMarginTokenPairListActivity(context: Context, tag: Int) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加行情组件")
    }

    override fun startMarginTokenPairListActivityForResult(activity: Activity, tag: Int, requestCode: Int) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加行情组件")
    }

    /**
     * A blank Fragment keeps fragment transactions from failing when the component is missing.
     */
    override fun getMarketFragment(): Fragment {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加行情组件")
        return Fragment()
    }
}
