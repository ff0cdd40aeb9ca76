package com.quavovex.www.quavovex_library.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.widget.CommonCopyItemView
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.dialog.BaseDialog
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Bottom dialog shown when withdrawal is blocked, offering contact details and a customer service
 * link.
 */
class ForbidWithdrawDialog : BaseDialog() {
    override fun layoutId(): Int {
        return R.layout.dialog_forbid_withdraw
    }

    /**
     * Strings come from the application context, so setData works before the dialog is attached.
     */
    private fun getApp(): Context {
        return BaseApplication.getContext()
    }

    private var title: String = ""
    private var content: String = ""
    private var hint: String = ""

    /**
     * Must be called before initView runs; empty strings leave the layout's default texts in
     * place.
     */
    fun setData(@StringRes title: Int, @StringRes content: Int, @StringRes hint: Int): ForbidWithdrawDialog {
        this.title = getApp().getString(title)
        this.content = getApp().getString(content)
        this.hint = getApp().getString(hint)
        return this
    }

    override fun initView(v: View) {
        setGravity(Gravity.BOTTOM)
        // Not cancelable, so the dialog closes only through its buttons.
        setCancel(false)
        v.findViewById<CommonCopyItemView>(R.id.cciv_forbid_withdraw_wechat).setContent("demo-helper")
        v.findViewById<CommonCopyItemView>(R.id.cciv_forbid_withdraw_email).setContent("contact@helpdesk.example")
        v.findViewById<View>(R.id.eabtn_forbid_withdraw).setOnClickListener { view ->
            okL.invoke()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Each text replaces the layout default only when setData supplied a non-empty string.
        if (title.isNotEmpty()) {
            v.findViewById<TextView>(R.id.tv_forbid_withdraw_title).text = title
        }
        if (content.isNotEmpty()) {
            v.findViewById<TextView>(R.id.tv_forbid_withdraw_content).text = content
        }
        if (hint.isNotEmpty()) {
            v.findViewById<TextView>(R.id.tv_forbid_withdraw_hint).text = hint
        }
        v.findViewById<View>(R.id.tv_forbid_withdraw_service).setOnClickListener { view ->
            QuavovexRouter.getQuavovexAccount().startCustomerService(getActivity(), ShenCeUtils.TrackPage.UNKNOWN_PAGE)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Full screen width; -2 equals ViewGroup.LayoutParams.WRAP_CONTENT for the height.
        setWH(ScreenUtils.getScreenWidth(getContext()), -2)
    }
}
