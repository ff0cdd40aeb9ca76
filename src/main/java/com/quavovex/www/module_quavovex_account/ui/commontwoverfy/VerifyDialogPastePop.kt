package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.module_quavovex_account.R
import com.frank.www.base_library.utils.ui.ScreenUtils

/**
 * A full-width strip 44dp tall that shows a paste action for the verify dialog.
 */
class VerifyDialogPastePop(activity: Activity) : BasePopupWindow(activity) {
    var root: View? = null
    /**
     * Defaults to a no-op, so a tap before a listener is set does nothing.
     */
    var pasteListener: () -> Unit = {}

    init {
        // The layout must be built first, because initView looks up views in it.
        builderPopupWindow(R.layout.pop_verify_dialog_paste, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2Px(activity, 44f).toInt())
        initDatas()
        initView()
        // Taps outside the popup are not taken as touches on it.
        setOutSideTouch(false)
    }

    override fun initView() {
        mRootView.findViewById<TextView>(R.id.paste_tv).setOnClickListener {
                pasteListener()
        }
    }

    override fun initDatas() {

    }

}
