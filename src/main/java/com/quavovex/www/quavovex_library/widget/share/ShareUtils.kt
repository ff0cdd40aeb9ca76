package com.quavovex.www.quavovex_library.widget.share

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.quavovex.www.quavovex_library.R
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.helper.ActivityStackHelper
import com.frank.www.base_library.toast.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Holds no state of its own, so the single lazily created instance can be shared by every caller.
 */
class ShareUtils {

    companion object {
        @JvmStatic
        val instance: ShareUtils by lazy { ShareUtils() }

        @JvmName("obtainInstance")
        fun getInstance(): ShareUtils = instance
    }

    /**
     * 使用系统分享，用于分享图片{@link Bitmap}
     */
    private fun shareImageWithSystem(context: Context, bitmap: Bitmap) {
        try {
            var intent = Intent(Intent.ACTION_SEND)

            // The bitmap is written into the shared media store so the receiving app gets a
            // content Uri instead of in-memory data; the timestamp keeps titles distinct between
            // shares.
            val path: String = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "IMG" + System.currentTimeMillis(), null)
            val imageUri: Uri = Uri.parse(path)

            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)

            intent = Intent.createChooser(intent, context.getString(R.string.share_to))
            // Starting an activity from a non-Activity context such as the application context
            // needs a new task, or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure here, including a null path from the insert, ends in the same failure
            // toast instead of a crash.
            ToastUtils.show(R.string.share_fail)
        }
    }

    /**
     * 使用系统分享，用于分享文字{@link String}
     */
    private fun shareTextWithSystem(context: Context, text: String?) {
        try {
            var intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.type = "text/plain"
            intent = Intent.createChooser(intent, context.getString(R.string.share_to))

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show(R.string.share_fail)
        }
    }

    @SuppressLint("CheckResult")
    fun shareBitmap(bitmap: Bitmap){
        //检查存储权限
        val topActivity = ActivityStackHelper.getInstance().getTopActivity();
        // The permission request is bound to the top activity, because a dialog needs a visible
        // activity, while the share itself runs on the application context.
        val rxPermissions = RxPermissions(topActivity)
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe{ granted ->
                    if (granted == true) {
                        val context = BaseApplication.getContext()
                        shareImageWithSystem(context, bitmap)
                    } else {
                        ToastUtils.showShort(R.string.storage_permission_hint)
                    }
                }
    }

    fun shareText(text: String?) {
        val context = BaseApplication.getContext()
        shareTextWithSystem(context, text)
    }

    fun shareUrl(title: String?, content: String?, url: String?) {
        val context = BaseApplication.getContext()
        // Each part goes on its own line; a null part appears as the literal text "null".
        shareTextWithSystem(context, """$title
$content
$url""")
    }


}
