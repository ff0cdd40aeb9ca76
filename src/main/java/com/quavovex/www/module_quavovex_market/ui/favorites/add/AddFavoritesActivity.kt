package com.quavovex.www.module_quavovex_market.ui.favorites.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.manager.MarketPairManagerV3
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFactoryBean
import com.google.android.material.tabs.TabLayout

class AddFavoritesActivity: RxBaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_add_favorites
    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
    }

    override fun isAnim(): Boolean = true

    override fun bindView() {
        super.bindView()
        v<View>(R.id.search) {
            SearchCoinPairActivity.start(this@AddFavoritesActivity)
        }
        v<View>(R.id.close) {
            onBackPressed()
        }
    }

    val fragmentList: MutableList<RxBaseFragment> = mutableListOf()
    var mCommFPageAdapter: CommFPageAdapter? = null

    override fun initViews(savedInstanceState: Bundle?) {

        findViewById<TabLayout>(R.id.tab_main).setupWithViewPager(findViewById<ViewPager>(R.id.vp_main))

        // Pages are built only when the pair data arrives. The adapter is attached inside this
        // callback, so the pager stays empty until then.
        MarketPairManagerV3.getPairData {
            it?.forEach { (tabName, mdata) ->
                mdata?:return@forEach
                val marketFactoryBean = MarketFactoryBean()
                // With index 1, map data is turned into a TabCoinOptionFragmentV2 by the factory.
                marketFactoryBean.setMdata(mdata, 1, CoinOptionTarget.TARGET_FAV,null)
                // The tab key is read as a String, so a key of any other type throws here.
                marketFactoryBean.marketPairType = MarketPairManager.getMarketPairType(tabName)
                // The factory returns null for data that is neither a map nor a list. That tab is
                // then dropped without showing anything.
                val fragment = AddFavoritesFragmentFactory.newInstance(marketFactoryBean) ?: return@forEach//直接弹出，不添加到列表中去，就不显示
                fragment.setTitleName(tabName)
                fragmentList.add(fragment)
            }

            mCommFPageAdapter = CommFPageAdapter(supportFragmentManager, fragmentList)
            findViewById<ViewPager>(R.id.vp_main).adapter = mCommFPageAdapter
            // Keeps every page in memory, so switching tabs never rebuilds a page. The memory cost
            // grows with the number of tabs.
            findViewById<ViewPager>(R.id.vp_main).offscreenPageLimit = fragmentList.size
        }
        findViewById<ImageView>(R.id.backImg).setOnClickListener(View.OnClickListener { finish() })
    }

    override fun initData() {
    }

    companion object {
        fun start(context: Context) {
            ActivityRouter.router(context, Intent(context,AddFavoritesActivity::class.java))
        }
    }
}
