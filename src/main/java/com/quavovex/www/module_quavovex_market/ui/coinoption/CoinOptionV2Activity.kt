/*
 * The activity shows a tabbed pager of coin-pair lists and acts on the pair the user picks. Launch
 * extras supply the current pair, an optional title and a target mode. initViews puts a favorites
 * tab first unless the mode is TARGET_FAV. It then waits for MarketPairManager.getPairData, turns
 * each map entry into a fragment through OptionV2Factory, and only then binds the adapter. A
 * successful result reaching onActivityResult either switches the trading pair and returns it to
 * the caller, or, in favorites mode, opens the portrait K-line page and closes without a result.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.TabCoinChoseFavFragmentV2
import com.quavovex.www.module_quavovex_market.ui.favorites.ManageFavoritesActivity
import com.quavovex.www.module_quavovex_market.ui.market.inter.IMarketFactoryBean
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.helper.ActivityStackHelper
import com.google.android.material.tabs.TabLayout

class CoinOptionV2Activity : RxBaseActivity() {

    /**
     * Pair received as "intent_code" and copied into every child fragment as mPair; it is null
     * when the extra is absent.
     */
    private var mTokenPair: String? = null

    /**
     * Read from "intent_type" in initData, defaulting to TARGET_TRADE. It decides both which tabs
     * are built and what onActivityResult does with a pick.
     */
    var mTargetPage: Int = CoinOptionTarget.TARGET_TRADE

    /**
     * 收藏模式下
     */
    private fun isFavoriteChose() = mTargetPage == CoinOptionTarget.TARGET_FAV

    override fun bindView() {
        super.bindView()

        // The search screen is opened with request code 111. onActivityResult does not check the
        // request code, so any RESULT_OK it receives is treated as a pick.
        v<View>(R.id.search) {
            SearchCoinPairActivity.startForActivityResult(this@CoinOptionV2Activity, 111)
        }

        v<View>(R.id.close) {
            onBackPressed()
        }
    }

    override fun getLayoutId(): Int {

        return R.layout.bmk_activity_coin_option_v2
    }

    /**
     * The pair and mode read here are what initViews passes on to every fragment it creates.
     */
    override fun initData() {
        val title = intent.getStringExtra("intent_title")
        // The title is applied only when it is non-empty. The startForResult overloads pass no
        // title, so the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.tv_title).text = title
        }
        mTokenPair = intent.getStringExtra("intent_code")
        mTargetPage = intent.getIntExtra("intent_type", CoinOptionTarget.TARGET_TRADE)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
    }


    override fun initViews(savedInstanceState: Bundle) {

        val mTabLayout = findViewById<TabLayout>(R.id.tab_main)
        val mViewPager = findViewById<ViewPager>(R.id.vp_main)
        mTabLayout.setupWithViewPager(mViewPager)

        // In favorites mode the favorites tab is left out. Otherwise it is always the first page.
        if (!isFavoriteChose()) {
            fragmentList.add(TabCoinChoseFavFragmentV2().apply {
                mPair = mTokenPair
                mTargetPage = this@CoinOptionV2Activity.mTargetPage
            })
        }
        val mIMarketFactory = OptionV2Factory()

        // Pages from the callback are appended after the favorites tab. The adapter is created
        // only once every entry has been processed. If data is null, the adapter is still set,
        // holding just the favorites tab or nothing.
        MarketPairManager.getPairData(object : BaseCallback<Map<String, *>> {
            override fun callback(data: Map<String, *>?) {
                if (data != null) {
                    data.forEach { entry ->
                        val bean = entry.value ?: return@forEach
                        IMarketFactoryBean().apply {
                            // Index 1 marks the top level, so the factory builds a
                            // TabCoinOptionFragmentV2 for map values. List values become item
                            // fragments whatever the index.
                            setMdata(bean, 1, mTargetPage, mTokenPair)
                        }.let {
                            // Values that are neither a map nor a list give null and add no page.
                            val fragment = mIMarketFactory.newInstance(it) ?: return@let
                            fragment.apply {
                                // The map key becomes the page's title.
                                setTitleName(entry.key)
                            }
                            fragmentList.add(fragment)
                        }
                    }
                }
                mCommFPageAdapter = CommFPageAdapter(supportFragmentManager, fragmentList)
                findViewById<ViewPager>(R.id.vp_main).adapter = mCommFPageAdapter
            }
        })
        findViewById<ImageView>(R.id.backImg).setOnClickListener(View.OnClickListener {
            finish()
        })
    }

    var mCommFPageAdapter: CommFPageAdapter? = null
    /**
     * Shared between initViews and the adapter, which receives this same list.
     */
    val fragmentList = mutableListOf<RxBaseFragment>()


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored. The data!! assumes an OK result always
        // carries an intent.
        if (resultCode == Activity.RESULT_OK) {

            val coinType = data!!.getStringExtra("intent_code_1")
            val title = data.getStringExtra("intent_code_2")
            val marketType = data.getIntExtra("intent_type", 0)
            val select = TradeEnumType.AccountType.select(marketType)

            // The pick is written back into the launch intent, which is then returned as the
            // result. "intent_type" now holds the market type, replacing the launch mode.
            intent.putExtra("intent_code_1", coinType)
            intent.putExtra("intent_code_2", title)
            intent.putExtra("intent_type", marketType)
            when (mTargetPage) {
                CoinOptionTarget.TARGET_TRADE -> {
                    // For example, coinType "BTC" and title "USDT" give the pair "BTC/USDT".
                    val pair = "$coinType/$title"

                    savePair(pair, select)

                }
                CoinOptionTarget.TARGET_FAV -> {
                    // ManageFavoritesActivity is removed from ActivityStackHelper before the
                    // K-line page opens with the same "coin/title" pair and market type.
                    ActivityStackHelper.getInstance().removeActivity(ManageFavoritesActivity::class.java)

                    QuavovexRouter.getKlineService().startPortraitKline(mContext, "$coinType/$title", marketType, mTrackPage)
                    finish()
                    // Returning here skips setResult, so the caller gets no RESULT_OK from
                    // favorites mode.
                    return
                }
            }

            // Trade mode and any other mode reach this point and return the updated launch intent.
            // Only trade mode switches the coin first.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * The account type comes from TradeEnumType.AccountType.select applied to the returned market
     * type.
     */
    private fun savePair(pair: String, marketType: TradeEnumType.AccountType) {
        TradeUtils.switchCoin(marketType, pair, true)
    }

    override fun isAnim(): Boolean {
        return true
    }

    companion object {

        /**
         * title defaults to empty, which initData treats as "keep the layout title".
         */
        fun start(context: Context, tokenPair: String, tag: Int, title: String = "") {
            val intent = Intent(context, CoinOptionV2Activity::class.java)
            intent.putExtra("intent_code", tokenPair)
            intent.putExtra("intent_title", title)
            intent.putExtra("intent_type", tag)

            ActivityRouter.router(context, intent)

        }

        fun startForResult(activity: Activity, tokenPair: String, tag: Int, requestCode: Int) {
            val intent = Intent(activity, CoinOptionV2Activity::class.java)
            intent.putExtra("intent_code", tokenPair)
            intent.putExtra("intent_type", tag)

            ActivityRouter.routerForResult(activity, intent, requestCode)

        }

        /**
         * This overload delivers the result to the given fragment rather than to its activity.
         */
        fun startForResult(activity: Fragment, tokenPair: String, tag: Int, requestCode: Int) {
            val intent = Intent(activity.context, CoinOptionV2Activity::class.java)
            intent.putExtra("intent_code", tokenPair)
            intent.putExtra("intent_type", tag)

            ActivityRouter.routerForResult(activity, intent, requestCode)

        }

    }
}
