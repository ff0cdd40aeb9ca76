package com.quavovex.www.module_quavovex_market.ui.tradeoption

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget
import com.quavovex.www.quavovex_library.manager.MaginPairManager
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.favorites.manage.ManageFavoritesActivity
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFactoryBean
import kotlinx.android.synthetic.main.activity_trade_market.*

class TradeMarketActivity : RxBaseActivity(), View.OnClickListener {

    private val fragmentList: MutableList<RxBaseFragment> = mutableListOf()
    private var mTokenPair: String? = null
    private var mTargetPage = CoinOptionTarget.TARGET_TRADE
    private var currentPosition = 0
    private var mAccountType: AccountType = AccountType.TOKEN
    private var mCommFPageAdapter: CommFPageAdapter? = null

    companion object {
        fun start(context: Context, tokenPair: String, tag: Int, accountType: Int) {
            val intent = Intent(context, TradeMarketActivity::class.java)
            intent.putExtra("intent_code", tokenPair)
            intent.putExtra("intent_type", tag)
            intent.putExtra("intent_product_id", accountType);
            ActivityRouter.router(context, intent)
        }

        fun startForResult(activity: Activity, tokenPair: String, tag: Int, requestCode: Int, accountType: Int) {
            val intent = Intent(activity, TradeMarketActivity::class.java)
            intent.putExtra("intent_code", tokenPair)
            intent.putExtra("intent_type", tag)
            intent.putExtra("intent_product_id", accountType);
            ActivityRouter.routerForResult(activity, intent, requestCode)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_trade_market

    override fun initData() {
        mTokenPair = intent.getStringExtra("intent_code")

        // An empty or missing code stays as it is, so the fragments get null or an empty pair.
        if (!TextUtils.isEmpty(mTokenPair)) {
            mTokenPair = mTokenPair!!.replace("_", "/")
        }

        // 222 and 333 are the only page values onActivityResult acts on: 222 saves the chosen pair
        // with isCharts false and 333 with isCharts true.
        mTargetPage = intent.getIntExtra("intent_type", CoinOptionTarget.TARGET_TRADE)
        mAccountType = AccountType.select(intent.getIntExtra("intent_product_id", 0));

        // Sets the starting tab: 1 for spot, 2 for margin, 3 for contract.
        when {
            mAccountType.isMargin -> {
                currentPosition = 2
                tv_title.text = getString(R.string.title_trade_market_margin)
            }
            mAccountType.isContract -> {
                currentPosition = 3
                tv_title.text = getString(R.string.title_trade_market_contract);
            }
            else -> {
                currentPosition = 1
                tv_title.text = getString(R.string.title_trade_market_spot);
            }
        }
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_secondary)
    }

    // Registered before the pair data arrives, so tapping back calls onBackPressed; the listener
    // set at the end of this method replaces it and makes back call finish() instead.
    override fun initViews(savedInstanceState: Bundle) {
        iv_favorite_manage.setOnClickListener(this)
        tv_search.setOnClickListener(this)
        backImg.setOnClickListener(this)

        tab_main.setupWithViewPager(vp_main)
        MarketPairManager.getPairData {
            // A two-entry pair map drops the margin tab, so a margin account opened here falls
            // back to the spot tab and the title and account type follow it.
            if (it.size == 2) {
                if (currentPosition == 2) {
                    currentPosition = 1
                    tv_title.text = getString(R.string.title_trade_market_spot)
                    mAccountType = AccountType.TOKEN
                }
            }
            // The favorites container is always page 0, which is why the positions chosen in
            // initData start at 1 for spot, 2 for margin and 3 for contract.
            fragmentList.add(fragment@ TradeMarketFavoriteContainerFragment(
                    MarketFactoryBean().apply {
                        this.targetPage = mTargetPage
                        this.pair = mTokenPair
                        this.accountType = mAccountType

                    }
            ).apply {
                this.titleName = mContext?.getString(R.string.coin_tab_user)
            })

            // Entries with a null value and entries the factory turns down get no page, so the
            // page order follows the map's order and currentPosition counts on it.
            for ((key, value) in it) {
                if (value == null) continue
                val factoryBean = MarketFactoryBean().apply {
                    setMdata(value, 1, mTargetPage, mTokenPair)
                    setAccountTypeFrom(mAccountType);
                    marketPairType = MarketPairManager.getMarketPairType(key)
                    marketAreaType = MarketPairManager.getMarketAreaType(key)
                    // The pair type overrides the account type copied from the launch. Any other
                    // type keeps that copied value.
                    when (marketPairType) {
                        MarketPairManager.MarketPairType.SPOT -> {
                            this.accountType = AccountType.TOKEN
                        }
                        MarketPairManager.MarketPairType.MARGIN -> {
                            this.accountType = AccountType.MARGIN
                        }
                        MarketPairManager.MarketPairType.CONTRACT -> {
                            this.accountType = AccountType.CONTRACT
                        }
                        else -> {}
                    }
                }


                val fragment = TradeMarketFragmentFactory.newInstance(factoryBean) ?: continue
                fragment.titleName = key
                fragmentList.add(fragment)
            }
            mCommFPageAdapter = CommFPageAdapter(supportFragmentManager, fragmentList)
            vp_main.adapter = mCommFPageAdapter
            vp_main.currentItem = currentPosition
            // Keeps every page alive, so switching tabs never rebuilds a list.
            vp_main.offscreenPageLimit = fragmentList.size;
        }

        backImg.setOnClickListener {
            finish()
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the data is taken to be non-null and to carry a MarketPairType under
            // "intent_code". Without either, this throws.
            val tokenCode_1 = data!!.getStringExtra("intent_code_1")
            val tokenCode_2 = data.getStringExtra("intent_code_2")
            val tag = data.getIntExtra("intent_type", 0)
            val marketType: MarketPairManager.MarketPairType = data.getSerializableExtra("intent_code") as MarketPairManager.MarketPairType
            val accountType: AccountType = AccountType.select(tag)
            // Reuses this screen's own launch intent as the result, so extras not overwritten
            // below, such as "intent_product_id", go back to the caller unchanged.
            val intent = intent
            intent.putExtra("intent_code_1", tokenCode_1)
            intent.putExtra("intent_code_2", tokenCode_2)
            intent.putExtra("intent_type", tag)
            intent.putExtra("intent_code", marketType)
            when (mTargetPage) {
                CoinOptionTarget.TARGET_TRADE -> {
                    // Builds the pair as "base/quote", the same slash form initData makes by
                    // turning underscores into slashes.
                    savePair("$tokenCode_1/$tokenCode_2", accountType, marketType, false)
                }
                CoinOptionTarget.TARGET_CHARTS -> {
                    savePair("$tokenCode_1/$tokenCode_2", accountType, marketType, true)
                }
            }

            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    private fun savePair(pair: String, product: AccountType, marketPairType: MarketPairManager.MarketPairType, isCharts: Boolean) {
        when (marketPairType) {
            MarketPairManager.MarketPairType.SPOT -> {
                TradeUtils.switchCoin(product, pair, true, isCharts)
            }
            MarketPairManager.MarketPairType.MARGIN -> {
                // Type 3 picks cross or isolated margin from the saved setting. Any other type
                // falls back to switchCoin with the account type from the result.
                when (MaginPairManager.instance.getPairType(pair)) {
                    1 -> TradeUtils.toTrade(this, AccountType.MARGIN, pair, true,isCharts)
                    2 -> TradeUtils.toTrade(this, AccountType.MARGIN_CROSS, pair, true,isCharts)
                    3 -> {
                        TradeUtils.toTrade(
                                this,
                                if (SharedStatusUtils.isShowMarginCross()) AccountType.MARGIN_CROSS else AccountType.MARGIN,
                                pair,
                                true,isCharts
                        )
                    }
                    else -> {
                        TradeUtils.switchCoin(product, pair, true, isCharts)
                    }
                }
            }
            MarketPairManager.MarketPairType.MARGIN_FIXED -> {
                TradeUtils.toTrade(this, AccountType.MARGIN, pair, true,isCharts)
            }
            MarketPairManager.MarketPairType.MARGIN_CROSS -> {
                TradeUtils.toTrade(this, AccountType.MARGIN_CROSS, pair, true,isCharts)
            }
            MarketPairManager.MarketPairType.CONTRACT -> {
                TradeUtils.switchCoin(product, pair, true, isCharts)
            }
            MarketPairManager.MarketPairType.UNKNOWN -> {
                TradeUtils.switchCoin(product, pair, true, isCharts)
            }
        }

    }


    override fun onClick(v: View) {
        when (v) {
            tv_search -> {
                // The search screen's result comes back through onActivityResult, which only
                // checks the result code and not this request code.
                SearchCoinPairActivity.startForActivityResult(this, 1000)
            }
            iv_favorite_manage -> {
                ManageFavoritesActivity.start(mContext)
            }
            backImg -> onBackPressed()
        }
    }

    override fun isAnim(): Boolean {
        return true
    }

}
