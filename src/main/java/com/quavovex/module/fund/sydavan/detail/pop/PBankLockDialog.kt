package com.quavovex.module.fund.sydavan.detail.pop

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quavovex.module.fund.R
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Confirmation dialog for locking; it can be cancelled, and the caller sets onClickOkCallback to
 * act on confirm.
 */
class PBankLockDialog(val context: Activity) : BaseDialogUtils(context) {
    /**
     * Defaults to a no-op so tapping OK before a callback is set only closes the dialog.
     */
    var onClickOkCallback: () -> Unit = {}

    init {
        setLayout(R.layout.bmf_dialog_private_bank_lock)
        initBuilder()
        setCancel(true)
    }

    override fun initData() {
        // Width comes from a fixed dimension resource and height wraps the content.
        mRoot.layoutParams = FrameLayout.LayoutParams(mContext.resources.getDimensionPixelOffset(R.dimen.bmf_asset_pie_dialog_w), ViewGroup.LayoutParams.WRAP_CONTENT)
        (mRoot.findViewById(R.id.tv_btn_cancel) as TextView).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        (mRoot.findViewById(R.id.tv_btn_ok) as TextView).setOnClickListener {
            // The callback runs before dismiss, so it still sees the dialog while it is showing.
            onClickOkCallback()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
