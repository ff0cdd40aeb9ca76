package com.quavovex.module.fund.withdraw

import com.frank.www.base_library.base_interface.BaseCallback
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.CheckTransferBean
import com.quavovex.module.fund.internal_transfer.InternalRecordActivity
import com.quavovex.module.fund.internal_transfer.InternalTransferFragment
import com.quavovex.module.fund.internal_transfer.TransferDisabledFragment
import com.quavovex.module.fund.internal_transfer.TransferStateFragment
import com.quavovex.module.fund.rowrecord.record.AddReduceActivity
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.db.Account
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.widget.ForbidDialog
import com.frank.www.base_library.utils.GsonUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement

import kotlinx.android.synthetic.main.activity_withdraw_v2.*

import java.util.Collections

@SuppressLint("CheckResult")
public class WithdrawActivityV2: RxBaseActivity() {
    val fragments: ArrayList<Fragment> = ArrayList<Fragment>()
    val withdrawFragment: WithdrawFragment by lazy {
        WithdrawFragment()
    }
    var coin_name:String? = null
    var coin_symbol:String? = null
    var symbolName:String? = null
    var totalBalance:String? = null
    var cnyValue:String? = null
    var balance:String? = null
    var freeze:String? = null
    var deposit_type = 0
    var confirm_count = 0
    lateinit var mWithdrawGuideManager:WithdrawGuideManager
    companion object{
        fun start(context: Context, coinSymbol: String?, coinName:String?, totalBalance: String?, cnyValue: String?, balance: String?, freeze: String?, deposit_type: Int, conform_count: Int,fromPage: ShenCeUtils.TrackPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE){
            // Logged-out users are sent to login instead, and the withdraw screen is not opened.
            if (!AccountManager.getInstance().isLogin) {
                QuavovexRouter.getQuavovexAccount().startLogin(context)
                return
            }
            val account: Account = AccountManager.getInstance().getAccount();
            // When the permission check fails, nothing opens and the method simply returns.
            if (UsesPermissionUtils.checkAccountPermission(context, 32)) {
                // sub-accounts are not allowed to withdraw
                if (account.isChildAccount) {
                    ForbidDialog.newInstance(context)
                        .setTitle(context.getString(R.string.toast_blocked_title))
                        .setContent(context.getString(R.string.tip_not_supported_for_subaccount))
                        .show()
                    return;
                }
                UmengUtils.OnEvent("ymtj_txym_234213421");
                val bundle = Bundle()
                bundle.putString("coinSymbol", coinSymbol)
                bundle.putString("symbolName", coinName)
                bundle.putString("totalBalance",totalBalance)
                bundle.putString("cnyValue",cnyValue)
                bundle.putString("balance",balance)
                bundle.putString("freeze",freeze)
                bundle.putInt("deposit_type",deposit_type)
                bundle.putInt("conform_count",conform_count)
                bundle.putSerializable("intent_track_from_page",fromPage)
                ActivityRouter.router(context, Intent(context, WithdrawActivityV2::class.java).putExtras(bundle))
            }
        }
    }
    fun goNetWithdraw(){
        // Selecting tab 0 moves the pager through the tab listener, returning to the withdraw
        // page.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw_v2
    }

    override fun initData() {
        WithdrawPresenter.innerTransfer("checkInnerTransfer", Collections.emptyMap<String, Any>())
            .map { t: JsonElement ->
                GsonUtils.toBean(
                    t.toString(),
                    CheckTransferBean::class.java
                )
            }
            .subscribe({ t ->
                if (account.isChildAccount) {
                    // Sub-accounts get a disabled placeholder page instead of the transfer page,
                    // matching the sub-account block in start.
                    fragments.add(TransferDisabledFragment())
                } else {
                    // Only state 2 opens the internal transfer page; any other value, including
                    // null, shows the state page, which receives the state under "key_integer".
                    if (t.state == null || t.state != 2) {
                        fragments.add(TransferStateFragment().apply {
                            val bundle = Bundle()
                            bundle.putInt("key_integer",t.state)
                            arguments = bundle
                        })

                    } else {
                        fragments.add(InternalTransferFragment())
                    }
                }
                // The adapter is created only after the check returns, so the pager shows both
                // pages together; if the request fails, no adapter is set.
                val pagerAdapter = WithdrawPageAdapter(supportFragmentManager, fragments)
                findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
            }, { e -> ErrorUtils.onFailure(e) })

    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_secondary)
    }
    @SuppressLint("CheckResult")
    override fun initViews(savedInstanceState: Bundle?) {
        // These keys must match those written in start, including "coinSymbol" going into
        // coin_name and the "conform_count" spelling.
        coin_name = savedInstanceState?.getString("coinSymbol")
        symbolName = savedInstanceState?.getString("symbolName")
        totalBalance = savedInstanceState?.getString("totalBalance")
        cnyValue = savedInstanceState?.getString("cnyValue")
        balance = savedInstanceState?.getString("balance")
        freeze = savedInstanceState?.getString("freeze")
        deposit_type = savedInstanceState?.getInt("deposit_type",0)!!
        confirm_count = savedInstanceState!!.getInt("conform_count",0)

        findViewById<ImageView>(R.id.recordImageView).setOnClickListener {
            // The withdraw fragment is added to the list before the transfer fragment, so page 0
            // is always the withdraw page; the record and guide buttons rely on that index.
            if (viewPager.currentItem ==  0) {
                AddReduceActivity.lanch(mContext,coin_name!!,confirm_count.toString(),1)
            }else{
                InternalRecordActivity.lanch(this@WithdrawActivityV2,"")
            }
        }
        withdrawFragment.mTrackFromPage = mTrackFromPage
        fragments.add(withdrawFragment)
        viewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // Setting the limit to the tab count keeps every page alive while swiping, so the withdraw
        // fragment's state and guide views are not torn down.
        viewPager?.offscreenPageLimit = tabLayout.tabCount
        tabLayout.isSmoothScrollingEnabled = true
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The switch is not animated, so the pager lands on the tab's page at once.
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The guide manager needs the withdraw fragment's views to be laid out, so it is built
        // only in this callback; the menu listener is set here as well, which keeps it from using
        // the lateinit manager before it exists.
        withdrawFragment.OnGlobalLayoutCallback = BaseCallback { b ->
            mWithdrawGuideManager = WithdrawGuideManager(
                mContext,
                withdrawFragment.scroll_view,
                withdrawFragment.ll_coin_name,
                withdrawFragment.ll_tablayout,
                withdrawFragment.noAddressLayout,
                withdrawFragment.ll_account_amount,
                findViewById<ImageView>(R.id.recordImageView),
                findViewById<ImageView>(R.id.nav_menu_pop)
            )
            mWithdrawGuideManager.judgeShowGuideNotify(supportFragmentManager,findViewById<ImageView>(R.id.nav_menu_pop))
            findViewById<ImageView>(R.id.nav_menu_pop).setOnClickListener {
                if (viewPager.currentItem == 0) {
                    mWithdrawGuideManager.showGuideNotifyPage1(supportFragmentManager, 0)
                } else {
                    // switch to the first page before showing its guide
                    viewPager.setCurrentItem(0)
                    // The 100 ms delay gives the pager time to switch back to page 0 before the
                    // first page's guide is shown over its views.
                    viewPager.postDelayed({
                        mWithdrawGuideManager.showGuideNotifyPage1(
                            supportFragmentManager,
                            0
                        )
                    }, 100)
                }
            }
        }
    }

    /**
     * The activity can be reused with a new coin, so the fields are reloaded from the same keys
     * that start uses, and then the pages that show the coin are refreshed.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            coin_name = it.getStringExtra("coinSymbol")
            symbolName = it.getStringExtra("symbolName")
            totalBalance = it.getStringExtra("totalBalance")
            cnyValue = it.getStringExtra("cnyValue")
            balance = it.getStringExtra("balance")
            freeze = it.getStringExtra("freeze")
            deposit_type = it.getIntExtra("deposit_type",0)
            confirm_count = it.getIntExtra("conform_count",0)
        }
        // Only the withdraw and internal transfer pages depend on the coin; the state and disabled
        // pages are left as they are.
        fragments.forEach { fragment ->
            when (fragment) {
                is WithdrawFragment -> {
                    fragment.updateViewWithSymbol()
                }
                is InternalTransferFragment -> {
                    fragment.updateViewWithSymbol()
                }
            }
        }
    }

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.WITHDRAWAL_PAGE
    }

    /**
     * This page-close event is paired with the page-show event in onResume, so every visible
     * stretch is tracked once.
     */
    override fun onPause() {
        super.onPause()
        ShenCeUtils.trackPageClose(mTrackPage)
    }

    override fun onResume() {
        super.onResume()
        ShenCeUtils.trackPageShow(mTrackFromPage,mTrackPage)
    }
}
