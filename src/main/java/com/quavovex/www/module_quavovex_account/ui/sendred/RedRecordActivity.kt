package com.quavovex.www.module_quavovex_account.ui.sendred

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.FragmentBean
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.module_quavovex_account.R
import com.google.android.material.tabs.TabLayout

/**
 * Hosts two record tabs over one pager; tab titles come from the fragment beans, so initData must
 * fill mFragments before initViews builds the adapter.
 */
class RedRecordActivity : RxBaseActivity(), View.OnClickListener {
    val mFragments: MutableList<IFragmentBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_red_record
    }

    override fun initData() {
        // Tab order is fixed: index 0 is received records (false), index 1 is sent records (true).
        mFragments.add(FragmentBean(getString(R.string.title_received_red), RedRecordFragment.newInstance(false)))
        mFragments.add(FragmentBean(getString(R.string.title_send_red), RedRecordFragment.newInstance(true)))
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_extra_light_gray)
        val nav_bar_layt: View = findViewById(R.id.nav_bar_layt)
        val nav_back: View = findViewById(R.id.nav_back)
        val nav_title: TextView = findViewById(R.id.nav_title)
        nav_title.text = getString(R.string.title_red_record)
        nav_bar_layt.setBackgroundColor(resources.getColor(R.color.bg_extra_light_gray))
        nav_back.setOnClickListener(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val tabLayout: TabLayout = findViewById(R.id.tab_layout)
        // Tabs are linked to the pager before its adapter is set; titles appear once the adapter
        // is attached on the next line.
        tabLayout.setupWithViewPager(findViewById(R.id.vp_red_record))
        val vp_red_record: ViewPager = findViewById(R.id.vp_red_record)
        vp_red_record.adapter = CommPageAdapter(supportFragmentManager, mFragments)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.nav_back -> finish()
        }
    }

    companion object {
        /**
         * Starting from a non-Activity context would need FLAG_ACTIVITY_NEW_TASK, which is not
         * added here.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RedRecordActivity::class.java))
        }
    }
}
