/*
 * Hosts the market tab: a ViewPager with a favorites page first, then one page per entry of the
 * market pair data, plus search and favorites buttons. initData builds the pages, but the adapter
 * is attached only in the async pair-data callback. Until then mCommFPageAdapter is null, which is
 * why later calls use safe calls on it. Visibility reaches the child pages through
 * userVisibleHint. Market push subscriptions are dropped on stop or hide and registered again on
 * start or show.
 */
package com.quavovex.www.module_quavovex_market.ui.market

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.LandingPairsManager
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.favorites.FavoritesActivity
import com.quavovex.www.module_quavovex_market.ui.favorites.ManageFavoritesActivity
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketV2Factory
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketV2ScrollBean
import com.quavovex.www.module_quavovex_market.ui.market.v2.TabFavNavFg
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import kotlinx.android.synthetic.main.bmk_frag_market_v2.*
import org.greenrobot.eventbus.EventBus

class MarketFragmentV2 : RxBaseFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): Fragment = MarketFragmentV2()

    }

    override fun getLayoutId(): Int = R.layout.bmk_frag_market_v2
    override fun initViews(state: Bundle?) {

    }

    var mCommFPageAdapter: CommFPageAdapter? = null
    /**
     * One instance is posted to EventBus again on every scroll state change, so subscribers always
     * get the same object with isScroll updated.
     */
    val mMarketV2ScrollBean by lazy { MarketV2ScrollBean() }

    /**
     * The favorites page stays at index 0 and market pages follow in map order; onPageSelected
     * depends on index 0 being favorites.
     */
    val fragmentList = mutableListOf<RxBaseFragment>()
    override fun initToolbar() {

    }

    override fun initData() {
        initView()
    }

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.MARKET_PAGE
    }

    fun initView() {
        market_root.setPadding(0, ScreenUtils.getStatusBarHeight(this.context), 0, 0)
        img_favorite.setOnClickListener(this)
        img_search.setOnClickListener(this)
        tab_main.setupWithViewPager(vp_main)
        vp_main.addOnPageChangeListener(CommPageChangeListener().apply {
            // The favorites button shows only on page 0. INVISIBLE keeps its layout space while it
            // is hidden.
            onPageSelected = {
                if (it == 0) {
                    img_favorite.visibility = View.VISIBLE
                } else {
                    img_favorite.visibility = View.INVISIBLE
                }
            }

            // isScroll is true while dragging or settling and false only when idle.
            onPageScrollStateChanged = {
                mMarketV2ScrollBean.isScroll = it != ViewPager.SCROLL_STATE_IDLE
                EventBus.getDefault().post(mMarketV2ScrollBean)
            }
        })

        fragmentList.add(TabFavNavFg().apply {
            titleName = this@MarketFragmentV2.context?.getString(R.string.coin_tab_user)
        })


        MarketPairManager.getPairData(object : BaseCallback<Map<String, Any>> {
            override fun callback(data: Map<String, Any>?) {
                if (data != null) {
                    var bean: Any?
                    for (entry in data.entries) {
                        // Entries with a null value, or those the factory returns null for, are
                        // skipped, so there can be fewer pages than map entries.
                        bean = entry.value ?: continue
                        val fragment = MarketV2Factory.newInstance(
                            bean,
                            1,
                            0,
                            MarketPairManager.isExchangeArea(entry.key)
                        )
                            ?: continue
                        fragment.titleName = entry.key
                        fragmentList.add(fragment)
                    }
                }

                //添加到viewPager中
                mCommFPageAdapter = CommFPageAdapter(childFragmentManager, fragmentList)
                vp_main.adapter = mCommFPageAdapter
                // An offscreen limit equal to the page count keeps every created page alive, so
                // swiping does not recreate pages.
                vp_main.offscreenPageLimit = fragmentList.size
                // After 600 ms every page is marked not visible and then only the current one is
                // marked visible. The vp_main check covers the case where the view is gone when
                // the delay runs.
                tab_main.postDelayed({
                    for (fragment in fragmentList) {
                        fragment.userVisibleHint = false
                    }
                    if (vp_main != null) {
                        mCommFPageAdapter?.getItem(vp_main.currentItem)?.userVisibleHint = true
                    }
                }, 600)
            }
        })
        //延迟刷新一次行情推送注册
        img_favorite?.postDelayed({
            // Push registration is refreshed once after one second, independently of page setup.
            MarketDataManager.getInstance().refreshRegister()
        }, 1000)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 111 is the request code that onClick passes to the search screen.
        if (data != null && requestCode == 111) {
//            提供搜索半屏后的回调
            val b = data.extras!!
            val aCode = b.getString("intent_code_1")
            val bCode = b.getString("intent_code_2")
            val type = b.getInt("intent_type")
            // The two codes are joined with a slash, so codes A and B give "A/B", which opens in
            // the portrait kline with the returned type.
            QuavovexRouter.getKlineService().startPortraitKline(context, "$aCode/$bCode", type,mTrackPage)
        }
    }

    override fun onClick(v: View) {
        when (v) {
            img_search -> {
                //                加入搜索
                SearchCoinPairActivity.startForActivityResult(this, 111)
            }
            img_favorite -> {
                //                进入自选
                if (CollectionUtils.isEmpty(FavoriteLocalUtils.getInstance().getFavoriteList()))
                    FavoritesActivity.start(context)
                else ManageFavoritesActivity.start(context)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            // Hiding drops all subscriptions. Showing again requests the landing pairs and
            // registers again after one second.
            MarketDataManager.getInstance().unregisterAll()
        } else {
            LandingPairsManager.getInstance().requestLandingPairList()
            img_favorite?.postDelayed({
                MarketDataManager.getInstance().refreshRegister()
            }, 1000)
        }
        // Only the current page is told about the change; the other pages are not.
        mCommFPageAdapter?.getItem(vp_main.currentItem)?.onHiddenChanged(hidden)
        if (!hidden) {
            ShenCeUtils.trackPageShow(mTrackPage)
        } else {
            ShenCeUtils.trackPageClose(mTrackPage)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume track only when the fragment is not hidden, because onHiddenChanged
        // already tracks hide and show.
        if (!isHidden) {
            ShenCeUtils.trackPageClose(mTrackPage)
        }
    }

    override fun onResume() {
        super.onResume()

        if (!isHidden) {
            ShenCeUtils.trackPageShow(mTrackPage)
        }
    }

    override fun onStart() {
        super.onStart()
        // isVisible is false while hidden, so a hidden fragment does not register on start.
        if (isVisible) {
            MarketDataManager.getInstance().refreshRegister()
            mCommFPageAdapter?.getItem(vp_main.currentItem)?.userVisibleHint = true
        }

    }

    override fun onStop() {
        super.onStop()
        // Subscriptions are removed on every stop, even when the fragment is hidden.
        MarketDataManager.getInstance().unregisterAll()
        if (isVisible) {
            mCommFPageAdapter?.getItem(vp_main.currentItem)?.userVisibleHint = false
        }
    }
}
