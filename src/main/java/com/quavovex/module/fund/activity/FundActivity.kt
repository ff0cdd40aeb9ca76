package com.quavovex.module.fund.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quavovex.module.fund.FundFragmentNew
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.frank.www.base_library.helper.FragmentHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FundActivity : RxBaseActivity(), View.OnClickListener {
    /**
     * Lazy, so one fragment instance is shared by initViews and onNewIntent.
     */
    val fundFragment: FundFragmentNew by lazy { FundFragmentNew() }

    override fun getLayoutId(): Int {
        return R.layout.activity_fund
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.info)
    }

    override fun initData() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        FragmentHelper.replaceFragment(
            supportFragmentManager,
            fundFragment,
            R.id.ll_root
        )
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (v.id == R.id.nav_back) {
            finish()
        }
        // Runs after finish() as well, so the back click is still tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent reuses this instance, so the page index is reset to 0 instead of keeping
        // the previously shown page.
        fundFragment?.setPageIndex(0)
    }

    companion object {
        fun start(context: Context) {
            // Never launches this activity; it only asks TradeUtils to switch to page 4, and the
            // context is unused.
            TradeUtils.switchPage(4)
        }
    }
}
