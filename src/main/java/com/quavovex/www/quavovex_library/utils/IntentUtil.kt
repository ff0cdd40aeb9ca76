package com.quavovex.www.quavovex_library.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.quavovex.www.quavovex_library.R
import com.blankj.utilcode.util.ToastUtils

/**
 * @function 主要实现跳转
 */
object IntentUtil {

    @JvmStatic
    fun activityForward(context: Context, cls: Class<*>, bundle: Bundle?) {
        val i = Intent(context, cls)
        if (null != bundle) {
            i.putExtras(bundle)
        }
        context.startActivity(i)
    }

    @JvmStatic
    fun forwardGooglePlay(context: Context, url: String?) {
        // A null or empty url, or one not starting with "http", falls back to this app's own store
        // page.
        var dest = url ?: ""
        val packageName: String = context.packageName
        dest = if (!TextUtils.isEmpty(url)) {
            if (dest.startsWith("http")) {
                dest
            } else {
                "https://play.google.com/store/apps/details?id=" + packageName
            }
        } else {
            "https://play.google.com/store/apps/details?id=" + packageName
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(dest.trim())
            // Restricting the intent to the Play Store package makes startActivity throw when the
            // store is absent, and that case is turned into a toast.
            intent.setPackage("com.android.vending")
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            ToastUtils.showShort(context.getString(R.string.not_installed_the_Google_Play))
        }
    }

    @JvmStatic
    fun forwardHwStore(context: Context) {
        try {
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.huawei.appmarket") //这里对应的是应用市场包名
            // NEW_TASK allows launching from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            ToastUtils.showShort(context.getString(R.string.not_installed_the_Huawei_Store))
        }
    }
}
