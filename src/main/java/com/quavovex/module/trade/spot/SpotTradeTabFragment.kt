package com.quavovex.module.trade.spot

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.AppBarLayoutBehavior
import com.quavovex.module.trade.contract.widget.CoinTransferDelegateToken
import com.quavovex.module.trade.fragment.TradeChartsFragment
import com.quavovex.module.trade.spot.item.ConditionItemDelagate
import com.quavovex.module.trade.spot.item.TrackItemDelagate
import com.quavovex.module.trade.spot.pend.CurPendPresenter
import com.quavovex.module.trade.spot.widget.OperationFragment
import com.quavovex.module.trade.transaction.trans.BergItemDelagate
import com.quavovex.module.trade.transaction.trans.DynamicPendItemDelagate
import com.quavovex.module.trade.transaction.trans.PendItemDelagate
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.module.trade.transaction.trans.PlanItemDelagate
import com.quavovex.module.trade.widget.TradeChartsTabBarWidget
import com.quavovex.module.trade.widget.TradeKLineWidget
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.callback.ScrollStopListener
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.db.CoinModel
import com.quavovex.www.quavovex_library.eventbus.SpotTradeTabSwitchEvent
import com.quavovex.www.quavovex_library.eventbus.TokenScrenChange
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.MaginPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.HandlerManager
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.quavovex.www.quavovex_library.widget.switch_button.SwitchButton
import com.quavovex.www.quavovex_library.widget.trade.LandingPairWidget
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.helper.FragmentHelper
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.LogUtils
import com.frank.www.base_library.utils.MyLog
import com.frank.www.base_library.utils.PairUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

open class SpotTradeTabFragment : RxBaseFragment(), View.OnClickListener, ILocateView {
    private var appBarOldPosition = -1
    val deleg: CoinTransferDelegateToken by lazy {
        CoinTransferDelegateToken(requireContext()).apply {
            setOnClickListener { view, o -> mPresenter?.curPendTransfer?.click(view, o) }
        }
    }
    var isInit: Boolean = false
    var isKeyboardShow = false
    var mIsScroll = false
    var isRunning = false
    var mIsHidden = false
    var mIsResume = false

    val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter<Any>(context, mutableListOf()).apply {
            addItemViewDelegate(EmptyDelegate())
            addItemViewDelegate(PendItemDelagate(requireActivity(), pendCancelClick))
            addItemViewDelegate(DynamicPendItemDelagate(requireActivity(), pendCancelClick))
            addItemViewDelegate(BergItemDelagate(requireContext(), pendCancelClick))
            addItemViewDelegate(ConditionItemDelagate(requireContext(), pendCancelClick))
            addItemViewDelegate(TrackItemDelagate(requireContext(), pendCancelClick))
            addItemViewDelegate(PlanItemDelagate(requireContext(), pendCancelClick))
            addItemViewDelegate(deleg)
        }
    }
    val nullBean: EmptyDelegate.NullItem by lazy(SpotTradeTabFragmentNullBeanClosure2)

    open val mTradeChartsFragment: TradeChartsFragment by lazy(SpotTradeTabFragmentMTradeChartsFragmentClosure2)

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.SPOT_TRADE_PAGE
    }

    override fun initToolbar() {

    }


    companion object {
        private const val DEFAULT_VALUE = -1
        fun getInstance(): SpotTradeTabFragment {
            val fragment = SpotTradeTabFragment()
            return fragment
        }
    }


    lateinit var mOnCheckedChangeListener: CompoundButton.OnCheckedChangeListener
    val listScrollListener: ScrollStopListener by lazy {
        ScrollStopListener().apply {
            onScrolling = SpotTradeTabFragmentListScrollListenerClosure2x1x1(this@SpotTradeTabFragment)
        }
    }
    var mLayoutManager: LinearLayoutManager? = null

    var mScrollValue = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_spot_tab
    }

    override fun initData() {
        useCacheView = false
    }

    val mAppbarScroll by lazy {
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            mAppBarStopListener.onScrolled(0, appBarOldPosition - verticalOffset)
            appBarOldPosition = verticalOffset
        }

    }
    val mAppBarStopListener by lazy {
        ScrollStopListener().apply { onScrolling = SpotTradeTabFragmentMAppBarStopListenerClosure2x1x1(this@SpotTradeTabFragment) }
    }


    override fun initViews(state: Bundle?) {
        mPresenter!!.bindView(this)
        for (curPendPresenter in mPresenter!!.mPendPresenterList) {
            curPendPresenter.initAdapter(mAdapter)
        }

        view!!.findViewById<TabLayout>(R.id.includeTab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                var posion = tab.position
                mPresenter!!.pendTypeChange(posion)
                mPresenter!!.updatePendList()
            }
        })

        updatePendTab()
        view!!.findViewById<LinearLayout>(R.id.ll_coin).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_coin_kline).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_coin_setting).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.widget_trade_filter_history_layt).setOnClickListener(this)

        mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        view!!.findViewById<XRecyclerView>(R.id.spot_pend_list).setLayoutManager(mLayoutManager)
        view!!.findViewById<XRecyclerView>(R.id.spot_pend_list).setPullRefreshEnabled(false)
        view!!.findViewById<XRecyclerView>(R.id.spot_pend_list).setLoadingMoreEnabled(true)
        view!!.findViewById<XRecyclerView>(R.id.spot_pend_list).setAdapter(mAdapter)
        view!!.findViewById<ImageView>(R.id.iv_switch_bot).setOnClickListener {
            if (AccountManager.getInstance().isLogin) {
                QuavovexRouter.getQuavovexTradeService().startBotActivity(mActivity)
            } else {
                QuavovexRouter.getQuavovexAccount().startLogin(mActivity)
            }
        }
        view!!.findViewById<XRecyclerView>(R.id.spot_pend_list).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
            }

            override fun onLoadMore() {
                mPresenter?.requestPendMore()
            }
        })
        mOnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            mPresenter?.mIsFilter = isChecked
        }
        view!!.findViewById<SwitchButton>(R.id.widget_trade_filter_switch).setChecked(mPresenter!!.mIsFilter)
        view!!.findViewById<SwitchButton>(R.id.widget_trade_filter_switch).setOnCheckedChangeListener(mOnCheckedChangeListener)
        view!!.findViewById<SwitchButton>(R.id.widget_trade_filter_switch).initBackground()

        upTradeView()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshlayout ->
            refreshlayout.finishRefresh(1200)
            mPresenter?.requestPend()
            mPresenter?.mAssetManager?.updateDelay(0)
            mPresenter?.reBindView(this)
            mPresenter?.mScrollObserverRegist?.updateData("1")
        }

        view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    onChartsFragmentVisibilityChanged(false)

                    // The chart is paused before it is hidden and the channels are rebound, so
                    // only one of chart or K-line widget receives updates.
                    FragmentHelper.hide(childFragmentManager, mTradeChartsFragment)

                    mPresenter?.reBindView(this@SpotTradeTabFragment)
                    mPresenter?.mScrollObserverRegist?.updateData("1")

                    // The app bar is expanded again because the charts tab may have left it
                    // collapsed.
                    view!!.findViewById<AppBarLayout>(R.id.app_bar_layout_).setExpanded(true)

                    view?.findViewById<TradeKLineWidget>(R.id.tradeKline)?.run {
                        refresh()
                    }
                } else {
                    // Showing the charts fragment is posted to the main handler and runs after
                    // this tab callback returns, while the price channel is unregistered at once.
                    HandlerManager.getMainHandler().post {
                        onChartsFragmentVisibilityChanged(true)

                        FragmentHelper.show(childFragmentManager, mTradeChartsFragment, R.id.fl_trade_kline_fragment_container)
                    }

                    mPresenter?.unRegistChannel()
                }
            }
        })
    }

    private fun onChartsFragmentVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            mTradeChartsFragment.resume()
        } else {
            mTradeChartsFragment.pause()
        }
    }

    private fun updateSwitch() {
        // The listener is detached before setChecked so that syncing the switch to the presenter's
        // value does not fire setMIsFilter back into the presenter; it is reattached afterwards so
        // user taps still reach it.
        view!!.findViewById<SwitchButton>(R.id.widget_trade_filter_switch).setOnCheckedChangeListener(null)
        view!!.findViewById<SwitchButton>(R.id.widget_trade_filter_switch).setChecked(mPresenter!!.mIsFilter)
        view!!.findViewById<SwitchButton>(R.id.widget_trade_filter_switch).setOnCheckedChangeListener(mOnCheckedChangeListener)
    }

    val screenHeight: Int by lazy {
        ScreenUtils.getScreenHeight(context)
    }
    val editPosiion: Int by lazy(SpotTradeTabFragmentEditPosiionClosure2)


    val parentLocation = IntArray(2)

    // Scrolls the app bar so that the focused input is not covered by the keyboard.
    fun keyboardShow(editText: EditText) {
        val location = IntArray(2)
        editText.getLocationOnScreen(location)
        val y = location[1]
        // The field is moved only when fewer than editPosiion pixels remain between its top and
        // the bottom of the screen.
        if (screenHeight - y < editPosiion) {
            // Scroll distance is the shortfall. With screenHeight 2000, y 1600 and editPosiion
            // 600, the shortfall is 200 pixels.
            mScrollValue = editPosiion - (screenHeight - y)

            view!!.findViewById<LinearLayout>(R.id.ll_pair).getLocationOnScreen(parentLocation)
            val height = parentLocation[1] + view!!.findViewById<LinearLayout>(R.id.ll_pair).getHeight()
            val resizeValue = y - height
            // The scroll is capped at the gap between the field and the bottom of ll_pair, so the
            // pair header is not pushed past the field.
            mScrollValue = Math.min(mScrollValue, resizeValue)
            isKeyboardShow = true
            val layoutParams = view!!.findViewById<AppBarLayout>(R.id.app_bar_layout_).layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior as? CoordinatorLayout.Behavior<View>
            if (behavior != null) {
                // A nested pre-scroll is fed straight to the app bar behavior to collapse it by
                // mScrollValue pixels, as if the user had dragged the list.
                behavior.onNestedPreScroll(view!!.findViewById<CoordinatorLayout>(R.id.contract_coordinatorlayout), view!!.findViewById<View>(R.id.app_bar_layout_), editText, 0, mScrollValue, intArrayOf(0, 0), 0)
            }
        }
    }

    override fun locateView(target: View) {
        // Threshold is 70dp plus the target's own height, so the whole target plus a margin must
        // stay above the screen bottom.
        val maxThreshold = resources.getDimensionPixelSize(R.dimen.space_70dp) + target.getMeasuredHeight()
        val location = IntArray(2)
        target.getLocationOnScreen(location)
        val y = location[1]
        if (screenHeight - y < maxThreshold) {
            val resize = (maxThreshold - (screenHeight - y))
            view!!.findViewById<CoordinatorLayout>(R.id.contract_coordinatorlayout).getLocationOnScreen(parentLocation)
            var resizeValue = y - parentLocation[1]
            // The scroll is capped by the target's distance below the top of the coordinator, so
            // the target never goes above it.
            val min = Math.min(resize, resizeValue)
            val layoutParams = view!!.findViewById<AppBarLayout>(R.id.app_bar_layout_).layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior
            if (behavior != null && behavior is AppBarLayoutBehavior) {
                // Nested scroll blocking is switched off first, otherwise the behavior may ignore
                // this programmatic pre-scroll.
                behavior.setShouldBlockNestedScroll(false)
                behavior.onNestedPreScroll(view!!.findViewById<CoordinatorLayout>(R.id.contract_coordinatorlayout), view!!.findViewById<AppBarLayout>(R.id.app_bar_layout_), view!!.findViewById<View>(R.id.spot_pend_list),
                        0, min, intArrayOf(0, 0), ViewCompat.TYPE_NON_TOUCH)
            }
        }
    }

    open fun getGuideList(): List<SpotGuideManager.GuidPageBean> {
        listData.clear()
        val transView = oprationFragment?.getTransView()
        if (transView != null) {
            listData.add(SpotGuideManager.GuidPageBean(transView, getString(R.string.tip_guide_spot_trade_1), 3, 6))
        }
        listData.add(SpotGuideManager.GuidPageBean(view!!.findViewById<View>(R.id.ll_coin), getString(R.string.tip_guide_spot_trade_2), 4, 4))
        val amountView = oprationFragment?.getAmountView()
        if (amountView != null) {
            listData.add(SpotGuideManager.GuidPageBean(amountView, getString(R.string.tip_guide_spot_trade_3), 4, 7))
        }
        listData.add(SpotGuideManager.GuidPageBean(view!!.findViewById<View>(R.id.widget_trade_filter_history_layt), getString(R.string.tip_guide_spot_trade_4), 3, 6))
        return listData
    }



    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        mIsHidden = hidden

        if (hidden) {
            mPresenter?.unRegistChannel()
            onChartsFragmentVisibilityChanged(false)
        } else {
            // On becoming visible the trade view rebinds only when the charts tab is not selected;
            // otherwise only the charts fragment is resumed.
            if (view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.isSelectedChartsTab() != true) {
                mPresenter?.reBindView(this)
                mPresenter?.mScrollObserverRegist?.updateData("1")
                view!!.findViewById<AppBarLayout>(R.id.app_bar_layout_).setExpanded(true)
                view?.findViewById<TradeKLineWidget>(R.id.tradeKline)?.run {
                    refresh()
                }
            } else {
                onChartsFragmentVisibilityChanged(true)
            }
            oprationFragment?.updatePrice()
        }
    }

    override fun onVisible() {
        super.onVisible()

        clearFocus()
        upTradeView()

        if (view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.isSelectedChartsTab() != true) {
            if (isInit)
                view!!.findViewById<AppBarLayout>(R.id.app_bar_layout_).setExpanded(true)
            mPresenter?.reBindView(this)
            mPresenter?.mScrollObserverRegist?.updateData("1")
            view?.findViewById<TradeKLineWidget>(R.id.tradeKline)?.run {
                refresh()
            }
        } else {
            onChartsFragmentVisibilityChanged(true)
        }
        oprationFragment?.updatePrice()
    }

    override fun onInvisible() {
        mPresenter?.unRegistChannel()

        onChartsFragmentVisibilityChanged(false)
    }

    override fun onPause() {
        mIsResume = false

        mPresenter?.unRegistChannel()

        onChartsFragmentVisibilityChanged(false)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        mIsResume = true

        // Resuming while hidden or not visible leaves channels unregistered; onHiddenChanged or
        // onVisible rebind them later.
        if (!isVisible || mIsHidden) return

        if (view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.isSelectedChartsTab() != true) {
            mPresenter?.reBindView(this)
            mPresenter?.mScrollObserverRegist?.updateData("1")

            view?.findViewById<TradeKLineWidget>(R.id.tradeKline)?.run {
                refresh()
            }
        } else {
            onChartsFragmentVisibilityChanged(true)
        }
    }

    fun clearFocus() {
        view?.findViewById<View>(R.id.view_focuse)?.requestFocus()
    }


    fun upTradeView() {
        val lLContent = view?.findViewById<LinearLayout>(R.id.ll_top_content)
        // The top content is built once: after it is shown, its visibility check stops
        // changeOretation from running again, and it is skipped while a pager is scrolling.
        if (lLContent != null && !mIsScroll && isVisible && lLContent.getVisibility() != View.VISIBLE) {
            changeOretation()
            lLContent.setVisibility(View.VISIBLE)
            isInit = true
        }
    }

    /**
     * Picks the vertical or landscape operation fragment from the saved orientation and swaps it
     * into the frame; oprationFragment is non-null afterwards.
     */
    val changeOretation: () -> Unit = {
        val b = !SharedStatusUtils.isLandscape(context)
        upateOrentationFragment(b)
        addOprationView(oprationFragment!!)
    }

    fun upateOrentationFragment(vertical: Boolean) {
        if (vertical) {
            view!!.findViewById<ImageView>(R.id.iv_coin_setting).visibility = View.GONE
            oprationFragment = verticalFragment
        } else {
            view!!.findViewById<ImageView>(R.id.iv_coin_setting).visibility = View.VISIBLE
            oprationFragment = landscapeFragment
        }
        // Whichever fragment is chosen is rebound to the current trade operation presenter,
        // because bindPresenter may have replaced it.
        oprationFragment?.bindPresenter(mPresenter!!.mTradeOperationPresenter)
    }

    private val verticalFragment: OperationFragment by lazy(SpotTradeTabFragmentVerticalFragmentClosure2)

    private val landscapeFragment: OperationFragment by lazy(SpotTradeTabFragmentLandscapeFragmentClosure2)

    var oprationFragment: OperationFragment? = null


    fun addOprationView(oprationFragment: OperationFragment) {
        FragmentHelper.replaceFragment(childFragmentManager, oprationFragment, R.id.token_trade_main_frame_layt)
    }

    fun updatePendTab() {
        LogUtils.d("*******", "updatePendTab")
        // Tabs are rebuilt only between onViewCreated and onDestroyView; initViews also calls
        // this, and before isRunning is set it returns without touching the tab strip.
        if (!isRunning) return
        var oldPosion = view!!.findViewById<TabLayout>(R.id.includeTab).getSelectedTabPosition()
        view!!.findViewById<TabLayout>(R.id.includeTab).removeAllTabs()
        var defaultPendPresenter = DEFAULT_VALUE
        for ((i, curPendPresenter) in mPresenter!!.hasDataPendList.withIndex()) {
            val tab = view!!.findViewById<TabLayout>(R.id.includeTab).newTab().setCustomView(R.layout.btr_item_c_tab)
            val tabView = tab.view
            val mTextView = tabView.findViewById<TextView>(R.id.tv_item_name)
            if (mPresenter?.mCurPendPresenter == curPendPresenter) {
                view!!.findViewById<TabLayout>(R.id.includeTab).addTab(tab, true)
                defaultPendPresenter = i
            } else
                view!!.findViewById<TabLayout>(R.id.includeTab).addTab(tab, false)

            curPendPresenter.mTextView = mTextView

            curPendPresenter.updateTextView()
        }
        // No tab matched the current pend presenter, so the previous selection is restored,
        // clamped to the new tab count. With 4 old tabs, position 3 selected and 2 new tabs, tab 1
        // is selected.
        if (defaultPendPresenter == DEFAULT_VALUE) {
            // A position of -1 means no tab was selected before removeAllTabs, so the first tab is
            // chosen.
            if (oldPosion != -1) {
                var oldTab = Math.min(view!!.findViewById<TabLayout>(R.id.includeTab).getTabCount() - 1, oldPosion)
                view!!.findViewById<TabLayout>(R.id.includeTab).getTabAt(oldTab)?.select()
            } else
                view!!.findViewById<TabLayout>(R.id.includeTab).getTabAt(0)?.select()
        }
    }

    fun clickMenu(activity: Activity, view: View, clickGuid: BaseCallback<Int>) {
        var transformer = bindToLifecycle<Any>()
        mPresenter?.clickMenu(activity, view, transformer) {
            this@SpotTradeTabFragment.view!!.findViewById<AppBarLayout>(R.id.app_bar_layout_).setExpanded(true)
            // The guide callback waits 200 ms so the app bar expansion can settle before it runs.
            this@SpotTradeTabFragment.view!!.findViewById<AppBarLayout>(R.id.app_bar_layout_).postDelayed({
                clickGuid.callback(it)
            }, 200)
        }
    }

    val pendCancelClick: PendingOnClickListener by lazy {
        SpotTradeTabFragmentPendCancelClickClosure2x1(this)
    }

    val listData: MutableList<SpotGuideManager.GuidPageBean> = ArrayList()


    /**
     * Out-of-range positions and calls before the list is set up are ignored; removing the last
     * row leaves the empty placeholder so the list never shows blank.
     */
    fun deletePend(p: Int) {
        if (mLayoutManager == null) return
        if (p >= mAdapter.datas.size) return
        mAdapter.datas.removeAt(p)
        if (mAdapter.datas.size == 0) {
            mAdapter.datas.add(nullBean)
            notifyItemChanged(0)
        } else
            mAdapter.notifyDataSetChanged()
    }

    /**
     * The position is not used; the whole list is refreshed.
     */
    fun notifyItemChanged(posion: Int) {
        mAdapter.notifyDataSetChanged()
    }

    fun addPend(bean: Any) {
        // The empty placeholder sits alone at index 0, so the first real order replaces it instead
        // of being added above it.
        if (mAdapter.datas.contains(nullBean)) {
            mAdapter.datas[0] = bean
            notifyItemChanged(0)
        } else {
            mAdapter.datas.add(0, bean)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * While the view exists, the old presenter is unbound before switching, and the new one is
     * wired to the existing tab text views, the operation fragment and the filter switch, and
     * starts on pend type 0.
     */
    fun bindPresenter(presenter: TradePresenter<*>) {
        if (isRunning)
            this.mPresenter?.unBindView()
        this.mPresenter = presenter
        if (isRunning) {
            presenter.mPendPresenterList?.forEachIndexed { index, baseInterfacePresenter ->
                baseInterfacePresenter.mTextView = view!!.findViewById<TabLayout>(R.id.includeTab).getTabAt(index)?.customView as? TextView
            }
            mPresenter?.resetCoinBean()
            oprationFragment?.bindPresenter(mPresenter!!.mTradeOperationPresenter)
            mPresenter?.bindView(this)
            mPresenter?.pendTypeChange(0)
            mPresenter?.registPairCheck()
            updateSwitch()
        }
    }

    fun setPendData(data: CurPendPresenter<*>?) {
        mAdapter.datas.clear()
        if (data != null && !CollectionUtils.isEmpty(data.mData)) {
            mAdapter.datas.addAll(data.mData)
        } else {
            mAdapter.datas.add(nullBean)
        }
        mAdapter.notifyDataSetChanged()
        // Load-more is turned off when there is no data or the presenter reports no further pages.
        view?.findViewById<XRecyclerView>(R.id.spot_pend_list)?.setNoMore(!(data?.haveMore() ?: false))
        view?.findViewById<XRecyclerView>(R.id.spot_pend_list)?.loadMoreComplete()
    }

    fun setScroll(view: View, scroll: Boolean) {
        mIsScroll = scroll
        mPresenter?.mScrollObservable?.setScrollView(view, scroll)
        upTradeView()
        if (view is ViewPager) {
            mTradeChartsFragment.onScrollStateChanged(scroll)
        }
    }


    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.widget_trade_filter_history_layt ->
                mPresenter?.startHistory()
            R.id.ll_coin ->
                mPresenter?.choosePair()
            R.id.iv_coin_kline ->
                mPresenter?.clickKline()
            R.id.iv_coin_setting ->
                mPresenter?.clickSetting(v)
        }
    }

    override fun onDestroyView() {
        // Listeners added in onViewCreated are removed here so the app bar and list do not keep
        // calling into this fragment after its view is gone.
        view!!.findViewById<XRecyclerView>(R.id.spot_pend_list).removeOnScrollListener(listScrollListener)
        this.view!!.findViewById<AppBarLayout>(R.id.app_bar_layout_).removeOnOffsetChangedListener(mAppbarScroll)
        mPresenter?.mScrollObservable?.reset()
        isRunning = false
        super.onDestroyView()
        // Unregistering matches the register in onViewCreated, so each view lifetime registers
        // exactly once.
        EventBus.getDefault().unregister(this)
    }

    fun mIsVisible(): Boolean {
        return isViewCreated && isVisible
    }

    var mPresenter: TradePresenter<*>? = null

    fun registerTradeKLine(symbol: String, currency: String) {
        val aliasSymbol = AliasManager.getAliasSymbol(symbol)


        view?.findViewById<TradeKLineWidget>(R.id.tradeKline)?.run {
            val nameKline = getString(R.string.btr_name_kline, "${aliasSymbol}/${currency}")
            val isShow = mIsResume && isVisible && !mIsHidden
            // The K-line widget is shown only when the fragment is resumed, visible, not hidden
            // and the charts tab is not selected.
            refresh(symbol, currency, nameKline, isShow && view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.isSelectedChartsTab() != true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onChange(screnChange: TokenScrenChange) {
        changeOretation()
    }

    /**
     * The event is sticky so a switch posted before this fragment registers still arrives; it is
     * removed after handling so it is not applied again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onTabChange(event: SpotTradeTabSwitchEvent) {
        // Events aimed at another account type are ignored and stay sticky for their own fragment.
        if (event.accountType != mPresenter?.mAccountType) {
            return
        }
        MyLog.debug("onTabChange", event)

        view?.findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts)?.selectChartsTab(event.isCharts!!)
        mTradeChartsFragment.updatePair()

        // Buy or sell is applied only when switching to the trade view, not to charts.
        if (!event.isCharts!!) {
            if (event.isBuy) {
                oprationFragment?.changeTradeType(true)
            } else {
                oprationFragment?.changeTradeType(false)
            }
        }

        val symbol = TradeUtils.getSelectSymbol(context, mPresenter?.mAccountType)
        val currency = TradeUtils.getSelectCurrency(context, mPresenter?.mAccountType
                ?: null)
        setTopView(symbol!!, currency!!)

        EventBus.getDefault().removeStickyEvent(event)
    }


    fun setTopView(symbol: String, currency: String) {
        if (getContext() != null) {
            var req = Glide.with(getContext()!!)
                    .load(UrlUtils.getSymbolIconUrl(symbol!!))
                    .placeholder(resources.getDrawable(R.drawable.vector_token_placeholder))
            req.into(view!!.findViewById<ImageView>(R.id.iv_coin))
        }
        val aliasSymbol = AliasManager.getAliasSymbol(symbol!!)

        // A trailing space is added and both spans end one character before it, so only the
        // "/currency" part gets the default typeface and secondary color. For "BTC/USDT " the
        // spans cover "/USDT".
        val spanableTitle = SpannableString("${aliasSymbol}/${currency} ")
        spanableTitle.setSpan(TypefaceSpan("default"), aliasSymbol.length, spanableTitle.length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanableTitle.setSpan(ForegroundColorSpan(resources.getColor(R.color.tc_second)), aliasSymbol.length, spanableTitle.length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        var coinSymbol = view?.findViewById<TextView>(R.id.tv_coin_symbol)
        coinSymbol?.text = spanableTitle

        // Failure to set up the switch icons is only logged so the title still shows.
        try {
            initPairSwitchIcon(symbol, currency)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 币对转账图标引导
     */
    open fun initPairSwitchIcon(symbol: String, currency: String) {
        var listCoinBeans = LitePal.where("coin_symbol=?", symbol).find(CoinModel::class.java)
        if (view?.findViewById<View>(R.id.iv_switch_pair) != null) {
            // The switch-pair icon appears only when the same coin symbol exists in more than one
            // local CoinModel row.
            if (listCoinBeans.size > 1) {
                view!!.findViewById<ImageView>(R.id.iv_switch_pair).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.iv_switch_pair).setOnClickListener {
                    QuavovexRouter.getKlineService().showPriceComparisonPop(requireActivity(), symbol) { bean: MarketBean.ResultBean ->
                        val pair = bean.coin_symbol + "/" + bean.currency_symbol
                        SharedStatusUtils.setPairSelect(context, pair)
                        TradeUtils.toTrade(context, TradeEnumType.AccountType.TOKEN, pair, true)
                    }
                }
            } else view!!.findViewById<ImageView>(R.id.iv_switch_pair).visibility = View.GONE
        }
        val currentPair = "$symbol/$currency"
        // Pair type 1 and 3 link to MARGIN labelled 10x, type 2 links to MARGIN_CROSS labelled 5x;
        // any other value hides the margin button.
        when (MaginPairManager.instance.getPairType(currentPair)) {
            1 -> { //10X
                view!!.findViewById<TextView>(R.id.tv_switch_margin).text = "10x"
                view!!.findViewById<TextView>(R.id.tv_switch_margin).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_switch_margin).setOnClickListener {
                    TradeUtils.toTrade(activity, TradeEnumType.AccountType.MARGIN, currentPair, true)
                }
            }
            2 -> { //5X
                view!!.findViewById<TextView>(R.id.tv_switch_margin).text = "5x"
                view!!.findViewById<TextView>(R.id.tv_switch_margin).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_switch_margin).setOnClickListener {
                    TradeUtils.toTrade(activity, TradeEnumType.AccountType.MARGIN_CROSS, currentPair, true)
                }
            }
            3 -> { //10X, 5X
                view!!.findViewById<TextView>(R.id.tv_switch_margin).text = "10x"
                view!!.findViewById<TextView>(R.id.tv_switch_margin).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_switch_margin).setOnClickListener {
                    TradeUtils.toTrade(activity, TradeEnumType.AccountType.MARGIN, currentPair, true)
                }
            }
            else -> {
                view!!.findViewById<TextView>(R.id.tv_switch_margin).visibility = View.GONE
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is tied to the view lifetime and is undone in onDestroyView.
        EventBus.getDefault().register(this)
        // Set after the view exists, so updatePendTab and bindPresenter can touch tab views from
        // here on.
        isRunning = true
        getView()!!.findViewById<XRecyclerView>(R.id.spot_pend_list).addOnScrollListener(listScrollListener)
        getView()!!.findViewById<AppBarLayout>(R.id.app_bar_layout_).addOnOffsetChangedListener(mAppbarScroll)


    }


    fun showNewCoinView() {
        var currentSymbol = mPresenter?.getRequestPair()
        val bean = MarketDataManager.getInstance().getLandingPairBean(currentSymbol)
        if (bean != null) {
            // While the countdown runs the landing widget replaces the trade frame; when it
            // finishes, the pair check is registered again.
            view!!.findViewById<LandingPairWidget>(R.id.landingPairWidget).initWidget(PairUtils.getLinePairName(mPresenter?.getRequestPair())) { countdownFinish: Boolean ->
                if (countdownFinish) {
                    mPresenter?.registPairCheck()
                } else {
                    view!!.findViewById<LandingPairWidget>(R.id.landingPairWidget).visibility = View.VISIBLE
                    view!!.findViewById<FrameLayout>(R.id.token_trade_main_frame_layt).visibility = View.GONE
                }
            }
        } else {
            view!!.findViewById<LandingPairWidget>(R.id.landingPairWidget).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.token_trade_main_frame_layt).visibility = View.VISIBLE
        }
    }


}
