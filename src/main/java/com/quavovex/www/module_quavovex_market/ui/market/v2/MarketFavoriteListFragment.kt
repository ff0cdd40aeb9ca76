package com.quavovex.www.module_quavovex_market.ui.market.v2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.FavoriteCoinsFetcher
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.market.widget.FavPopImp
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * @Description: 我的自选列表
 */
class MarketFavoriteListFragment(marketPairType: MarketPairManager.MarketPairType) :
        TabMarketItemFragmentV2(marketPairType) {

    override fun getTrackPage() = ShenCeUtils.TrackPage.MARKET_PAGE

    private val mFavPopWindows: FavPopImp by lazy {
        FavPopImp(requireActivity())
    }

    override fun initData() {
        super.initData()
        nullBean.apply {
            mTip = context?.getString(R.string.No_optional)
        }
        // Marks this delegate as the user's favourite list.
        mMarketDelegate.isUser = true
        mAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
                // Rows carry their bean in the view tag; a row without one is ignored.
                val bean = view.tag as? MarketBean.ResultBean ?: return
                val product = QuavovexProduct.getInstance(bean.pair_type)
                ShenCeUtils.trackViewSymbol(context, "", bean.slashPair, "optional")
                QuavovexRouter.getKlineService().startPortraitKline(context, bean.slashPair, product.getAccountType().flag, mTrackPage, marketPairType)
                ShenCeUtils.trackBtnClick(mTrackPage, ShenCeUtils.TrackBtn.PAIR_ITEM_BTN, mutableMapOf<String, Any>().apply { put("pair", product.correctPairName(bean.requestPair)) })
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                // Returns true even without a bean so the long press is consumed and no click
                // follows.
                val bean = view.tag as? MarketBean.ResultBean ?: return true
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // Pop-up is anchored at the touch X and raised by the pop-up height above the
                // row's on-screen top; the first row is flagged separately.
                mFavPopWindows.show(
                        bean,
                        position == 0,
                        view,
                        mTouchX,
                        location[1] - resources.getDimensionPixelOffset(R.dimen.bmk_pop_home_fav_h)
                )
                // Both delegates mark the pressed row as being edited; the dismiss callback resets
                // them to NO_POSITION and redraws the whole list.
                mMarketNewCoinDelegate.inEditFavoriteStatusItemPosition = position
                mMarketDelegate.inEditFavoriteStatusItemPosition = position
                view.isSelected = true
                mFavPopWindows.setOnDismissCallback {
                    mMarketNewCoinDelegate.inEditFavoriteStatusItemPosition = RecyclerView.NO_POSITION
                    mMarketDelegate.inEditFavoriteStatusItemPosition = RecyclerView.NO_POSITION
                    view.isSelected = false
                    mAdapter.notifyDataSetChanged()
                }
                return true
            }
        })
    }

    /**
     * Any previous poll is disposed first, so only one timer runs at a time.
     */
    override fun interval() {
        RxJavaUtils.dispose(mDisposable)
        // Polls every second starting at once. The read and the sort run off the main thread, and
        // only the newest tick is kept if work falls behind.
        mDisposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map { MarketDataManager.getInstance().getFavoritePairsByType(marketPairType) }
                .map { SortHelper.getInstance().sort(it, order, isDesc) }
                .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {}
                .subscribe { notifyDatesetChanged(it) }
    }

    /**
     * 重新获取自选品种，更新自选列表
     * */
    override fun onRefresh() {
        // Only starts a fetch; the list updates through the polling timer when the cached
        // favourites change.
        FavoriteCoinsFetcher.getInstance().fetchData()
    }

}
