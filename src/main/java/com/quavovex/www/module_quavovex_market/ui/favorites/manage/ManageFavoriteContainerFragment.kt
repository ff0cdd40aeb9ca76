package com.quavovex.www.module_quavovex_market.ui.favorites.manage

import android.os.Bundle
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
 * Shows the recommendation list when there are no favourite pairs, otherwise the tab view, and
 * swaps between them as favourites or classify settings change.
 */
class ManageFavoriteContainerFragment: RxBaseFragment(){
    /**
     * Lazy and kept, so the same recommendation fragment instance is reused every time the list
     * becomes empty again.
     */
    private val mMarketRecommendFragment: MarketRecommendFragment by lazy{
        MarketRecommendFragment().apply {
            mAddFavsCallback = {
                updateFragment()
            }
        }
    }
    private var mManageFavoriteTabFragment:ManageFavoriteTabFragment = ManageFavoriteTabFragment()

    override fun getLayoutId(): Int {
        return R.layout.fragment_manage_favorite_container
    }

    override fun initViews(state: Bundle?) {
        // Registered here and unregistered in onDestroyView so the subscription lives exactly as
        // long as the view.
        EventBus.getDefault().register(this)
        updateFragment()

    }
    internal fun updateFragment(){
        if(FavoriteLocalUtils.getInstance().favoriteList.isEmpty()){
            FragmentHelper.replaceFragment(childFragmentManager,mMarketRecommendFragment, R.id.fl_container)
        }else{
            FragmentHelper.replaceFragment(childFragmentManager,mManageFavoriteTabFragment, R.id.fl_container)
        }
    }

    override fun initData() {
    }

    override fun initToolbar() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavoriteClassifyChanged(event: FavoriteClassifyChangedEventMsg){
        // A fresh tab fragment is needed because ManageFavoriteTabFragment builds its tabs only in
        // initViews; reusing the old one would keep the previous tab set.
        mManageFavoriteTabFragment = ManageFavoriteTabFragment()
        updateFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIsEmptyFavoritePairsEvent(event: FavoritePairsEmptyChangedEventMsg){
        updateFragment()
    }
}
