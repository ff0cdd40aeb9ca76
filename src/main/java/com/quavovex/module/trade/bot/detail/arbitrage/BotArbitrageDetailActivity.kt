package com.quavovex.module.trade.bot.detail.arbitrage

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.ArbitrageBenefitTotalBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Hosts three tabs for one arbitrage bot. Values come from intent extras set by start, and the
 * summary header is filled from a network call.
 */
class BotArbitrageDetailActivity : RxBaseActivity() {
    lateinit var botId: String
    lateinit var targetExchange: String
    var profitRate: Double = 0.0
    /**
     * State 3 hides the stop button in loadDetailSuccess. It is also the fallback when no state
     * extra is passed.
     */
    var state: Int = 3
    lateinit var symbol: String
    val fragmentList = arrayListOf<LazyFragment>()
    lateinit var adapter: BotArbitrageDetailPagerAdapter
    lateinit var incomeFragment: EarningsCharFragment
    lateinit var recordFragment: BotArbitrageDetailRecordFragment

    companion object {
        const val BOT_ID = "bot_id"
        const val BOT_TARGET_EXCHANGE = "bot_target_exchange"
        const val BOT_PROFIT_RATE = "bot_profit_rate"
        const val BOT_STATE = "bot_state"
        const val BOT_SYMBOL = "bot_symbol"


        /**
         * 跳转
         */
        fun start(context: Context, investId: String, targetEx: String, profitRate: Double, state: Int, symbol: String) {
            val intent = Intent(context, BotArbitrageDetailActivity::class.java)
            intent.putExtra(BOT_ID, investId)
            intent.putExtra(BOT_TARGET_EXCHANGE, targetEx)
            intent.putExtra(BOT_PROFIT_RATE, profitRate)
            intent.putExtra(BOT_STATE, state)
            intent.putExtra(BOT_STATE, state)
            intent.putExtra(BOT_SYMBOL, symbol)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.btr_activity_bot_arbitrage_detail

    override fun initData() {
        // Missing extras become empty strings or defaults, so every lateinit field is assigned
        // before anything reads it.
        botId = intent.getStringExtra(BOT_ID) ?: ""
        targetExchange = intent.getStringExtra(BOT_TARGET_EXCHANGE) ?: ""
        profitRate = intent.getDoubleExtra(BOT_PROFIT_RATE, 0.0)
        state = intent.getIntExtra(BOT_STATE, 3)
        symbol = intent.getStringExtra(BOT_SYMBOL) ?: ""


        // loadDetailSuccess calls incomeFragment, which is assigned further down this method. It
        // must be set before any response is delivered.
        loadDetailData()
        fragmentList.clear()
        //我的资产
        val botArbitrageAssetFragment = BotArbitrageAssetFragment()
        val bn = Bundle()
        bn.putString(BOT_ID, botId)
        bn.putString(BOT_TARGET_EXCHANGE, targetExchange)
        botArbitrageAssetFragment.arguments = bn

        fragmentList.add(botArbitrageAssetFragment)
        //收益图表
        incomeFragment = EarningsCharFragment.newInstance(botId)

        fragmentList.add(incomeFragment)
        //交易记录
        recordFragment = BotArbitrageDetailRecordFragment()
        val recordBn = Bundle()
        recordBn.putString(BOT_ID, botId)
        recordFragment.arguments = recordBn
        fragmentList.add(recordFragment)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary)
    }

    /**
     * 查看机器人详情
     */
    private fun loadDetailData() {
        val paramMap = hashMapOf<String, Any?>()
        paramMap["bot_id"] = botId
        val raw = RequestParms.build_V2(paramMap)
        NetworkUtils.getRequestService("33037").arbitrageBenefitTotal(raw)
                .handleHttp()
                .subHttp(
                        this,
                        next = {
                            loadDetailSuccess(it.result)
                        },
                        loading = false,
                        fail = { e ->
                            ErrorUtils.onFailure(e)
                        })

    }

    /**
     * 加载详情成功
     */
    @SuppressLint("SetTextI18n")
    private fun loadDetailSuccess(detail: ArbitrageBenefitTotalBean) {
        // Both amounts are formatted with at most 8 decimals via limitFmtNoZero.
        findViewById<TextView>(R.id.tv_benefit_7_day).text = "≈ ${detail.benefit7days.limitFmtNoZero(8)}"
        findViewById<TextView>(R.id.tv_benefit_total).text = "≈ ${detail.benefitTotal.limitFmtNoZero(8)}"
        findViewById<TextView>(R.id.tv_deal_count).text = "${detail.dealCount}"
        // Only a strictly negative total uses the fall color. Zero and positive totals use the
        // rise color.
        if (detail.benefitTotal < 0) {
            findViewById<TextView>(R.id.tv_benefit_total).setTextColor(KResManager.tcFallColor)
        } else {
            findViewById<TextView>(R.id.tv_benefit_total).setTextColor(KResManager.tcRiseColor)
        }

        findViewById<TextView>(R.id.tv_detail_1).text = targetExchange
        // The same running-time millisecond value is passed to three DateUtils helpers to fill the
        // day, hour and minute slots of the running-time string.
        val day = DateUtils.millisecondToDay(detail.botRunningTime.toLong())
        val hour = DateUtils.millisecondToHour(detail.botRunningTime.toLong())
        val min = DateUtils.millisecondToMinute(detail.botRunningTime.toLong())
        findViewById<TextView>(R.id.tv_detail_2).text = getString(R.string.btr_bot_running_time, day, hour, min)
        // profitRate comes from the intent, not from the response, so a refresh never changes it.
        findViewById<TextView>(R.id.tv_detail_3).text = profitRate.fmtPercentage(1.0)
        findViewById<TextView>(R.id.tv_detail_4).text = DateUtils.getDayHourMinuteSecond(detail.botCreatedAt)
        // The stop button is shown for every state except 3.
        if (state == 3) {
            findViewById<FrameLayout>(R.id.finish_button_container).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.finish_button_container).visibility = View.VISIBLE
        }

        incomeFragment.updateIncomeData(detail, targetExchange, symbol)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // fragmentList must already be filled by initData, because the adapter keeps that list and
        // serves its instances.
        adapter = BotArbitrageDetailPagerAdapter(supportFragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.tabLayout)))
        // The page limit equals the tab count, so every page stays retained while switching tabs.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = findViewById<TabLayout>(R.id.tabLayout).tabCount
        findViewById<TabLayout>(R.id.tabLayout).isSmoothScrollingEnabled = true
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab selection jumps without animation. Swipes are synced back to the tabs
                // through the listener added above.
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(tab.position, false)
            }
        })
        /*关闭*/
        findViewById<ImageView>(R.id.nav_back).setOnClickListener {
            finish()
        }

        /*刷新*/
        findViewById<SmartRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            // A pull refresh reloads the summary and the record list. The asset and chart pages
            // are not reloaded here.
            loadDetailData()
            recordFragment.refresh()
        }
        findViewById<EnableAlphaButton>(R.id.finish_button).setOnClickListener {
            showDialog()
        }

        // Labels show the alias of the symbol. Raw symbol strings are still used in requests and
        // in the dialog text.
        val aliasSymbol = AliasManager.getAliasSymbol(symbol)
        findViewById<TextView>(R.id.tv_current_asset_label).text = getString(R.string.btr_bot_total_income, aliasSymbol)
        findViewById<TextView>(R.id.tv_cost_label).text = getString(R.string.btr_bot_total_income_7_day, aliasSymbol)
    }

    private fun showDialog() {
        val dialog = TwoBtnDialog(this)
        dialog.setTitle(getString(R.string.btr_bot_arbitrage_stop_dialog_title))
                .setContentVisible(true)
                .setContent(getString(R.string.btr_bot_arbitrage_stop_dialog_msg, targetExchange, symbol))
                .setConfirmText(getString(R.string.btr_bot_stop_dialog_ok))
                .setCancelText(getString(R.string.btr_bot_stop_dialog_cancel))
        dialog.setCallBack(object : BaseDialogUtils.CallBack {
            override fun ok() {
                // Only confirming stops the bot. Cancelling leaves everything unchanged.
                stopRobot(botId)
            }

            override fun cancel() {
                //do nothing
            }

        })
        dialog.show()
        dialog.show()
    }

    /**
     * 结束套利机器人
     */
    private fun stopRobot(botId: String) {
        val paramMap = hashMapOf<String, Any>()
        paramMap["bot_id"] = botId
        val params = RequestParms.build_V2(paramMap)
        NetworkUtils.getRequestService("33037").stopArbitrageRobots(params)
                .handleHttp()
                .subHttp(
                        this,
                        next = {
                            ToastUtils.showShort(getString(R.string.btr_bot_stop_success))
                            findViewById<FrameLayout>(R.id.finish_button_container).visibility = View.GONE
                        },
                        loading = true,
                        fail = { e ->
                            ErrorUtils.onFailure(e)
                        }
                )

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Ends both the refresh and load-more indicators, so a caller does not need to know which one
     * was active.
     */
    fun closeRefreshState() {
        findViewById<SmartRefreshLayout>(R.id.swipe_refresh).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.swipe_refresh).finishLoadMore()
    }
}
