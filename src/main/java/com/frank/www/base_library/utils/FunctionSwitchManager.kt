package com.frank.www.base_library.utils

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads feature switches from a JSON object cached in MMKV; every getter re-reads and re-parses
 * the stored string, so a new config takes effect on the next call.
 */
class FunctionSwitchManager {

    companion object {
        val instance: FunctionSwitchManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FunctionSwitchManager()
        }

        @JvmName("obtainInstance")
        fun getInstance(): FunctionSwitchManager = instance
    }

    private val functionConfigKey = "functionConfigKey"

    /**
     * Returns null when nothing is stored, when the stored value is the empty string written by
     * saveFunctionConfig(null), or when the text is not valid JSON.
     */
    private fun getFunctionConfig(): JSONObject? {
        val str = getMMKV().decodeString(functionConfigKey)
        if (!TextUtils.isEmpty(str)) {
            return try {
                JSONObject(str)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
        return null
    }

    private fun getMMKV(): MMKV {
        return MMKVManager.instance.getMMKV()
    }

    /**
     *  获取Aai Liveness功能是否开启
     */
    fun isAaiLivenessSwitch(): Boolean {
        // Unlike every other switch, this one defaults to false: a missing config, missing key or
        // empty value all leave the feature off.
        val funConfig = getFunctionConfig()
        // optString returns "" for an absent key, so the empty check covers both a missing key and
        // a missing config.
        val aaiValue = funConfig?.optString("aai_liveness_switch")
        return if (TextUtils.isEmpty(aaiValue)) {
            false
        } else {
            "1" == aaiValue
        }
    }

    /**
     * 获取阿里平台功能是否开启
     */
    fun isAliEmasFunctionOpen(): Boolean {
        // Defaults to true when the config or key is absent; only a non-empty value other than "1"
        // (for example "0") turns it off.
        val funConfig = getFunctionConfig()
        val alithUtilsIdValue = funConfig?.optString("emas_ali_switch")
        return if (TextUtils.isEmpty(alithUtilsIdValue)) {
            true
        } else {
            "1" == alithUtilsIdValue
        }
    }

    /**
     * 获取阿里平台功能是否开启
     */
    fun isAliHttpDNSFunctionOpen(): Boolean {
        // Same rule as the other default-on switches: empty means on, and only the exact string
        // "1" keeps it on once a value is set.
        val funConfig = getFunctionConfig()
        val alithUtilsIdValue = funConfig?.optString("httpdns_ali_switch")
        return if (TextUtils.isEmpty(alithUtilsIdValue)) {
            true
        } else {
            "1" == alithUtilsIdValue
        }
    }

    /**
     * 获取阿里云功能是否开启
     */
    fun isAliNumberAuthFunctionOpen(): Boolean {
        // A value such as "true" or "2" counts as off, because only "1" is compared.
        val funConfig = getFunctionConfig()
        val aliIdValue = funConfig?.optString("login_ali_switch")
        return if (TextUtils.isEmpty(aliIdValue)) {
            true
        } else {
            "1" == aliIdValue
        }
    }

    /**
     * 获取阿里游戏盾功能是否开启
     */
    fun isAliShieldFunctionOpen(): Boolean {
        val funConfig = getFunctionConfig()
        val alithUtilsIdValue = funConfig?.optString("gameshield_ali_switch")
        return if (TextUtils.isEmpty(alithUtilsIdValue)) {
            true
        } else {
            "1" == alithUtilsIdValue
        }
    }

    /**
     * 获取AppsFlyer功能是否开启
     */
    fun isAppsFlyerOpen(): Boolean {
        val funConfig = getFunctionConfig()
        val value = funConfig?.optString("appsflyer_switch")
        return if (TextUtils.isEmpty(value)) {
            true
        } else {
            "1" == value
        }
    }

    /**
     * 获取Bugly功能是否开启
     */
    fun isBuglyFunctionOpen(): Boolean {
        val funConfig = getFunctionConfig()
        val buglyIdValue = funConfig?.optString("bugly_switch")
        return if (TextUtils.isEmpty(buglyIdValue)) {
            true
        } else {
            "1" == buglyIdValue
        }
    }

    /**
     * 获取Firebase功能是否开启
     */
    fun isFirebaseFunctionOpen(): Boolean {
        val funConfig = getFunctionConfig()
        val buglyIdValue = funConfig?.optString("firebase_switch")
        return if (TextUtils.isEmpty(buglyIdValue)) {
            true
        } else {
            "1" == buglyIdValue
        }
    }

    /**
     *  获取GeeTest功能是否开启
     */
    fun isGeeTestFunctionOpen(): Boolean {
        val funConfig = getFunctionConfig()
        val buglyIdValue = funConfig?.optString("validate_geetest_switch")
        return if (TextUtils.isEmpty(buglyIdValue)) {
            true
        } else {
            "1" == buglyIdValue
        }
    }

    /**
     * 获取Google功能是否开启
     */
    fun isGoogleLoginFunctionOpen(): Boolean {
        val funConfig = getFunctionConfig()
        val aliIdValue = funConfig?.optString("login_google_switch")
        return if (TextUtils.isEmpty(aliIdValue)) {
            true
        } else {
            "1" == aliIdValue
        }
    }

    /**
     *  获取IM(web im) 功能是否开启
     */
    fun isIMWebFunctionOpen(): Boolean {
        val funConfig = getFunctionConfig()
        val alithUtilsIdValue = funConfig?.optString("chat_web_switch")
        return if (TextUtils.isEmpty(alithUtilsIdValue)) {
            true
        } else {
            "1" == alithUtilsIdValue
        }
    }

    /**
     * 获取极光推送功能是否开启
     */
    fun isJiGuangFunctionOpen(): Boolean {
        val funConfig = getFunctionConfig()
        val value = funConfig?.optString("push_jiguang_switch")
        return if (TextUtils.isEmpty(value)) {
            true
        } else {
            "1" == value
        }
    }

    /**
     * 获取网易云功能是否开启
     */
    fun isNeteaseAuthFunctionOpen(): Boolean {
        val funConfig = getFunctionConfig()
        val neteaseValue = funConfig?.optString("alivedetected_netease_switch")
        return if (TextUtils.isEmpty(neteaseValue)) {
            true
        } else {
            "1" == neteaseValue
        }
    }

    /**
     *  获取SensorsData功能是否开启
     */
    fun isSensorsDataFunctionOpen(): Boolean {
        val funConfig = getFunctionConfig()
        val neteaseValue = funConfig?.optString("sensorsdata_switch")
        return if (TextUtils.isEmpty(neteaseValue)) {
            true
        } else {
            "1" == neteaseValue
        }
    }
    /**
     *  获取IM(TencentIM im) 功能是否开启
     */
    fun isTencentIMFunctionOpen(): Boolean {
        val funConfig = getFunctionConfig()
        val buglyIdValue = funConfig?.optString("chat_fait_switch")
        return if (TextUtils.isEmpty(buglyIdValue)) {
            true
        } else {
            "1" == buglyIdValue
        }
    }

    /**
     *  存储功能开关信息
     */
    fun saveFunctionConfig(funConfig: JSONObject?) {
        // A null config is stored as "", which getFunctionConfig treats as no config, so
        // default-on switches become on again and the liveness switch becomes off.
        getMMKV().encode(functionConfigKey,funConfig?.toString()?:"")
    }
}
