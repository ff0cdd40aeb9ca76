package com.quavovex.www.module_quavovex_account.ui.unbindsafe

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import com.quavovex.www.module_quavovex_account.R
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView

import kotlinx.android.synthetic.main.account_popup_security_item_prompt.view.*

class SecurityItemPromptPopup(context: Context, val msg: String = "") : CenterPopupView(context), View.OnClickListener {
    val weChart = "HelpDesk-05"
    val email = "help@support.example"

    override fun getImplLayoutId() = R.layout.account_popup_security_item_prompt

    // Width is 87.2% of the screen width, so a 1080 px wide screen gives a 941 px popup.
    override fun getPopupWidth() = (ScreenUtils.getScreenWidth() * 0.872f).toInt()

    override fun onCreate() {
        super.onCreate()
        iv_email_copy.setOnClickListener(this)
        iv_wechart_copy.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        // Runs after the click listeners are set, so the views are filled only once the popup's
        // layout exists.
        setData()
    }

    private fun setData() {
        tv_email.text = email
        tv_wechart.text = weChart
        tv_auth_hint.text = msg
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_email_copy -> {
                copy(email)
            }
            R.id.iv_wechart_copy -> {
                copy(weChart)
            }
            R.id.tv_confirm -> {
                dismiss()
            }
            else -> { }
        }
    }

    // Copies as plain text, replacing whatever the clipboard held, then confirms with a short
    // toast.
    private fun copy(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        ToastUtils.showShort(R.string.copy_success)
    }

}
