package com.quavovex.www.quavovex_library.data

import android.text.TextUtils
import com.quavovex.www.quavovex_library.bean.NetErrorMessgeBean
import com.quavovex.www.quavovex_library.bugly.CrashReportManager
import com.quavovex.www.quavovex_library.config.BoxLocale
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.cache.CacheManager
import com.quavovex.www.quavovex_library.network.net.getErrorsMsg
import com.quavovex.www.quavovex_library.utils.BeanRefUtil
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.config.AppConfig
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.FileUtils
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.MyLog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer
import org.json.JSONException
import org.json.JSONObject

object NetErrorManager {

    private val errCodeList: List<String> by lazy {
        ArrayList<String>()
    }

    private var errorMap = mutableMapOf<String, String>()


    val mNetErrorMessgeBean: NetErrorMessgeBean by lazy {
        // Seeded from the last saved download so messages resolve offline before requestData
        // succeeds.
        var cache = CacheManager.readCache("define/getErrors")
        var obj: NetErrorMessgeBean? = null
        if (cache != null) {
            obj = GsonUtils.getGson().fromJson(cache.json, NetErrorMessgeBean::class.java)
        }
        if (obj == null) {
            obj = NetErrorMessgeBean()
        }
        for (s in errCodeList) {
            obj.remove(s)
        }
        obj
    }

    private fun processErrorMap(map: Map<String, String>) {
        errorMap.putAll(map)
        // These codes always resolve to an empty message
        errorMap["4003"] = ""
        errorMap["4000"] = ""
        errorMap["14202"] = ""
    }

    /**
     * Placeholders look like "{name}"; each one is filled with the error object's field of that
     * name after trimming, and a placeholder with no matching field stays in the text as is.
     * Example: "Limit {max}" with a field max of "5" gives "Limit 5".
     */
    private fun replaceMsg(msg:String, err:Any) : String {
        var msg = msg
        val fieldValueMap = BeanRefUtil.getFieldValueMap(err)
        val list = BeanRefUtil.findVariables(msg)
        for (s in list) {
            val rp = s.replace("{", "").replace("}", "")
            val value = fieldValueMap[rp.trim()] ?: continue
            msg = msg.replace(s, value)
        }
        return msg
    }

    /**
     * An unknown or blank code triggers a background fetch and returns "" now; the caller only
     * gets the text on a later call once the fetch has filled errorMap.
     */
    fun getErrMsg(error: ResponseError?): String {
        if (error == null) return ""
        val code = error.code
        if (!TextUtils.isEmpty(code)) {
            val s = errorMap[code]
            if (TextUtils.isEmpty(s)) {
                requestData(code, error.msg)
            } else {
                if (s!!.contains("{") && s.contains("}")) {
                    return replaceMsg(s, error)
                }
                return s
            }
        }
        return ""
    }

    fun getErrMsg(error: BaseModelBean.Error?): String {
        if (error == null) return ""
        val code = error.code
        if (!TextUtils.isEmpty(code)) {
            val s = errorMap[code]
            if (TextUtils.isEmpty(s)) {
                requestData(code!!, error.msg)
            } else {
                if (s!!.contains("{") && s.contains("}")) {
                    return replaceMsg(s, error)
                }
                return s
            }
        }
        return ""
    }

    fun getErrMsg(error: BaseModelBeanV3<*>): String {
        val code = error.state.toString()
        if (!TextUtils.isEmpty(code)) {
            val s = errorMap[code]
            if (TextUtils.isEmpty(s)) {
                requestData(code, error.msg!!)
            } else {
                if (s!!.contains("{") && s.contains("}")) {
                    return replaceMsg(s, error)
                }
                return s
            }
        }
        return ""
    }

    fun getErrMsg(code: String?, mg: String?): String {
        // With no code the server message is shown as is, but with an unmapped code "" is returned
        // and mg is only passed to the fetch.
        if (TextUtils.isEmpty(code)) return mg?: ""
        val s = errorMap[code]
        return if (TextUtils.isEmpty(s)) {
            requestData(code!!, mg?: "")
            ""
        } else {
            s!!
        }
    }

    @JvmStatic
    fun requestData(errorCode: String = "", serverMsg: String = "") {
        // startReq is a plain flag, not atomic: while one fetch is in flight every further call
        // returns here, so the errorCode and serverMsg of those calls are dropped.
        if (1 == startReq) {
            return
        }
        startReq = 1
        val model = getErrorsMsg.build(null, object : TypeToken<NetErrorMessgeBean>() {

        }.type)
        val map = hashMapOf<String, Any>()
        // updatedAt 0 asks for the whole table rather than a delta, which is why the result can
        // replace the cached bean outright.
        map["updatedAt"] = 0
        model.request(map, object : NetCallbackSimple<NetErrorMessgeBean> {
            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<NetErrorMessgeBean>) {
                startReq = 0
                // A null result passes this check and reaches copy; only a non-null empty result
                // is reported and skips the cache write.
                if (r.result != null && r.result.isEmpty()) {
                    CrashReportManager.report("result is empty: params=${map}", "define/getErrors")
                    return
                }
                // Copy into the lazily built bean instead of replacing it, so the instance already
                // handed out stays current; the blocked codes are then removed again because copy
                // can bring them back.
                mNetErrorMessgeBean.copy(r.result)
                for (s in errCodeList) {
                    mNetErrorMessgeBean.remove(s)
                }
                // The cache is written before errorMap is refreshed, so the next launch reads the
                // same table that is now in memory.
                CacheManager.saveCache("define/getErrors", GsonUtils.getGson().toJson(mNetErrorMessgeBean))
                updateNetErr()
                if (!TextUtils.isEmpty(errorCode)) {
                    // A code that is still blank after a fresh download is reported as unknown to
                    // the server table.
                    val s = errorMap[errorCode]
                    if (TextUtils.isEmpty(s)) {
                        CrashReportManager.report(errorCode, "define/getErrors")
                    } else {
                        return
                    }
                }
                if (!TextUtils.isEmpty(serverMsg)) {
                }
            }

            override fun onFail(err: ResponseError?): Boolean {
                startReq = 0
                if (TextUtils.isEmpty(errorCode)) {
                } else {
                }
                return true
            }

            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return null
            }

        })
    }

    private var startReq = 0

    fun getErrMsg(code: String?, error: Any?): String {
        // A null error still starts a fetch, even for a null or empty code.
        if (error == null) {
            requestData(code ?: "", "")
            return ""
        }
        if (TextUtils.isEmpty(code)) return ""
        val s = errorMap[code]
        return if (TextUtils.isEmpty(s)) {
            requestData(code!!)
            ""
        } else {
            if (s!!.contains("{") && s.contains("}")) {
                return replaceMsg(s, error)
            }
            s
        }
    }

    @Deprecated("")
    fun getErrMsgByCode(error: String?): String {
        if (TextUtils.isEmpty(error)) return ""
        val s = errorMap[error]
        return if (TextUtils.isEmpty(s)) {
            requestData(error!!, error)
            ""
        } else {
            s!!
        }
    }

    fun getErrorMsg(jsonObject: JsonObject?): String {
        if (jsonObject != null) {
            try {
                val json = JSONObject(jsonObject.toString())
                val optString = json.optJSONObject("error")?.optString("code")
                val optString1 = json.optJSONObject("error")?.optString("msg")
                if (TextUtils.isEmpty(optString)) return ""
                // Test builds show the raw code and message instead of the translated text.
                if (AppConfig.TEST) {
                    return "code=$optString,msg=$optString1"
                }
                return getErrMsg(optString, optString1)
            } catch (e: JSONException) {
            }
        }
        return ""
    }

    fun hasErrMsg(error: String): Boolean {
        return errorMap.containsKey(error)
    }

    /**
     * The bundled i18n.json is loaded first and the downloaded table is merged on top, so remote
     * messages override local ones with the same code.
     */
    fun loadCode(lang: String) {
        errorMap.clear()
        val gson = Gson()
        val stringData = FileUtils.readString(BaseApplication.getContext(), "i18n.json")
        var jsonObject = gson.fromJson(stringData, JsonObject::class.java)
        // Languages without their own section fall back to the "en" table.
        if (lang == BoxLocale.SIMPLIFIED_CHINESE.language) {
            processErrorMap(jsonObject.get("zh").asJsonObject)
        } else if (lang == BoxLocale.KOREAN.language) {
            processErrorMap(jsonObject.get("kr").asJsonObject)
        } else if (lang == BoxLocale.RUSSIAN.language) {
            processErrorMap(jsonObject.get("ru").asJsonObject)
        } else if (lang == BoxLocale.VIETNAMESE.language) {
            processErrorMap(jsonObject.get("vi").asJsonObject)
        } else if (lang == BoxLocale.JAPANESE.language) {
            processErrorMap(jsonObject.get("ja").asJsonObject)
        } else {
            processErrorMap(jsonObject.get("en").asJsonObject)
        }
        updateNetErr()
    }

    fun updateNetErr() {
        // Only zh, kr and en exist in the downloaded bean; other languages get English remote text
        // over their local table.
        if (LanguageUtils.isLangCn()) {
            processErrorMap(mNetErrorMessgeBean.zh)
        } else if (LanguageUtils.isLangKo()) {
            processErrorMap(mNetErrorMessgeBean.kr)
        } else {
            processErrorMap(mNetErrorMessgeBean.en)
        }
    }

    private fun processErrorMap(items: JsonObject) {
        val gson = Gson()
        errorMap.putAll(gson.fromJson<Map<String, String>>(items.toString(), object : TypeToken<Map<String, String>>() {

        }.type))
        MyLog.info("processErrorMap", errorMap.keys)
    }
}
