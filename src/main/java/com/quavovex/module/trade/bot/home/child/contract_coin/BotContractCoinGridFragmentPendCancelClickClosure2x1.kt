package com.quavovex.module.trade.bot.home.child.contract_coin

import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.www.quavovex_library.model.CCoinGridOrderBean

class BotContractCoinGridFragmentPendCancelClickClosure2x1(fragment: BotContractCoinGridFragment) : PendingOnClickListener {
    private val fragment: BotContractCoinGridFragment

    init {
        this.fragment = fragment
    }

    override fun onClick(v: View, data: Any?) {
        // Clicks carrying anything other than a grid order are ignored, so one listener can be
        // shared by rows of mixed data.
        if (data !is CCoinGridOrderBean) return
        if (v.id == R.id.tv_add_margin) {
            // The pop-up anchors on the activity's decor view; this throws if the fragment is no
            // longer attached.
            fragment.depositAdjustPop.show(fragment.activity!!.window.decorView, data)
        } else if (v.id == R.id.tv_cancel) {
            fragment.cancelTrade(data)
        }
    }
}
