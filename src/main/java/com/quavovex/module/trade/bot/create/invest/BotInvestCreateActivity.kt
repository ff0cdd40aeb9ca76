package com.quavovex.module.trade.bot.create.invest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class BotInvestCreateActivity : BotBaseActivity() {

    companion object {
        fun start(context: Context) {
            // Only this overload checks login first; the tracked overload below opens the screen
            // without that check.
            if (!UsesPermissionUtils.checkLogin(context)) return
            val intent = Intent(context, BotInvestCreateActivity::class.java)
            context.startActivity(intent)
        }

        fun start(fromPage: ShenCeUtils.TrackPage, context: Context) {
            val intent = Intent(context, BotInvestCreateActivity::class.java)
            // The key must match what the base activity reads into mTrackFromPage, which the
            // adapter and the page-show event use.
            intent.putExtra("intent_track_from_page", fromPage)

            context.startActivity(intent)
        }
    }

    val nav_title by lazy { v<TextView>(R.id.nav_title) }
    val nav_back by lazy { v<View>(R.id.nav_back) }
    val nav_bar_layt by lazy { v<View>(R.id.nav_bar_layt) }
    /**
     * Lazy, so mTrackFromPage has been read from the intent by the time the adapter is first used
     * in initViews.
     */
    val adapter by lazy { BotInvestCreatePagerAdapter(mTrackFromPage, supportFragmentManager) }//定义adapter
    override fun getLayoutId(): Int {
        return R.layout.btr_activity_create_invest
    }

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.QUANTIFICATION_INVESTMENT_PAGE
    }

    override fun initToolBar() {
        val bgColor: Int = R.color.bg_primary
        setLightStutasBarStyle(bgColor)
        nav_title.text = (getString(R.string.btr_bot_create_invest_title))
        nav_title.setTextColor(ContextCompat.getColor(this, R.color.tc_primary))
        nav_bar_layt.setBackgroundColor(ContextCompat.getColor(this, bgColor))
        nav_back.setOnClickListener { v: View? ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // nav_menu_text is a lazy property declared below; it is still resolved here because lazy
        // properties are set up when the instance is built.
        nav_menu_text.text = getString(R.string.auto_mining_trade_menu_text)
        nav_menu_text.setTextColor(ContextCompat.getColor(this, R.color.theme))
        nav_menu_text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pop_gruid_theme, 0, 0, 0)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter//特别注意：为ViewPager设置adapter
        // This listener moves the tab indicator when the pager is swiped, and the tab listener
        // below moves the pager when a tab is tapped.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById(R.id.tabLayout)))
        // Setting the limit to the tab count keeps every page's fragment alive, so switching tabs
        // never rebuilds a page and loses its entered values.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = findViewById<TabLayout>(R.id.tabLayout).tabCount// 7.设置预加载


        findViewById<TabLayout>(R.id.tabLayout).isSmoothScrollingEnabled = true // 平滑滑动。
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {//绑定滑动监听事件


            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passing false jumps straight to the page, so a tap does not scroll through the
                // pages in between.
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(tab.position, false)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        nav_menu_text.setOnClickListener {
            val url = QuavovexUrl.getZendeskUrl("/articles/4562133418393")
            QuavovexRouter.getQuavovexAccount().startWebActivity(this, url)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private val nav_menu_text by lazy { v<TextView>(R.id.nav_menu_text) }

    override fun initData() {
    }


    override fun onPause() {
        super.onPause()
        // Page close is sent on every pause and page show on every resume, so each return to this
        // screen counts as a new show.
        ShenCeUtils.trackPageClose(mTrackPage)
    }

    override fun onResume() {
        super.onResume()
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage, null)
    }
}
