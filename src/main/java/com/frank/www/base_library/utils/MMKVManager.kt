package com.frank.www.base_library.utils

import android.content.Context
import android.text.TextUtils
import com.frank.www.base_library.application.BaseApplication
import com.tencent.mmkv.MMKV
import java.net.InetAddress
import java.net.UnknownHostException
import org.json.JSONArray
import org.json.JSONException

/**
 * Lazily opens one shared MMKV instance with the ID "quavovex" in multi-process mode, so other
 * processes that open the same ID see these values.
 */
class MMKVManager {

    companion object {
        val instance: MMKVManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MMKVManager()
        }

        @JvmName("obtainInstance")
        fun getInstance(): MMKVManager = instance
    }

    private var mMMKV: MMKV? = null
    val buglyAppID = "buglyAppId"

    val appInfoKey = "appInfo/get"

    val uidKey = "uidKey"

    val accountKey = "accountKey"

    fun cachAccount(account: String) {
        getMMKV().encode(accountKey, account)
    }

    fun cachAppInfo(json: String) {
        getMMKV().encode(appInfoKey, json)
    }

    fun cachBuglyAppId(appId: String?) {
        getMMKV().encode(buglyAppID, appId)
    }

    fun cachIp(hostName: String, ips: List<InetAddress>?) {
        if (ips?.isNotEmpty() == true) {
            val json = JSONArray()
            ips.forEach {
                json.put(it.hostAddress)
            }
            encodeString(hostName, json.toString())
        } else {
            encodeString(hostName, "")
        }
    }

    fun cachUID(uid: String) {
        getMMKV().encode(uidKey, uid)
    }

    /**
     * An empty or null key returns "" without touching storage, and a missing value also comes
     * back as "".
     */
    fun decodeString(key: String?): String {
        return if (!TextUtils.isEmpty(key)) getMMKV().decodeString(key) ?: "" else ""
    }

    /**
     * Writes are silently dropped for an empty or null key.
     */
    fun encodeString(key: String?, value: String?) {
        if (!TextUtils.isEmpty(key)) {
            getMMKV().encode(key, value)
        }
    }

    fun getAccount(): String {
        return getMMKV().decodeString(accountKey) ?: ""
    }

    fun getBuglyAppId(): String? {
        return getMMKV().decodeString(buglyAppID)
    }

    fun getCachAppInfo(): String? {
        return getMMKV().decodeString(appInfoKey)
    }

    @Throws(UnknownHostException::class)
    fun getCachIPs(key: String): List<InetAddress?>? {
        val ips = decodeString(key)
        return if (TextUtils.isEmpty(ips)) {
            null
        } else {
            try {
                val json = JSONArray(ips)
                val resultIps = ArrayList<InetAddress?>()
                val size = json.length()
                for (i in 0 until size) {
                    resultIps.add(InetAddress.getByName(json.optString(i)))
                }
                resultIps
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }


    }

    /**
     * Initializes on first use from the application context, so callers that never called init
     * still work; this check-and-assign is not synchronized.
     */
    fun getMMKV(): MMKV {
        if (mMMKV == null) {
            MMKV.initialize(BaseApplication.getContext())
            mMMKV = MMKV.mmkvWithID("quavovex", MMKV.MULTI_PROCESS_MODE)
        }
        return mMMKV!!
    }

    fun getUID(): String {
        return getMMKV().decodeString(uidKey, "") ?: ""
    }

    /**
     * Replaces any instance already opened by getMMKV with a new one for the same ID.
     */
    fun init(context: Context) {
        MMKV.initialize(context)
        mMMKV = MMKV.mmkvWithID("quavovex", MMKV.MULTI_PROCESS_MODE)
    }
}
