package com.quavovex.module.trade.follow.applytrader

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.quavovex.module.trade.R
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.utils.ui.ScreenUtils

class ApplyTraderSuccessDialog(activity: Activity) : BaseDialogUtils(activity) {


    init {
        setLayout(R.layout.dialog_apply_trader_success)
        initBuilder()
        // Not cancelable, so the only way out is the confirm button, which also closes the
        // activity.
        setCancel(false)
    }

    /**
     * Defaults to a no-op, so a tap before a listener is set does nothing.
     */
    var confirmListener: () -> Unit = {}

    override fun initData() {
        mRoot.layoutParams = mRoot.layoutParams.apply {
            // Fixed width of 270 dp with wrapped height, set on the root after the layout is
            // inflated.
            width = ScreenUtils.dp2Px(mContext, 270f).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        mRoot.findViewById<TextView>(R.id.bt_confirm).setOnClickListener {
            confirmListener()
        }
    }


}
