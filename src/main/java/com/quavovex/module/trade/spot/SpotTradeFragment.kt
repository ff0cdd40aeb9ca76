package com.quavovex.module.trade.spot

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.NoScrollHorizontalViewPager
import com.quavovex.module.trade.widget.TradeChartsTabBarWidget
import com.quavovex.module.trade.widget.TradeKLineWidget
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.data.AppInfoService
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.TrackPage
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.quavovex_library.utils.adapter.FragmentBean
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.view.SlideLinearLayout
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.ui.DensityUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.frank.www.base_library.widget.guideview.GuideNotifyView
import com.frank.www.base_library.widget.guideview.GuideOptView
import com.frank.www.base_library.widget.guideview.GuideViewBundle
import com.frank.www.base_library.widget.guideview.GuideViewFragment
import com.google.android.material.tabs.TabLayout

class SpotTradeFragment: RxBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_trade_new
    }

    private var page_token = 0
    private val page_margin = 1

    /**
     * Lazy so the menu view is looked up only after the fragment view exists; reading it before
     * onViewCreated throws.
     */
    val mSpotGuideManager: SpotGuideManager by lazy {
        SpotGuideManager(requireContext(), requireView().findViewById(R.id.iv_coin_menu))
    }

    override fun initData() {
        val fragmentTokenTrade = SpotTradeTabFragment.getInstance()
        val tokenTradePresenter = TokenTradePresenter(requireContext())
        // The pending-order list is set up before the presenter is bound, so the tab finds it
        // ready when it first uses the presenter.
        tokenTradePresenter.initPendList()
        fragmentTokenTrade.bindPresenter(tokenTradePresenter!!)

        // Insertion order gives page indexes: token 0 (page_token), margin 1 (page_margin), bot 2.
        fragments.add(FragmentBean(getString(R.string.trade_coin_text), fragmentTokenTrade))
        fragments.add(
            FragmentBean(
                getString(R.string.trade_margin_text),
                SpotTradeMarginTabFragment()
            )
        )
        fragments.add(FragmentBean(getString(R.string.main_nav_bot), BotTabFragment()))
    }

    override fun initViews(state: Bundle?) {
        requireView().findViewById<SlideLinearLayout>(R.id.slide_cl_c_root).setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0)

        requireView().findViewById<SlideLinearLayout>(R.id.slide_cl_c_root).setExtraTopHeight(TradeChartsTabBarWidget.gTabBarHeight)
        requireView().findViewById<SlideLinearLayout>(R.id.slide_cl_c_root).setAnimationDuration(200L)

        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById(R.id.vp_trade))
        // Turns off swiping between tabs; pages change only through the tab bar or setCurrentItem.
        requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).isDISABLE = true
        // Keeps all three pages alive so switching tabs does not rebuild their views and
        // presenters.
        requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).offscreenPageLimit = 3
        requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).adapter = CommPageAdapter(getChildFragmentManager(), fragments!!)
        requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).addOnPageChangeListener(CommPageChangeListener().apply {
            // State 0 is the idle scroll state; every other state counts as scrolling and is
            // passed to each trade tab.
            onPageScrollStateChanged = { state ->
                if (state == 0) {
                    updateScroll(false)
                } else {
                    updateScroll(true)
                }
            }
            onPageSelected = { position ->
                isPageChange = true
                judgeShowGuideNotify()
                // Only the token-to-margin and margin-to-token transitions report close and show
                // events; moving to or from the bot tab is not tracked here.
                if (mLastItemIndex == page_token && position == page_margin) {
                    ShenCeUtils.trackPageClose(TrackPage.SPOT_TRADE_PAGE)
                    val trackInfo = HashMap<String, Any>()
                    // Every pager item here must be a SpotTradeTabFragment; the cast throws
                    // ClassCastException if a tab of another type is placed at this index.
                    var fragmentTradeTab = fragments[page_margin].getmFragment() as SpotTradeTabFragment
                    val accountType = fragmentTradeTab.mPresenter?.mAccountType
                    var coinSymbol = getSelectSymbol(accountType)
                    var baseSymbol = getSelectCurrency(accountType)
                    trackInfo["pair"] = "${coinSymbol}_${baseSymbol}"
                    ShenCeUtils.trackPageShow(fragments[page_margin].getmFragment().getTrackFromPage(), TrackPage.MARGIN_TRADE_PAGE, trackInfo)
                } else if (mLastItemIndex == page_margin && position == page_token) {
                    ShenCeUtils.trackPageClose(TrackPage.MARGIN_TRADE_PAGE)
                    val trackInfo = HashMap<String, Any>()
                    var fragmentTradeTab = fragments[page_token].getmFragment() as SpotTradeTabFragment
                    val accountType = fragmentTradeTab.mPresenter?.mAccountType
                    var coinSymbol = getSelectSymbol(accountType)
                    var baseSymbol = getSelectCurrency(accountType)
                    trackInfo["pair"] = "${coinSymbol}_${baseSymbol}"
                    ShenCeUtils.trackPageShow(fragments[page_token].getmFragment().getTrackFromPage(), TrackPage.SPOT_TRADE_PAGE, trackInfo)
                }
                // Updated after the comparison above so the next selection is compared with the
                // page being left.
                mLastItemIndex = position
            }
        })
        AppInfoService.isShowBuy {
            if (it) {
                initFiatView()
            } else {
                requireView().findViewById<TextView>(R.id.lab_fiat).visibility = View.GONE
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_coin_menu).setOnClickListener {
            val itemData = fragments.get(requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).currentItem)
            when (itemData.getmFragment()) {
                is SpotTradeTabFragment -> {
                    // Throws with the same message an unchecked cast of a null context would give.
                    val activity = (context ?: throw NullPointerException("null cannot be cast to non-null type android.app.Activity")) as Activity
                    (itemData.getmFragment() as SpotTradeTabFragment?)?.clickMenu(activity, requireView().findViewById(R.id.rl_top)) {
                        showGuidePage()
                    }
                }
                is BotTabFragment -> {
                    (itemData.getmFragment() as BotTabFragment?)?.clickMenu(requireView().findViewById(R.id.rl_top))
                }
            }
        }
        // Must be set before the replay below, otherwise selectToken would return at its
        // isViewCreated check and store the type again without switching pages.
        this.isViewCreated = true
        // A selectToken call that arrived before the views existed stored its type in accountType
        // and returned early; it is replayed here now that isViewCreated is set.
        if (accountType != -1) {
            selectToken(accountType)
        }
    }

    private fun initFiatView() {
        requireView().findViewById<TextView>(R.id.lab_fiat).setOnClickListener {
            goFiat()
        }

        requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).setSlideRightListener {
            goFiat()
        }
    }

    private fun goFiat() {
        // The fiat label is hidden when buying is not offered, so a slide to the right is ignored
        // in that case as well.
        if (requireView().findViewById<TextView>(R.id.lab_fiat).visibility == View.GONE) {
            return
        }
        // Child accounts get a prompt instead of the buy page.
        if (AccountManager.getInstance().isLogin && AccountManager.getInstance().account.isChildAccount) {
            PromptDialog.show(requireContext(), R.string.account_child_account_no_support)
            return
        }

        QuavovexRouter.getShortcutBuyService().startBuyPage(context, "USDT", TrackPage.TRADE_OTC_PAGE)
    }

    var isPageChange = false

    override fun onResume() {
        super.onResume()
        // The 200 ms delay lets a page selection made during resume set isPageChange first, so the
        // guide notify is checked once instead of twice.
        requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).postDelayed(Runnable {
            if (!isPageChange) {
                judgeShowGuideNotify()
            }
        }, 200)

        // A hidden fragment is not on screen, so no show or close event is sent; onHiddenChanged
        // reports those transitions instead.
        if (!isHidden) {
            if (requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).currentItem == page_token || requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).currentItem == page_margin) {
                val trackInfo = HashMap<String, Any>()
                var fragmentTradeTab = fragments[requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).currentItem].getmFragment() as SpotTradeTabFragment
                val accountType = fragmentTradeTab.mPresenter?.mAccountType
                var coinSymbol = getSelectSymbol(accountType)
                var baseSymbol = getSelectCurrency(accountType)
                trackInfo["pair"] = "${coinSymbol}_${baseSymbol}"
                ShenCeUtils.trackPageShow(fragments[requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).currentItem].getmFragment().getTrackFromPage(), if (requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).currentItem == page_token) TrackPage.SPOT_TRADE_PAGE else TrackPage.MARGIN_TRADE_PAGE, trackInfo)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) {
            if (requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).currentItem == page_token || requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).currentItem == page_margin) {
                ShenCeUtils.trackPageClose(if (requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).currentItem == page_token) TrackPage.SPOT_TRADE_PAGE else TrackPage.MARGIN_TRADE_PAGE)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleared on stop so the next resume runs the delayed guide check again.
        isPageChange = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged can arrive before initData fills the list; indexing an empty list would
        // throw.
        if (CollectionUtils.isEmpty(fragments)) {
            return
        }
        val viewById = requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade)
        val itemFragmentBean = fragments[viewById.currentItem]
        // The hidden state is forwarded only to an added child, since ViewPager children do not
        // get it from the parent fragment manager.
        if (itemFragmentBean.getmFragment().isAdded) {
            itemFragmentBean.getmFragment().onHiddenChanged(hidden)
        }
        if (viewById.currentItem == page_token || viewById.currentItem == page_margin) {
            if (!hidden) {
                val trackInfo = HashMap<String, Any>()
                var fragmentTradeTab = fragments[viewById.currentItem].getmFragment() as SpotTradeTabFragment
                val accountType = fragmentTradeTab.mPresenter?.mAccountType
                var coinSymbol = getSelectSymbol(accountType)
                var baseSymbol = getSelectCurrency(accountType)
                trackInfo["pair"] = "${coinSymbol}_${baseSymbol}"
                ShenCeUtils.trackPageShow(fragments[viewById.currentItem].getmFragment().getTrackFromPage(), if (viewById.currentItem == page_token) TrackPage.SPOT_TRADE_PAGE else TrackPage.MARGIN_TRADE_PAGE, trackInfo)
            } else {
                ShenCeUtils.trackPageClose(if (viewById.currentItem == page_token) TrackPage.SPOT_TRADE_PAGE else TrackPage.MARGIN_TRADE_PAGE)
            }
        }
    }

    internal var fragments = mutableListOf<IFragmentBean>()

    var accountType = -1

    private fun judgeShowGuideNotify() {
        val itemData = fragments.get(requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).currentItem)
        when(itemData.getmFragment()) {
            is SpotTradeMarginTabFragment -> {
                // The companion flag stops a second notify within this process, and the persisted
                // count stops it across launches; both must pass before it is shown.
                if (gIsShownMarginTradeGuideNotify) {
                    return
                }
                val showMarginTradeGuideNotifyCount = SharedStatusUtils.getShowMarginTradeGuideNotifyCount()
                // With the limit of 1, a stored count of 0 shows the notify once and stores 1,
                // after which it is never shown again.
                if (showMarginTradeGuideNotifyCount >= 1) {
                    return
                }
                // Set before showing so a second call from onResume or a page change cannot show
                // the notify twice.
                gIsShownMarginTradeGuideNotify = true
                SharedStatusUtils.setShowMarginTradeGuideNotifyCount(showMarginTradeGuideNotifyCount + 1)
                val targetView = requireView().findViewById<View>(R.id.iv_coin_menu)
                showGuideNotify(targetView, false)
            }
            is SpotTradeTabFragment -> {
                if (gIsShownTokenTradeGuideNotify) return
                val showTokenTradeGuideNotifyCount = SharedStatusUtils.getShowTokenTradeGuideNotifyCount()
                if (showTokenTradeGuideNotifyCount >= 1) return
                gIsShownTokenTradeGuideNotify = true
                SharedStatusUtils.setShowTokenTradeGuideNotifyCount(showTokenTradeGuideNotifyCount + 1)
                val targetView = requireView().findViewById<View>(R.id.iv_coin_menu)
                showGuideNotify(targetView, true)
            }
        }
    }

    private var mLastItemIndex: Int = page_token

    /**
     * The requested type is always stored first so initViews can apply it if the view is not ready
     * yet.
     */
    fun selectToken(fromPage: TrackPage, type: Int) {
        accountType = type
        if (!isViewCreated) {
            return
        }
        // Types unknown to AccountType.select leave the current page unchanged.
        val accountType = AccountType.select(type) ?: return

        when (accountType) {
            AccountType.TOKEN -> {
                fragments.get(page_token).getmFragment().setTrackFromPage(fromPage)
                requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).setCurrentItem(page_token, false)
            }
            // Isolated and cross margin accounts both open the single margin page.
            AccountType.MARGIN -> {
                fragments.get(page_margin).getmFragment().setTrackFromPage(fromPage)
                selectPageToMargin()
            }
            AccountType.MARGIN_CROSS -> {
                fragments.get(page_margin).getmFragment().setTrackFromPage(fromPage)
                selectPageToMargin()
            }
            else -> {}
        }
    }

    private fun selectPageToMargin() {
        requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).setCurrentItem(page_margin, false)
    }

    private fun updateScroll(isScroll: Boolean) {
        updateScroll(requireView().findViewById(R.id.vp_trade), isScroll)
    }

    private fun updateScroll(view: View, isScroll: Boolean) {
        for (fragment in fragments) {
            when(fragment.getmFragment()) {
                is SpotTradeTabFragment -> {
                    val tabFragment = fragment.getmFragment() as SpotTradeTabFragment
                    tabFragment.setScroll(view, isScroll)
                }
            }
        }
    }

    fun selectToken(type: Int) {
        selectToken(TrackPage.UNKNOWN_PAGE, type)
    }

    private fun showGuideNotify() {
        val guideNotifyView = GuideNotifyView(requireActivity())
        guideNotifyView.setContent(R.string.new_user_guide_notify)
        guideNotifyView.setTargetView(requireView().findViewById<View>(R.id.iv_coin_menu))
        guideNotifyView.setIndicatorViewOffsetX(-ScreenUtils.dp2px(getActivity(), 10f))
        val indicatorRectRadius = DensityUtils.dp2px(7f)
        GuideViewFragment.Builder().addGuidViewBundle(
            GuideViewBundle.Builder()
                .setTargetView(view?.findViewById<View>(R.id.iv_coin_menu))
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(12f))
                .setHintViewMargin(0, -DensityUtils.dp2px(3f), -DensityUtils.dp2px(38f), 0)
                .setHintView(guideNotifyView)
                .setTransparentSpace(
                    indicatorRectRadius,
                    indicatorRectRadius,
                    indicatorRectRadius,
                    indicatorRectRadius
                )
                .setHintViewDirection(1)
                .build()
        ).setCancelable(false)
            .build()
            .show(childFragmentManager, "hit")
    }

    fun showGuideNotify(targetView: View, isToken: Boolean) {
        // Marks this as the first run before the guide is shown, so the options below start from
        // the first guide step.
        mSpotGuideManager.isFirst = true
        val indicatorRectRadius = DensityUtils.dp2px(7f)
        val guideOptView = GuideOptView(requireContext()).apply {
            setOptText(R.string.lab_start_guide)
        }
        val builder = GuideViewFragment.Builder().addGuidViewBundle(
            GuideViewBundle.Builder()
                .setTargetView(targetView)
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(2f))
                .setHintViewMargin(0, -DensityUtils.dp2px(3f), -DensityUtils.dp2px(28f), 0)
                .setHintView(GuideNotifyView(requireContext()).apply {
                    // Anchor the hint content to the end of the notify view
                    (findViewById<View>(R.id.guideContentView).layoutParams as ConstraintLayout.LayoutParams).apply {
                        // Clearing the start constraint and pinning the end to the parent (0)
                        // right-aligns the hint content under the menu icon.
                        startToStart = -1
                        endToEnd = 0
                    }.let {
                        findViewById<View>(R.id.guideContentView).layoutParams = it
                    }
                    setContent(if (isToken) R.string.new_user_guide_notify else R.string.new_user_guide_notify_margin)
                    // Caps the hint text width at 320 dp so long translations wrap instead of
                    // running off the screen.
                    setContentMaxWidth(ScreenUtils.dp2px(getActivity(), 320.0f))
                    setTargetView(targetView)
                })
                .setOptView(guideOptView)
                .setDismissOnClicked(false)
                .setTransparentSpace(
                    indicatorRectRadius,
                    indicatorRectRadius,
                    indicatorRectRadius,
                    indicatorRectRadius
                )
                .setHintViewDirection(1)
                .build()
        )
        // The dialog is shown before listeners are attached; both listeners dismiss it first so
        // the next guide does not stack on top of it.
        builder.build().apply {
            this@apply.show(this@SpotTradeFragment.childFragmentManager, "hit")
        }.apply {
            guideOptView.onClickOptViewListener = View.OnClickListener {
                this.dismiss()
                showGuidePage()
            }
            guideOptView.onClickOptJumpListener = View.OnClickListener {
                this.dismiss()
                mSpotGuideManager.showPop()
            }
        }
    }

    private fun showGuidePage() {
        val itemData = fragments.get(requireView().findViewById<NoScrollHorizontalViewPager>(R.id.vp_trade).currentItem)
        when(itemData.getmFragment()) {
            is SpotTradeTabFragment -> {
                (itemData.getmFragment() as SpotTradeTabFragment?)?.apply {
                    // The chart tab and K-line view are closed first so the guide points at the
                    // trade form rather than covered views.
                    view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.selectChartsTab(false)
                    view?.findViewById<TradeKLineWidget>(R.id.tradeKline)?.closeView()
                    this.clearFocus()
                    mSpotGuideManager.mILocateView = this
                    mSpotGuideManager.addBeanList(this.getGuideList())
                    // Starts the page guide at index 0, using the target views and bean list
                    // collected from the current trade tab.
                    mSpotGuideManager.showGuideNotifyPage1(this@SpotTradeFragment.childFragmentManager, 0)
                }
            }
        }
    }

    companion object {
        /**
         * Kept in the companion so the notify is shown at most once per process, even when this
         * fragment is recreated.
         */
        private var gIsShownTokenTradeGuideNotify = false
        private var gIsShownMarginTradeGuideNotify = false
    }

    override fun initToolbar() {

    }
}
