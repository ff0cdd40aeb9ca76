package com.quavovex.www.quavovex_library.utils.networkmonitor

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager

import com.quavovex.www.quavovex_library.R
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.LogUtils

import app.network.urls.ApiUrls

import java.io.IOException

/**
 * 提供一个网络状态管理类
 */
class NetworkMonitor : MonitorListener {

    companion object {
        /**
         * Single shared instance created on first access under a lock, so every caller sees the
         * same listener list and state.
         */
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NetworkMonitor() }
    }

    private val TAG = "NetworkMonitor"

    //是否弹出网络断开的提示
    var isShowToast = false

    /**
     * NetworkCallback方式的网络状态监听
     */
    private var mCB: ConnectivityManager.NetworkCallback? = null

    /**
     * 提供一个当前网络状态的状态值
     */
    private var isNetAvailable = true

    /**
     * 记录对应网络状态改变时,回调的接口集合
     */
    private var mListeners: MutableList<MonitorListener>? = mutableListOf()

    /**
     * 是否使用广播方式监听网络状态
     */
    private val isReceiver: Boolean
        get() = true

    /**
     * 广播方式的网络状态监听
     */
    private var mRecerver: NetworkReceiver? = null

    /**
     * 获取一个全局的网络管理者
     */
    private fun getManager(context: Context): ConnectivityManager? {
        // Any exception while looking up the service is swallowed and turned into null; callers
        // must handle null.
        try {
            return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 初始化NetworkCallback方式的网络状态监听
     */
    private fun initCB(context: Context) {
        // Built once; later calls reuse the same callback object, so registering again passes the
        // same instance.
        if (mCB != null) return
        mCB = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                LogUtils.d(TAG, "onAvailable: %s", network.toString())
                // Re-reads the active network rather than trusting the event, since this network
                // may not be the active one.
                isNetAvailable = isCAA(context)
                invoke()
                toast(context)
            }

            // Updates the state only; listeners and the toast are not notified until onAvailable
            // or onLost.
            override fun onLosing(network: Network, maxMsToLive: Int) {
                super.onLosing(network, maxMsToLive)
                LogUtils.d(TAG, "onLosing: %s", network.toString())
                isNetAvailable = isCAA(context)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                LogUtils.d(TAG, "onLost: %s", network.toString())
                isNetAvailable = isCAA(context)
                invoke()
                toast(context)
            }
        }
    }

    private fun invoke() {
        mListeners?.let {
            for (ml in it) {
                ml.change(isNetAvailable)
            }
        }
    }

    /**
     * 判断当前是否有网络
     */
    fun isCAA(context: Context): Boolean {
        val connectivityManager = getManager(context)
        if (connectivityManager != null) {
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null) {
                return networkInfo.isConnected && networkInfo.isAvailable
            }
        }
        // With no manager or no active network info this reports true, so an unknown state counts
        // as connected.
        return true
    }

    /**
     * 添加网络状态改变的监听回调
     */
    fun addListener(ml: MonitorListener) {
        mListeners?.add(ml)
    }

    /**
     * 移除,注册的监听回调
     */
    fun removeListener(ml: MonitorListener) {
        mListeners?.remove(ml)
    }

    /**
     * 检测当前网络状态
     */
    fun registerMonitor(context: Context) {
        // Seeds the state before listening starts, because the first broadcast or callback may
        // arrive later.
        isNetAvailable = isCAA(context)
        if (isReceiver) {
            registerReceiver(context)
        } else {
            registerListener(context)
        }
    }

    /**
     * 重置网络的监听状态
     */
    fun unregisterMonitor(context: Context) {
        // Clears every listener, not just the caller's, so other users must add theirs again after
        // re-registering.
        mListeners?.clear()
        if (isReceiver) {
            if (mRecerver != null) {
                // mRecerver is kept after unregistering, so a second call without registering
                // first would unregister a receiver that is no longer registered.
                context.unregisterReceiver(mRecerver)
            }
        } else if (mCB != null) {
            val manager = getManager(context) ?: return
            manager.unregisterNetworkCallback(mCB!!)
        }
    }

    /**
     * 通过NetworkCallback注册网络连接的监听
     */
    private fun registerListener(context: Context) {
        val manager = getManager(context) ?: return
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
        initCB(context)
        val callback = mCB ?: return
        manager.registerNetworkCallback(builder, callback)
    }

    /**
     * 通过广播注册网络连接的监听
     */
    private fun registerReceiver(context: Context) {
        // The receiver is reused across registrations and points back here, so its change events
        // flow into invoke().
        if (mRecerver == null) {
            mRecerver = NetworkReceiver().apply { mListener = this@NetworkMonitor }
        }
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)//监听wifi是打开还是关闭
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION) //监听wifi连接状态广播,是否连接了一个有效路由
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION) //网络状态变化广播
        context.registerReceiver(mRecerver, filter)
    }

    /**
     * 进行一次网络的ping命令
     */
    private fun ping(): Boolean {
        try {
            val ip: String = ApiUrls.apiHost()
            // Sends two packets with an overall deadline of 100 seconds, and waitFor blocks the
            // calling thread until ping exits.
            val result = Runtime.getRuntime().exec("ping -c 2 -w 100 $ip")
            val status = result.waitFor()
            // Exit status 0 means at least one reply arrived; any other status counts as failure.
            if (status == 0) {
                LogUtils.d(TAG, "ping result: %s", "success")
                return true
            }
        } catch (e: IOException) {
            LogUtils.d(TAG, "ping result: %s", "IOException")
            return false
        } catch (e: InterruptedException) {
            LogUtils.d(TAG, "ping result: %s", "InterruptedException")
            return false
        } catch (e: Throwable) {
            LogUtils.d(TAG, "ping result: %s", null)
            // Logs and rethrows any other error instead of reporting it as a failed ping.
            throw e
        }
        LogUtils.d(TAG, "ping result: %s", "failed")
        return false
    }

    /**
     * Called by NetworkReceiver; stores the new state and fans it out to every registered
     * listener.
     */
    override fun change(isAvail: Boolean) {
        isNetAvailable = isAvail
        invoke()
    }

    /**
     * 当前网络是否可用
     */
    val isAvail: Boolean
        get() = isNetAvailable

    private fun toast(context: Context) {
        if (isShowToast && !isNetAvailable) {
            // Skips the toast for an Activity that is finishing or destroyed.
            if ((context is Activity) && (context.isFinishing || context.isDestroyed)) return
            ToastUtils.showShort(context, BaseApplication.getContext().getString(R.string.net_break))
        }
    }
}
