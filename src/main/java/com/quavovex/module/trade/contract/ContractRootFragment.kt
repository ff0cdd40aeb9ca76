package com.quavovex.module.trade.contract

import android.os.Bundle
import android.view.View
import com.frank.www.base_library.base_interface.BaseCallback
import com.quavovex.module.trade.bean.ContractPushBean
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import androidx.viewpager.widget.ViewPager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.model.ContractPushModel
import com.quavovex.module.trade.widget.TradeChartsTabBarWidget
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.eventbus.ContractMsgBarVisibilityChangeEvent
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.btr_fragment_c_root_new.*
import org.greenrobot.eventbus.EventBus

class ContractRootFragment : RxBaseFragment() {

    val fragmentList: MutableList<ContractV3Fragment> = arrayListOf()
    private var mLastItemIndex = page_u

    var accountType = -1

    /**
     * Lazily created so the same Runnable instance can be posted and removed; it turns off
     * scrolling for all pages using the tab layout as the view.
     */
    private val barRun: Runnable by lazy {
        Runnable {
            updateScroll(tab_layout, false)
        }
    }

    private fun selectPageToMargin() {
        tab_layout?.getTabAt(page_coin)?.select()
    }

    private fun updateScroll(view: View, isScroll: Boolean) {
        for (fragment in fragmentList) {
            if (fragment is ContractV3Fragment) fragment.setScroll(view, isScroll)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_c_root_new
    }

    override fun initToolbar() {

    }

    /**
     * Unknown or unmatched account types fall back to the U-based page.
     */
    fun getPosition(accountType: Int): Int {
        return when (TradeEnumType.AccountType.select(accountType)
                ?: return page_u) {
            TradeEnumType.AccountType.CONTRACT -> page_u
            TradeEnumType.AccountType.CONTRACT_COIN -> page_coin
            else -> page_u
        }
    }

    /**
     * Order matters: index page_u must hold the U-based fragment and page_coin the coin-based one.
     */
    override fun initData() {
        val u = getString(R.string.title_u_standard_perpetuity)
        fragmentList.add(ContractV3Fragment.instance(true).apply {
            setTitleName(u)
        })

        val coin = getString(R.string.lab_contract_base_coin)
        fragmentList.add(ContractV3Fragment.instance(false).apply {
            setTitleName(coin)
        })
    }

    override fun initViews(view: Bundle?) {
        // The message bar starts hidden for each new view until push data arrives.
        gContractMsgBarIsVisibility =false
        slide_cl_c_root.setPadding(0,ScreenUtils.getStatusBarHeight(context),0,0)
        slide_cl_c_root.setExtraTopHeight(TradeChartsTabBarWidget.gTabBarHeight)
        slide_cl_c_root.setAnimationDuration(200)


        tab_layout.setupWithViewPager(vp_trade)
        // A limit of 3 covers both pages, so neither is destroyed when switching.
        vp_trade.offscreenPageLimit = 3
        vp_trade.adapter = CommPageAdapter(childFragmentManager, fragmentList as List<IFragmentBean>)
        vp_trade.addOnPageChangeListener(CommPageChangeListener().apply {
            // Pages are told to scroll only while the pager is dragging or settling, and stop once
            // it is idle.
            onPageScrollStateChanged = {
                if (it == ViewPager.SCROLL_STATE_IDLE) {
                    updateScroll(vp_trade, false)
                } else {
                    updateScroll(vp_trade, true)
                }
            }
            onPageSelected = {
                judgeShowGuideNotify()
                if (mLastItemIndex == page_u && it == page_coin) {
                    ShenCeUtils.trackPageClose(ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE)
                    val map = HashMap<String, Any>()

                    val accountType = TradeEnumType.AccountType.CONTRACT_COIN
                    val symbol = getSelectSymbol(accountType)
                    val currency = getSelectCurrency(accountType)

                    // The pair key is the prefix "5" for the coin-based page followed by
                    // symbol_currency, e.g. symbol BTC and currency USD give "5BTC_USD".
                    map["pair"] = "5${symbol}_$currency"
                    ShenCeUtils.trackPageShow(fragmentList[page_coin].trackFromPage,
                            ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE, map)

                } else if (mLastItemIndex == page_coin && it == page_u) {
                    ShenCeUtils.trackPageClose(ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE)
                    val map = HashMap<String, Any>()
                    val accountType = TradeEnumType.AccountType.CONTRACT
                    val symbol = getSelectSymbol(accountType)
                    val currency = getSelectCurrency(accountType)

                    // The U-based page uses the prefix "4", e.g. "4BTC_USDT".
                    map["pair"] = "4${symbol}_$currency"
                    ShenCeUtils.trackPageShow(fragmentList[page_u].trackFromPage,
                            ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE, map)
                }
                mLastItemIndex = it
            }
        })

        isViewCreated = true

        // A selectToken call made before the view existed stores its type here; it is applied once
        // and reset to -1 so later view recreations fall back to the tab layout's selection.
        if (accountType != -1) {
            vp_trade.currentItem = getPosition(accountType)
            accountType = -1
        } else {
            vp_trade.currentItem = tab_layout.selectedTabPosition
        }

        img_msg_close.setOnClickListener { v ->
            gContractMsgBarIsVisibility =false
            EventBus.getDefault().post(ContractMsgBarVisibilityChangeEvent())
            rl_push_msg.visibility = View.GONE
            mContractPushModel?.closeView()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        mContractPushModel = ContractPushModel(BaseCallback<List<ContractPushBean>> {
            // The push bar is only updated after the trade guide notice has been shown or counted
            // at least once, and not while it is still on screen; otherwise the data is dropped.
            if(ContractV3Fragment.sIsShownContractTradeGuideNotify || SharedStatusUtils.getShowContractTradeGuideNotifyCount()>=1){
                if(ContractV3Fragment.sIsShowingContractTradeGuideNotify){
                    return@BaseCallback
                }
            }else{
                return@BaseCallback
            }

            // An empty list hides the bar, tells listeners through the event and tears the model
            // down; a non-empty list shows the bar and fills it.
            if (CollectionUtils.isEmpty(it)) {
                gContractMsgBarIsVisibility =false
                EventBus.getDefault().post(ContractMsgBarVisibilityChangeEvent())
                rl_push_msg.visibility = View.GONE
                mContractPushModel?.destroy()
            } else {
                gContractMsgBarIsVisibility =true
                EventBus.getDefault().post(ContractMsgBarVisibilityChangeEvent())
                rl_push_msg.visibility = View.VISIBLE
                cbw_push.setData(it)
            }

        }, cbw_push)
        cbw_push.setmCallback {
            mContractPushModel?.clickBean(context,it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mContractPushModel?.destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (CollectionUtils.isEmpty(fragmentList)) {
            return
        }
        // The selected tab position indexes fragmentList, so tab order must match the order pages
        // are added in initData.
        val fragment = fragmentList[tab_layout.selectedTabPosition]
        // Child fragments are not told about hide/show changes on their own, so the change is
        // forwarded to the visible page if it is attached.
        if (fragment.isAdded) {
            fragment.onHiddenChanged(hidden)
        }
        if (!hidden) {
            mContractPushModel?.requestData()
        }
        if (!hidden) {
            val map = HashMap<String, Any>()

            val accountType = if (tab_layout.selectedTabPosition == page_u)
                TradeEnumType.AccountType.CONTRACT
            else
                TradeEnumType.AccountType.CONTRACT_COIN
            val symbol = getSelectSymbol(accountType)
            val currency = getSelectCurrency(accountType)
            map["pair"] = "${if (tab_layout.selectedTabPosition == page_u) "4" else "5"}${symbol}_$currency"
            ShenCeUtils.trackPageShow(fragmentList[tab_layout.selectedTabPosition].trackFromPage,
                    if (tab_layout.selectedTabPosition == page_u) ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE else ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE,
                    map)

        } else {
            ShenCeUtils.trackPageClose(if (tab_layout.selectedTabPosition == page_u) ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE else ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE)
        }

    }

    override fun onPause() {
        super.onPause()
        // Page close is tracked only while visible, so a hidden fragment does not report a close
        // it already reported in onHiddenChanged.
        if (!isHidden) {
            ShenCeUtils.trackPageClose(if (tab_layout.selectedTabPosition == page_u) ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE else ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE)
        }
    }

    override fun onResume() {
        super.onResume()
        judgeShowGuideNotify()
        // Mirrors the show tracking in onHiddenChanged, so a visible page records a show each time
        // it resumes.
        if (!isHidden) {
            val map = HashMap<String, Any>()
            val accountType = if (tab_layout.selectedTabPosition == page_u)
                TradeEnumType.AccountType.CONTRACT
            else
                TradeEnumType.AccountType.CONTRACT_COIN
            val symbol = getSelectSymbol(accountType)
            val currency = getSelectCurrency(accountType)
            map["pair"] = "${if (tab_layout.selectedTabPosition == page_u) "4" else "5"}${symbol}_$currency"
            ShenCeUtils.trackPageShow(fragmentList[tab_layout.selectedTabPosition].trackFromPage,
                    if (tab_layout.selectedTabPosition == page_u) ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE else ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE,
                    map)

        }
    }

    var mContractPushModel: ContractPushModel? = null

    fun selectToken(fromPage: ShenCeUtils.TrackPage, select: Int) {
        // Stored first so that, if the view is not created yet, initViews can pick the page later.
        this.accountType = select
        if (!isViewCreated) {
            return
        }
        // An unknown account type returns early and leaves accountType set, so it is tried again
        // in initViews.
        when (TradeEnumType.AccountType.select(select) ?: return) {
            TradeEnumType.AccountType.CONTRACT -> {
                fragmentList[page_u].setTrackFromPage(fromPage)
                vp_trade?.setCurrentItem(page_u, false)
            }
            TradeEnumType.AccountType.CONTRACT_COIN -> {
                fragmentList[page_coin].setTrackFromPage(fromPage)
                vp_trade?.setCurrentItem(page_coin, false)
            }
            else -> {
            }
        }

        // Cleared after a direct switch so initViews does not reapply an old request.
        this.accountType = -1
    }

    fun selectToken(select: Int) {
        selectToken(ShenCeUtils.TrackPage.UNKNOWN_PAGE, select)

    }

    private fun judgeShowGuideNotify(){
    }



    companion object {
        var gContractMsgBarIsVisibility = false
        private val page_u = 0
        private val page_coin = 1
    }

}
