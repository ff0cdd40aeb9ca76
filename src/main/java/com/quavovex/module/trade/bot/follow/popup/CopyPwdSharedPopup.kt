package com.quavovex.module.trade.bot.follow.popup

import android.content.ClipboardManager
import android.content.Context
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.FollowAccountInfo
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.frank.www.base_library.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Centre popup that shows a shareable text for one followed account and copies it to the
 * clipboard. The share password is built from followId and the current user's invite code.
 */
class CopyPwdSharedPopup(context: Context, val mFollowAccountInfo: FollowAccountInfo, val followId: String) :
        CenterPopupView(context), View.OnClickListener {
    private lateinit var tvShareText: TextView
    private lateinit var tvCopyPassword: TextView

    private fun setData() {
        val shareText = context.getString(R.string.follow_shared_password_copy_text)
        val time = DateUtils.millisecondToDay(mFollowAccountInfo.passing_time).toString()
        // share password: "@" followed by the Base64 of "<followId>_<invite code>"
        val password = "@" + Base64.encodeToString("${followId}_${AccountManager.getInstance().account.invite_code}".toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        // Format arguments follow the order of follow_shared_password_copy_text: nickname, days,
        // profit with no decimals, worth rate as a percentage, then the password.
        val str = String.format(shareText, mFollowAccountInfo.nick_name, time,
                mFollowAccountInfo.current_profit.limitFmtNoZero(0), mFollowAccountInfo.worth_rate.toDouble().fmtPercentage(), password)
        tvShareText.text = str.toString().trim()

    }

    /**
     * Sets the clip back to its own current value and then calls setText(null). When there is no
     * primary clip, the !! throws and the catch swallows the exception.
     */
    fun clearClipboard() {
        val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        try {
            val textCd = clipboard.primaryClip
            clipboard.setPrimaryClip(textCd!!)
            clipboard.setText(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getImplLayoutId() = R.layout.trade_popup_copy_pwd_shared

    override fun getPopupWidth(): Int {
        // The popup takes 87.2% of the screen width. For example, a 1080 px screen gives 941 px.
        return (ScreenUtils.getScreenWidth() * 0.872f).toInt()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            //复制密码
            R.id.tv_copy_password -> {
                // Copies the whole share text, not only the password, so the recipient gets the
                // message and the code together.
                ClipboardUtils.copyText(tvShareText.text)
                ToastUtils.showShort(context.getString(R.string.all_record_copy_success))
                dismiss()
            }
            R.id.iv_close -> dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    override fun onCreate() {
        super.onCreate()
        tvShareText = findViewById(R.id.tv_share_text)
        tvCopyPassword = findViewById(R.id.tv_copy_password)
        tvCopyPassword.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        setData()
    }
}
