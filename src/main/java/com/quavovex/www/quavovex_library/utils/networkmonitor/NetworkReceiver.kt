package com.quavovex.www.quavovex_library.utils.networkmonitor

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager

import com.quavovex.www.quavovex_library.R
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.LogUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * Broadcast-based watcher; each connectivity change is reported to mListener as connected or not.
 */
class NetworkReceiver : BroadcastReceiver() {

    val TAG = "NetworkMonitor"

    //    监听回调
    var mListener: MonitorListener? = null

    //    是否显示toast
    var isShowToast = false

    /**
     * 网络可用状态
     */
    var isNetAvailable = true

    private fun invoke() {
        mListener?.change(isNetAvailable)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Reports the broadcast to the Sensors Data analytics SDK before any handling, even for
        // intents ignored below.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent?.action) {
            // Only logged; a wifi on/off change alone does not change isNetAvailable.
            val wifiState = intent?.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
            LogUtils.d(TAG, "onReceive: $wifiState")
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
            // A CONNECTIVITY_ACTION without network info is ignored, leaving the state and
            // listeners untouched.
            val networkInfo = intent?.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO) ?: return
            if (NetworkInfo.State.CONNECTED == networkInfo.state && networkInfo.isAvailable) {
                // Other network types just skip logging; the state still follows
                // connected-and-available.
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_MOBILE -> LogUtils.d(TAG, "onReceiver: 移动网络连接成功")
                    ConnectivityManager.TYPE_WIFI -> LogUtils.d(TAG, "onReceiver: wifi连接成功")
                }
                isNetAvailable = true
            } else {
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_MOBILE -> LogUtils.d(TAG, "onReceiver: 移动网络断开")
                    ConnectivityManager.TYPE_WIFI -> LogUtils.d(TAG, "onReceiver: wifi断开")
                }
                isNetAvailable = false
            }
            invoke()
            toast(context)
        }
    }

    private fun toast(context: Context?) {
        // isShowToast defaults false and NetworkMonitor never sets it here, so this toast shows
        // only if a caller turns it on.
        if (isShowToast && !isNetAvailable && context != null) {
            if ((context is Activity) && (context.isFinishing || context.isDestroyed)) return
            ToastUtils.showShort(context, BaseApplication.getContext().getString(R.string.net_break))
        }
    }
}
