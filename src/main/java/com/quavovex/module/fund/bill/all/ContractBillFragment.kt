package com.quavovex.module.fund.bill.all

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bill.base_coin.BaseBillPresenter
import com.quavovex.module.fund.bill.base_coin.BaseCoinBillPresenter
import com.quavovex.module.fund.bill.base_coin.ContractBillModel
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.google.android.material.tabs.TabLayout

class ContractBillFragment : RxBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance():ContractBillFragment {
            return ContractBillFragment()
        }
    }

    /**
     * Every model in this list gets initTypeData on a delayed post and also becomes a pager page.
     */
    lateinit var mListFragment: List<ContractBillModel>


    override fun getLayoutId(): Int {
        return R.layout.fragment_contract_bill
    }

    lateinit var mPresenter: BaseBillPresenter

    override fun initData() {
        mPresenter = BaseCoinBillPresenter()
    }

    override fun initToolbar() {

    }

    override fun initViews(state: Bundle?) {
        // The list is built empty here, so the pager gets no pages and the delayed loop runs zero
        // times.
        mListFragment = listOf(

        )
        // Type data is loaded 200 ms after layout instead of immediately; the posted block reads
        // mListFragment when it runs.
        view!!.findViewById<ViewPager>(R.id.vp_c_bill_content).postDelayed({
            for (item in mListFragment) {
                item.initTypeData()
            }
        }, 200)

        view!!.findViewById<TabLayout>(R.id.fgm_c_tab).setupWithViewPager(view!!.findViewById(R.id.vp_c_bill_content))
        view!!.findViewById<ViewPager>(R.id.vp_c_bill_content).adapter = CommPageAdapter(childFragmentManager, mListFragment)
    }
}
