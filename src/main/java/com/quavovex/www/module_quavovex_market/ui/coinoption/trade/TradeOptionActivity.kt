/*
 * Lets the user pick a trading pair from tabbed pages and either records it for trading or opens
 * its portrait kline chart. initData reads the starting pair, the target mode and the account type
 * from the launch intent, and initViews uses them to build the user tab and start two asynchronous
 * loads. The margin-pair load fills mapMargin, the market-pair load fills mapToken and
 * mapContract, and each callback calls updateView, which rebuilds the pager once all three maps
 * hold data. A pair chosen in the search screen comes back through onActivityResult and ends the
 * activity.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.trade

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
import com.quavovex.www.quavovex_library.manager.MaginPairManager
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.favorites.FavoritesActivity
import com.quavovex.www.module_quavovex_market.ui.favorites.ManageFavoritesActivity
import com.quavovex.www.module_quavovex_market.ui.market.inter.IMarketFactory
import com.quavovex.www.module_quavovex_market.ui.market.inter.IMarketFactoryBean
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.helper.ActivityStackHelper
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle2.LifecycleTransformer

class TradeOptionActivity : RxBaseActivity() {
    /**
     * Pager index to open once the pages exist; initViews sets 1 for TOKEN, 2 for margin and 3 for
     * contract accounts, and leaves 0 for any other type.
     */
    var currentPosition = 0
    var mCommFPageAdapter: CommFPageAdapter? = null
    /**
     * Decides what onActivityResult does with a searched pair: TARGET_TRADE saves it and returns a
     * result, while TARGET_FAV opens the kline screen instead.
     */
    var mTargetPage = CoinOptionTarget.TARGET_TRADE
    /**
     * Starting pair from the intent in slash form, passed to every page built here.
     */
    private var mTokenPair: String? = null
    private val isFavoriteChose:Boolean
    get() = mTargetPage == CoinOptionTarget.TARGET_FAV
    private fun savePair(pair: String, productId: AccountType) {
        // Stores the pair as the current coin for the given account type; the third argument is
        // always true here.
        TradeUtils.switchCoin(productId, pair, true)
    }

    override fun bindView() {
        super.bindView()
        // The search screen is opened with request code 111, but onActivityResult does not check
        // the request code, so any RESULT_OK return is handled as a search choice.
        v<View>(R.id.search) { view ->
            SearchCoinPairActivity.startForActivityResult(this@TradeOptionActivity, 111)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        v<View>(R.id.close) { view ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bmk_activity_coin_option_trade
    }

    override fun initData() {
        mTokenPair = intent.getStringExtra("intent_code")
        if (!TextUtils.isEmpty(mTokenPair)) {
            // Turns the underscore form into the slash form used by the pages, e.g. "BTC_USDT"
            // becomes "BTC/USDT"; a null or empty extra is left untouched.
            mTokenPair = mTokenPair!!.replace("_", "/")
        }
        mTargetPage = intent.getIntExtra("intent_type", CoinOptionTarget.TARGET_TRADE)
        // Without the product id extra (the Fragment overload of startForResult never adds one)
        // this falls back to AccountType.select(0). initViews reads mAc, so this step must come
        // first.
        mAc = AccountType.select(intent.getIntExtra("intent_product_id", 0))
        // Margin is tested before contract, so the title takes the first of these checks that
        // matches and falls back to spot.
        if (mAc.isMargin) {
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_trade_market_margin)
        } else if (mAc.isContract) {
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_trade_market_contract)
        } else {
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_trade_market_spot)
        }
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_secondary)
    }

    override fun initViews(savedInstanceState: Bundle) {
        findViewById<ImageView>(R.id.img_favorite).setOnClickListener { view ->
            if (CollectionUtils.isEmpty(FavoriteLocalUtils.getInstance().favoriteList)) {
                FavoritesActivity.start(mContext)
            } else {
                ManageFavoritesActivity.start(mContext)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        val mTabLayout = findViewById<TabLayout>(R.id.tab_main)
        val vpMain = findViewById<ViewPager>(R.id.vp_main)
        val listener = CommPageChangeListener()
        // The favourites button shows only on the first page, the user tab, and is hidden but
        // keeps its space on the other pages.
        listener.onPageSelected = { integer ->
            if (integer == 0) {
                findViewById<ImageView>(R.id.img_favorite).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.img_favorite).visibility = View.INVISIBLE
            }
        }
        vpMain.addOnPageChangeListener(listener)
        mTabLayout.setupWithViewPager(vpMain)
        // The user tab gets one key per account flag with an empty list, and two keys for margin
        // accounts (isolated and cross). For any other account type the map stays empty.
        val userData: MutableMap<String, List<Any>> = LinkedHashMap()
        if (mAc === AccountType.TOKEN) {
            userData[java.lang.String.valueOf(mAc.flag)] = emptyList()
            currentPosition = 1
        } else if (mAc.isMargin) {
            currentPosition = 2
            userData[java.lang.String.valueOf(AccountType.MARGIN.flag)] = emptyList()
            userData[java.lang.String.valueOf(AccountType.MARGIN_CROSS.flag)] = emptyList()
        } else if (mAc.isContract) {
            currentPosition = 3
            userData[java.lang.String.valueOf(mAc.flag)] = emptyList()
        }
        val tempData: MutableMap<String, MutableMap<String, List<Any>>?> = LinkedHashMap()
        tempData[getString(R.string.coin_tab_user)] = userData
        val factory = TradeFavOptionV2Factory(mAc)
        // tempData holds one entry, so this loop adds at most one fragment, the user tab, at index
        // 0.
        for ((key, value) in tempData) {
            if (value == null) {
                continue
            }
            val iMarketFactoryBean = IMarketFactoryBean()
            iMarketFactoryBean.setMdata(value, 1, mTargetPage, mTokenPair)
            iMarketFactoryBean.setmAccountType(mAc)
            val fragment = factory.newInstance(iMarketFactoryBean)
            if (fragment != null) {
                fragment.titleName = key
                fragmentList.add(fragment)
            }
        }

        // Records how many leading fragments belong to the user tab, so that updateView can drop
        // and rebuild only the market pages after them.
        favoriteCount = fragmentList.size
        MaginPairManager.instance.getData(object : NetCallback<Map<String, Map<String, List<String>>>> {
            override fun onSuc(data: Map<String, Map<String, List<String>>>) {
                // Clearing first keeps a repeated callback from leaving stale entries. The map
                // always ends with a single key, the margin title, whose value maps each margin
                // flag to its pairs; a value is null if data has no entry for that type.
                mapMargin.clear()
                val margin: MutableMap<String, Map<String, List<String>>?> = LinkedHashMap()
                margin[AccountType.MARGIN.flag.toString()] = data[MaginPairManager.type_margin.toString()]
                margin[AccountType.MARGIN_CROSS.flag.toString()] = data[MaginPairManager.type_margin_cross.toString()]
                mapMargin[getString(R.string.trade_margin_title)] = margin
                updateView()
            }

            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return null
            }

            override fun onFail(err: ResponseError): Boolean {
                return false
            }
        })
        MarketPairManager.getPairData(object : BaseCallback<Map<String, *>> {
            override fun callback(data: Map<String, *>?) {
                if (data != null) {
                    // Pages are split by arrival order: the first entry in data goes to mapToken,
                    // the second to mapContract, and any later entries are ignored. With only one
                    // entry, mapContract stays empty and updateView builds nothing.
                    for ((key, value) in data) {
                        if (mapToken.isEmpty()) {
                            mapToken[key] = value!!
                            continue
                        }
                        if (mapContract.isEmpty()) {
                            mapContract[key] = value!!
                        }
                    }
                }
                updateView()
            }
        })
        // Unlike the close view, which goes through onBackPressed, this finishes the activity
        // directly.
        findViewById<ImageView>(R.id.backImg).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The pair comes back as base and quote parts. Joined with a slash, "BTC" and "USDT"
            // give "BTC/USDT".
            val coinSymbolName = data!!.getStringExtra("intent_code_1")
            val tradeProtocol = data.getStringExtra("intent_code_2")
            val searchPageType = data.getIntExtra("intent_type", 0)
            val productId = AccountType.select(searchPageType)
            // The launch intent is reused as the result intent, so its "intent_type" extra is
            // overwritten by the search page type.
            val intent = intent
            intent.putExtra("intent_code_1", coinSymbolName)
            intent.putExtra("intent_code_2", tradeProtocol)
            intent.putExtra("intent_type", searchPageType)
            if (mTargetPage == CoinOptionTarget.TARGET_TRADE) {
                val tradeCoinSymbolName = "$coinSymbolName/$tradeProtocol"
                savePair(tradeCoinSymbolName, productId)
            } else if (mTargetPage == CoinOptionTarget.TARGET_FAV) {
                // Takes the favourites management screen off the activity stack before the kline
                // screen opens. This branch finishes without setting a result.
                ActivityStackHelper.getInstance().removeActivity(ManageFavoritesActivity::class.java)
                val service = QuavovexRouter.getKlineService()
                service.startPortraitKline(mContext, "$coinSymbolName/$tradeProtocol", searchPageType, mTrackPage)
                finish()
                return
            }
            // Reached for TARGET_TRADE and for any target other than TARGET_FAV.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Defaults to TOKEN until initData replaces it from the intent.
     */
    var mAc: AccountType = AccountType.TOKEN
    fun updateView() {
        // Every fragment is built only after all three maps are filled, because the margin request
        // and the pair request can finish in either order; whichever callback arrives last builds
        // the pages. An empty result from either source leaves the pager without an adapter, and
        // a callback that arrives after the page has closed builds nothing.
        if (isFinishing || isDestroyed || mapToken.isEmpty() || mapMargin.isEmpty() || mapContract.isEmpty()) {
            return
        }
        val mOptionV2Factory = TradeOptionV2Factory(mAc)
        // Removes market pages from an earlier call and keeps the user tab, so a second callback
        // does not add the pages twice.
        fragmentList.subList(favoriteCount, fragmentList.size).clear()
        // Each map gets its own fixed account type, while the factory is built with mAc. Every map
        // holds one entry, so with the user tab present the pages are user 0, token 1, margin 2
        // and contract 3, which matches currentPosition.
        updateView(mapToken, mOptionV2Factory, AccountType.TOKEN)
        updateView(mapMargin, mOptionV2Factory, AccountType.MARGIN)
        updateView(mapContract, mOptionV2Factory, AccountType.CONTRACT)
        // A new adapter is made on each rebuild rather than refreshing the old one.
        mCommFPageAdapter = CommFPageAdapter(supportFragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.vp_main).adapter = mCommFPageAdapter
        findViewById<ViewPager>(R.id.vp_main).offscreenPageLimit = 1
        findViewById<ViewPager>(R.id.vp_main).currentItem = currentPosition
    }

    fun updateView(mapData: Map<String, Any>, mIMarketFactory: IMarketFactory, mAccountType:AccountType) {
        // Adds one page per entry, titled with the entry's key. Null values and null fragments
        // from the factory add nothing.
        for ((key, value) in mapData) {
            if (value == null) {
                continue
            }
            val iMarketFactoryBean = IMarketFactoryBean()
            iMarketFactoryBean.setmAccountType(mAccountType)
            iMarketFactoryBean.setMdata(value, 1, mTargetPage, mTokenPair)
            val fragment = mIMarketFactory.newInstance(iMarketFactoryBean)
            if (fragment != null) {
                fragment.titleName = key
                fragmentList.add(fragment)
            }
        }
    }

    /**
     * User tab fragments come first, at indices below favoriteCount, and market pages follow them.
     */
    val fragmentList: MutableList<RxBaseFragment> = ArrayList()
    private var favoriteCount = 0

    /**
     * Margin
     */
    val mapMargin: MutableMap<String, Any> = LinkedHashMap()
    /**
     * 币币
     */
    val mapToken: MutableMap<String, Any> = LinkedHashMap()
    /**
     * Futures
     */
    val mapContract: MutableMap<String, Any> = LinkedHashMap()
    override fun isAnim(): Boolean {
        return true
    }

    companion object {
        /**
         * Passes the pair in underscore or slash form, the target mode as "intent_type", and the
         * account type as "intent_product_id".
         */
        fun start(context: Context, tokenPair: String, tag: Int, accountType:Int) {
            val intent = Intent(context, TradeOptionActivity::class.java)
            intent.putExtra("intent_code", tokenPair)
            intent.putExtra("intent_type", tag)
            intent.putExtra("intent_product_id",accountType)
            ActivityRouter.router(context, intent)
        }

        /**
         * 在一个Activity中
         */
        fun startForResult(activity: Activity, tokenPair: String, tag: Int, requestCode: Int, accountType:Int) {
            val intent = Intent(activity, TradeOptionActivity::class.java)
            intent.putExtra("intent_code", tokenPair)
            intent.putExtra("intent_type", tag)
            intent.putExtra("intent_product_id",accountType)
            ActivityRouter.routerForResult(activity, intent, requestCode)
        }

        /**
         * Sends no product id, so the activity falls back to AccountType.select(0).
         */
        fun startForResult(activity: Fragment, tokenPair: String, tag: Int, requestCode: Int) {
            val intent = Intent(activity.context, TradeOptionActivity::class.java)
            intent.putExtra("intent_code", tokenPair)
            intent.putExtra("intent_type", tag)
            ActivityRouter.routerForResult(activity, intent, requestCode)
        }
    }
}
