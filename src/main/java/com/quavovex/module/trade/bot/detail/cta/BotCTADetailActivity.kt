package com.quavovex.module.trade.bot.detail.cta

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.widget.CTASharePop
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.model.BotCTAInstanceBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtDouble
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils
import com.google.android.material.tabs.TabLayout

class BotCTADetailActivity: RxBaseActivity() {

    lateinit var botId: String
    lateinit var botName: String

    val fragmentList = ArrayList<LazyFragment>()
    lateinit var adapter: BotCTADetailPagerAdapter
    lateinit var detailFragment: BotCTADetailFragment
    var state = 0

    override fun getLayoutId(): Int {
        return R.layout.btr_activity_bot_cta_detail
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary)
    }

    override fun initData() {
        // Missing extras become empty strings and state 0, which hides the hold tab and the finish
        // button.
        botId = intent.getStringExtra("instance_id") ?: ""
        botName = intent.getStringExtra("instance_name") ?: ""
        // Only states 1 and 4 show the hold page and the finish button.
        state = intent.getIntExtra("instance_state", 0)

        fragmentList.clear()

        detailFragment = BotCTADetailFragment()
        val detailBundle = Bundle()
        detailBundle.putString("instance_id", botId)
        detailFragment.arguments = detailBundle
        fragmentList.add(detailFragment)

        if (state == 1 || state == 4) {
            val holdFragment = BotCTADetailHoldFragment()
            val holdBundle = Bundle()
            holdBundle.putString("instance_id", botId)
            holdFragment.arguments = holdBundle
            fragmentList.add(holdFragment)
        }

        val transationFragment = BotCTADetailRecordFragment()
        val transationBundle = Bundle()
        transationBundle.putString("instance_id", botId)
        transationFragment.arguments = transationBundle
        fragmentList.add(transationFragment)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // Only states 1 and 4 get the extra tab at index 1, so tab positions match fragmentList
        // order built in initData (detail, hold, record); the same check must be kept in both
        // places.
        if (state == 1 || state == 4) {
            findViewById<TabLayout>(R.id.tabLayout).apply {
                val tab = newTab().apply { text = getString(R.string.btr_current_position) }
                addTab(tab, 1)
            }
            findViewById<LinearLayout>(R.id.finish_button_container).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.finish_button_container).visibility = View.GONE
        }

        adapter = BotCTADetailPagerAdapter(supportFragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                findViewById(R.id.tabLayout)
            )
        )
        // Offscreen limit is set to the tab count so every page fragment stays alive, avoiding
        // reloads when switching tabs.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit =
            findViewById<TabLayout>(R.id.tabLayout).tabCount
        findViewById<TabLayout>(R.id.tabLayout).isSmoothScrollingEnabled = true
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Page switches without animation; the page listener above keeps the tab indicator
                // in step when the user swipes instead.
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(tab.position, false)
            }
        })

        findViewById<ImageView>(R.id.nav_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_title).text = botName


        findViewById<EnableAlphaButton>(R.id.finish_button).setOnClickListener {
            showDialog()
        }

        findViewById<ImageView>(R.id.nav_share).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.nav_share).setOnClickListener {
            share()
        }

        findViewById<EnableAlphaButton>(R.id.btn_change_lever).setOnClickListener {
            showChangeLeverPop()
        }

    }

    private fun share(){
        // Share and leverage change need the instance loaded by the detail fragment; until it
        // arrives the taps do nothing.
        val sieve = detailFragment.ctaInstanceBean ?: return
        val rate = sieve.benefit_rate.limitFmtDouble(8).fmtPercentage()
        val coinPair = sieve.pair.replace("_", "/")
        val day =DateUtils.millisecondToDay(sieve.duration)
        val hour = DateUtils.millisecondToHour(sieve.duration)
        val minute = DateUtils.millisecondToMinute(sieve.duration)
        val time = getString(R.string.btr_bot_running_time, day, hour, minute)

        val botBean = sieve
        var benefitRate:String
        // Any failure to parse the leading number of benefit or begin_money, such as an empty or
        // non-numeric string, falls back to "--" instead of aborting the share.
        try {
            val profit = botBean.benefit.split(" ")[0].toDouble()
            val total =  botBean.begin_money.split(" ")[0].toDouble()
            // Annualises profit over whole days plus one, so a bot under a day old counts as one
            // day. Example: profit 10 over day 4 gives 10 / 5 * 365 = 730, shown as a percentage
            // of total.
            benefitRate = (profit / (day+1) * 365).fmtPercentage(total)
        }catch (e:Exception){
            benefitRate = "--"
        }
        CTASharePop(this).show(
            botName,
            rate,
            coinPair,
            time,
            benefitRate
        )
    }

    private fun showChangeLeverPop(){
        val sieve = detailFragment.ctaInstanceBean ?: return
        val pop = ChangeLeverPop(this,sieve.style){
            getNewParam(sieve, it)
        }
        pop.showAtBottom(window.decorView)
    }

    /**
     * First asks for recommended parameters for the new style, then sends them to updateParam, so
     * the two requests always run in that order.
     */
    private fun getNewParam(sieve:BotCTAInstanceBean, newStyle:Int) {
        val params = HashMap<String, Any>()
        params["st_id"] = sieve.instance_id
        params["pair"] = sieve.pair
        // The request takes only the amount part of begin_money, without its unit.
        params["begin_money"] = splitStr(sieve.begin_money).first
        params["stop_rate"] = sieve.stop_rate
        params["style"] = newStyle

        val body = RequestParms.build_V2(params)
        NetworkUtils.getRequestService("33082")
            .getCTARecommendParams(body)
            .handleHttp()
            .subHttp(this, key = "get_new_param", loading = true, next = { response ->
                updateParam(sieve, newStyle, response.result!!)

            }, fail = {
                ErrorUtils.onFailure(it)
            })
    }

    private fun updateParam(sieve:BotCTAInstanceBean, style:Int, volMap: HashMap<String, Any>){
        val params = HashMap<String, Any>()
        params["instance_id"] = sieve.instance_id
        params["style"] = style
        params["stop_rate"] = sieve.stop_rate
        params["params"] = volMap

        val body = RequestParms.build_V2(params)
        NetworkUtils.getRequestService("33082")
            .updateCTAParams(body)
            .handleHttp()
            .subHttp(this,key = "update-param", loading = true,next = {
                ToastUtils.showShort(getString(R.string.lock_set_suc))
                detailFragment.loadData()
            },fail = {
                ErrorUtils.onFailure(it)
            })
    }

    // Splits "amount unit" into its two parts; otherwise keeps the whole string
    private fun splitStr(oldStr: String): Pair<String, String> {
        // Anything but exactly one space, such as no unit or extra spaces, keeps the whole string
        // as the amount and an empty unit.
        val list = oldStr.split(" ")
        if (list.size == 2) {
            return Pair(list[0], list[1])
        }
        return Pair(oldStr, "")
    }

    private fun showDialog() {
        val dialog = TwoBtnDialog(this)
            .setContentVisible(false)
            .setTitle(getString(R.string.btr_bot_cta_stop_dialog_msg, botName))
            .setConfirmText(getString(R.string.ok))
            .setCancelText(getString(R.string.cancel))
        dialog.setCallBack(object : BaseDialogUtils.CallBack {
                override fun ok() {
                    stopRobot(botId)
                }

                override fun cancel() {
                }

            })
        dialog.show()
    }

    private fun stopRobot(botId: String) {

        val params = HashMap<String, Any>()
        params["instance_id"] = botId
        // Sends is_pause as 0 with the stop request.
        params["is_pause"] = 0
        val body = RequestParms.build_V2(params)
        NetworkUtils.getRequestService("33082")
            .stopCTA(body)
            .handleHttp()
            .subHttp(this, loading = true, next = {
                ToastUtils.showShort(getString(R.string.btr_bot_stop_success))
                findViewById<LinearLayout>(R.id.finish_button_container).visibility = View.GONE
            }, fail = {
                ErrorUtils.onFailure(it)
            })
    }

    companion object{
        /**
         * Extra keys must match those read in initData.
         */
        fun start(context: Context, instanceId: String, instanceName: String, state: Int) {
            val intent = Intent(context, BotCTADetailActivity::class.java)
            intent.putExtra("instance_id", instanceId)
            intent.putExtra("instance_name", instanceName)
            intent.putExtra("instance_state", state)
            context.startActivity(intent)
        }
    }

}
