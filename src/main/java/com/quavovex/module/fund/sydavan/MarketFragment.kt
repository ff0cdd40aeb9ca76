package com.quavovex.module.fund.sydavan

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.SydaVanPrudctBean
import com.quavovex.module.fund.sydavan.model.ProdctSafeModel
import com.quavovex.module.fund.sydavan.widget.InvestSummaryWidget
import com.quavovex.module.fund.sydavan.widget.SydaVanBehavior
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.callback.RightMenuScrollListener
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.queryAssetproductRecommend
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.LifecycleTransformer

class MarketFragment : RxBaseFragment(),
    NetCallbackSimple<List<SydaVanPrudctBean>> {


    var mRecommandBean: SydaVanPrudctBean? = null

    private fun pageChange() {
        mRightMenuScrollListener.onShowView()
    }

    private lateinit var mAddReducePagerAdapter: CommPageAdapter

    lateinit var sydavan_viewpager: ViewPager
    lateinit var include_tab: TabLayout

    val space_40dp: Float by lazy { resources.getDimension(R.dimen.space_40dp) }

    private val request by lazy {
        queryAssetproductRecommend.build(
            this@MarketFragment.context, object :
                TypeToken<List<SydaVanPrudctBean>>() {}.type
        )
    }


    private val language: String
        get() {
            // The locale picks which path segment is added to the survey address, with a fallback
            // for any language other than Chinese or Korean.
            return when {
                LanguageUtils.isLangCn() -> "cUwq0VL"
            LanguageUtils.isLangKo() -> "PC1D6C1"
            else -> "HSaPsvr"
        }
        }

    val statefulLayout: StatefulLayout by lazy { v<StatefulLayout>(R.id.statefulLayout) }
    /**
     * This is lazy and reads view!!, so first use must come after the fragment's view exists.
     */
    val mRightMenuScrollListener: RightMenuScrollListener by lazy {
        RightMenuScrollListener(
            view!!.findViewById<View>(
                R.id.ll_port
            )
        )
    }

    private fun setContent() {
        include_tab.setupWithViewPager(sydavan_viewpager)
        sydavan_viewpager.overScrollMode = ViewPager.OVER_SCROLL_NEVER
        sydavan_viewpager.adapter = mAddReducePagerAdapter
        // A limit of 4 covers every page, so switching tabs never tears down or recreates the four
        // fragments.
        sydavan_viewpager.offscreenPageLimit = 4
        // A missing "intent_code" argument falls back to the first tab.
        val intentcode = arguments?.getInt("intent_code") ?: 0
        // An index outside the four tabs gives null from getTabAt, so the default tab stays
        // selected.
        include_tab.getTabAt(intentcode)?.select()
        val listener = CommPageChangeListener()
        listener.setOnPageSelected {
            pageChange()
        }
        sydavan_viewpager.addOnPageChangeListener(listener)
    }

    override fun onFail(err: ResponseError?): Boolean {
        swipe_refresh_private_market.finishRefresh()
        // Any failure swaps in the error view, whose retry action runs requestDataRetry.
        statefulLayout.onFailure {
            requestDataRetry()
        }
        // Returning false tells the network callback that the error was not fully handled here.
        return false
    }
    override fun bindLifecycle(): LifecycleTransformer<Any> {
        return bindToLifecycle()
    }

    override fun bindView() {
        sydavan_viewpager = v(R.id.sydavan_viewpager)
        include_tab = v(R.id.include_tab)
        v<View>(R.id.tv_back) {
            activity?.finish()
        }
        swipe_refresh_private_market = v<SmartRefreshLayout>(R.id.swipe_refresh_private_market)
    }

    override fun getLayoutId(): Int {
        return R.layout.bmf_fragment_market
    }

    override fun initData() {
        val mProdctSafeModel = ProdctSafeModel(
            requireContext(),
            getString(R.string.bmf_bank_market_title_safe)
        )
        mProdctSafeModel.tipTop = getString(R.string.bmf_bank_market_tiptop_safe)
        mProdctSafeModel.tipTopImg = R.mipmap.img_safezone
        val mProdctSafeModel2 = ProdctSafeModel(
            requireContext(),
            getString(R.string.bmf_bank_market_title_steady),
            ProdctSafeModel.TYPE_STEADY
        )
        mProdctSafeModel2.tipTop = getString(R.string.bmf_bank_market_tiptop_stable)
        mProdctSafeModel2.tipTopImg = R.mipmap.img_venturezone
        val mProdctSafeModel3 = ProdctSafeModel(
            requireContext(),
            getString(R.string.bmf_bank_market_title_risk),
            ProdctSafeModel.TYPE_RISK
        )
        mProdctSafeModel3.tipTop = getString(R.string.bmf_bank_market_tiptop_explore)
        mProdctSafeModel3.tipTopImg = R.mipmap.img_explorationzone
        // The list order is the tab order, which is what "intent_code" indexes: 0 safe, 1 steady,
        // 2 risk, 3 the account fragment.
        val fragments = listOf<IFragmentBean>(mProdctSafeModel, mProdctSafeModel2, mProdctSafeModel3,
            object : IFragmentBean {
                override val mFragment: RxBaseFragment
                    get() = QuavovexRouter.getQuavovexAccount().cunbibaoFragment
                override val mTitle: String
                    get() = getString(R.string.cunbibao)
            }
        )
        mAddReducePagerAdapter = CommPageAdapter(childFragmentManager, fragments)
    }

    override fun initToolbar() {}

    override fun initViews(state: Bundle?) {
        setContent()
        // Pull to refresh reloads the recommendation and only the current page's data. Other pages
        // keep what they already loaded.
        swipe_refresh_private_market.setOnRefreshListener {
            request.request(HashMap<String, Any>(), this)
            val fragment = mAddReducePagerAdapter.fragments[sydavan_viewpager.currentItem]
            if (fragment is ProdctSafeModel) {
                fragment.requestData()
            }
        }

        view!!.findViewById<LinearLayout>(R.id.ll_port).setOnClickListener {
            // The first tap on a hidden menu only reveals it. Only a tap while it is visible opens
            // the web page.
            if (mRightMenuScrollListener.visible) {
                QuavovexRouter.getQuavovexAccount().startWebActivity(
                    context, "http://wealth-survey.example/$language",
                    getString(R.string.lab_wealth_managed), true
                )
            } else {
                mRightMenuScrollListener.onShowView()
            }
        }
        val params = (view!!.findViewById<AppBarLayout>(R.id.fmg_bank_appbar).layoutParams
                as CoordinatorLayout.LayoutParams)
        // This cast assumes the app bar's layout sets a SydaVanBehavior. Any other behavior
        // throws here.
        val behavior = params.behavior as SydaVanBehavior

        // The behavior shares this listener, so scrolling and the tap handler above drive the same
        // show and hide state.
        behavior.setmRightMenuScrollListener(mRightMenuScrollListener)

    }

    override fun onResume() {
        super.onResume()
        // The loading state appears only until a recommended product has arrived, so later resumes
        // refresh quietly without blanking the screen.
        if (mRecommandBean == null) {
            statefulLayout.onLoading()
        }

        view!!.findViewById<InvestSummaryWidget>(R.id.investSummaryWidget).refresh()
        // This reloads on every resume, so coming back to the screen always fetches fresh data.
        request.request(HashMap<String, Any>(), this)
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<List<SydaVanPrudctBean>>) {
        swipe_refresh_private_market.finishRefresh()
        statefulLayout.onSuccess()
        val result = r.result
        // An empty or missing list leaves any earlier mRecommandBean in place, so a blank reply
        // does not bring the loading state back.
        if (CollectionUtils.isEmpty(result)) {
            return
        }
        this.mRecommandBean = result[0]

    }

    lateinit var swipe_refresh_private_market: SmartRefreshLayout
    /**
     * This mirrors pull to refresh and also reloads the summary widget, because it starts from the
     * error view rather than the refresh gesture.
     */
    fun requestDataRetry() {

        view!!.findViewById<InvestSummaryWidget>(R.id.investSummaryWidget).refresh()
        request.request(HashMap<String, Any>(), this)
        val fragment = mAddReducePagerAdapter.fragments[sydavan_viewpager.currentItem]
        if (fragment is ProdctSafeModel) {
            fragment.requestData()
        }
    }

}
