package com.quavovex.www.module_quavovex_account.ui.telnevik.concise

import android.content.Context

import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.concise.market.ConciseMarketDelegate
import com.quavovex.www.module_quavovex_account.ui.telnevik.concise.market.ConciseMarketFavNullDelegate
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Favourite pairs tab; rebuilds its list every second from the market push cache and sorts it by
 * the current order.
 */
class ConciseFavMarketModel(mContext: Context) : BaseChildFragmengModel<Any>(mContext, mContext.getString(R.string.coin_tab_user)) {
    /**
     * 监听是否有自选币种 在外面获取
     */
    var mHaveFavCallback: BaseCallback<Boolean>? = null
    private var disposable: Disposable? = null
    var order = SortHelper.MarketOrder.MARKET_VALUE
    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(ConciseMarketDelegate(mContext))
        adapter.addItemViewDelegate(ConciseMarketFavNullDelegate(mContext))
    }

    override fun onLoadMore() {
        interval()
    }

    override fun onRefresh() {
        interval()
    }

    init {
        bgColorId = R.color.transparent
        val mPageBean = mPageBean
        mPageBean.emptyHint = mContext.getString(R.string.chart_null)
    }

    private fun interval() {
        RxJavaUtils.dispose(disposable)
        // Ticks at once and then every 1000 ms; onBackpressureLatest drops stale ticks so a slow
        // sort never queues work. The previous subscription is disposed first so refresh and load
        // more never run two timers.
        disposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map {
                    val allPairs = MarketDataManager.getInstance().getFavoritePairsByType(MarketPairManager.MarketPairType.UNKNOWN, false)
                    SortHelper.getInstance().sort(allPairs, order, true)
                }.subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError({})
                .subscribe { list ->
                    onSuc(list)
                }
    }

    /**
     * With no favourites a single empty string is added, so the page shows the empty-favourite row
     * instead of a blank list.
     */
    private fun onSuc(list: List<MarketBean.ResultBean>) {
        mPageBean.mData.clear()
        if (!list.isEmpty()) {
            // Reports whether any favourites exist on every tick, so the listener can be called
            // once per second with the same value.
            mHaveFavCallback?.callback(true)
            mPageBean.mData.addAll(list)
        }else{
            mHaveFavCallback?.callback(false)
            mPageBean.mData.add("")
        }
        mPageBean.status = PageBean.status_suc
        callback()
    }

}
