package com.quavovex.www.quavovex_library.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.NotificationUtils

/**
 * mContext must be an RxBaseActivity; the confirm button casts it, and any other Context throws
 * ClassCastException on click.
 */
class OpenNotificationDialog(val mContext: Context) : BottomDialogBase(mContext),
    View.OnClickListener {

    var callBackIsCoin: BaseCallback<Boolean>? = null

    /**
     * Both lazies are created only when they are first accessed, and opening this dialog never
     * touches them.
     */
    internal val dialog by lazy { ProgressDialog(context) }

    val mCommConfirmTipDialog : CommConfirmTipDialog by lazy { CommConfirmTipDialog(context).apply {
        this.setBtnTxt(context.getString(R.string.dialog_margin_rate_hint_i_know))
    } }

    override fun onCreate() {
        setContentView(R.layout.dialog_open_notification)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_close).setOnClickListener(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> {
                // Notification settings are opened before dismissing; if the cast fails, the
                // dialog stays open.
                NotificationUtils.openNotification(mContext as RxBaseActivity)
                dismiss()
            }
            R.id.img_close -> {
                dismiss()
            }
        }
    }
}
