package com.quavovex.module.fund.bill.all

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.quavovex_library.widget.AppBar
import com.google.android.material.tabs.TabLayout

class BillAllActivity : RxBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_all
    }

    lateinit var mListFragment: List<RxBaseFragment>

    companion object {
        // Maps the caller's type to an account type: 1 token, 2 margin, 3 contract, 4 coin
        // delivery, 8 coin contract; any other value, including 0, opens the wallet bill.
        fun start(context: Context, type: Int) {
            var accountType =
                when (type) {
                    1 -> {
                        TradeEnumType.AccountType.TOKEN
                    }
                    2 -> {
                        TradeEnumType.AccountType.MARGIN
                    }
                    3 -> {
                        TradeEnumType.AccountType.CONTRACT
                    }
                    4 -> {
                        TradeEnumType.AccountType.CONTRACT_COIN_DELIVERY
                    }
                    8 ->
                        TradeEnumType.AccountType.CONTRACT_COIN
                    else -> {
                        TradeEnumType.AccountType.WALLET
                    }
                }

            // Opens the bill screen through the trade service route, not this activity directly.
            QuavovexRouter.getQuavovexTradeService().startBillActivityV2(context, accountType)
        }

        fun start(context: Context) {
            start(context, 0)
        }
    }


    /**
     * The "intent_code" extra picks the title and the tab pages; when it is missing it defaults to
     * 0 and takes the else branch with both contract tabs.
     */
    override fun initData() {
        var intType = intent.getIntExtra("intent_code", 0)
        when (intType) {
            // Types 1, 2 and 5 set only a title and never assign mListFragment, so initViews would
            // throw on the uninitialised lateinit for these types.
            1 -> {
                findViewById<AppBar>(R.id.appbar_bill_all).setTitle(R.string.token_bill)
            }
            2 -> {
                findViewById<AppBar>(R.id.appbar_bill_all).setTitle(R.string.believe_account_bill)
            }
            3 -> {
                findViewById<AppBar>(R.id.appbar_bill_all).setTitle(R.string.bmf_bill_contract_perpetual)
                var fgm = ContractBillFragment.newInstance()
                fgm.titleName = mContext.getString(R.string.bmf_contract_perpetual)
                mListFragment = listOf(fgm)
            }
            4 -> {
                findViewById<AppBar>(R.id.appbar_bill_all).setTitle(R.string.bmf_bill_contract_delivery)
                var fgm = DeliveryContractBillFragment.newInstance()
                fgm.titleName = mContext.getString(R.string.bmf_future_delivery)
                mListFragment = listOf(fgm)
            }
            5 -> {
                findViewById<AppBar>(R.id.appbar_bill_all).setTitle(R.string.wallet_bill)
            }

            else -> {
                findViewById<AppBar>(R.id.appbar_bill_all).setTitle(com.quavovex.module.fund.R.string.title_mybill)
                var fgm = ContractBillFragment.newInstance()
                fgm.titleName = mContext.getString(R.string.bmf_contract_perpetual)

                var fgm2 = DeliveryContractBillFragment.newInstance()
                fgm2.titleName = mContext.getString(R.string.bmf_future_delivery)

                mListFragment = listOf(fgm, fgm2)
            }
        }

    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // With a single page the tab strip is hidden; the pager still shows that page.
        if (mListFragment.size == 1) {
            findViewById<TabLayout>(R.id.fgm_fund_tab).visibility = View.GONE
        }
        findViewById<TabLayout>(R.id.fgm_fund_tab).setupWithViewPager(findViewById(R.id.vp_bill_content))
        // Keeps up to four neighbouring pages alive, so switching tabs does not recreate them.
        findViewById<ViewPager>(R.id.vp_bill_content).offscreenPageLimit = 4
        findViewById<ViewPager>(R.id.vp_bill_content).adapter = CommFPageAdapter(supportFragmentManager, mListFragment)
    }
}
