package com.quavovex.module.trade.contract_u

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.PendindHistoryActivityNew
import com.quavovex.module.trade.bean.CPendPushBean
import com.quavovex.module.trade.bean.CRepoPushBean
import com.quavovex.module.trade.bean.RespOrderOpenBean
import com.quavovex.module.trade.contract.model.TradeOperationModel
import com.quavovex.module.trade.contract.mvp.BaseCoinContractModel
import com.quavovex.module.trade.contract.mvp.ContractModel
import com.quavovex.module.trade.contract.mvp.MVPContract
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.CoinPortraitTradeView
import com.quavovex.module.trade.contract.widget.PortraitDeepComponentNew
import com.quavovex.module.trade.contract.widget.adapter.PendSelectDialogItemAdapter
import com.quavovex.module.trade.contract.widget.dialog.PlanPendGuidDialog
import com.quavovex.module.trade.contract.widget.popwindow.PendSelectDialog
import com.quavovex.module.trade.contract_coin.ContractRootPresenter
import com.quavovex.module.trade.contract_coin.model.CCoinTradeOperationModel
import com.quavovex.module.trade.contract_coin.model.PositionsManager
import com.quavovex.module.trade.spot.ILocateView
import com.quavovex.module.trade.spot.widget.SpotTradeBehavior
import com.quavovex.module.trade.widget.TradeFilterWidgetView
import com.quavovex.module.trade.widget.dialog.StrategyHelpDialog
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.callback.CommtopListener
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAsset
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.eventbus.GREventMsg
import com.quavovex.www.quavovex_library.eventbus.LoginMsg
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.CPriceLimitBean
import com.quavovex.www.quavovex_library.model.ContractVlueBean
import com.quavovex.www.quavovex_library.model.DepthDataBean
import com.quavovex.www.quavovex_library.observer.observer.base.Observer
import com.quavovex.www.quavovex_library.observer.observer.base.SubjectFactory
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.OnScrollObserver
import com.quavovex.www.quavovex_library.utils.ScrollObservable
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.quavovex.www.quavovex_library.utils.rxutils.getProfitSign
import com.quavovex.www.quavovex_library.utils.rxutils.getTextUpColor
import com.frank.www.base_library.helper.FragmentHelper
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal
import java.math.RoundingMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Trade screen for contracts: wires the order book, the order form, the position and pending tabs
 * and the account summary to a ContractRootPresenter, which must be assigned before initViews runs
 * because it is lateinit.
 */
open class UContractFragment: RxBaseFragment(), MVPContract.View, View.OnClickListener, Observer, ILocateView {

    var isInit: Boolean = false
    internal lateinit var mCommPageAdapter: FragmentStateAdapter
    var mScrollValue: Int = 0
    internal var appBarSpeed: Int = -1
    internal var appBarOldPosition = -1
    /**
     * Bound to the looper of the thread that creates the fragment; it stays null on a thread
     * without one, and every use goes through ?. for that case.
     */
    internal val mHanderPost: Handler? = Looper.myLooper()?.let { Handler(it) }
    @SuppressLint("HandlerLeak")
    private val mHander = object: Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1){
                val data = msg.obj as String
                view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.setExponent(data)
            }
        }
    }
    var isKeyboardShow: Boolean = false

    fun clearFocus() {
        view?.findViewById<View>(R.id.line_force)!!.requestFocus()
    }

    override fun locateView(tarView: View) {
        clearFocus()
        keyboardShow(tarView)
    }

    // Scrolls the app bar so that the target view keeps some space below it on screen
    fun keyboardShow(target: View) {
        val targetHeight = target.measuredHeight
        val scrollNum = targetHeight + resources.getDimensionPixelSize(R.dimen.space_70dp)
        val targetLocation = IntArray(2)
        target.getLocationOnScreen(targetLocation)
        val targetLocationY = targetLocation[1]
        // Scrolls only when the space left between the target's top and the bottom of the screen
        // is less than the target height plus 70dp; for example, with a 1920 px screen, a target
        // at y=1700 and 60 px height plus 70dp at 180 px (240 px total), the gap of 220 px gives a
        // scroll of 20 px.
        if (screenHeight - targetLocationY < scrollNum) {
            mScrollValue = (scrollNum - (screenHeight - targetLocationY))
            view?.findViewById<CoordinatorLayout>(R.id.contract_coordinatorlayout)!!.getLocationOnScreen(parentLocation);
            // Caps the scroll so the target cannot be pushed above the top of the coordinator
            // layout; the distance from that top to the target is the most the app bar can give.
            val maxCanScroll = targetLocationY - parentLocation[1];
            mScrollValue = Math.min(mScrollValue, maxCanScroll)

            val layoutParams: CoordinatorLayout.LayoutParams = view?.findViewById<AppBarLayout>(R.id.mAppBarLayout)!!.getLayoutParams()
                as CoordinatorLayout.LayoutParams
            // Without a behavior there is nothing to drive the scroll, so the method stops here.
            val behavior: CoordinatorLayout.Behavior<*> = layoutParams.behavior ?: return
            if (behavior is SpotTradeBehavior) {
                val spotTradeBehavior: SpotTradeBehavior = behavior
                // Blocking is turned off first; otherwise the behavior could swallow this
                // synthetic scroll.
                spotTradeBehavior.setShouldBlockNestedScroll(false)
                // Feeds the offset as a non-touch nested pre-scroll so the app bar collapses by
                // mScrollValue, the same way a fling from the pager would.
                spotTradeBehavior.onNestedPreScroll(
                        view?.findViewById<CoordinatorLayout>(R.id.contract_coordinatorlayout)!!,
                        view?.findViewById<AppBarLayout>(R.id.mAppBarLayout)!!,
                        view?.findViewById(R.id.homeViewpager)!!,
                        0, mScrollValue, intArrayOf(0, 0), ViewCompat.TYPE_NON_TOUCH
                )
            }
        } else if (screenHeight - targetLocationY > 4 * scrollNum) {
            view?.findViewById<AppBarLayout>(R.id.mAppBarLayout)!!.setExpanded(true, false)
        }
    }

    /**
     * Reused buffer for the coordinator's screen position so each keyboard adjustment does not
     * allocate a new array.
     */
    val parentLocation = IntArray(2)
    val screenHeight: Int by lazy { ScreenUtils.getScreenHeight(context) }
    val editPosiion: Int by lazy(UContractFragmentEditPosiionClosure2)

    /**
     * Pager adapter that hands out the same fragment instances it holds and keys items by type_id,
     * so type_id must be unique per page for ViewPager2 to keep the right pages when the list
     * changes.
     */
    class FragmentStateAdapter(fragmentA: Fragment): androidx.viewpager2.adapter.FragmentStateAdapter(fragmentA){
        private val fragments: MutableList<RxBaseFragment> = ArrayList<RxBaseFragment>()
        fun setList(list: List<RxBaseFragment>) {
            fragments.clear()
            fragments.addAll(list)
            notifyDataSetChanged()
        }

        // Drops the first page; this throws if the list is empty.
        fun setList() {
            fragments.removeAt(0)
            notifyDataSetChanged()
        }

        fun getFragment(position: Int): RxBaseFragment {
            return fragments[position]
        }

        override fun createFragment(position: Int): Fragment {
            return fragments.get(position)
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun getItemId(position: Int): Long {
            return getFragment(position).getType_id().toLong()
        }

        // Must agree with getItemId: ViewPager2 asks this to decide whether a saved fragment still
        // belongs to a current page.
        override fun containsItem(itemId: Long): Boolean {
            var containsItem = false
            for (fragment in fragments) {
                if (itemId == fragment.getType_id().toLong()){
                    containsItem = true
                    break
                }
            }
            return containsItem
        }

    }
    private var firstTicker: Boolean = false
    lateinit var mContractPresenter: ContractRootPresenter
    private var mLayoutMediator: TabLayoutMediator? = null
    private val mScrollObserverViewPager: ScrollObservable.ScrollObserverBean<List<RxBaseFragment>> by lazy {
        ScrollObservable.ScrollObserverBean(UContractFragmentMScrollObserverViewPagerClosure2x1(this))
    }
    val closeView: View?
        get() = view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.getCloseView()
    val tradeView: View?
        get() = view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.getTradeView()
    val transView: View?
        get() = view?.findViewById(R.id.fl_account_all)
    val levelView: View?
        get() = view?.findViewById(R.id.tv_trade_lever)
    val lLFilterView: View?
        get() = view?.findViewById(R.id.ll_trade_filter)

    val mProgressDialog: ProgressDialog by lazy {
        val progressDialog = ProgressDialog(context)
        progressDialog.setCancel(false)
        progressDialog
    }

    private val mRepoScrollListener: CommtopListener by lazy {
        val listener: CommtopListener = CommtopListener()
        listener.onScrolling = UContractFragmentMRepoScrollListenerClosure2x1x1(this)
        listener
    }

    private var mPendSelectDialog: PendSelectDialog? = null

    private val mPendSelectDialogAdapter: PendSelectDialogItemAdapter<CCoinTradeOperationModel> by lazy {
        // Selecting an item switches the order type, closes the dialog and updates the info icon.
        val adapter = PendSelectDialogItemAdapter<CCoinTradeOperationModel>(context, mContractPresenter.getmTradeModelList(),
                {
                    mContractPresenter.setPandType(it)
                    mPendSelectDialog!!.dismiss()

                    // Type 2 shows the plan-order guide once; the shared flag is cleared so later
                    // selections skip it.
                    if (it.type == 2) {
                        if (SharedStatusUtils.isFirstCPlanPend()) {
                            val dialog = PlanPendGuidDialog(context)
                            dialog.show()
                            SharedStatusUtils.setFirstCPlanPend(false)
                        }
                    }

                    // Types 3, 4 and 5 get the info icon that opens the strategy help; every other
                    // type hides it and drops its listener so no stale help dialog opens.
                    if (it.type == 3
                            || it.type == 4
                            || it.type == 5) {
                        view?.findViewById<ImageView>(R.id.tradeTypeInfoView)!!.setVisibility(View.VISIBLE)
                        view?.findViewById<ImageView>(R.id.tradeTypeInfoView)!!.setOnClickListener { v ->
                            val dialog = StrategyHelpDialog(mContractPresenter.getmTradeModelList(), mContractPresenter.mCurrentTradeModel)
                            dialog.show(childFragmentManager, null)
                        }
                    } else {
                        view?.findViewById<ImageView>(R.id.tradeTypeInfoView)!!.setOnClickListener(null)
                        view?.findViewById<ImageView>(R.id.tradeTypeInfoView)!!.setVisibility(View.GONE)
                    }
                })
        adapter
    }

    open val mPositionsManager: PositionsManager by lazy(UContractFragmentMPositionsManagerClosure2)

    fun setPandType(type: CCoinTradeOperationModel) {
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.setItemTitle(type.name)
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.repladeTradeView(type.operationView)
    }

    override fun setPandType(type: TradeOperationModel) {
    }

    private val mCommConfirmTipDialog: CommConfirmTipDialog by lazy {
        val dialog = CommConfirmTipDialog(requireContext())
        dialog
    }

    private fun clearData() {
        mContractPresenter.clear()
    }

    /**
     * Passes the trade view's measured height to the presenter after every layout pass so the
     * depth list height follows the form; it is removed again in onDestroyView.
     */
    val mRunnable: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView) != null) {
                    mContractPresenter.setDeepHeight(view!!.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView).measuredHeight)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): UContractFragment {
            val fragment = UContractFragment()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coin_contract
    }

    override fun initData() {
        SubjectFactory.getLoginSub().registerObserver(this)
        EventBus.getDefault().register(this)
    }

    override fun initToolbar() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        mContractPresenter.initView()
        // The depth component is cast to OnScrollObserver, so its class must implement that
        // interface or this throws ClassCastException.
        mContractPresenter.addOnScrollObserver(view?.findViewById<View>(R.id.mPortraitDeepComponentNew) as OnScrollObserver)
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.setOnDeepTypeListener {
            mContractPresenter.setDeepType(it)
        }

        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.setOnDigistListener {
            mContractPresenter.setDeepDigit(it)
        }

        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.setOnDeepItemClickListener { price, num ->
            mContractPresenter.deepItemClick(price, num)
        }

        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.setmCustomScrollListener {
            mContractPresenter.setViewScroll(view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew), it)
        }

        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.setAccouType(!mContractPresenter.isUSDT())

        val fundRateContainer = view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.fundRateContainer
        mContractPresenter.addOnScrollObserver(fundRateContainer)

        view?.findViewById<AppBarLayout>(R.id.mAppBarLayout)!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            if (appBarSpeed != -1) {
                appBarSpeed += Math.abs(appBarOldPosition - i)
            } else {
                appBarSpeed = 0
            }
            appBarOldPosition = i
            // Once more than 10 px of movement has built up, the bar is marked as scrolling and
            // barRun is pushed back 200 ms, so it runs only after the offset has stopped changing
            // for that long.
            if (appBarSpeed > 10) {
                mContractPresenter.setViewScroll(view?.findViewById<AppBarLayout>(R.id.mAppBarLayout), true)
                mHanderPost?.removeCallbacks(barRun)
                mHanderPost?.postDelayed(barRun, 200)
            }
            if (!isKeyboardShow) {
                return@OnOffsetChangedListener
            }
            isKeyboardShow = false
        })

        mCommPageAdapter = FragmentStateAdapter(this)
        view?.findViewById<SmartRefreshLayout>(R.id.mSwipeRefreshLayout)!!.setOnRefreshListener {
            mContractPresenter.refresh()
            mContractPresenter.mContractAssetManager.updateDelay(0)
            // The refresh indicator closes after a fixed 1000 ms, whether or not the requests have
            // finished.
            view?.findViewById<SmartRefreshLayout>(R.id.mSwipeRefreshLayout)!!.finishRefresh(1000)
        }

        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.setBtClick(this)

        view?.findViewById<TextView>(R.id.tv_trade_lever)!!.setOnClickListener(this)
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.setTickerIndexOnClickListener {
            showMarkPrice()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        view?.findViewById<ViewPager2>(R.id.homeViewpager)!!.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view?.findViewById<ViewPager2>(R.id.homeViewpager)!!.setAdapter(this.mCommPageAdapter)

        // A limit of 6 keeps every tab page alive, so switching tabs does not recreate the list
        // fragments.
        view?.findViewById<ViewPager2>(R.id.homeViewpager)!!.setOffscreenPageLimit(6)

        view?.findViewById<ViewPager2>(R.id.homeViewpager)!!.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        mLayoutMediator = TabLayoutMediator(view?.findViewById<TabLayout>(R.id.includeTab)!!, view?.findViewById<ViewPager2>(R.id.homeViewpager)!!, true, true,
                TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.setText(mCommPageAdapter.getFragment(position).getTitleName()) })
        mLayoutMediator?.attach()

        view?.findViewById<ViewPager2>(R.id.homeViewpager)!!.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // An offset of 0 px means a page has settled, which is reported to the scroll
                // listener as a scroll of 0.
                if (positionOffsetPixels == 0) {
                    mRepoScrollListener.onScrolled(0, positionOffsetPixels)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // State 0 is SCROLL_STATE_IDLE: both the pager and the app bar are cleared as
                // scrolling; any other state marks only the pager.
                if (state == 0) {
                    mContractPresenter.setViewScroll(view?.findViewById<ViewPager2>(R.id.homeViewpager), false)
                    mContractPresenter.setViewScroll(view?.findViewById<AppBarLayout>(R.id.mAppBarLayout), false)
                } else {
                    mContractPresenter.setViewScroll(view?.findViewById<ViewPager2>(R.id.homeViewpager), true)
                }
            }

        })

        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.setRgOtderType { tag -> mContractPresenter.setOpenOrder(tag) }

        // Must be set before registChanal, which does nothing while this flag is false.
        isViewCreated = true

        updatePage()
        registChanal()

        view?.findViewById<LinearLayout>(R.id.widget_trade_filter_history_layt)!!.setOnClickListener(View.OnClickListener {
            if (!isLogin()) {
                QuavovexRouter.getQuavovexAccount().startLogin(context)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@OnClickListener
            }
            var itemPosition = view?.findViewById<TabLayout>(R.id.includeTab)!!.selectedTabPosition
            var type: Int = 0
            // Tab 0 is not a pending list, so tab n reads entry n-1 of the shown lists; any
            // position outside that range falls back to type 0.
            if (itemPosition > 0 && itemPosition <= mContractPresenter.showReposList.size) {
                type = mContractPresenter.showReposList.get(itemPosition - 1).pendType
            }
            val flagPair: String = mContractPresenter.getFlagPair()
            PendindHistoryActivityNew.launch(mActivity, flagPair, type, mContractPresenter.mAccountType)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })

        view?.findViewById<TextView>(R.id.tv_account_all)!!.setOnClickListener(View.OnClickListener {
            if (ContractUtils.checkAndOpenContract(mActivity)) {
                var refer: ShenCeUtils.TrackPage
                if (mContractPresenter.mAccountType.isContractU) {
                    refer = ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE
                } else {
                    refer = ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE
                }
                QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mActivity, 2, 8, mContractPresenter.assetsSymbol(), refer)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })

        mContractPresenter.addOnScrollObserver(OnScrollObserver {
            if (!it) {
                upTradeView()
            }
        })

        upTradeView()
        mContractPresenter.addOnScrollObserver(mScrollObserverViewPager)

        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.setOnkeyCloseManager(mPositionsManager)
        view?.findViewById<TradeFilterWidgetView>(R.id.view_trade_filter)!!.setNoticeText(R.string.c_check_notice)
        view?.findViewById<TradeFilterWidgetView>(R.id.view_trade_filter)!!.setmRecordCallBack(object : TradeFilterWidgetView.RecordCallBack {

            override fun clickTradeSuc() {
            }

            override fun clickHistory() {
                if (ContractUtils.checkAndOpenContract(context)) {
                    QuavovexRouter.getQuavovexFundService().startBillActivity(context, 6)
                }

            }

        })

        view?.findViewById<TradeFilterWidgetView>(R.id.view_trade_filter)!!.setmCallBack { widget, isChecked ->
            // 存储 是否 隐藏其他合约账户
            SharedStatusUtils.setHideOtherContract(isChecked)
            mContractPresenter.onHideOtherContractStatusChanged(true ,true)
        }
        // 如果当前没有登陆，点击隐藏其他合约账户，就会进入这个方法
        view?.findViewById<TradeFilterWidgetView>(R.id.view_trade_filter)!!.setCallBackWhenNotLoggedIn { widget, isChecked ->
            SharedStatusUtils.setHideOtherContract(isChecked)
            mContractPresenter.onHideOtherContractStatusChanged(false,false)
        }

        mContractPresenter.bindTradeFilterWidgetView(view?.findViewById<TradeFilterWidgetView>(R.id.view_trade_filter)!!)
        // The filter counts as below the position tab only on tab 0 when more than one tab exists,
        // and it is hidden on the last tab; the tab listener repeats the same rule.
        view?.findViewById<TradeFilterWidgetView>(R.id.view_trade_filter)!!.setIsBelowRepoTab(if (view?.findViewById<TabLayout>(R.id.includeTab)!!.selectedTabPosition == 0) (view?.findViewById<TabLayout>(R.id.includeTab)!!.tabCount != 1) else false)
        view?.findViewById<TradeFilterWidgetView>(R.id.view_trade_filter)!!.setVisibility(if (view?.findViewById<TabLayout>(R.id.includeTab)!!.selectedTabPosition == view?.findViewById<TabLayout>(R.id.includeTab)!!.tabCount - 1) View.GONE else View.VISIBLE)
        view?.findViewById<TabLayout>(R.id.includeTab)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                view?.findViewById<TradeFilterWidgetView>(R.id.view_trade_filter)!!.setIsBelowRepoTab(if (tab.position == 0) (view?.findViewById<TabLayout>(R.id.includeTab)!!.tabCount != 1) else false)
                view?.findViewById<TradeFilterWidgetView>(R.id.view_trade_filter)!!.setVisibility(if (tab.position == view?.findViewById<TabLayout>(R.id.includeTab)!!.tabCount - 1) View.GONE else View.VISIBLE)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.getViewTreeObserver().addOnGlobalLayoutListener(
                mRunnable
        )

    }

    override fun onDestroyView() {
        // Undoes what initViews and initData registered, so a recreated view does not receive
        // layout, login or EventBus callbacks twice.
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.getViewTreeObserver().removeOnGlobalLayoutListener(
                mRunnable
        )
        SubjectFactory.getLoginSub().removeObserver(this)
        EventBus.getDefault().unregister(this)
        mContractPresenter.onDestroyView()
        mLayoutMediator?.detach()
        super.onDestroyView()
    }

    override fun loginView() {
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.setLoginView(true)
    }

    override fun unLoginView() {
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.setLoginView(false)
    }

    override fun showProgressDialog() {
        mProgressDialog.show()
    }

    override fun dismissProgressDialog() {
        mProgressDialog.dismiss()
    }

    override fun showToast(msgID: Int) {
        showToast(getString(msgID))
    }

    override fun showToast(msg: String?) {
        ToastUtils.showShort(context, msg)
    }

    fun setBalanceAll(balanceAll: String?) {
        if (balanceAll.isNullOrEmpty()) {
            view?.findViewById<TextView>(R.id.tv_account_all)!!.setText(context?.getString(R.string.pop_transfer_title))
            view?.findViewById<TextView>(R.id.lab_account_all)!!.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.tv_account_all)!!.setText(DataUtils.formatThousandDown(balanceAll, 4))
            view?.findViewById<TextView>(R.id.lab_account_all)!!.visibility = View.VISIBLE
        }
    }

    fun setCanDealNum(buyNum: String, sellNum: String, unit: String) {
        mContractPresenter.mCurrentTradeModel?.operationView?.setMaxAmount(Math.min(buyNum.toDouble(), sellNum.toDouble()))
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.setCanBuyNum(buyNum, sellNum, unit)
    }

    override fun setCanDealNum(buyNum: Int, sellNum: Int) {
    }

    override fun setDealNum(buyNum: Int, sellNum: Int) {
    }

    fun setDealNum(buyNum: String, sellNum: String) {
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.setDealNum(buyNum, sellNum)
    }

    fun setDealNumMargin(buyNum: String, sellNum: String) {
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.setDealNumMargin(buyNum, sellNum)
    }

    override fun updateBalance(balance: String?) {

    }

    override fun setAvailMargin() {

    }

    override fun updateValue(bean: ContractVlueBean?) {
    }

    override fun registChanal(model: ContractModel?) {
    }

    override fun setDigit(digit: Int) {
    }

    override fun setLimitPrice(price: CPriceLimitBean?) {
    }

    override fun setLever(lever: String?) {
        view?.findViewById<TextView>(R.id.tv_trade_lever)?.setText(lever)
    }

    override fun setUnitView(isUnit: Boolean) {
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.setUnitShow(isUnit)
    }

    override fun refreshDeep(deepBean: DepthDataBean.DataBean?) {
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)?.setChildHeight(mContractPresenter.childHeight)
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)?.updateDeep(deepBean)
    }

    override fun refreshTikcer(price: String?, status: Int) {

    }

    override fun refreshTikcer(tickData: TickerData?) {
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)?.updateTicker(tickData)

        // firstTicker is set each time the page becomes visible; the first ticker after that
        // pre-fills the form price with the last price cut down to the price digit, e.g. 123.4567
        // with digit 2 becomes 123.45.
        if (firstTicker && tickData != null) {
            firstTicker = false
            val price = BigDecimalUtils.getBigDecimalSafe(tickData.last).setScale(mContractPresenter.getDigit(), RoundingMode.DOWN).toPlainString()
            mContractPresenter.deepItemClick(price, "")
        }
    }

    override fun OrderOpenSuc(orderStatus: RespOrderOpenBean?) {
    }

    override fun OrderOpenFail(err: BaseModelBean.Error?) {
    }

    override fun updatePendPush(pendBean: CPendPushBean?) {
    }

    override fun updateRepoPush(repoBean: CRepoPushBean?) {
    }

    /**
     * The trade content becomes visible only while the presenter is not scrolling and the fragment
     * is visible; isInit records that this has happened.
     */
    fun upTradeView() {
        val tradeView = view?.findViewById<LinearLayout>(R.id.ll_trade_content_)
        if (null != tradeView && !mContractPresenter.isScrolling() && isVisible) {
            if (tradeView.visibility != View.VISIBLE) {
                tradeView.visibility = View.VISIBLE
                isInit = true
            }
        }
    }


    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.c_trade_portrait_login) {
            QuavovexRouter.getQuavovexAccount().startLogin(mActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else if (id == R.id.c_trade_portrait_buy) {
            if (ContractUtils.checkAndOpenContract(mActivity)) {
                UmengUtils.OnEvent("ymtj_coin_contract_buy")
                mContractPresenter.requestOpenOrder(true)
                v.isEnabled
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else if (id == R.id.c_trade_portrait_sell) {
            if (ContractUtils.checkAndOpenContract(mActivity)) {
                UmengUtils.OnEvent("ymtj_coin_contract_sell")
                mContractPresenter.requestOpenOrder(false)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else if (id == R.id.c_trade_funds_transfer) {
            toTransfer()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else if (id == R.id.tv_pend_type_select) {
            showPendSelectPop(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else if (id == R.id.tv_trade_lever) {
            mContractPresenter.showLeveragePop()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RGChangeEvent(event: GREventMsg) {
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.RGChange()
    }

    fun setViewScroll(view: Any, isScroll: Boolean) {
        mContractPresenter.setViewScroll(view, isScroll)
    }

    fun expanded() {
        view?.findViewById<AppBarLayout>(R.id.mAppBarLayout)!!.setExpanded(true)
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        val bindToLifecycle = bindToLifecycle<T>()
        return bindToLifecycle
    }

    fun selectCoinPair() {
        QuavovexRouter.getQuavovexMarketService().startContractPairListActivityForResult(this, mContractPresenter.mContractModel.flagPair, 0)
    }

    fun toTransfer() {
        if (ContractUtils.checkAndOpenContract(mActivity)) {
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mActivity, 2, 8, mContractPresenter.assetsSymbol())
        }
    }

    override fun setRateCurr(rateCurr: String?) {
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)?.setRateCurrImp(rateCurr)
    }

    override fun setRatePredict(ratePredict: String?) {
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)?.setRatePredictImp(ratePredict)
    }

    override fun setRateRestTime(rateNextTime: String?) {
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)?.setClearTime(rateNextTime)
    }

    open fun setmBalance(contractAsset: CoinContractAsset?, mRepositoriesFragment: IContractRepositories) {
        if (contractAsset != null) {
            val all = contractAsset.assetsAll
            // A zero or negative total hides both the balance and the unrealised profit, and the
            // transfer label is shown instead.
            if (all > BigDecimal.ZERO) {
                val digit = CoinContractDigitManager.getInstance().getVolDigit(mContractPresenter.getFlagPair())
                val profit = contractAsset.conUnprofit
                // The shown total is assets plus unrealised profit, e.g. 100 plus -2.5 shows 97.5.
                val allData = all.add(profit)
                setBalanceAll(allData.toPlainString())
                // Profit is shown only while the positions view has a position to show.
                if (!mRepositoriesFragment.hasShowPosition()) {
                    showUnprofitView(false)
                    return
                }

                // Profit is also hidden when both the profit and the usable balance are exactly
                // zero; compareTo is used so 0 and 0.00 count as equal.
                if (profit.compareTo(BigDecimal.ZERO) == 0) {
                    if (BigDecimalUtils.getBigDecimalSafe(contractAsset.balanceFun).compareTo(BigDecimal.ZERO) == 0) {
                        showUnprofitView(false)
                        return
                    }
                }

                val coinSymbol: String = AliasManager.getAliasSymbol(contractAsset.coin_symbol)
                showUnprofitView(true)

                var unProfit = DataUtils.formatNoZero(profit, digit)
                view?.findViewById<TextView>(R.id.tv_unprofit)!!.setText(unProfit?.getProfitSign() + " " + coinSymbol)
                view?.findViewById<TextView>(R.id.tv_unprofit)!!.setTextColor(unProfit.getTextUpColor(requireContext()))
                view?.findViewById<TextView>(R.id.tv_can_usable)?.setText(DataUtils.formatThousandDown(contractAsset.balanceFun, 4))
            } else {
                setBalanceAll(null)
                showUnprofitView(false)
            }
        } else {
            showUnprofitView(false)
            view?.findViewById<TextView>(R.id.tv_unprofit)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tc_primary))
            view?.findViewById<TextView>(R.id.tv_unprofit)?.setText("0")
            view?.findViewById<TextView>(R.id.tv_account_all)?.setText("0")
            view?.findViewById<TextView>(R.id.tv_can_usable)?.setText("0")
        }
    }

    fun showUnprofitView(show: Boolean) {
        if (!show) {
            view?.findViewById<LinearLayout>(R.id.ll_main_unprofit)!!.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_main_unprofit)!!.visibility = View.VISIBLE
        }
        (view?.findViewById<View>(R.id.cl_account_equity_content) as ConstraintLayout).post {
            if (view?.findViewById<View>(R.id.cl_account_equity_content) != null) {
                view?.findViewById<LinearLayout>(R.id.ll_trade_content_)!!.setPadding(0, view?.findViewById<ConstraintLayout>(R.id.cl_account_equity_content)!!.getHeight(), 0, 0)
            }
        }
    }

    private fun registChanal() {
        if (isViewCreated) {
            mContractPresenter.reRegistPair()
        }
    }

    open fun registChanal(model: BaseCoinContractModel) {
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.sub(model.symbol, model.current)
        val aliasSymbol = AliasManager.getAliasSymbol(mContractPresenter.assetsSymbol())
        view?.findViewById<TextView>(R.id.lab_account_all)?.setText(aliasSymbol + " " + getString(R.string.tv_c_account))
        view?.findViewById<TextView>(R.id.lab_can_usable)?.setText(getString(R.string.trans_usable_balance) + "(" + aliasSymbol + ")")
        view?.findViewById<TextView>(R.id.lab_unprofit)?.setText(getString(R.string.c_repos_profit_no) + "(" + aliasSymbol + ")")
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.initDigitPop(model.digitPrice, mContractPresenter.getmShowDefaultDigit())
    }

    fun updateOpenView(isShow: Boolean) {
        view?.findViewById<CoinPortraitTradeView>(R.id.mPortraitTradeView)!!.updateOpenView(isShow)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Called before the view exists in some cases; presenter calls are skipped until initViews
        // has run.
        if (!isViewCreated) return
        mContractPresenter.setViewHidden(!isVisibleToUser)
        mContractPresenter.onHiddenChanged(!isVisibleToUser)
        if (isVisibleToUser) {
            clearFocus()
            mContractPresenter.mCurrentTradeModel?.operationView?.clearForm()
            if (isInit) {
                view?.findViewById<AppBarLayout>(R.id.mAppBarLayout)!!.setExpanded(true)
            }
            mContractPresenter.requestAssets()
            upTradeView()
            registChanal()
            // Arms the one-time price pre-fill for the next ticker.
            firstTicker = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mContractPresenter.setViewHidden(hidden)
        mContractPresenter.onHiddenChanged(hidden)
        if (!hidden) {
            clearFocus()
            mContractPresenter.mCurrentTradeModel?.operationView?.clearForm()
            view?.findViewById<AppBarLayout>(R.id.mAppBarLayout)!!.setExpanded(true)
            mContractPresenter.requestAssets()
            registChanal()
            firstTicker = true
        }
    }

    internal val barRun: Runnable by lazy { UContractFragmentBarRunClosure2x1(this) }

    fun setIsAllowScrollUpdateDeepView(isAllowScrollUpdate: Boolean) {
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.setIsAllowScrollUpdate(isAllowScrollUpdate)
    }

    override fun setDigit(scale: Int, volDigit: Int) {
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.setTickerDigit(scale)
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.setVolDigit(volDigit)
    }

    override fun onStart() {
        super.onStart()
        if (isVisible) {
            mContractPresenter.refresh()
            mContractPresenter.mCurrentTradeModel?.operationView?.clearForm()
        }
        mContractPresenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        mContractPresenter.onStop()
    }

    override fun subResult(msg: Any?) {
        if (msg is LoginMsg) {
            mContractPresenter.refresh()
            // A login change drops the stored confirmation choice for this key and clears
            // presenter data, so the new account starts without settings left from the old one.
            SharedUserUtils.remove(context, "contract_order_bbo_percent_confirm")
            clearData()
            updatePage()
        }
    }

    fun updatePage() {
        mScrollObserverViewPager.updateData(mContractPresenter.getRepossHasData())
    }

    fun updateRepoView(repoFragment: RxBaseFragment) {
        FragmentHelper.replaceFragment(childFragmentManager, repoFragment, R.id.fl_c_content)
    }

    override fun updateExponent(price: String) {
        if (!isViewCreated) return
        var used: Int = mContractPresenter.getCompar(price, mContractPresenter.getExponent())
        // The price is cut to the contract's price digit before display, while the depth view
        // receives the unscaled price; digitPrice must not be null.
        val exponent: String? = BigDecimal(price).setScale(mContractPresenter.mContractModel?.digitPrice!!, RoundingMode.DOWN).toPlainString()
        // Posted to mHander so the views are updated on the thread that created the fragment.
        mHander.post {
            refreshTikcer(exponent, used)
            view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)?.setExponent(price)
        }
    }

    /**
     * Any earlier post of the same runnable is removed first, so repeated calls reset the delay
     * rather than queue duplicates.
     */
    override fun postDelayed(runN: Runnable?, delayMillis: Long) {
        if (runN != null){
            mHander.removeCallbacks(runN)
        }
        if (runN != null) {
            mHander.postDelayed(runN, delayMillis)
        }
    }

    fun showPendSelectPop(v: View) {
        // Created once and reused; only its list and current selection are refreshed each time.
        if (mPendSelectDialog == null) {
            mPendSelectDialog = PendSelectDialog(context, mPendSelectDialogAdapter)
        }

        mPendSelectDialogAdapter.setmDataList(mContractPresenter.getmTradeModelList(), mContractPresenter.mCurrentTradeModel)
        mPendSelectDialog!!.show()
    }

    private fun showMarkPrice() {
        val indexPrice = DataUtils.formatThousandDown(mContractPresenter.mContractModel?.mIndexPrice, mContractPresenter.mContractModel?.digitPrice!!)
        mCommConfirmTipDialog.setBtnTxt(getString(R.string.i_know))
        mCommConfirmTipDialog.show(getString(R.string.lab_mark_price), getString(R.string.tip_context_mark_price, indexPrice))
    }
}
