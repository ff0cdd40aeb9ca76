package com.quavovex.module.trade.bot.grid.middle

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridInfoBean
import com.quavovex.module.trade.bot.widget.share.CGridSharePop
import com.quavovex.module.trade.bot.widget.share.CGridSharePopBean
import com.quavovex.module.trade.spot.grid.griddetail.done.IGridDoneItem
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommPageStateAdapter
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.application.BaseApplication
import com.google.android.material.tabs.TabLayout

@SuppressLint("CheckResult")
class MiddleGridDetailActivity : RxBaseActivity() {

    private var gridItemBean: MiddleGridInfoBean? = null
    private var statusDoing: Boolean = false
    lateinit var orderID: String
    lateinit var pair: String
    lateinit var coinSymbol: String
    lateinit var flFinish: FrameLayout
    lateinit var detailFragment: MiddleGridDetailsFragment
    var doingFragment: MiddleGridDetailsDoingFragment? = null
    lateinit var doneFragment: IGridDoneItem
    lateinit var titleDone: IFragmentBean

    /**
     * Created on first use so mContext is ready; tapping outside cancels it.
     */
    val mTwoBtnDialog by lazy {
        TwoBtnDialog(mContext).apply {
            setTitle(getString(R.string.btr_stop_middle_u_grid))
            setContent(getString(R.string.btr_stop_middle_u_grid_desc))
            setCancel(true)
        }
    }
    var fragmentInDoing = true
    var currency = ""
    val fragmentList = mutableListOf<IFragmentBean>()
    lateinit var detailListAdapter: CommPageStateAdapter

    companion object {
        /**
         * Extra keys written here must match the ones read back in initData; isRunning decides
         * whether the running-orders tab exists.
         */
        @JvmStatic fun start(context: Context, bean: MiddleGridInfoBean, isRunning: Boolean) {
            context.startActivity(Intent(context, MiddleGridDetailActivity::class.java).apply {
                putExtra("id", bean.id)
                putExtra("in_executing", isRunning)
                putExtra("key_symbol", bean.pair)
            })
        }
    }

    override fun getLayoutId() = R.layout.activity_grid_detail

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
    }

    override fun bindView() {
    }

    override fun initData() {
        orderID = intent.getStringExtra("id") ?: ""
        pair = intent.getStringExtra("key_symbol") ?: ""
        val coinPair = pair.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Takes the part before the first underscore and strips every "4", e.g. "ETH_USDT" gives
        // "ETH".
        coinSymbol = coinPair[0].replace("4", "")
        statusDoing = intent.getBooleanExtra("in_executing", false)

        val fragment = MiddleGridDoneFragment()
        fragment.mGridDoneAdapter = MiddleGridDoneAdapter(mContext)
        doneFragment = fragment
        flFinish = v(R.id.finish_button_container) as FrameLayout

        detailFragment = MiddleGridDetailsFragment.newInstance(orderID, statusDoing)
        // Runs each time the detail fragment loads its bean; it toggles the finish button, pushes
        // running-order figures into the running tab and rebuilds the tab titles.
        detailFragment.mDetailCallback = { bean ->
            gridItemBean = bean
            if (statusDoing) {
                // The finish button is offered only when the activity was opened for a running
                // grid.
                flFinish.visibility = View.VISIBLE
            } else {
                flFinish.visibility = View.GONE
                // A grid that is not running keeps only the detail and done tabs, so the running
                // tab is taken out of the page list before the adapter is notified.
                doingFragment?.let { fragmentList.remove(it) }
            }
            currency = detailFragment.coinSymbol
            doingFragment?.let { it.excuteNum = bean.runningOrderNumber }
            doingFragment?.let { it.perAmount = bean.amountPerGrid }
            doingFragment?.let { it.refresh() }
            detailListAdapter.notifyDataSetChanged()

            val symbolPair = bean.pair.replace("4","").split("_")
            setTitle(symbolPair[0],symbolPair[1])
        }
        fragmentList.add(detailFragment)

        if (statusDoing) {
            doingFragment = MiddleGridDetailsDoingFragment.newInstance(orderID)
            // gridItemBean is still null here because the detail callback has not fired yet, so
            // the running tab starts with an empty count and "0" per grid and is updated once the
            // callback delivers the bean.
            doingFragment!!.excuteNum = gridItemBean?.runningOrderNumber ?: ""
            doingFragment!!.perAmount = gridItemBean?.amountPerGrid ?: "0"
            doingFragment!!.mUnit = coinSymbol
            fragmentList.add(doingFragment!!)
        }
    }

    private fun refreshGridDetailData() {
        // Loads the finished-order list for this grid so the done tab has data as soon as the
        // pages are set up.
        doneFragment.refreshOrderList(orderID, "1")
    }

    private fun setTitle(coinA: String,coinB:String){
        // The first coin is shown under its alias; the second is shown as given.
        val coinA = AliasManager.getAliasSymbol(coinA)
        findViewById<TextView>(R.id.tv_activity_title).setText("${coinA}/${coinB} ${getString(R.string.grid_detail_title)}")
    }

    override fun initViews(savedInstanceState: Bundle?) {

        titleDone = object : IFragmentBean {
            override fun getmFragment(): RxBaseFragment {
                return doneFragment as RxBaseFragment
            }

            override fun getmTitle(): String {
                // Re-evaluated on each notifyDataSetChanged, so the done count shows only after
                // the detail callback has set gridItemBean.
                val done = getString(R.string.done_implemented_1, gridItemBean?.historyOrderNumber)
                return done
            }
        }
        // Tabs appear in the order they were added: detail, then running (only while running),
        // then done.
        fragmentList.add(titleDone)


        findViewById<TabLayout>(R.id.include_tab).setupWithViewPager(findViewById<ViewPager>(R.id.detail_activity_list_viewpager))
        detailListAdapter = CommPageStateAdapter(supportFragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).setOverScrollMode(View.OVER_SCROLL_NEVER)
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).setAdapter(detailListAdapter)
        // A limit of 2 keeps all pages, at most three, alive, so callback refreshes reach
        // fragments that are still attached.
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).setOffscreenPageLimit(2)
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).setCurrentItem(0)


        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            if (R.id.radio_btn_left == checkedId) {
                fragmentInDoing = true
                findViewById<ViewPager>(R.id.detail_activity_list_viewpager).setCurrentItem(0)
            } else if (R.id.radio_btn_right == checkedId) {
                fragmentInDoing = false
                // Page 1 is the running tab while the grid runs, otherwise the done tab.
                findViewById<ViewPager>(R.id.detail_activity_list_viewpager).setCurrentItem(1)
            }
        }


        findViewById<ImageView>(R.id.nav_back).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.nav_share).setOnClickListener {
            gridItemBean?.let {
                // Total profit is rounded half-up by format4HalfUp and the quote unit is always
                // shown as USDT; nothing happens until gridItemBean has loaded.
                val bean = CGridSharePopBean(NumberFormatUtils.format4HalfUp(it.allgridProfit), it.getRunTime(this), "USDT", it.pair, it.allgridProfitRate, it.profitRateYear, true)
                bean.desc = mContext.getString(R.string.btr_middle_grid_share_desc)
                CGridSharePop(this, "\u91cf\u5316_\u8be6\u60c5").show(bean)
            }
        }
        findViewById<EnableAlphaButton>(R.id.finish_button).setOnClickListener {
            // The callback is set again on every click so it always refers to this activity.
            mTwoBtnDialog.setCallBack(MiddleGridDetailActivityInitViewsClosure5x1(this))
            mTwoBtnDialog.show()

        }
        refreshGridDetailData()
    }


    //时间戳转时间
    fun millisecondToTime(millisecond: Long): String {
        // Splits one duration into day, hour and minute parts for the running-time string.
        val daySecond = DateUtils.millisecondToDay(millisecond)
        val hourSecond = DateUtils.millisecondToHour(millisecond)
        val minuteSecond = DateUtils.millisecondToMinute(millisecond)
        val runtime = BaseApplication.getContext().getString(R.string.btr_bot_running_time, daySecond, hourSecond, minuteSecond);
        return runtime
    }

    /**
     * Created lazily so no dialog is built unless it is shown.
     */
    val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }

}
