package com.quavovex.www.module_quavovex_market.ui.tradeoption

import android.os.Bundle
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.eventbus.FavoriteClassifyChangedEventMsg
import com.quavovex.www.quavovex_library.eventbus.FavoritePairsEmptyChangedEventMsg
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.market.rec.MarketRecommendFragment
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFactoryBean
import com.frank.www.base_library.helper.FragmentHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * <pre>
 *     desc   : 自选和列表二选一 布局
 *     dec    : fragment 替换
 * </pre>
 */
class TradeMarketFavoriteContainerFragment(private val factoryBean: MarketFactoryBean) : RxBaseFragment() {
    // 没有自选
    private val mMarketRecommendFragment: MarketRecommendFragment by lazy {
        // Built only on first use. When the user adds favorites, it switches the container to the
        // favorites list.
        MarketRecommendFragment().apply {
            mAddFavsCallback = {
                updateFragment()
            }
        }
    }

    // 自选
     private var mTradeMarketFavoriteTabFragment: TradeMarketFavoriteTabFragment = TradeMarketFavoriteTabFragment(factoryBean)

    override fun getLayoutId(): Int = R.layout.fragment_trade_market_favorite_container

    override fun initViews(state: Bundle?) {
        // Paired with unregister in onDestroyView, so registration follows the view's lifetime and
        // not the fragment's.
        EventBus.getDefault().register(this)
        updateFragment()
    }

    override fun initData() {
    }

    override fun initToolbar() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    fun updateFragment() {
        // The choice is made again on each call: no favorites shows recommendations, otherwise the
        // favorites tabs.
        when (FavoriteLocalUtils.getInstance().favoriteList.isEmpty()) {
            true -> FragmentHelper.replaceFragment(childFragmentManager, mMarketRecommendFragment, R.id.fl_container)
            false -> FragmentHelper.replaceFragment(childFragmentManager, mTradeMarketFavoriteTabFragment, R.id.fl_container)
        }
    }

    /**
     * Events are delivered on the main thread because they replace child fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavoriteClassifyChanged(event: FavoriteClassifyChangedEventMsg) {
        mTradeMarketFavoriteTabFragment = TradeMarketFavoriteTabFragment(factoryBean)
        updateFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIsEmptyFavoritePairsEvent(event: FavoritePairsEmptyChangedEventMsg) {
        updateFragment()
    }

    override fun onVisible() {
        super.onVisible()
        // Passed on by hand because the child inside the container does not get the pager's
        // visibility callback itself.
        mTradeMarketFavoriteTabFragment.onVisible()
    }


}
