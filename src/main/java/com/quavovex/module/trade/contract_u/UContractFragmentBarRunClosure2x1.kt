package com.quavovex.module.trade.contract_u

import android.view.View
import com.quavovex.module.trade.R
import com.frank.www.base_library.utils.LogUtils

class UContractFragmentBarRunClosure2x1(private val fragment: UContractFragment) : Runnable {

    override fun run() {
        LogUtils.d("ContractFragment speed:", fragment.appBarSpeed.toString())
        // Still scrolling faster than 10: reset the counter and check again in 200 ms.
        if (fragment.appBarSpeed > 10) {
            fragment.appBarSpeed = 0
            fragment.mHanderPost?.postDelayed(this, 200)
        } else {
            // Scroll has settled: reset the tracking values to -1 and turn off view scroll.
            fragment.appBarSpeed = -1
            fragment.appBarOldPosition = -1
            fragment.mContractPresenter.setViewScroll(fragment.view?.findViewById<View>(R.id.mAppBarLayout), false)
        }
    }
}
