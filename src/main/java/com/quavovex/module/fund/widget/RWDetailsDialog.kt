package com.quavovex.module.fund.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.quavovex.module.fund.R
import com.frank.www.base_library.dialog.BaseDialog
import com.frank.www.base_library.utils.ui.ScreenUtils

/**
 * Full-width dialog at the bottom of the screen whose only action is to close.
 */
class RWDetailsDialog : BaseDialog() {

    override fun initView(v: View) {
        setGravity(Gravity.BOTTOM)
        // Width is the full screen; height follows the content.
        setWH(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT)
        v.findViewById<View>(R.id.eabtn_dialog_rw_details).setOnClickListener {
            dismiss()
        }
    }

    override fun layoutId(): Int {
        return R.layout.bmf_dialog_rw_details
    }
}
