package com.quavovex.module.trade.bot.detail.invest

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.InvestDetailBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.ProgressDialogManager
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.disposables.Disposable

import java.math.RoundingMode

import kotlinx.android.synthetic.main.btr_activity_bot_invest_detail.*

class BotInvestDetailActivity : RxBaseActivity() {
    lateinit var configFragment: com.quavovex.module.trade.bot.detail.invest.BotInvestDetailCoinConfigFragment
    lateinit var recordFragment: com.quavovex.module.trade.bot.detail.invest.BotInvestDetailRecordFragment
    val fragmentList = arrayListOf<LazyFragment>()
    lateinit var adapter: BotInvestDetailPagerAdapter
    var sub: Disposable? = null
    lateinit var investId: String
    var indentId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.btr_activity_bot_invest_detail
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary)
    }

    override fun initData() {
        investId = intent.getStringExtra(INVEST_ID) ?: ""
        // Starts the request before the fragments are built. The success callback touches
        // configFragment, which is safe only because the result arrives on a later main-thread
        // pass, once initData has finished.
        loadDetailData()
        fragmentList.clear()
        configFragment = com.quavovex.module.trade.bot.detail.invest.BotInvestDetailCoinConfigFragment()
        fragmentList.add(configFragment)
        recordFragment = com.quavovex.module.trade.bot.detail.invest.BotInvestDetailRecordFragment()
        val bundle = Bundle()
        bundle.putString(INVEST_ID, investId)
        // Only the record fragment is given the id, because it loads its own list. The config
        // fragment gets its data pushed in from loadDetailSuccess through setBalanceJson.
        recordFragment.arguments = bundle
        fragmentList.add(recordFragment)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        //TabLayout绑定fragment
        adapter = BotInvestDetailPagerAdapter(supportFragmentManager, fragmentList)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tabLayout
            )
        )
        // Takes the tab count as it stands here, before any fragment is shown, so both pages
        // (config and record) stay alive and neither reloads on a tab switch.
        viewPager.offscreenPageLimit = tabLayout.tabCount
        // 初始化自动滚动
        tabLayout.isSmoothScrollingEnabled = true
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) { //点击tab打开对应fragment
                viewPager.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        nav_back.setOnClickListener {
            finish()
        }

        swipe_refresh.setOnRefreshListener {
            loadDetailData()
            // A pull refreshes both the header and the record list, but only the detail request
            // ends the refresh spinner, through closeRefreshState in doFinally.
            recordFragment.refresh()
        }

        finish_button.setOnClickListener {
            showDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadDetailSuccess(detail: InvestDetailBean) {
        configFragment.setBalanceJson(detail.total_balance_obj, detail.total_balance_info)
        tv_current_asset.text = "≈ ${detail.total.limitFmtNoZero(4, RoundingMode.FLOOR)}"
        tv_cost.text = "≈ ${detail.cost.limitFmtNoZero(4, RoundingMode.FLOOR)}"
        // Zero counts as a rise and gets the rise colour. Only a strictly negative yield gets the
        // fall colour.
        if (detail.yield_rate < 0) {
            tv_total_rate.setTextColor(KResManager.tcFallColor)
        } else {
            tv_total_rate.setTextColor(KResManager.tcRiseColor)
        }
        tv_total_rate.text = fmtPercentage(detail.yield_rate, 1.0)

        // Period codes 0 to 3 map to the listed intervals. Any other value, including unknown
        // future codes, is shown as one month.
        tv_detail_1.text = when (detail.period) {
            0 -> getString(R.string.btr_bot_1_hour)
            1 -> getString(R.string.btr_bot_4_hour)
            2 -> getString(R.string.btr_bot_1_day)
            3 -> getString(R.string.btr_bot_1_week)
            else -> getString(R.string.btr_bot_1_month)
        }
        tv_detail_2.text = "${detail.per_amount} USDT"
        tv_detail_3.text = DateUtils.formatMonthDayHourMinSec(detail.createdAt)
        tv_detail_4.text = detail.indent_id

        val gson = Gson()
        // coin_ratio_obj must be a JSON object of symbol to integer percent, e.g.
        // {"BTC":60,"ETH":40}. Unlike the senior params, this parse is not wrapped in a try, so
        // malformed JSON throws out of the success callback.
        val map: HashMap<String, Int> = gson.fromJson(
            detail.coin_ratio_obj,
            object : TypeToken<HashMap<String, Int>>() {}.type
        )
        // Rows are cleared first so a pull-to-refresh does not append a second copy of every coin.
        ll_symbol.removeAllViews()
        var first = true
        map.forEach {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.btr_item_bot_invest_detail_coin_ratio, null)
            val tvLabel = view.findViewById<TextView>(R.id.tv_label)
            val tvSymbol = view.findViewById<TextView>(R.id.tv_symbol)
            val tvRadio = view.findViewById<TextView>(R.id.tv_radio)
            // Only the first row shows the label, and later rows keep its space as INVISIBLE so
            // the columns stay aligned. HashMap order is not fixed, so the coin listed first can
            // differ between loads.
            if (first) {
                tvLabel.visibility = View.VISIBLE
                first = false
            } else {
                tvLabel.visibility = View.INVISIBLE
            }
            tvSymbol.text = AliasManager.getAliasSymbol(it.key)
            tvRadio.text = "${it.value}%"
            ll_symbol.addView(view)
        }

        // Kept so the stop dialog can name the plan. It stays empty until the first detail load
        // succeeds.
        indentId = detail.indent_id
        // A plan with no stop_time is still running, so only then is the stop button offered.
        if (detail.stop_time.isNullOrEmpty()) {
            finish_button_container.visibility = View.VISIBLE
        } else {
            finish_button_container.visibility = View.GONE
        }

        initSeniorParamView(detail.senior_param)
    }

    private fun initSeniorParamView(seniorParam: String?) {
        // Null, empty, or unparseable params, and an empty JSON object, all hide the whole
        // section.
        if (seniorParam.isNullOrEmpty()) {
            lyt_senior_param.visibility = View.GONE
            return
        }
        try {
            val gson = Gson()
            val map: HashMap<String, String> = gson.fromJson(
                seniorParam,
                object : TypeToken<HashMap<String, String>>() {}.type
            )

            if (map.isEmpty()) {
                lyt_senior_param.visibility = View.GONE
            } else {
                lyt_senior_param.visibility = View.VISIBLE
                // Each of the four keys toggles its own row on its own, so any subset can be
                // shown. The up-side rows read "≥ x %" and "- x %", and the down-side rows read "≥
                // x %" and "+ x %".
                if (map.containsKey("upPrice")) {
                    ll_up_price.visibility = View.VISIBLE
                    tv_up_price.text = "≥ ${map["upPrice"]} %"
                } else {
                    ll_up_price.visibility = View.GONE
                }
                if (map.containsKey("upMoney")) {
                    ll_up_money.visibility = View.VISIBLE
                    tv_up_money.text = "- ${map["upMoney"]} %"
                } else {
                    ll_up_money.visibility = View.GONE
                }
                if (map.containsKey("downPrice")) {
                    ll_down_price.visibility = View.VISIBLE
                    tv_down_price.text = "≥ ${map["downPrice"]} %"
                } else {
                    ll_down_price.visibility = View.GONE
                }
                if (map.containsKey("downMoney")) {
                    ll_down_money.visibility = View.VISIBLE
                    tv_down_money.text = "+ ${map["downMoney"]} %"
                } else {
                    ll_down_money.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            lyt_senior_param.visibility = View.GONE
        }
    }

    private fun showDialog() {
        TwoBtnDialog(this)
            .setTitle(getString(R.string.btr_bot_invest_stop_dialog_title))
            .setContentVisible(true)
            .setContent(getString(R.string.btr_bot_invest_stop_dialog_msg, indentId))
            .setConfirmText(getString(R.string.btr_bot_stop_dialog_ok))
            .setCancelText(getString(R.string.btr_bot_stop_dialog_cancel))
            .apply {
                setCallBack(object : BaseDialogUtils.CallBack {
                    override fun ok() {
                        stopInvest(investId)
                    }

                    override fun cancel() {

                    }
                })
            }.show()
    }

    private fun stopInvest(id: String) {
        ProgressDialogManager.showProgress(this)
        // Overwrites the detail-load disposable. Only the latest subscription is disposed in
        // onDestroy.
        sub = BotPresenter.stopInvest(id)
            .doFinally {
                ProgressDialogManager.dismissProgress()
            }
            .subscribe({
                onStopInvestSuccess(it)
            }, {
                ErrorUtils.onFailure(it)
            })
    }

    private fun onStopInvestSuccess(baseBean: BaseModelBean) {
        ToastUtils.showShort(getString(R.string.btr_bot_stop_success))
        // On success, only the button is hidden here, and the detail is not reloaded. stop_time
        // updates on the next refresh.
        finish_button_container.visibility = View.GONE
    }

    private fun loadDetailData() {
        // Reassigning sub does not dispose any earlier in-flight request, so overlapping refreshes
        // can each deliver a result.
        sub = BotPresenter.getInvestDetail(investId)
            .doFinally {
                closeRefreshState()
            }
            .subscribe({
                loadDetailSuccess(it)
            }, {
                ErrorUtils.onFailure(it)
            })
    }

    fun closeRefreshState() {
        swipe_refresh.finishRefresh()
        swipe_refresh.finishLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
        sub?.dispose()
    }

    companion object {
        const val INVEST_ID = "invest_id"
        fun start(context: Context, investId: String) {
            val intent = Intent(context, BotInvestDetailActivity::class.java)
            intent.putExtra(INVEST_ID, investId)
            context.startActivity(intent)
        }
    }
}
