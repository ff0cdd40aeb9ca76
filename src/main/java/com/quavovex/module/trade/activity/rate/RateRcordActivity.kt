package com.quavovex.module.trade.activity.rate

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.FragmentBean
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.google.android.material.tabs.TabLayout

/**
 * Hosts two tabs: a funding-rate page that matches the contract type, and the insurance list. The
 * "intent_type" extra is passed on to the insurance list.
 */
class RateRcordActivity :RxBaseActivity(){

    val mFragments = mutableListOf<IFragmentBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_rate_rcord
    }

    override fun initData() {
        // With no extra, this falls back to the USDT pages.
        val isUsdt = intent.getBooleanExtra("intent_type",true)
        if(isUsdt) {
            mFragments.add(FragmentBean(getString(R.string.btr_lab_fund_rate), USDTBaseRateFragment.newInstance()))
        } else {
            mFragments.add(FragmentBean(getString(R.string.btr_lab_fund_rate), CoinRateFragment.newInstance()))
        }
        // The tab order follows the list order, so the funding-rate tab is always first and the
        // insurance tab second.
        mFragments.add(FragmentBean(getString(R.string.contract_safe_margin_text), InsuranceFragment.newInstance(isUsdt)))
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_extra_light_gray)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        findViewById<ViewPager>(R.id.vp_records).adapter = CommPageAdapter(supportFragmentManager, mFragments)
        // Tab titles come from the pager adapter, which needs the pager's adapter set beforehand.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.vp_records))
    }

    companion object{
        fun start(context:Context,isUsdt:Boolean){
            val starter  = Intent(context,RateRcordActivity::class.java)
            starter.putExtra("intent_type",isUsdt)
            context.startActivity(starter)
        }
    }

}
