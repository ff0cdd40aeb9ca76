/*
 * Shows the user's favourite pairs and falls back to a recommended-pairs child fragment when there
 * are none. Each time the tab becomes visible, onVisible cancels any earlier load, reads the
 * favourites on a background scheduler and hands them to notifyDatesetChanged on the main thread;
 * onInvisible cancels the load. notifyDatesetChanged picks between the list and the child
 * fragment, and addFav and removeFav record which one is showing in mFavStatus, so the child
 * fragment is swapped in or out only when that state really changes.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.v2

import android.view.View

import androidx.fragment.app.Fragment

import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.home.tabs.rec.RecPairFrag
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.helper.FragmentHelper
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class TabCoinChoseFavFragmentV2 : TabCoinOptionItemFragmentV2() {

    init {
        setTitleName(BaseApplication.getContext().getString(R.string.coin_tab_user))
    }

    /**
     * Holds the pending favourites load so that onVisible and onInvisible can cancel it. Disposing
     * it before resubscribing keeps two loads from both updating the list.
     */
    var subscribe: Disposable? = null
    /**
     * FAV_SHOW and FAV_HIDE are only compared as two distinct markers, and mFavStatus starts equal
     * to FAV_HIDE, so no child fragment is recorded as showing.
     */
    private val FAV_SHOW = 704
    private val FAV_HIDE = 120
    private var mFavStatus = 120
    private var mFavFrag: Fragment? = null
    override fun initData() {
        super.initData()
    }




    override fun onVisible() {
        subscribe?.dispose()
        // Emits a single snapshot of the favourites. With LATEST, only the newest value is kept if
        // the consumer falls behind.
        subscribe = Flowable.create<List<Any>>({
            it.onNext(MarketDataManager.getInstance().favorities())
        }, BackpressureStrategy.LATEST)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

                notifyDatesetChanged(it)

            }
    }

    /**
     * The layout is switched back to the normal type before either branch runs.
     */
    override fun notifyDatesetChanged(items: List<Any>) {
        (view?.findViewById<View>(R.id.nHomeTabMarketLayt) as QuavovexRelativeLayout)
            .change(view?.findViewById<View>(R.id.nHomeTabMarketRecy), LayoutType.NOR)
        // When the list is empty, the adapter rows are cleared as well; otherwise rows from an
        // earlier load would stay visible.
        if (CollectionUtils.isEmpty(items)) {
            mAdapter.datas.clear()
            mAdapter.notifyDataSetChanged()
            addFav()
        } else {
            removeFav()
            super.notifyDatesetChanged(items)
        }

    }

    override fun onInvisible() {
        subscribe?.dispose()
    }


    // Shows the recommended pairs in place of the empty favourites list
    internal fun addFav(){
        // This guard means repeated empty results do not replace the fragment again.
        if(mFavStatus == FAV_HIDE){
            if(mFavFrag == null){
                mFavFrag = RecPairFrag.getInstance().also {
                    // When favourites are added from the recommended list, this reloads them. The
                    // next non-empty result then calls removeFav.
                    it.addFavsCallback = {
                        onVisible()
                    }
                }
            }
            FragmentHelper.replaceFragment(childFragmentManager, mFavFrag,R.id.nHomeTabMarketLayt)
            mFavStatus = FAV_SHOW
        }

    }

    internal fun removeFav(){
        if(mFavStatus == FAV_SHOW && mFavFrag != null){
            FragmentHelper.removeFragment(childFragmentManager , mFavFrag)
            mFavStatus = FAV_HIDE
        }
    }
}
