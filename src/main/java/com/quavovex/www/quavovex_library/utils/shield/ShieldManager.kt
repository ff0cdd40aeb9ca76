package com.quavovex.www.quavovex_library.utils.shield

import android.net.Uri
import android.text.TextUtils
import com.frank.www.base_library.utils.FunctionSwitchManager
import com.frank.www.base_library.utils.MyLog

/**
 * The game-shield link: when its switch is on, the shield runs local proxies on 127.0.0.1 for the
 * API, the websocket and H5, and the app talks to those instead of the exchange's hosts. A port is
 * 0 until the shield has started one; a url is a shield url when it points at one of its ports.
 * No shield engine is part of this build, so no proxy starts and every shield url stays empty.
 */
object ShieldManager {
    private const val LOCAL_HOST = "127.0.0.1"

    @Volatile
    private var apiPort = 0

    @Volatile
    private var wssPort = 0

    @Volatile
    private var h5Port = 0

    @JvmStatic
    fun initShield() {
        if (!FunctionSwitchManager.instance.isAliShieldFunctionOpen()) {
            return
        }
        MyLog.info("ShieldManager===initShield==no shield engine, local proxies not started")
    }

    @JvmStatic
    fun getShieldAPIPort(): Int = apiPort

    @JvmStatic
    fun getShieldWSSPort(): Int = wssPort

    @JvmStatic
    fun getShieldH5Port(): Int = h5Port

    @JvmStatic
    fun getShieldAPIUrl(): String = localUrl(apiPort)

    @JvmStatic
    fun getShieldH5Url(): String = localUrl(h5Port)

    @JvmStatic
    fun isShieldUrl(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        val uri = Uri.parse(url)
        if (LOCAL_HOST != uri.host || uri.port <= 0) {
            return false
        }
        return uri.port == apiPort || uri.port == wssPort
                || uri.port == h5Port
    }

    private fun localUrl(port: Int): String = if (port > 0) "http://$LOCAL_HOST:$port" else ""
}
