package com.quavovex.www.module_quavovex_account.widget.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CopyUtils
import com.frank.www.base_library.utils.QRCodeGenerate
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.quavovex_library.widget.share.SimpleSharedPop

/**
 * Bottom popup that shares the app: the invite link as text and as a QR code, a copy action, and
 * the platform bar of the base popup that shares the card as an image.
 */
class DrawerAppSharePop(activity: Activity, private val inviteLink: String?) : SimpleSharedPop(activity) {

    init {
        val link = inviteLink ?: ""
        mRootView.findViewById<TextView>(R.id.tv_share_link).text = link
        val size = ScreenUtils.dp2Px(mActivity, 120f).toInt()
        if (link.isNotEmpty()) {
            mRootView.findViewById<ImageView>(R.id.iv_share_qr)
                    .setImageBitmap(QRCodeGenerate.generateQRCode(link, size, size))
        }
        mRootView.findViewById<TextView>(R.id.tv_copy_link).setOnClickListener {
            CopyUtils.copy(mActivity, link)
            ToastUtils.showShort(mActivity, mActivity.getString(R.string.copy_success))
        }
    }

    override fun getShareLayoutResId(): Int = R.layout.pop_drawer_app_share

    fun show() {
        showAtBottom(mActivity.window.decorView)
    }
}
