package com.quavovex.www.quavovex_library.bugly

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import com.frank.www.base_library.application.BaseApplication

import kotlin.jvm.JvmStatic

object NetStatusUtil {

    val netInfo: String
        @JvmStatic @SuppressLint("MissingPermission", "WrongConstant") get() {
        val context = BaseApplication.getContext()
        var connectivityManager: ConnectivityManager?
        val apiVersion = Build.VERSION.SDK_INT
        // API 23 and above use the typed getSystemService overload.
        if (apiVersion >= Build.VERSION_CODES.M) {
            //23
            connectivityManager = context.getSystemService(ConnectivityManager::class.java)
                ?: return "connectivityManager error"
        } else {
            connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    ?: return "connectivityManager error"
        }
        val netInfo = StringBuilder()
        val isNetConnect: Boolean
        // From API 23 the active network's capabilities are checked; below it the deprecated
        // NetworkInfo is used.
        if (apiVersion >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            //activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                ?: return "no activeNetwork"
            // VALIDATED means the system confirmed internet access, not merely an attached link.
            isNetConnect = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            val info = connectivityManager.activeNetworkInfo
            isNetConnect = info?.isConnected == true
            // Extra details are recorded only on the pre-23 path, so newer devices report just
            // netConnect, with a leading comma.
            netInfo.append("extraInfo=" + info?.extraInfo + ",typeName=" + info?.typeName + ",reason=" + info?.reason)
        }
        netInfo.append(",netConnect=$isNetConnect")
        return netInfo.toString()
    }
}
