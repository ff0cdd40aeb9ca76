package com.quavovex.module.trade.bot.income

import android.os.Bundle
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.widget.BotInvitSharePop
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.callback.BottomMenuScrollListener
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BotQueryInfoResult
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.Rx
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.utils.rxutils.sub
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CopyUtils
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.btr_fragment_bot_income.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BotHomeIncomeFragment : LazyFragment() {

    var totalIncome: String = ""

    companion object {
        const val BOT_INCOME_REQUEST_SUCCESS = "bot_income_request_success"
        const val BOT_INCOME_REFRESH = "bot_income_refresh"
        const val BOT_INCOME_LOAD_MORE = "bot_income_load_more"
    }

    var sub: Disposable? = null

    private fun colseSwipe(){
        swipe_refresh?.finishRefresh()
        swipe_refresh?.finishLoadMore()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun accountChangeEvent(msg: AccountEventMsg?) {
        if (!AccountManager.getInstance().isLogin()) {
            return
        }
        initChildFragment()
        getBotQueryInfo()
    }

    var mIsInitChildFragment = false

    private fun initChildFragment() {
        // The adapter and listeners are attached once; onVisible, initView and account events all
        // call this, and a second pass would stack duplicate page and tab listeners.
        if (mIsInitChildFragment) {
            return
        }
        // Stays uninitialised while logged out so that a later AccountEventMsg after login can
        // still build the pages.
        if(!AccountManager.getInstance().isLogin()){
            return
        }
        mIsInitChildFragment = true
        val fragmentList = arrayListOf(
            BotProfitLossAnalyzeFragment(), //收益分析
            BotIncomeRecordFragment(), //收益记录
            BotInvitationRebateFragment() //邀请返佣
        )
        val lazyAdapter = BotIncomePagerAdapter(childFragmentManager, this, fragmentList)
        viewPager.adapter = lazyAdapter
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // Keeps all three child pages alive, assuming the layout's tab count matches
        // fragmentList.size.
        viewPager.offscreenPageLimit = tabLayout.tabCount
        tabLayout.isSmoothScrollingEnabled = true
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 2 is the invite-rebate tab, the third entry of fragmentList; the share
                // bar shows only there, so reordering the list means changing this index too.
                lyt_share.visibility = if (tab.position == 2) View.VISIBLE else View.GONE
                viewPager.setCurrentItem(tab.position, false)
                mBottomMenuScrollListener?.onShowView()
                // The profit analysis tab at position 0 has no paged data, so load-more is enabled
                // only on the record and rebate tabs.
                swipe_refresh?.setEnableLoadMore(tab.position != 0)
            }
        })
        // Index 2 must stay the BotInvitationRebateFragment or this cast throws
        // ClassCastException.
        var fragment = fragmentList.get(2)
        (fragment as BotInvitationRebateFragment).scrollCallback = { recyclerView, dx, dy ->
            mBottomMenuScrollListener?.onScrolled(recyclerView, dx, dy)
        }
    }

    private var mBottomMenuScrollListener: BottomMenuScrollListener? = null

    private fun getBotQueryInfo() {
        if(!AccountManager.getInstance().isLogin()){
            return
        }
        // Only the latest request is kept in sub, so onInvisible disposes just that one.
        sub = BotPresenter.getBotQueryInfo().subscribe({
            success(it)
            statefulLayout.onSuccess()
        }, {
            ErrorUtils.onFailure(it)
            statefulLayout.onDismiss()
        })
    }

    private fun success(bean: BotQueryInfoResult) {
        // Stays empty until the first successful query, so sharing before then formats an empty
        // string.
        totalIncome = bean.total
    }

    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_bot_income
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        initChildFragment()
        swipe_refresh.setOnRefreshListener {
            RxBus.post(BOT_INCOME_REFRESH)
            // Children post BOT_INCOME_REQUEST_SUCCESS to stop the spinner; the 1.5 s delay stops
            // it anyway if no child answers.
            swipe_refresh.postDelayed({ colseSwipe() }, 1500)

        }
        swipe_refresh.setOnLoadMoreListener {
            RxBus.post(BOT_INCOME_LOAD_MORE)
            swipe_refresh.postDelayed({ colseSwipe() }, 1500)
        }

        mBottomMenuScrollListener = BottomMenuScrollListener(lyt_share)

        tv_share_link.setOnClickListener {
            CopyUtils.copy(requireContext(), QuavovexUrl.getInviteLink())
            ToastUtils.showShort(requireContext(),  getString(R.string.copy_success));
        }
        tv_share_img.visibility = View.VISIBLE
        tv_share_img.setOnClickListener {
            var fmtPrice = totalIncome.limitFmtNoZero(2);
            BotInvitSharePop(requireActivity()).showSelectPage(fmtPrice);
        }
        // Called directly so the first load happens as soon as the view exists.
        onVisible()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the register in initView; register again without this and EventBus throws on
        // the next initView.
        EventBus.getDefault().unregister(this)
    }

    override fun onInvisible() {
        sub?.dispose()
    }

    override fun onVisible() {
        initChildFragment()
        // The loading state is cleared by getBotQueryInfo's success or failure callback.
        statefulLayout.onLoading(0)
        swipe_refresh?.setEnableLoadMore(viewPager.currentItem != 0)
        Rx.listen(BOT_INCOME_REQUEST_SUCCESS).sub(this) {
            colseSwipe()
        }
        lyt_asset.refresh()
        getBotQueryInfo()
    }

}
