package com.quavovex.module.fund.recharge

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog

/**
 * Same chain picker, but it shows the "please select" tip and hides the ll_tip block.
 */
class ChooseRechargeAccountDialog<T : BottomChooseDialog.IBean> : ChooseRechargeChainDialog<T>() {

    override fun onViewCreated(v: View?) {
        requireView().findViewById<TextView>(R.id.tip_please_select).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_tip).visibility = View.GONE
        // The visibility is set before super so the parent's setup runs on the adjusted layout.
        super.onViewCreated(v)
    }
}
