package com.quavovex.www.quavovex.concise

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.www.quavovex.R
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.widget.DialogFragmentBase
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Bottom sheet with two deposit entries. Each click opens the target page and then dismisses the
 * dialog.
 */
class SampleDepositEntryDialog : DialogFragmentBase() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_sample_deposit_entry
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimations(): Int {
        return R.style.bmf_BottomInAndOutStyle
    }

    override fun onViewCreated(layout: View?) {

        // Reads the fragment's view, not the layout parameter. The !! throws if the view or the id
        // is missing.
        view?.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        view?.findViewById<ConstraintLayout>(R.id.cl_quick_buy_coin)!!.setOnClickListener {
            // Activity is read before dismiss, while the fragment is still attached, so it is not
            // null at that point.
            QuavovexRouter.getShortcutBuyService().startBuyPage(activity, null, ShenCeUtils.TrackPage.HOME_PAGE)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        view?.findViewById<ConstraintLayout>(R.id.cl_quick_flash_coin)!!.setOnClickListener {
            // Context is read before dismiss for the same reason.
            QuavovexRouter.getQuavovexAccount().startFalshExchangeActivity(context)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

}
