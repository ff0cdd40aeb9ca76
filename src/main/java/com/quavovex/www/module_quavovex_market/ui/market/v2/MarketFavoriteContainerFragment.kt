package com.quavovex.www.module_quavovex_market.ui.market.v2

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.annotation.LayoutRes

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.eventbus.FavoriteClassifyChangedEventMsg
import com.quavovex.www.quavovex_library.eventbus.FavoritePairsEmptyChangedEventMsg
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.market.rec.MarketRecommendFragment
import com.frank.www.base_library.helper.FragmentHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 行情首页-我的自选（判断有没有收藏品种, 更新Fragment）
 */
class MarketFavoriteContainerFragment : RxBaseFragment() {

    /**
     * Built once and reused, so every swap back to the recommend page shows the same instance; its
     * add-favourites callback re-runs the empty check so the tab view appears after the first pair
     * is added.
     */
    private val mMarketRecommendFragment: MarketRecommendFragment by lazy {
        MarketRecommendFragment().apply {
            mAddFavsCallback = { updateFragment() }
        }
    }
    /**
     * Not final: replaced by a fresh instance when the favourite classification changes, so the
     * tabs are rebuilt from the new visibility settings.
     */
    private var mMarketFavoriteTabFragment: MarketFavoriteTabFragment = MarketFavoriteTabFragment()

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.fragment_market_favorite_container
    }

    @SuppressLint("CheckResult")
    override fun initViews(state: Bundle?) {
        // Registered here and unregistered in onDestroyView, so each view lifetime holds exactly
        // one subscription.
        EventBus.getDefault().register(this)
        updateFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavoriteClassifyChanged(event: FavoriteClassifyChangedEventMsg) {
        // A new instance is needed because the tab list is built once in its initViews; reusing
        // the old one would keep stale tabs.
        mMarketFavoriteTabFragment = MarketFavoriteTabFragment()
        updateFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIsEmptyFavoritePairsEvent(event: FavoritePairsEmptyChangedEventMsg) {
        updateFragment()
    }

    override fun initData() {
    }

    override fun initToolbar() {
    }

    private fun updateFragment() {
        // An empty favourite list shows the recommend page, otherwise the favourite tabs; called
        // again on every relevant event.
        if (FavoriteLocalUtils.getInstance().favoriteList.isEmpty()) {
            FragmentHelper.replaceFragment(childFragmentManager, mMarketRecommendFragment, R.id.fl_container)
        } else {
            FragmentHelper.replaceFragment(childFragmentManager, mMarketFavoriteTabFragment, R.id.fl_container)
        }
    }

}
