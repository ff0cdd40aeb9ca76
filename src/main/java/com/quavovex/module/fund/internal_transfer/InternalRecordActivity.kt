package com.quavovex.module.fund.internal_transfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.google.android.material.tabs.TabLayout

class InternalRecordActivity : RxBaseActivity() {

    companion object {
        val key_symbol = "symbol"
        val key_pageType = "key_pageType"
        val key_confirm = "confirm"

        /**
         * @param type 跳转到某个页面
         */
        fun lanch(context: Context, symbol: String, type: Int = 0) {
            val intent = Intent(context, InternalRecordActivity::class.java)
            intent.putExtra(key_symbol, "")
            // type is put into the intent but is never read back here, so the first tab is always
            // shown.
            intent.putExtra(key_pageType, type)
            context.startActivity(intent)
        }


    }

    private lateinit var mAddReducePagerAdapter: CommPageAdapter


    private fun setContent() {
        // The tabs take their titles from the adapter, which is set a few lines later.
        findViewById<TabLayout>(R.id.fgm_internal_tab).setupWithViewPager(findViewById(R.id.vp_add_reduce))
        findViewById<ViewPager>(R.id.vp_add_reduce).overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<ViewPager>(R.id.vp_add_reduce).adapter = mAddReducePagerAdapter
        // With two pages and a limit of 2, both record lists are kept in memory while swiping.
        findViewById<ViewPager>(R.id.vp_add_reduce).offscreenPageLimit = 2
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_internal_record
    }

    override fun initData() {
        // Falls back to an empty symbol when the extra is absent.
        val symbol = intent.getStringExtra(key_symbol) ?: ""
        // The page order decides the tab order: incoming records come first with false, outgoing
        // second with true.
        val models = listOf<BaseChildFragmengModel<*>>(
                InternalRecordModel(this, getString(R.string.bill_type_into), symbol, false),
                InternalRecordModel(this, getString(R.string.bill_type_out), symbol, true)
        )
        // initData must run before initViews, because setContent reads this lateinit adapter.
        mAddReducePagerAdapter = CommPageAdapter(supportFragmentManager, models)
    }

    override fun initToolBar() {
        v<View>(R.id.nav_back, View.OnClickListener {
            finish()
        })
        (v(R.id.nav_title) as TextView).text = getString(R.string.bmf_title_internal_record)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setLightStutasBarStyle(R.color.bg_page)
        setContent()
    }

}
