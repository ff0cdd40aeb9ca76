package com.quavovex.www.module_quavovex_account.ui.telnevik.concise

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.quavovex.www.quavovex_library.account.AccountProxy
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.base.QuavovexPresenter
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.bean.AppInfoBean
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.data.AppInfoService
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg
import com.quavovex.www.quavovex_library.eventbus.SwitchAccountDrawerEventMsg
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.FavoriteCoinsFetcher
import com.quavovex.www.quavovex_library.manager.NewsUnreadManager
import com.quavovex.www.quavovex_library.manager.SampleMarketCoinsManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.UserInformationBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.shared.UserInfoObserve
import com.quavovex.www.quavovex_library.melvoto.QuavovexTimManager
import com.quavovex.www.quavovex_library.utils.JpushUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.utils.adapter.CommPageStateAdapter
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.utils.networkmonitor.MonitorListener
import com.quavovex.www.quavovex_library.utils.networkmonitor.NetworkMonitor
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.QuavovexOnlineService
import com.quavovex.www.module_quavovex_account.ui.telnevik.TelneVikConstract
import com.quavovex.www.module_quavovex_account.ui.telnevik.TelneVikPresenter
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.QRContentBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.scan.ConfirmLoginActivity
import com.quavovex.www.module_quavovex_account.ui.telnevik.scan.ScanLoginActivity
import com.quavovex.www.module_quavovex_account.ui.telnevik.trader.ApplyTraderState
import com.quavovex.www.module_quavovex_account.ui.telnevik.widget.BindSafeBottomDialog
import com.quavovex.www.module_quavovex_account.ui.changepwd.ChangePwdActivity
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity
import com.quavovex.www.module_quavovex_account.ui.login.onekey.OneKeyLoginManager
import com.quavovex.www.module_quavovex_account.widget.ItemConciseHomeBannerView
import com.quavovex.www.module_quavovex_account.widget.dialog.news.NewsNoticesDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.AppUtil
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.MMKVManager
import com.frank.www.base_library.utils.MyLog
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle2.LifecycleTransformer

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.HashMap

import kotlinx.android.synthetic.main.bac_module_fragment_bix_home_concise.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("CheckResult")
class ConciseHomeFragment : RxBaseFragment(), MonitorListener, TelneVikConstract.View {
    private var telneVikPresenter: TelneVikPresenter? = null
    private lateinit var mConciseFavMarketModel: ConciseFavMarketModel
    private lateinit var mConciseMarketModel: ConciseMarketModel
    override fun initData() {
        QuavovexTimManager.initMelvoToIfOrder((QuavovexBaseApplication.getInstance().frontActivity))
        telneVikPresenter = TelneVikPresenter(this)
        loadData()
        UserInfoObserve.addObserver { updateUserIcon() }
        val mmkvManager: MMKVManager
        mmkvManager = MMKVManager.instance
        val appInfoBean = mmkvManager.getCachAppInfo()
        // The cached config is cleared before parsing, so a bad cached value is used at most once.
        // If parsing fails, the config is fetched from the server instead.
        if (!TextUtils.isEmpty(appInfoBean)) {
            mmkvManager.cachAppInfo("")
            try {
                val bean = GsonUtils.toBean(
                    appInfoBean,
                    AppInfoBean.ResultBean::class.java
                )
                showHomeConfigInfo(bean)
            } catch (e: Exception) {
                e.printStackTrace()
                // The fetch retries with backoff, and only a non-null result updates the header.
                AppInfoService.getAppInfoFromServer()
                    .retryWhen { observable: Observable<Throwable> ->
                        RetryStrategy.binaryBackoff(
                            observable
                        )
                    }
                    .subscribe { bean ->
                        if (bean != null) {
                            showHomeConfigInfo(bean)
                        }
                    }
            }
        } else {
            AppInfoService.getAppInfoFromServer()
                .retryWhen { observable: Observable<Throwable> ->
                    RetryStrategy.binaryBackoff(
                        observable
                    )
                }
                .subscribe { bean ->
                    if (bean != null) {
                        showHomeConfigInfo(bean)
                    }
                }
        }

        // This replaces any callback set earlier, so the unread dot follows whichever fragment
        // registered last.
        NewsUnreadManager.mCallBack = { aBoolean -> view_warn.visibility = if (aBoolean) View.VISIBLE else View.GONE }
        NewsUnreadManager.request()

        // A second observer is added for the same update. Each update therefore runs
        // updateUserIcon twice.
        UserInfoObserve.addObserver {
            updateUserIcon()
        }
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun getLayoutId(): Int {
        return R.layout.bac_module_fragment_bix_home_concise
    }

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.HOME_PAGE
    }

    private var mNewsDialogPage: Int = -1

    private val mNewsNoticesDialog: NewsNoticesDialog by lazy {
        NewsNoticesDialog(requireContext())
    }

    override fun initViews(state: Bundle?) {
        fragment_root.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0)
        activityImageView.setImageDrawable(
            ContextCompat.getDrawable(
                mActivity,
                R.drawable.bac_ic_n_announcement
            )
        )
        activityImageView.setOnClickListener {
            if (context == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            if (mNewsNoticesDialog.isShowing) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // The page requested by openNewsDialog is passed to the dialog once, then reset to -1.
            // A normal tap later opens the dialog without a preset page.
            mNewsNoticesDialog.mNewsDialogPage = mNewsDialogPage
            mNewsDialogPage = -1
            mNewsNoticesDialog.show(childFragmentManager)
            // The button is disabled for 1 s so a double tap cannot open the dialog twice.
            it!!.run {
                isClickable = false
                postDelayed({ isClickable = true }, 1000)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        scanImageView.setOnClickListener {
            // The scan button is disabled for 500 ms to prevent launching the camera or login
            // screen twice.
            scanImageView.isEnabled = false
            scanImageView.postDelayed({ scanImageView.isEnabled = true }, 500)
            if (isLogin) {
                ShenCeUtils.trackLoginProcess(
                    ShenCeUtils.EventName.APP_LOGIN_SCAN_CLICK, null, null,
                    ShenCeUtils.LoginType.QR_CODE_LOGIN,
                    MMKVManager.instance.getAccount(),
                    -1, 1, null, null
                )
                scan2Login()
            } else {
                ShenCeUtils.trackLoginProcess(
                    ShenCeUtils.EventName.APP_LOGIN_SCAN_CLICK, null, null,
                    ShenCeUtils.LoginType.QR_CODE_LOGIN,
                    null,
                    -1, 0, "APP未登录", null
                )
                LoginActivity.start(context)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        img_customer.setOnClickListener {
            QuavovexOnlineService.startOnlineService(activity, ShenCeUtils.TrackPage.HOME_PAGE)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tv_search.setOnClickListener {
            SearchCoinActivity.start(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        show_drawer_icon.setOnClickListener {
            showDrawer()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initBanner()
        initViewPage()

        headerWidget.setmActivity(activity as RxBaseActivity?)
        // The refresh indicator is stopped on the next frame. It does not wait for the reloads,
        // which run asynchronously.
        mSwipeRefreshLayout.setOnRefreshListener {
            loadData()
            headerWidget.refreshData()
            MarketDataManager.getInstance().refreshRegister();
            mSwipeRefreshLayout.post { mSwipeRefreshLayout.finishRefresh() }
        }

        btn_market_coins_sort.setOnClickListener {
            val rules = arrayListOf<MarketCoinsSortRuleBean>().apply {
                add(
                    MarketCoinsSortRuleBean(
                        getString(R.string.sort_bar_market_value),
                        SortHelper.MarketOrder.MARKET_VALUE.ordinal
                    )
                )
                add(
                    MarketCoinsSortRuleBean(
                        getString(R.string.auto_mining_trade_last_txt),
                        SortHelper.MarketOrder.LAST_PRICE.ordinal
                    )
                )
                add(
                    MarketCoinsSortRuleBean(
                        getString(R.string.portrait_24limit),
                        SortHelper.MarketOrder.UP_AND_DOWN.ordinal
                    )
                )
            }
            val model = BottomChooseDialog.Model<MarketCoinsSortRuleBean>(
                getString(R.string.choose_sort_rule),
                rules
            ).apply {
                setCallback(BaseCallback {
                    // The stored value is an ordinal of SortHelper.MarketOrder. It indexes
                    // values() here and preselects the dialog entry, so the order of the rules
                    // list must match the enum order used.
                    mCurrentMarketCoinsSortRule = it.getType()
                    mConciseMarketModel.order = SortHelper.MarketOrder.values()[mCurrentMarketCoinsSortRule]
                    mConciseFavMarketModel.order = SortHelper.MarketOrder.values()[mCurrentMarketCoinsSortRule]
                    btn_market_coins_sort.text = it.getName()

                })
            }
            /**
             * The current rule is passed as the preselected index. It lines up only because the
             * list order (market value, last price, 24h change) follows the ordinals.
             */
            BottomChooseDialog<MarketCoinsSortRuleBean>(context).show(model, mCurrentMarketCoinsSortRule)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The default sort is market value. It is kept for the fragment's lifetime, not persisted.
     */
    private var mCurrentMarketCoinsSortRule = SortHelper.MarketOrder.MARKET_VALUE.ordinal
    private fun updateUserIcon() {
        val proxy = AccountProxy()
        if (!proxy.isLogin) {
            tv_user_name.visibility = View.GONE
            sensitiveCheckbox.visibility = View.GONE
            show_drawer_icon.setImageResource(R.drawable.ic_user_icon)
        } else {
            Glide.with(requireContext())
                .load(proxy.avatar)
                .placeholder(requireContext().resources.getDrawable(R.drawable.bac_ic_home_avatar))
                .into(show_drawer_icon)
            tv_user_name.visibility = View.VISIBLE
            tv_user_name.text = proxy.nicknameDisplay
            MyLog.info("hasNickname", proxy.hasNickname())
            // The nickname checkbox is shown only to users without a nickname. Its listener
            // re-reads the account so the label updates in place.
            if (!proxy.hasNickname()) {
                sensitiveCheckbox.visibility = View.VISIBLE
                sensitiveCheckbox.setOnUserInfoChangedListener {
                    proxy.refresh()
                    tv_user_name.text = proxy.nicknameDisplay
                }
            } else {
                sensitiveCheckbox.visibility = View.GONE
            }
        }
    }

    private fun scan2Login() {
        val rxPermissions = RxPermissions(requireActivity())
        // Camera permission is required before scanning. If it is denied, a toast is shown and the
        // failure is tracked, with no retry.
        rxPermissions.request(Manifest.permission.CAMERA)
            .subscribe { aBoolean: Boolean ->
                if (aBoolean) {
                    ScanLoginActivity.startForResult(this)
                } else {
                    ToastUtils.showShort(R.string.camera_permission_hint)
                    ShenCeUtils.trackLoginProcess(
                        ShenCeUtils.EventName.APP_QRCODE_RT, null, null,
                        ShenCeUtils.LoginType.QR_CODE_LOGIN,
                        MMKVManager.instance.getAccount(),
                        -1, 0, "相机权限未打开", null
                    )
                }
            }
    }

    private fun showDrawer() {
        EventBus.getDefault().post(SwitchAccountDrawerEventMsg(true))
    }

    private fun showHomeConfigInfo(resultBean: AppInfoBean.ResultBean) {
        val show = !resultBean.setting.otc.isIs_hide()
        headerWidget.setBuyCoinShow(show)
    }

    private fun requestCoinsIfNeed() {
        // The coin list is requested only when it is empty. This avoids repeat requests on resume,
        // on reappearing and on network recovery.
        if (SampleMarketCoinsManager.getListData().isEmpty()) requestCoins()
    }

    private fun requestCoins() {
        SampleMarketCoinsManager.request(null)
    }

    override fun initToolbar() {
    }

    private fun requestInfo() {
        updateUserIcon()
        if (isLogin) {
            headerWidget.refreshData()
            telneVikPresenter!!.getUserInfo()
        }
    }

    override fun loadData() {
        requestCoins()
        FavoriteCoinsFetcher.getInstance().fetchData()
    }

    /**
     * The market push registration is renewed on resume and removed on pause, so no updates arrive
     * while the screen is off.
     */
    override fun onResume() {
        super.onResume()
        headerWidget.refreshLayout()
        requestInfo()
        MarketDataManager.getInstance().refreshRegister();
        ApplyTraderState(activity).checkState()
        requestCoinsIfNeed()
        // Page show and close are tracked only when the fragment is visible, so a hidden tab does
        // not count as a view.
        if (!isHidden) {
            ShenCeUtils.trackPageShow(mTrackPage)
        }
        bannerLoop(true)
    }

    override fun onPause() {
        super.onPause()
        MarketDataManager.getInstance().unregisterAll();
        if (!isHidden) {
            ShenCeUtils.trackPageClose(mTrackPage)
        }
        bannerLoop(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        MyLog.info("onHiddenChanged", hidden)
        super.onHiddenChanged(hidden)
        // Push registration follows visibility: it is removed when hidden and renewed with user
        // info when shown.
        if (hidden) MarketDataManager.getInstance().unregisterAll();
        else {
            requestInfo()
            MarketDataManager.getInstance().refreshRegister();
        }
        requestCoinsIfNeed()
        if (!isHidden) {
            ShenCeUtils.trackPageShow(mTrackPage)
        }
        // The banner runs only while the fragment is visible.
        bannerLoop(!isHidden)
    }

    /**
     * When the network comes back, the coin list is loaded if it is still empty.
     */
    override fun change(isAvail: Boolean) {
        if (isAvail) requestCoinsIfNeed()
    }

    private val mViewPagerAutoScrollHandler = Handler(Looper.getMainLooper())


    override fun requestMarketInfoSuc(b: Boolean, toString: String, currencySymbol: String) {
    }

    override fun requestMarketInfoFailed(error: BaseModelBean.Error) {
    }

    override fun getUserInfoSuc(bean: UserInformationBean) {
        val result = bean.result
        val accountManager = AccountManager.getInstance()
        accountManager.saveOrUpdateAccount(result)
        UserInfoObserve.update()
    }

    override fun getUserInfoFailed(error: BaseModelBean.Error) {
    }

    /**
     * A pager with an effectively endless count over realSize distinct banners. The banner shown
     * depends only on position % realSize.
     */
    class TelneVikMarketsAdapter(val activity: Activity) : PagerAdapter() {
        companion object {
            /**
             * This must be even for the jump back to sAdapterSize / 2 to keep the banner order
             * unchanged. Halving it gives the starting page.
             */
            const val sAdapterSize = 1000000
        }

        private val realSize = 2

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun getCount(): Int {
            return sAdapterSize
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Even positions show the first banner and odd positions show the second. For example,
            // 500,000 shows the first and 500,001 the second.
            val marketView = if (position % realSize == 0) {
                ItemConciseHomeBannerView(activity).apply {
                    setData(
                        activity.getString(R.string.txt_concise_banner_title),
                        activity.getString(R.string.txt_concise_banner_tip),
                        R.drawable.ic_concise_home_banner_1
                    )
                    setOnClickListener {
                        QuavovexRouter.getQuavovexFundService().startSydaVan(
                            activity,
                            0
                        )
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            } else {
                ItemConciseHomeBannerView(activity).apply {
                    setData(
                        activity.getString(R.string.txt_concise_banner_title_new),
                        activity.getString(R.string.txt_concise_banner_tip_new),
                        R.drawable.ic_concise_home_banner_2
                    )
                    setOnClickListener {
                        QuavovexRouter.getQuavovexAccount().startWebActivity(activity, QuavovexUrl.getZendeskUrl("/articles/11460538074265"))
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }

            container.addView(marketView)
            return marketView
        }
    }


    private fun bannerLoop(isStart: Boolean) {
        // Any pending step is removed before a new one is posted. Without this, the repeated calls
        // from onResume, onHiddenChanged and the scroll listener would stack up several loops, and
        // the banner would advance more than once per 3 s.
        if (isStart) {
            /* 轮询Banner */
            mViewPagerAutoScrollHandler.removeCallbacksAndMessages(null)
            // The step repeats every 3000 ms. Each run schedules the next one, even after a caught
            // exception, so the loop continues until bannerLoop(false) clears the handler.
            mViewPagerAutoScrollHandler.postDelayed({
                try {
                    // The adapter reports 1,000,000 pages, so the pager can scroll forward for a
                    // very long time. When the last index is reached, it jumps back to the middle
                    // without animation. Index 999,999 goes to 500,000, which is even, so that
                    // jump always lands on the first banner.
                    if (view!!.findViewById<ViewPager>(R.id.bix_home_markets_container).currentItem == TelneVikMarketsAdapter.sAdapterSize - 1)
                        view!!.findViewById<ViewPager>(R.id.bix_home_markets_container)
                            .setCurrentItem(TelneVikMarketsAdapter.sAdapterSize / 2, false)
                    else view!!.findViewById<ViewPager>(R.id.bix_home_markets_container)
                        .setCurrentItem(
                            view!!.findViewById<ViewPager>(R.id.bix_home_markets_container)
                                .currentItem + 1,
                            true
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bannerLoop(true)
            }, 3000)
        } else mViewPagerAutoScrollHandler.removeCallbacksAndMessages(null)
    }

    private fun initBanner() {
        val adapter = TelneVikMarketsAdapter(requireActivity())
        view!!.findViewById<ViewPager>(R.id.bix_home_markets_container).adapter = adapter
        // Starting in the middle (500,000) leaves about half a million pages in each direction, so
        // the user can swipe either way.
        view!!.findViewById<ViewPager>(R.id.bix_home_markets_container)
            .currentItem = TelneVikMarketsAdapter.sAdapterSize / 2
        view!!.findViewById<ViewPager>(R.id.bix_home_markets_container).offscreenPageLimit = 1
        view!!.findViewById<ViewPager>(R.id.bix_home_markets_container)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                override fun onPageSelected(position: Int) = Unit

                override fun onPageScrollStateChanged(state: Int) {
                    // State 1 is the dragging state. Auto-scroll pauses while the user drags. Any
                    // other state, idle or settling, restarts the 3 s countdown.
                    if (state == 1) bannerLoop(false) else bannerLoop(true)
                }

            })

    }

    override fun openNewsDialog(type: Int) {
        // The view is checked first because the delayed click needs it. The 100 ms delay lets the
        // keyboard hide before the dialog opens.
        if (view == null) return
        mNewsDialogPage = type
        requireView().postDelayed({
            KeyboardUtils.hideSoftInput(requireView())
            activityImageView.callOnClick()
        }, 100)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregistration in onDestroy, covering the whole
        // fragment lifetime.
        EventBus.getDefault().register(this)
        NetworkMonitor.INSTANCE.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NetworkMonitor.INSTANCE.removeListener(this)
    }

    /* ---------------------------------------- 市场 ---------------------------------------- */

    @SuppressLint("CutPasteId")
    private fun initViewPage() {
        val fragments = arrayListOf<IFragmentBean>()
        mConciseMarketModel = ConciseMarketModel(requireContext()).apply { fragments.add(this) }
        mConciseFavMarketModel = ConciseFavMarketModel(requireContext()).apply { fragments.add(this) }
        view!!.findViewById<ViewPager>(R.id.vp_item_main)
            .overScrollMode = View.OVER_SCROLL_NEVER
        view!!.findViewById<ViewPager>(R.id.vp_item_main).adapter =
            CommPageStateAdapter(childFragmentManager, fragments)
        // Both market pages stay alive, so switching tabs does not recreate them.
        view!!.findViewById<ViewPager>(R.id.vp_item_main).offscreenPageLimit = 2
        val allTab = view!!.findViewById<TabLayout>(R.id.tab_item_main).newTab()
        val allCustomTabView = LayoutInflater.from(activity)
            .inflate(R.layout.bac_market_child_text_tab, tab_item_main, false)
            .apply { findViewById<TextView>(R.id.tv_bot_child_tab).text = getString(R.string.all) }
        allTab.customView = allCustomTabView
        view!!.findViewById<TabLayout>(R.id.tab_item_main).addTab(allTab)
        val favTab = view!!.findViewById<TabLayout>(R.id.tab_item_main).newTab()
        val favCustomTabView = LayoutInflater.from(activity)
            .inflate(R.layout.bac_market_child_image_tab, tab_item_main, false)
        favTab.customView = favCustomTabView
        view!!.findViewById<TabLayout>(R.id.tab_item_main).addTab(favTab)
        view!!.findViewById<ViewPager>(R.id.vp_item_main)
            .addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_item_main))
        view!!.findViewById<TabLayout>(R.id.tab_item_main).setSmoothScrollingEnabled(true)
        view!!.findViewById<TabLayout>(R.id.tab_item_main)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    view!!.findViewById<ViewPager>(R.id.vp_item_main)
                        .setCurrentItem(tab.position, true)
                    // The sort button is always visible on the all-coins tab. On the favourites
                    // tab it shows only while the favourites list reports having items. The
                    // callback is dropped when leaving the tab so it cannot hide the button on the
                    // other tab.
                    if (tab.position == 0) {
                        mConciseFavMarketModel.mHaveFavCallback = null
                        view!!.findViewById<TextView>(R.id.btn_market_coins_sort).visibility =
                            View.VISIBLE
                    } else mConciseFavMarketModel.mHaveFavCallback =
                        BaseCallback { view!!.findViewById<TextView>(R.id.btn_market_coins_sort).visibility =
                            if (it) View.VISIBLE
                            else View.GONE }
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        // Request code 9 is the scan result. Anything else, or a result with no data, is ignored.
        if (requestCode == 9) {
            val extras = data.extras
            handleQrContent(extras!!.getString("result_string"))
        }
    }

    private var mQrScanReportDisposable: Disposable? = null

    private fun handleQrContent(qrContent: String?) {
        try {
            val qrContentBean = GsonUtils.getGson().fromJson(qrContent, QRContentBean::class.java)
            // A QR code is accepted only if it parses and carries isQuavovex. Anything else,
            // including a parse error, shows the illegal-code toast and is tracked as a failure.
            if (qrContentBean != null && qrContentBean.isQuavovex != null) {
                qrScanLoginReport(qrContentBean)
                ConfirmLoginActivity.start(context, qrContentBean)
                ShenCeUtils.trackLoginProcess(
                    ShenCeUtils.EventName.APP_QRCODE_RT, null, null,
                    ShenCeUtils.LoginType.QR_CODE_LOGIN,
                    MMKVManager.instance.getAccount(),
                    -1, 1, null, null
                )
            } else {
                ToastUtils.showShort(requireActivity().getString(R.string.illegal_qr_code))
                ShenCeUtils.trackLoginProcess(
                    ShenCeUtils.EventName.APP_QRCODE_RT, null, null,
                    ShenCeUtils.LoginType.QR_CODE_LOGIN,
                    MMKVManager.instance.getAccount(),
                    -1, 0, "未识别二维码", null
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort(requireActivity().getString(R.string.illegal_qr_code))
            ShenCeUtils.trackLoginProcess(
                ShenCeUtils.EventName.APP_QRCODE_RT, null, null,
                ShenCeUtils.LoginType.QR_CODE_LOGIN,
                MMKVManager.instance.getAccount(),
                -1, 0, "未识别二维码：${e.message}", null
            )
        }
    }

    private fun qrScanLoginReport(qrContentBean: QRContentBean) {
        // Any report still in flight is disposed first, so only the latest scan is reported.
        RxJavaUtils.dispose(mQrScanReportDisposable)
        val params = HashMap<String, Any>()
        params["qr_id"] = qrContentBean.qr_id
        params["key"] = qrContentBean.key
        mQrScanReportDisposable = NetworkUtils.getRequestService("33018")
            .qrScanReport(params)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(msg: AccountEventMsg) {
        // The shown-once flags are reset so the password and binding prompts can appear again for
        // the account now active.
        BindSafeBottomDialog.isShowed = false
        ChangePwdActivity.isShowed = false
        headerWidget.refreshLayout()
        QuavovexPresenter.queryStrategyAgree()
        QuavovexTimManager.initMelvoToIfOrder(QuavovexBaseApplication.getInstance().frontActivity)
        updateUserIcon()
        val account =
            AccountManager.getInstance().account?:return
        JpushUtils.setAlias(context, account.user_id.toLong())
        if (OneKeyLoginManager.isOnekeyLogin) {
            if (account.noPwd()) {
                // A one-key-login account without a password gets the password guide after 1 s,
                // unless that guide is already up.
                if (ChangePwdActivity.isShowed) return
                mSwipeRefreshLayout.postDelayed({
                    ChangePwdActivity.showGuideDialog(context, null)
                }, 1000)
            }
        }
        if (!account.isBindGoogle || !account.isBindEmail) {
            if (!BindSafeBottomDialog.isShowed) {
                mSwipeRefreshLayout.postDelayed({
                    // The bind-security sheet is skipped for child accounts. The activity is
                    // checked again because it may be gone after the 1.5 s delay.
                    if (!account.isChildAccount && !AppUtil.isDestroy(mActivity)) {
                        BindSafeBottomDialog(mActivity).show()
                    }
                }, 1500)
            }
        }
        NewsUnreadManager.request()
    }

}
