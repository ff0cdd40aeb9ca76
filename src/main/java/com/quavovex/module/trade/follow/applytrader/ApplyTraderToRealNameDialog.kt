package com.quavovex.module.trade.follow.applytrader

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.utils.ui.ScreenUtils

/**
 * Dialog that offers a confirm action before applying as a trader; the caller decides what confirm
 * does by setting confirmListener.
 */
class ApplyTraderToRealNameDialog(activity: Activity) : BaseDialogUtils(activity) {

    /**
     * Defaults to a no-op, so tapping confirm before a listener is set does nothing.
     */
    var confirmListener: () -> Unit = {}

    init {
        setLayout(R.layout.dialog_apply_trader_to_real_name)
        initBuilder()
        setCancel(true)
    }

    override fun initData() {
        // Width is forced to the full screen width; height wraps the content.
        val params = FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), FrameLayout.LayoutParams.WRAP_CONTENT)
        mRoot.layoutParams = params

        // Confirm does not dismiss the dialog; only the close view does.
        mRoot.findViewById<EnableAlphaButton>(R.id.bt_confirm).setOnClickListener {
            confirmListener()
        }
        mRoot.findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
        }
    }
}
