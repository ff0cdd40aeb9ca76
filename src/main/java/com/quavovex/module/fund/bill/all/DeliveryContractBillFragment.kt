package com.quavovex.module.fund.bill.all

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bill.base_coin.DeliveryContractBillModel
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.google.android.material.tabs.TabLayout

class DeliveryContractBillFragment : RxBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): DeliveryContractBillFragment {
            return DeliveryContractBillFragment()
        }
    }

    /**
     * Never assigned in this class; reading it in initViews throws unless something sets it first.
     */
    lateinit var mListFragment: List<DeliveryContractBillModel>


    override fun getLayoutId(): Int {
        return R.layout.fragment_contract_bill
    }

    override fun initData() {


    }

    override fun initToolbar() {

    }

    override fun initViews(state: Bundle?) {
        // Loads each model's type data 200 ms after layout, on the pager's message queue.
        view!!.findViewById<ViewPager>(R.id.vp_c_bill_content).postDelayed({
            for (item in mListFragment) {
                item.initTypeData()
            }
        }, 200)

        // Shares the layout and view ids with ContractBillFragment, so the tabs and pager are
        // wired the same way.
        view!!.findViewById<TabLayout>(R.id.fgm_c_tab).setupWithViewPager(view!!.findViewById(R.id.vp_c_bill_content))
        view!!.findViewById<ViewPager>(R.id.vp_c_bill_content).adapter = CommPageAdapter(childFragmentManager, mListFragment)


    }


}
