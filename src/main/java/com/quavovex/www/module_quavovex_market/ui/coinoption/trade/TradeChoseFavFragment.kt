/*
 * Shows the user's favourite pairs for the current account type and refreshes them once a second
 * while the fragment is actually on screen. initData wires item clicks, asks MaginPairManager for
 * the margin pair groups to fill listMargin and listMarginCross, then starts the timer in
 * intervaled. Each tick runs on a single background scheduler, picks and sorts the favourites, and
 * hands the result to notifyDatesetChanged on the main thread. The lifecycle callbacks keep
 * isHiddenView and isStartFragment current, so isView can gate both the work in each tick and the
 * adapter update. The timer is disposed in onDestroyView.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.trade

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget
import com.quavovex.www.quavovex_library.manager.MaginPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.market.widget.FavPopImp
import com.quavovex.www.module_quavovex_market.ui.market.widget.IFavPop
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class TradeChoseFavFragment: TradeOptionItemFragment(){
    /**
     * Shared empty result, emitted when the fragment is not showing or no favourite matches, so
     * the list is cleared instead of keeping stale rows.
     */
    val mNullList = emptyList<MarketBean.ResultBean>()
    /**
     * Built lazily on the first long press, because requireActivity needs the fragment to be
     * attached; its callback does nothing.
     */
    internal val favPopWindows: IFavPop by lazy {
        FavPopImp(requireActivity()).apply {
            mCallback = { }
        }
    }
    /**
     * Handle of the running once-a-second timer; intervaled replaces it and onDestroyView disposes
     * it.
     */
    var subscribe: Disposable? = null
    /**
     * True between onStart and onStop; it starts true so ticks before the first onStart are not
     * skipped.
     */
    var isStartFragment = true
    var isHiddenView = false

    /**
     * Flattened pair strings for isolated margin (listMargin) and cross margin (listMarginCross),
     * compared with "coin/currency" strings in favorities. Until getData delivers them, margin
     * accounts see no favourites.
     */
    var listMargin = mutableListOf<String>()
    var listMarginCross = mutableListOf<String>()

    private fun intervaled() {
        // Stops any earlier timer first, so repeated calls never leave two tickers updating the
        // same adapter.
        RxJavaUtils.dispose(subscribe)
        // The first tick fires at once, then one every second; onBackpressureLatest drops ticks
        // that pile up while a slow sort still occupies the single scheduler.
        subscribe = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map{
                    // Skips the lookup and sort entirely while hidden, stopped or without a view.
                    if (!isView()) mNullList else {
                        // Contract accounts use favorities(true), isolated and cross margin filter
                        // spot favourites by their pair lists, and every other case, including a
                        // null mAccountType, uses spot favourites.
                        val list = if(mAccountType?.isContract() == true){
                            MarketDataManager.getInstance().favorities(true)
                        }else if(mAccountType?.isMarginIsolated() == true){
                            favorities(listMargin)
                        }else if(mAccountType?.isMarginCross() == true){
                            favorities(listMarginCross)
                        }else{
                            MarketDataManager.getInstance().favorities(false)
                        }
                        if(CollectionUtils.isEmpty(list)){
                            mNullList
                        }else{
                            // order and isDesc come from the base fragment, so each tick applies
                            // the currently selected sort.
                            SortHelper.getInstance().sort(list, order, isDesc)
                        }
                    }
                }.subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { }
                .subscribe {
                    notifyDatesetChanged(it)
                }
    }

    /**
     * Keeps the spot favourites whose "coin/currency" pair appears in marginList, in favourite
     * order. For example, favourites BTC/USDT and ETH/BTC with marginList [ETH/BTC] give
     * [ETH/BTC]. A null favourites list gives an empty result.
     */
    fun favorities(marginList : List<String>): List<MarketBean.ResultBean>{
        val resultList = mutableListOf<MarketBean.ResultBean>()
        MarketDataManager.getInstance().favorities(false)?.forEach {
            var pair = it.coin_symbol + "/" + it.currency_symbol
            var targetPair = ""
            for (allPair in marginList) {
                if (TextUtils.equals(allPair, pair)) {
                    targetPair = allPair
                    break
                }
            }
            if (!TextUtils.isEmpty(targetPair)) {
                resultList.add(it)
            }
        }
        return resultList
    }

    override fun onVisible() {

    }

    override fun initData() {
        super.initData()
        // Text shown when the list is empty.
        numBean.mTip = getString(R.string.No_optional)
        mAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
                // Rows carry their bean in the view tag; a row without one ignores the click.
                val bean = view.tag as? MarketBean.ResultBean ?: return
                // Only the trade and K-line targets react; both open the page and close the
                // hosting activity, and any other target does nothing.
                when (mTargetPage) {
                    CoinOptionTarget.TARGET_TRADE -> {
                        goTrade(bean)
                        activity?.finish()
                    }
                    CoinOptionTarget.TARGET_KLINE -> {
                        goKLine(bean)
                        activity!!.finish()
                    }
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                val bean = view.tag as? MarketBean.ResultBean
                if (bean == null) {
                    return true
                }
                // The popup is placed at the touch x and lifted by its own height above the row's
                // screen top; position == 0 tells it the row is the first one.
                val iss = IntArray(2)
                view.getLocationOnScreen(iss)
                favPopWindows.show(bean, position == 0, view, mTouchX, iss[1] - resources.getDimensionPixelOffset(R.dimen.bmk_pop_home_fav_h))
                return true
            }
        })
        // The result is keyed by margin type as a string, and each value maps groups to pair lists
        // that initMarginData flattens.
        MaginPairManager.instance.getData(object : NetCallback<Map<String, Map<String, List<String>>>> {
            override fun onSuc(map: Map<String, Map<String, List<String>>>) {
                val mapMargin = map[MaginPairManager.type_margin.toString()]
                val mapMarginCross = map[MaginPairManager.type_margin_cross.toString()]
                initMarginData(mapMargin, listMargin)
                initMarginData(mapMarginCross, listMarginCross)
            }

            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return null
            }

            override fun onFail(err: ResponseError): Boolean {
                return false
            }

        })
        // The timer starts right after the request is made, so ticks that come before the callback
        // use whatever the margin lists hold at that time.
        intervaled()
    }

    /**
     * Replaces the list's contents with every group's pairs concatenated; a null map leaves the
     * list empty, and null group values are skipped.
     */
    fun initMarginData(map: Map<String, List<String>>?, list: MutableList<String>) {
        list.clear()
        if(map != null){
           for (entry in map) {
               val value = entry.value ?: continue
               list.addAll(value)
           }

       }
    }

    override fun setmAdapter() {
        mCoinOptionDelegate.setTradeSelect(false)
    }


    /**
     * Checks visibility again on the main thread, because the fragment may hide between the
     * background map and delivery.
     */
    override fun notifyDatesetChanged(items: List<Any>) {
        if (isView()) {
            super.notifyDatesetChanged(items)
        }
    }

    /**
     * All conditions must hold: visible, view created, not hidden and started.
     */
    fun isView(): Boolean {
        return if (super.isVisible && isVisible && isViewCreated && !isHiddenView && isStartFragment) {
            true
        } else false
    }

    /**
     * Stops the timer with the view; intervaled disposes the old handle before it creates a new
     * one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscribe?.dispose()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isHiddenView = hidden
    }

    override fun onStart() {
        super.onStart()
        isStartFragment = true
    }

    /**
     * The timer keeps ticking after onStop, but isView now fails, so ticks only emit the empty
     * list, which notifyDatesetChanged ignores.
     */
    override fun onStop() {
        super.onStop()
        isStartFragment = false
    }
}
