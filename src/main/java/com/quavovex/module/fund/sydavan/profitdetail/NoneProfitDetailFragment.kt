package com.quavovex.module.fund.sydavan.profitdetail

import android.os.Bundle

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.SydaVanActivity
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import kotlinx.android.synthetic.main.bmf_fragment_none_profit_detail.*

class NoneProfitDetailFragment: RxBaseFragment() {
    // Shown in place of the profit detail screen when there is nothing to show.
    companion object{
        fun replace(activity: RxBaseActivity,container:Int){
            // Replaces whatever fragment sits in the given container; the commit runs
            // asynchronously.
            activity.supportFragmentManager.beginTransaction().replace(container, NoneProfitDetailFragment()).commit()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bmf_fragment_none_profit_detail
    }

    override fun initViews(savedInstanceState: Bundle?) {
        openSydaVanButton.setOnClickListener {
            // The activity is null once the fragment is detached, so a late click does nothing.
            this@NoneProfitDetailFragment.activity?.let {
                // Opens the private bank screen with 0 as its second argument.
                SydaVanActivity.start(it,0)
            }
        }
    }

    override fun initToolbar() {

    }

    override fun initData() {

    }
}
