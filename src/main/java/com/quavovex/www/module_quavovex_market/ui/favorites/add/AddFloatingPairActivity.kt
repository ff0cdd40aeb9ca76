/*
 * Lets the user choose coin pairs in a tabbed picker and then save or discard the choice.
 * initViews asks MarketPairManager for grouped pair data and builds one tab fragment per group
 * through AddFloatingPairFragmentFactory. It then hands the fragments to a ViewPager linked to the
 * TabLayout. The save button shows the selection count from FloatingCoinManager. onDestroy reports
 * to FloatingCoinManager whether the screen was left through save.
 */
package com.quavovex.www.module_quavovex_market.ui.favorites.add

import android.view.View
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget
import com.quavovex.www.quavovex_library.db.FloatingCoinManager
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.market.FloatingMarketActivity
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFactoryBean
import com.google.android.material.tabs.TabLayout

class AddFloatingPairActivity : RxBaseActivity() {
    var mCommFPageAdapter: CommFPageAdapter? = null
    val fragmentList = mutableListOf<RxBaseFragment>()
    /**
     * Set to true only by the save button, so leaving through close, backImg or back submits false
     * in onDestroy.
     */
    private var isSuccess = false
    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
    }

    override fun getLayoutId(): Int {
        return R.layout.bmk_activity_add_floating_pair
    }

    override fun bindView() {
        super.bindView()
        v<View>(R.id.search) {
            SearchCoinPairActivity.start(this)
        }
        v<View>(R.id.close) {
            onBackPressed()
        }
    }

    override fun initData() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        val tabLayout = findViewById<TabLayout>(R.id.tab_main)
        val vp = findViewById<ViewPager>(R.id.vp_main)
        tabLayout.setupWithViewPager(vp)
        // The adapter is attached inside this callback, so the ViewPager has pages only once pair
        // data arrives. Null entries are skipped, and so are entries the factory cannot turn into
        // a fragment. Each page is built at depth 1 with TARGET_FAV and no pair, and it is titled
        // with its map key.
        MarketPairManager.getPairData { market_pair ->
            market_pair?.entries?.forEach { entry ->
                val data = entry.value ?: return@forEach
                val marketFactoryBean = MarketFactoryBean()
                marketFactoryBean.setMdata(data, 1, CoinOptionTarget.TARGET_FAV, null)
                marketFactoryBean.marketPairType = MarketPairManager.getMarketPairType(entry.key)
                val fragment: RxBaseFragment = AddFloatingPairFragmentFactory.newInstance(marketFactoryBean)
                        ?: return@forEach
                fragment.titleName = entry.key
                fragmentList.add(fragment)
            }
            mCommFPageAdapter = CommFPageAdapter(supportFragmentManager, fragmentList)
            vp.adapter = mCommFPageAdapter
            // Setting the limit to the page count stops the ViewPager from destroying off-screen
            // tab fragments, so every tab stays built while the user swipes.
            vp.offscreenPageLimit = fragmentList.size
        }
        findViewById<ImageView>(R.id.backImg).setOnClickListener { finish() }
        // Sets the button text from whatever FloatingCoinManager already counts as selected when
        // the screen opens.
        updateButton()
        findViewById<EnableAlphaButton>(R.id.saveButton).setOnClickListener {
            isSuccess = true
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, so the submitted status reflects only whether save was
        // pressed.
        FloatingCoinManager.submitFloatingStatus(isSuccess)
    }

    /**
     * The button text is rebuilt from the manager's current count rather than a local tally. For
     * example, a count of 3 gives the save string followed by "(3)", and a count of 0 gives the
     * plain save string.
     */
    fun updateButton() {
        val count = FloatingCoinManager.getSelectedCoinCount()
        if (count > 0) {
            findViewById<EnableAlphaButton>(R.id.saveButton).text = "${getString(R.string.save)}($count)"
        } else {
            findViewById<EnableAlphaButton>(R.id.saveButton).text = getString(R.string.save)
        }
    }

    override fun isAnim(): Boolean {
        return true
    }

    companion object {
        /**
         * Only a FloatingMarketActivity can launch this screen through this helper.
         */
        fun start(activity: FloatingMarketActivity) {
            activity.startActivity(Intent(activity, AddFloatingPairActivity::class.java))
        }
    }
}
