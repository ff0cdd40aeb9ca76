/*
 * Shows the user's favorite market pairs in a list that is rebuilt once per second on a background
 * scheduler and handed to the list on the main thread. `interval()` is the entry point. If
 * favorites have not been fetched yet, it first loads them from the server, then starts the
 * polling. Each polled list is sorted by the inherited `order` and `isDesc`, then passed to
 * `notifyDatesetChanged`. An empty list swaps in a `RecPairFrag` child and hides the sort bar, and
 * a non-empty one removes it again; `mFavStatus` keeps the two steps from repeating. Tapping a row
 * opens its K-line page, and long-pressing it opens a popup for that row.
 */
package com.quavovex.www.module_quavovex_market.ui.market.v2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.FetchFavoritesManager
import com.quavovex.www.quavovex_library.manager.NoteDataManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.home.tabs.rec.RecPairFrag
import com.quavovex.www.module_quavovex_market.ui.market.widget.FavPopImp
import com.quavovex.www.module_quavovex_market.ui.market.widget.IFavPop
import com.frank.www.base_library.helper.FragmentHelper
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class TabFavFragmentV2 : TabMarketItemFragmentV2() {
    /**
     * Created on the first empty list and reused after that; while it is null, `removeFav` does
     * nothing.
     */
    private var mFavFrag: Fragment? = null
    /**
     * Lazy, so the popup is built with `requireActivity()` on the first long press, and the
     * fragment must be attached by then.
     */
    internal val favPopWindows: IFavPop by lazy{
        FavPopImp(requireActivity())
    }
    /**
     * These two values are only compared for equality, so all that matters is that they differ.
     */
    private val FAV_SHOW = 704
    private val FAV_HIDE = 120

    /**
     * Starts as hidden so that the first empty list makes `addFav` show the child fragment.
     */
    private var mFavStatus = FAV_HIDE


    private fun addFav() {
        // Polls arrive every second, so this guard stops an empty list from replacing the child
        // fragment again on every tick.
        if (mFavStatus == FAV_HIDE) {
            if (mFavFrag == null) {
                mFavFrag = RecPairFrag()
            }

            // The child gets the same `favType` as this tab.
            mFavFrag!!.arguments = Bundle().apply {
                this.putInt("favType" , favType)
            }

            // Hidden only while the child fragment is shown; `removeFav` makes it visible again.
            view!!.findViewById<MarketSortBar>(R.id.sortbar_).visibility = View.GONE
            FragmentHelper.replaceFragment(childFragmentManager, mFavFrag, R.id.nHomeTabMarketLayt)
            mFavStatus = FAV_SHOW
        }

    }

    /**
     * Reads 0 when there are no arguments, and 0 is also `Bundle.getInt`'s default when the key is
     * missing.
     */
    private val favType: Int
        get() {
            val bundle = arguments
            return bundle?.getInt("favType") ?: 0

        }


    // Polls the favorites once per second and refreshes the list
    private fun intervaled() {
        // Disposing first means only one subscription lives in `disposa`, which `interval()` also
        // writes to, so two poll loops never run at once.
        RxJavaUtils.dispose(disposa)
        // With a delay of 0 the first tick fires at once, then every 1000 ms.
        // `onBackpressureLatest` drops ticks that arrive while `map` is still busy and keeps only
        // the newest one.
        disposa = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map {
                    // Only `favType` 2 requests `favorities(true)`; every other value, including
                    // the default 0, requests `favorities(false)`.
                    val isWebsocket = 2 == favType
                    val favorities : List<MarketBean.ResultBean>
                    if(isWebsocket){
                        favorities =  MarketDataManager.getInstance().favorities(true)
                    }else{
                        favorities =  MarketDataManager.getInstance().favorities(false)
                    }
                    // An empty list skips sorting and goes straight to `notifyDatesetChanged`,
                    // where it triggers the placeholder.
                    if (favorities.isEmpty()) favorities else SortHelper.getInstance().sort(favorities, order, isDesc)
                }
                .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { }
                .subscribe({ nowData -> notifyDatesetChanged(nowData) })
    }

    override fun initData() {
        super.initData()
        mMarketDelegate.isUser = true
        mAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
                // The row's tag carries its bean; rows with any other tag do nothing when tapped.
                val itemBean = view.getTag()
                if (itemBean is MarketBean.ResultBean){
                    val product = QuavovexProduct.getInstance(itemBean.pair_type)
                    ShenCeUtils.trackViewSymbol(context, "",itemBean.slashPair, "optional")
                    // The account-type flag comes from the product chosen by the row's
                    // `pair_type`.
                    QuavovexRouter.getKlineService().startPortraitKline(context, itemBean.slashPair, product.getAccountType().flag, mTrackPage)
                    val map = mutableMapOf<String, Any>()
                    // The tracked pair name is `correctPairName` applied to `requestPair`, not to
                    // the `slashPair` used to open the page.
                    map["pair"] = product.correctPairName(itemBean.requestPair)
                    ShenCeUtils.trackBtnClick(mTrackPage, ShenCeUtils.TrackBtn.PAIR_ITEM_BTN, map)
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                val itemBean = view.getTag()
                if (itemBean is MarketBean.ResultBean){
                    // The popup's y is the row's top on screen minus the popup height dimension,
                    // which places it above the row. The x comes from `mTouchX`, and `position ==
                    // 0` marks the first row.
                    val locationOnScreen = IntArray(2)
                    view.getLocationOnScreen(locationOnScreen)
                    favPopWindows.show(itemBean, position == 0, view, mTouchX,
                        locationOnScreen[1] - resources.getDimensionPixelOffset(R.dimen.bmk_pop_home_fav_h))
                }
                // Returns true to consume the long press even when the tag is not a bean.
                return true
            }
        })
    }

    override fun interval() {
        // If no result exists yet, `disposa` first holds the server fetch. When the fetch
        // finishes, the local favorites and notes are refreshed before polling starts, and
        // `intervaled` then replaces that subscription.
        if (FetchFavoritesManager.getInstance().isHasResult) {
            intervaled()
        } else {
            RxJavaUtils.dispose(disposa)
            disposa = FetchFavoritesManager.getInfoFromServer().subscribe {
                FavoriteLocalUtils.getInstance().updateFavoriteList()
                NoteDataManager.getInstance().updataAll()
                intervaled()
            }
        }
    }

    override fun notifyDatesetChanged(nowData:List<Any>) {
        // The layout is switched to `LayoutType.NOR` on every update, before the empty check.
        view!!.findViewById<QuavovexRelativeLayout>(R.id.nHomeTabMarketLayt).change(view?.findViewById(R.id.nHomeTabMarketRecy), LayoutType.NOR)
        if (CollectionUtils.isEmpty(nowData)) {
            // While `isView` is false, an empty list leaves the adapter and the child fragment
            // untouched.
            if (isView) {
                mAdapter.datas.clear()
                mAdapter.notifyDataSetChanged()
                addFav()
            }
        } else {
            // The placeholder is removed and the sort bar restored before the superclass shows the
            // data.
            removeFav()
            super.notifyDatesetChanged(nowData)
        }
    }

    override fun onRefresh() {
        // Asks `FetchFavoritesManager` to update and does not touch the adapter here; the list
        // changes only through the polling.
        FetchFavoritesManager.getInstance().updataAll()
    }


    private fun removeFav() {
        if (mFavStatus == FAV_SHOW) {
            // If the fragment was never created, the status is left unchanged.
            if (mFavFrag == null) {
                return
            }
            view!!.findViewById<MarketSortBar>(R.id.sortbar_).visibility = View.VISIBLE
            FragmentHelper.removeFragment(childFragmentManager, mFavFrag)
            mFavStatus = FAV_HIDE
        }
    }
}
