package com.quavovex.www.module_quavovex_market.ui.market.v2

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.quavovex_library.view.SlideLinearLayout
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.LandingPairsManager
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.favorites.manage.ManageFavoritesActivity
import com.quavovex.www.module_quavovex_market.ui.market.FloatingMarketActivity
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus

/**
 * 行情 V2版本
 *
 */
class MarketFragment : RxBaseFragment(), View.OnClickListener {

    private var mCommFPageAdapter: CommFPageAdapter? = null
    private val mMarketV2ScrollBean: MarketV2ScrollBean by lazy { MarketV2ScrollBean() }
    private val fragmentList = ArrayList<RxBaseFragment>()

    companion object {
        fun newInstance(): Fragment {
            val fragment = MarketFragment()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_market
    }

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.MARKET_PAGE
    }

    override fun initData() {
    }

    override fun initViews(state: Bundle?) {

        requireView().findViewById<SlideLinearLayout>(R.id.market_root)
            .setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0)

        requireView().findViewById<ImageView>(R.id.iv_favorite_manage).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.iv_floating_market)
            .setOnClickListener { view: View? ->
                ActivityRouter.router(requireActivity(), FloatingMarketActivity::class.java)
            }

        requireView().findViewById<TabLayout>(R.id.tab_main)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_main))

        requireView().findViewById<ViewPager>(R.id.vp_main).addOnPageChangeListener(
            CommPageChangeListener().apply {
                onPageScrollStateChanged = {
                    // Any state other than idle counts as scrolling. One shared bean is posted on
                    // each change, so subscribers read its value at delivery time.
                    mMarketV2ScrollBean.isScroll = it != ViewPager.SCROLL_STATE_IDLE
                    EventBus.getDefault().post(mMarketV2ScrollBean)
                }
            })

        val marketFavoriteContainerFragment = MarketFavoriteContainerFragment()
        marketFavoriteContainerFragment.titleName = context?.getString(R.string.coin_tab_user)
        fragmentList.add(marketFavoriteContainerFragment)

        // The favorites page is added first, so it is always tab 0. Each map entry then adds a
        // page titled with its key, and entries with a null value or no matching page type are
        // skipped.
        MarketPairManager.getPairData { mMarketPairMap ->
            mMarketPairMap?.forEach {
                val mData = it.value ?: return@forEach
                val fragment = MarketFragmentFactory.newInstance(
                    mData, 1,
                    marketPairType = MarketPairManager.getMarketPairType(it.key),
                    marketAreaType = MarketPairManager.getMarketAreaType(it.key)
                ) ?: return@forEach
                fragment.titleName = it.key
                fragmentList.add(fragment)
            }

            // The adapter is built inside the callback, so until pair data arrives the pager has
            // no adapter and mCommFPageAdapter stays null.
            mCommFPageAdapter = CommFPageAdapter(childFragmentManager, fragmentList)
            requireView().apply {

                findViewById<ViewPager>(R.id.vp_main).run {
                    adapter = mCommFPageAdapter
                    // Every tab page stays alive once created, so switching tabs never recreates a
                    // page or drops its data.
                    offscreenPageLimit = fragmentList.size
                }

                // After 600 ms every page is marked invisible and only the current page visible
                // again, so at most one page acts on its visibility hint. The null check covers a
                // view torn down before the delay ends.
                findViewById<TabLayout>(R.id.tab_main).postDelayed({
                    fragmentList.forEach {
                        it.userVisibleHint = false
                    }

                    if (findViewById<ViewPager?>(R.id.vp_main) != null) {
                        mCommFPageAdapter?.run {
                            getItem(findViewById<ViewPager>(R.id.vp_main).currentItem)
                        }?.userVisibleHint = true
                    }
                }, 600)

                // The last selected tab is restored only after the adapter is set, because tabs
                // exist only once the pager has pages. An out-of-range saved index gives null and
                // nothing is selected.
                findViewById<TabLayout>(R.id.tab_main)
                    .getTabAt(SharedStatusUtils.getMarketTabLastPosition())?.select()
            }

        }

        // Market subscriptions are refreshed one second after the views are set up.
        view?.findViewById<ImageView>(R.id.iv_favorite_manage)?.postDelayed({
            MarketDataManager.getInstance().refreshRegister()
        }, 1000)

        requireView().findViewById<TabLayout>(R.id.tab_main)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    SharedStatusUtils.setMarketTabLastPosition(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

    }

    override fun initToolbar() {
    }

    override fun onClick(v: View) {
        // The clicked view is matched against the view found by id, so this works only for
        // listeners registered in initViews.
        when (v) {
            view?.findViewById<View>(R.id.tv_search) -> {
                SearchCoinPairActivity.start(context)
            }
            view?.findViewById<View>(R.id.iv_favorite_manage) -> {
                ManageFavoritesActivity.start(context)
            }
            else -> {
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding unregisters all market pushes. Showing again re-requests landing pairs and
        // re-registers after one second.
        if (hidden) {//不可见时，取消注册。
            MarketDataManager.getInstance().unregisterAll();
        } else {
            LandingPairsManager.getInstance().requestLandingPairList()
            view?.findViewById<ImageView>(R.id.iv_favorite_manage)?.postDelayed({
                MarketDataManager.getInstance().refreshRegister();
            }, 1000)
        }
        // Only the current page hears about the hidden change. Other pages are not told.
        mCommFPageAdapter?.run {
            getItem(requireView().findViewById<ViewPager>(R.id.vp_main).currentItem)
        }?.onHiddenChanged(hidden)

        if (!hidden) ShenCeUtils.trackPageShow(mTrackPage)
        else ShenCeUtils.trackPageClose(mTrackPage)
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) ShenCeUtils.trackPageClose(mTrackPage)
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) ShenCeUtils.trackPageShow(mTrackPage)
    }

    override fun onStart() {
        super.onStart()
        // Only a visible fragment re-registers and marks its current page visible. A fragment
        // hidden at start stays unregistered until onHiddenChanged(false).
        if (this.isVisible) {
            MarketDataManager.getInstance().refreshRegister()
            mCommFPageAdapter?.run {
                getItem(requireView().findViewById<ViewPager>(R.id.vp_main).currentItem)
            }?.userVisibleHint = true
        }
    }

    override fun onStop() {
        super.onStop()
        // Pushes are unregistered on every stop, visible or not.
        MarketDataManager.getInstance().unregisterAll()
        if (this.isVisible) {
            mCommFPageAdapter?.run {
                getItem(requireView().findViewById<ViewPager>(R.id.vp_main).currentItem)
            }?.userVisibleHint = false
        }
    }
}
