package com.quavovex.module.trade.contract

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.popwindow.ContractMenuPopup
import com.quavovex.module.trade.contract_coin.BaseCoinContractRootPresenter
import com.quavovex.module.trade.contract_coin.ContractRootPresenter
import com.quavovex.module.trade.contract_u.UCFragment
import com.quavovex.module.trade.contract_u.UContractFragment
import com.quavovex.module.trade.fragment.TradeChartsFragment
import com.quavovex.module.trade.manager.UCoinContractRateManager
import com.quavovex.module.trade.spot.SpotGuideManager
import com.quavovex.module.trade.widget.TradeChartsTabBarWidget
import com.quavovex.module.trade.widget.TradeKLineWidget
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget
import com.quavovex.www.quavovex_library.eventbus.ContractMsgBarVisibilityChangeEvent
import com.quavovex.www.quavovex_library.eventbus.ContractPairChangeEvent
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.manager.ContractInfoManager
import com.quavovex.www.quavovex_library.manager.UContractDigitManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.HandlerManager
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.helper.FragmentHelper
import com.frank.www.base_library.utils.MyLog
import com.frank.www.base_library.utils.ui.DensityUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.frank.www.base_library.widget.guideview.GuideNotifyView
import com.frank.www.base_library.widget.guideview.GuideOptView
import com.frank.www.base_library.widget.guideview.GuideViewBundle
import com.frank.www.base_library.widget.guideview.GuideViewFragment
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContractV3Fragment : RxBaseFragment(), IFragmentBean {
    companion object {
        // 是否正在展示提示
        var sIsShowingContractTradeGuideNotify = false

        // 是否曾经展示过提示
        var sIsShownContractTradeGuideNotify = false

        /**
         * The isUsdt flag is carried in the arguments, so it is still available when the fragment
         * is recreated.
         */
        fun instance(isUsdt: Boolean): ContractV3Fragment {
            val bundle = Bundle()
            val fragment = ContractV3Fragment().apply {
                bundle.putBoolean(key_isusdt, isUsdt)
                arguments = bundle
            }

            return fragment
        }

        val key_isusdt = "isUsdt"

    }

    var mIsResume = false

    var mContractRootPresenter: ContractRootPresenter? = null

    /**
     * Lazy and calls requireContext(), so the first access must come after the fragment is
     * attached. initData is the first access.
     */
    val mUsdtPresenter: UsdtContractRootPresenter  by lazy {
        val fragment: UContractFragment = UCFragment()
        // The presenter and its page fragment point at each other: the fragment's
        // mContractPresenter is set to this presenter.
        UsdtContractRootPresenter(requireContext(), fragment).apply {
            mType = 0
            fragment.mContractPresenter = this
        }
    }

    val mBaseCoinPresenter: BaseCoinContractRootPresenter  by lazy {
        val fragment = UContractFragment()
        BaseCoinContractRootPresenter(requireContext(), fragment).apply {
            mType = 1
            fragment.mContractPresenter = this
        }
    }

    private var mTradeChartsFragment: TradeChartsFragment? = null
    private var tradeKline: TradeKLineWidget? = null
    var mIsHidden = false

    private val mRegisterTradeKLineRunnable = Runnable {
        val pair = mContractRootPresenter?.getPairTitle()
        val icon = getString(R.string.btr_name_kline, pair)
        tradeKline?.let {
            // The last argument is true only while the fragment is resumed, visible, not hidden
            // and the charts tab is not selected.
            it.refresh(mContractRootPresenter?.mContractModel?.flagSymbol, mContractRootPresenter?.mContractModel?.current, icon, mIsResume && isVisible && !mIsHidden && view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.isSelectedChartsTab != true)
        }
    }
    var mIsUsdt = true


    val fragmentList: MutableList<Fragment> = ArrayList()

    val registCallback: BaseCallback<Any> by lazy {
        BaseCallback<Any> {
            updatePairTitle()
            // Repeated callbacks collapse into one: a pending K-line refresh is dropped and
            // rescheduled 100 ms later, so only the last one runs.
            HandlerManager.getMainHandler().removeCallbacks(mRegisterTradeKLineRunnable)
            HandlerManager.getMainHandler().postDelayed(mRegisterTradeKLineRunnable, 100)
        }
    }

    val popMenu: ContractMenuPopup by lazy {
        // mActivity must be non-null when the menu is first used.
        ContractMenuPopup(mActivity!!).apply {
            showGuide = ContractV3FragmentPopMenuClosure2x1x1(this@ContractV3Fragment)
            goTransFund = ContractV3FragmentPopMenuClosure2x1x2(this@ContractV3Fragment)
            goRechargeFund = ContractV3FragmentPopMenuClosure2x1x3(this@ContractV3Fragment)
        }
    }
    /**
     * Calls requireView(), so the first access must happen after the view is created.
     */
    val mSpotGuideManager: SpotGuideManager by lazy {
        SpotGuideManager(requireContext(), requireView().findViewById(R.id.iv_coin_menu))
    }

    /**
     * 获取当前Fragment
     */
    private fun getCurrentFragment(): UContractFragment? {
        // fragmentList is indexed by the presenter's mType. The USDT root fragment (mType 0) must
        // be added first and the base-coin one (mType 1) second in initData, or the wrong page is
        // shown.
        val fragment: Fragment = fragmentList.get(mContractRootPresenter?.mType!!)
        if (fragment is UContractFragment) {
            return fragment
        }
        return null
    }

    /**
     * 判断是否需要显示提示
     */
    private fun judgeShowGuideNotify() {
        // Returns without doing anything when the fragment is not visible.
        if (!isVisible || !isVisible()) {
            return
        }
        val count = SharedStatusUtils.getShowContractTradeGuideNotifyCount()
        // Shown at most once per process, through the static flag, and only while the stored count
        // is below 1. The count is bumped before showing, so it persists even if showing fails.
        if (!sIsShownContractTradeGuideNotify && count < 1) {
            sIsShownContractTradeGuideNotify = true
            sIsShowingContractTradeGuideNotify = true
            SharedStatusUtils.setShowContractTradeGuideNotifyCount(count + 1)
            showGuideNotify(requireView().findViewById(R.id.iv_coin_menu))
        }
    }
    private fun onChartsFragmentVisibilityChanged(visible: Boolean) {
        if (visible) {
            mTradeChartsFragment?.resume()
        } else {
            mTradeChartsFragment?.pause()
        }
    }
    private fun selectBaseCoin() {
        if (mContractRootPresenter != mBaseCoinPresenter) {
            setPresenter(mBaseCoinPresenter)
            switchFragment(mContractRootPresenter?.mType!!)
        }
    }

    private fun selectPair() {
        // Opens the pair picker with the current pair and account type; 222 is passed through as
        // given.
        QuavovexRouter.getQuavovexMarketService().startTradeCoinOption(requireContext(), mContractRootPresenter!!.getFlagPair(), CoinOptionTarget.TARGET_TRADE, getmAccountType().flag)
    }

    private fun selectUsdt() {
        if (mContractRootPresenter != mUsdtPresenter) {
            setPresenter(mUsdtPresenter)
            switchFragment(mContractRootPresenter?.mType!!)
        }
    }

    private fun showGuideNotify() {
        val activity = requireActivity()
        val guideNotifyView = GuideNotifyView(activity)
        guideNotifyView.setContent(R.string.new_user_guide_notify)
        guideNotifyView.setTargetView(requireView().findViewById(R.id.iv_coin_menu))
        guideNotifyView.setIndicatorViewOffsetX(-ScreenUtils.dp2px(activity, 10f))
        val transparentSpace: Int = DensityUtils.dp2px(7f)
        val builder = GuideViewFragment.Builder()
        val viewBundle: GuideViewBundle = GuideViewBundle.Builder()
                .setTargetView(requireView().findViewById(R.id.iv_coin_menu))
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(12f))
                .setHintViewMargin(0, -DensityUtils.dp2px(3f), -DensityUtils.dp2px(38f), 0)
                .setHintView(guideNotifyView)
                .setTransparentSpace(transparentSpace, transparentSpace, transparentSpace, transparentSpace)
                .setHintViewDirection(1)
                .setGuideViewHideListener { sIsShowingContractTradeGuideNotify = false }
                .build()
        val fragment = builder.addGuidViewBundle(viewBundle)
                .setCancelable(false)
                .build()
        fragment.show(childFragmentManager, "hit")
    }

    /**
     * The charts tab is deselected and the K-line closed before collecting guide targets, so the
     * trade views are on screen.
     */
    internal fun showGuidePage() {
        view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.selectChartsTab(false)
        tradeKline?.closeView()
        val fragment: UContractFragment? = getCurrentFragment()
        fragment?.expanded()
        mSpotGuideManager.mILocateView = fragment
        mSpotGuideManager.addBeanList(getGuideList())
        mSpotGuideManager.showGuideNotifyPage1(childFragmentManager, 0)
    }

    private fun showMenu() {
        popMenu.show(requireView().findViewById(R.id.iv_coin_menu), mContractRootPresenter == mUsdtPresenter, mContractRootPresenter!!.getFlagPair())
    }

    val listData: MutableList<SpotGuideManager.GuidPageBean> = mutableListOf()
    /**
     * 切换Fragment
     */
    private fun switchFragment(page: Int) {
        // Switches the child page shown in fl_c_content to the fragment at the given index.
        FragmentHelper.switchFragment(childFragmentManager, fragmentList, page, R.id.fl_c_content)
    }
    private fun updateTradeOrKLineTabBarWidgetHeight() {
        var layoutParams: ViewGroup.LayoutParams? = view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.getLayoutParams()
        // The tab bar uses the taller height while the contract message bar is visible.
        layoutParams?.height = if (ContractRootFragment.gContractMsgBarIsVisibility) TradeChartsTabBarWidget.gTabBarMaxHeight else TradeChartsTabBarWidget.gTabBarHeight
        view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.setLayoutParams(layoutParams)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun contractMsgBarVisibilityChangeEvent(event: ContractMsgBarVisibilityChangeEvent) {
        updateTradeOrKLineTabBarWidgetHeight()
    }


    /**
     * listData is cleared and refilled on every call, and the same list instance is returned each
     * time. Entries whose view is null on the current page are skipped; the trade-pair entry is
     * always present.
     */
    fun getGuideList(): List<SpotGuideManager.GuidPageBean> {
        var fragment: UContractFragment? = getCurrentFragment()
        listData.clear()
        fragment?.transView?.let {
            listData.add(SpotGuideManager.GuidPageBean(it, getString(R.string.tip_guide_contract_trade_1), 4, 4))
        }
        listData.add(SpotGuideManager.GuidPageBean(requireView().findViewById<View>(R.id.ll_trade_pair), getString(R.string.tip_guide_contract_trade_2), 4, 4))
        fragment?.levelView?.let {
            listData.add(SpotGuideManager.GuidPageBean(it, getString(R.string.tip_guide_contract_trade_3), 4, 7))
        }
        fragment?.tradeView?.let {
            listData.add(SpotGuideManager.GuidPageBean(it, getString(R.string.tip_guide_contract_trade_4), 3, 6))
        }
        fragment?.lLFilterView?.let {
            listData.add(SpotGuideManager.GuidPageBean(it, getString(R.string.tip_guide_contract_trade_5), 3, 3))
        }
        fragment?.closeView?.let {
            listData.add(SpotGuideManager.GuidPageBean(it, getString(R.string.tip_guide_contract_trade_6), 4,
                    7))
        }
        return listData
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_contract_v3
    }

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return if(mIsUsdt) ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE else  ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE
    }

    fun getmAccountType(): TradeEnumType.AccountType {
        return if (mIsUsdt) TradeEnumType.AccountType.CONTRACT else TradeEnumType.AccountType.CONTRACT_COIN
    }

    override fun getmFragment(): RxBaseFragment {
        return this
    }

    override fun getmTitle(): String {
        return titleName
    }

    override fun initData() {
        // Defaults to USDT when there are no arguments or the key is missing.
        mIsUsdt = arguments?.getBoolean(key_isusdt, true) ?: true
        mTradeChartsFragment = TradeChartsFragment(if (mIsUsdt) TradeEnumType.AccountType.CONTRACT else TradeEnumType.AccountType.CONTRACT_COIN)
        fragmentList.add(mUsdtPresenter.getRootFragment())
        fragmentList.add(mBaseCoinPresenter.getRootFragment())
        UCoinContractRateManager.getInstance().requestUpdate()
        CoinContractDigitManager.getInstance().requestUpdate()
        UContractDigitManager.getInstance().requestUpdate()
        ContractInfoManager.instance.requestAll()
    }

    override fun initToolbar() {
    }

    override fun initViews(state: Bundle?) {
        tradeKline = view?.findViewById(R.id.uTradeKline)

        requireView().findViewById<ImageView>(R.id.iv_trade_pair).setOnClickListener {
            selectPair()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        requireView().findViewById<TextView>(R.id.tv_trade_pair).setOnClickListener {
            selectPair()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        requireView().findViewById<ImageView>(R.id.img_k_line).setOnClickListener {
            mContractRootPresenter?.starKlineActivity(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        requireView().findViewById<ImageView>(R.id.iv_coin_menu).setOnClickListener {
            showMenu()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        isViewCreated = true

        // The presenter is chosen from the argument-derived mIsUsdt, then its page is shown and
        // the tab-bar height is synced.
        setPresenter(if (mIsUsdt) mUsdtPresenter else mBaseCoinPresenter)
        switchFragment(mContractRootPresenter?.mType!!)
        updateTradeOrKLineTabBarWidgetHeight()
        view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Position 0 is the trade tab; any other position is the charts tab. The current root
            // fragment is told it is hidden whenever the charts tab is shown.
            override fun onTabSelected(tab: TabLayout.Tab) {
                mContractRootPresenter?.getRootFragment()?.let {
                    if(it.isAdded) {
                        it.onHiddenChanged(tab.position != 0)
                    }
                }
                if (tab.position == 0) {
                    onChartsFragmentVisibilityChanged(false)
                    FragmentHelper.hide(childFragmentManager, mTradeChartsFragment)
                    tradeKline?.refresh()
                    // The guide check is delayed 200 ms, giving the trade page time to lay out
                    // before the guide anchors to iv_coin_menu.
                    view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.postDelayed({
                        judgeShowGuideNotify()
                    }, 200)
                } else {
                    // Showing the charts fragment is posted to the main handler, so it runs after
                    // the tab selection callback has returned.
                    HandlerManager.getMainHandler().post({
                        onChartsFragmentVisibilityChanged(true)
                        FragmentHelper.show(childFragmentManager, mTradeChartsFragment, R.id.fl_trade_kline_fragment_container)
                    })
                }

                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
    }



    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mIsHidden = hidden

        // When shown again, only the page of the active tab is resumed: the root fragment and
        // K-line on the trade tab, the charts fragment on the charts tab.
        if (!hidden) {
            if (view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.isSelectedChartsTab != true) {
                mContractRootPresenter?.getRootFragment()?.let {
                    if(it.isAdded) {
                        it.onHiddenChanged(hidden)
                    }
                }
                tradeKline?.refresh()
            } else {
                onChartsFragmentVisibilityChanged(true)
            }

        } else {
            // When hidden, the charts fragment is paused and the root fragment is notified. The
            // root fragment is only notified if it is added.
            onChartsFragmentVisibilityChanged(false)
            mContractRootPresenter?.getRootFragment()?.let {
                if(it.isAdded) {
                    it.onHiddenChanged(hidden)
                }
            }
        }

    }

    override fun onInvisible() {
        super.onInvisible()
        onChartsFragmentVisibilityChanged(false)
    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
        onChartsFragmentVisibilityChanged(false)
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true
        // The guide is only considered when the trade tab, not the charts tab, is showing.
        view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.postDelayed({
            if (view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.isSelectedChartsTab != true) {
                judgeShowGuideNotify()
            }
        }, 200)

        // Refresh only when not hidden and visible. On the charts tab, the charts fragment is
        // resumed instead of the K-line.
        if (!mIsHidden && isVisible) {
            if (view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.isSelectedChartsTab != true) {
                tradeKline?.refresh()
            } else {
                onChartsFragmentVisibilityChanged(true)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so the subscription lives with the
        // view. Sticky pair events arrive right after registration.
        EventBus.getDefault().register(this)
    }

    override fun onVisible() {
        super.onVisible()
        if (view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.isSelectedChartsTab != true) {
            tradeKline?.refresh()
            view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.postDelayed({
                judgeShowGuideNotify()
            }, 200)
        } else {
            onChartsFragmentVisibilityChanged(true)
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun pairChangeEvent(changePair: ContractPairChangeEvent) {
        // Events for the other contract type are ignored. isUsdt xor mIsUsdt is true only when the
        // two differ.
        if (changePair.isUsdt xor mIsUsdt) {
            return
        }
        MyLog.debug("pairChangeEvent", changePair)
        if (mIsUsdt) {
            // The presenter and page are switched before registPair, so the pair is registered on
            // the presenter that matches this fragment's type.
            selectUsdt()
        } else {
            selectBaseCoin()
        }
        view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.selectChartsTab(changePair.isCharts)
        mTradeChartsFragment?.updatePair()
        mContractRootPresenter?.registPair(changePair.pair)
        updatePairTitle()
        // The event is sticky, so it is removed once handled. Otherwise it would be delivered
        // again on the next registration.
        EventBus.getDefault().removeStickyEvent(changePair)
    }

    fun setPresenter(presenter: ContractRootPresenter) {
        // The callback is detached from the old presenter first, so only the active presenter can
        // update the title or schedule a K-line refresh.
        mContractRootPresenter?.let { it.registCallback = null }
        mContractRootPresenter = presenter
        mContractRootPresenter?.let { it.registCallback = registCallback }
    }

    fun setScroll(view: View, scroll: Boolean) {
        mContractRootPresenter?.updateScroll(scroll)
        // ViewPager 的滑动状态同步给图表页
        if (view is ViewPager) {
            mTradeChartsFragment?.onScrollStateChanged(scroll)
        }
    }

    override fun setTrackFromPage(trackFromPage: ShenCeUtils.TrackPage?) {
        super.setTrackFromPage(trackFromPage)
        mContractRootPresenter?.getRootFragment()?.setTrackFromPage(trackFromPage)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mContractRootPresenter?.mView?.setUserVisibleHint(isVisibleToUser)
    }

    fun updatePairTitle() {
        view?.findViewById<TextView>(R.id.tv_trade_pair)?.let {
            it.text = mContractRootPresenter?.getPairTitle()
        }
    }

    fun showGuideNotify(targetView: View) {
        val transparentSpace: Int = DensityUtils.dp2px(7f)
        val builder = GuideViewFragment.Builder()
        val guideNotifyView = GuideNotifyView(requireContext())
        // Re-anchors the content to the parent's end instead of its start, so the bubble lines up
        // under the right-side menu icon.
        guideNotifyView.findViewById<View>(R.id.guideContentView).let {
            val lp = it.layoutParams as ConstraintLayout.LayoutParams
            lp.startToStart = ConstraintLayout.LayoutParams.UNSET
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            it.layoutParams = lp
        }
        guideNotifyView.setContent(R.string.new_user_guide_notify_contract)
        guideNotifyView.setContentMaxWidth(ScreenUtils.dp2px(activity, 320f))
        guideNotifyView.setTargetView(targetView)
        val guideOptView = GuideOptView(requireContext())
        guideOptView.setOptText(R.string.lab_start_guide)
        builder.addGuidViewBundle(GuideViewBundle.Builder()
                .setTargetView(targetView)
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(2f))
                .setHintViewMargin(0, -DensityUtils.dp2px(3f), -DensityUtils.dp2px(28f), 0)
                .setHintView(guideNotifyView)
                .setOptView(guideOptView)
                .setDismissOnClicked(false)
                .setTransparentSpace(transparentSpace, transparentSpace, transparentSpace, transparentSpace)
                .setHintViewDirection(1)
                .build())
        val f = builder.build()
        f.show(childFragmentManager, "hit")
        // Both options dismiss the guide first. "Start" opens the step-by-step guide page; "jump"
        // opens the guide popup instead.
        guideOptView.onClickOptViewListener = View.OnClickListener {
            f.dismiss()
            mSpotGuideManager.isFirst = true
            showGuidePage()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        guideOptView.onClickOptJumpListener = View.OnClickListener {
            f.dismiss()
            mSpotGuideManager.showPop()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    interface Refresh {
        fun refresh()
    }
}
