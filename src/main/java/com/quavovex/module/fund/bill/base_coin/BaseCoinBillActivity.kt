package com.quavovex.module.fund.bill.base_coin

import android.content.Context
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bill.all.BillAllActivity
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.widget.AppBar
import com.google.android.material.tabs.TabLayout

class BaseCoinBillActivity:RxBaseActivity() {

    companion object {
        /**
         * Never opens this activity: status 6 opens the all-bills screen with 8, any other status
         * with 3.
         */
        fun start(context: Context, status: Int) {
            context.apply {
                if (status==6){
                    BillAllActivity.start(this,8)
                }else{
                    BillAllActivity.start(this,3)
                }

            }
        }
    }


    var mStatus = 0

    lateinit var mPresenter: BaseBillPresenter

    /**
     * Must be assigned before initViews builds the page adapter, or reading it throws.
     */
    lateinit var mListFragment : List<ContractBillModel>


    override fun getLayoutId(): Int = R.layout.activity_base_coin_bill


    override fun initData() {
        // A missing extra counts as 6, so the contract tab is preselected below.
        mStatus = intent.getIntExtra("key_status", 6)
        // The status is passed in but not used; every status gets the same presenter.
        mPresenter = initPresenter(mStatus)
    }

    override fun initToolBar() {
        findViewById<AppBar>(R.id.appbar_bill).setTitle(R.string.contract_bill)
        setLightStutasBarStyle(R.color.bg_primary)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<TabLayout>(R.id.fgm_fund_tab).setupWithViewPager(findViewById<ViewPager>(R.id.vp_bill_content))
        findViewById<ViewPager>(R.id.vp_bill_content).adapter = CommPageAdapter(supportFragmentManager, mListFragment)
        // Status 6 starts on the second page, index 1, which is the contract page.
        if (mStatus == 6) {
            findViewById<ViewPager>(R.id.vp_bill_content).currentItem = 1;//合约
        }
    }

    fun getType(){

    }

    private fun initPresenter(mStatus: Int): BaseBillPresenter = BaseCoinBillPresenter()


}
