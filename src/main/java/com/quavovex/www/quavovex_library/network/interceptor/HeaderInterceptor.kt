package com.quavovex.www.quavovex_library.network.interceptor

import android.text.TextUtils

import com.quavovex.www.quavovex_library.apm.api.ApiTrackUtil
import com.quavovex.www.quavovex_library.bugly.CrashReportManager
import com.quavovex.www.quavovex_library.bugly.LogInfo
import com.quavovex.www.quavovex_library.bugly.NetStatusUtil
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.report.ReportHelper
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.config.AppConfig
import com.frank.www.base_library.utils.AESUtil
import com.frank.www.base_library.utils.MMKVManager
import com.frank.www.base_library.utils.UrlUtil

import java.io.IOException
import java.net.URLDecoder

import org.json.JSONArray

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds client, device, account and session headers to every request, rewrites the domain
 * parameter, and stores the session cookie returned by login and sign-up calls.
 */
class HeaderInterceptor : Interceptor {
    var domain = ""
    /**
     * Returns the "cmd" of the first object in the first form value containing "cmd" when that
     * value parses as a JSON array. Returns "" when the first element has no "cmd", and null when
     * nothing matches or parsing fails.
     */
    private fun getApiName(formBody: FormBody): String? {
        val size = formBody.size
        if (size > 0) {
            for (i in 0 until size) {
                val values = formBody.value(i)
                if (values != null && values.contains("cmd")) {
                    //json数组
                    try {
                        val array = JSONArray(values)
                        val jsonObject = array.optJSONObject(0)
                        return jsonObject.optString("cmd", "")
                    } catch (e: Exception) {
                    }
                    // Only the first matching value is tried, even if it fails to parse.
                    break
                }
            }
        }
        return null
    }


    // Adds the current domain to the query (GET) or form body (other methods)
    fun getDynamicRequest(request: Request): Request {
        var request = request
        val sUrl = request.url.toString()
        if ("GET".equals(request.method, ignoreCase = true)) {
            //GET
            if (AppConfig.TEST_MODE == 0 && sUrl.contains("domain")) {
                val urlEntity = UrlUtil.parse(sUrl)
                val baseUrl = urlEntity.baseUrl
                val params = urlEntity.params
                if (params != null) {
                    // Overwrites any existing domain value with the host of the current request.
                    params["domain"] = domain
                    val sb = StringBuilder()
                    for ((key, value) in params) {
                        sb.append("$key=$value&")
                    }
                    // Drops the trailing "&". For params a=1 and domain=x this gives
                    // "a=1&domain=x".
                    sb.deleteCharAt(sb.lastIndexOf("&"))
                    val newUrl = "$baseUrl?$sb"
                    request = request.newBuilder().url(newUrl).build()
                }
            }
        } else {
            if (AppConfig.TEST_MODE == 0) {
                val requestBody = request.body
                if (requestBody != null && requestBody is FormBody) {
                    val formBody = FormBody.Builder()
                    val size = requestBody.size
                    if (size > 0) {
                        for (i in 0 until size) {
                            formBody.add(requestBody.name(i), requestBody.value(i))
                        }
                    }
                    // Appended after the copied fields, so a body that already has "domain" ends
                    // up sending it twice.
                    formBody.add("domain", domain)
                    // Always rebuilds as POST, whatever the original non-GET method was.
                    request = request.newBuilder().post(formBody.build()).build()
                }
            }
        }
        return request
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val context = BaseApplication.getContext()
        val request = chain.request()
        val response: Response
        // Set per call on a shared field; getDynamicRequest reads it afterwards, so this must run
        // first.
        domain = getDomain(request.url)
        val deviceId = DeviceUtils.getDeviceId()
        val mmkvManager = MMKVManager.getInstance()
        val account = AESUtil.encrypt(mmkvManager.getAccount())
        // Falls back to the full URL when the body is not a form or has no cmd.
        var apiName = request.url.toString()
        val requestBody = request.body
        if (requestBody != null && requestBody is FormBody) {
            val cmd = getApiName(requestBody)
            if (!TextUtils.isEmpty(cmd)) {
                apiName = cmd!!
            }
        }
        val requestBuilder = request.newBuilder()
        requestBuilder.header("Origin", if (AppConfig.TEST) NetworkUtils.DebugReferer else "https://api.quavovex360.com")
                .header("Referer", if (AppConfig.TEST) NetworkUtils.DebugReferer else "https://api.quavovex360.com")
                .header("Content-Type", "application/json")
                .header("Connection", "close")
                .header("x-forwarded-for", ReportHelper.getCacheIp())
                .addHeader("lang", LanguageUtils.getLangForJson())
                .addHeader("device_id", deviceId)
                .addHeader("device-id", deviceId)
                .addHeader("uid", mmkvManager.getUID())
                .addHeader("account", account)
                .addHeader("api_name", apiName)
                .addHeader("reqstart", System.currentTimeMillis().toString())
                .addHeader("req_startTime", DateUtils.formatYmdHms(System.currentTimeMillis()))
                .addHeader("domain", domain)
                .addHeader("isClient", "4")
                .addHeader("clientId", "4")
                .addHeader("clientVersion", DeviceUtils.getAppVersionName(BaseApplication.getContext()))
                .method(request.method, request.body)
        // The HTTPS session id wins; the older stored id is only a fallback.
        var sessionId = SharedUserUtils.getSessionIdHTTPS(context)

        if (TextUtils.isEmpty(sessionId)) {
            sessionId = SharedUserUtils.getSessionId(context)
        }
        if (!TextUtils.isEmpty(sessionId)) {
            requestBuilder.header("cookie", "session_id=$sessionId" + NetworkUtils.getLangCookie())
        }
        try {
            // The domain rewrite runs after the headers are built, so it also sees the header
            // changes.
            response = chain.proceed(getDynamicRequest(requestBuilder.build()))
            ApiTrackUtil.trackApiError(apiName,response.code,response.message)
        } catch (t: Throwable) {
            val reqInfo = LogInfo.getRequestInfo(request)
            val allThreadInfo = LogInfo.getAllThreadInfo()
            val currentThreadInfo = LogInfo.getCurrentThreadInfo()
            val netInfo = NetStatusUtil.netInfo
            CrashReportManager.report(request.url.toString(), t, reqInfo, currentThreadInfo, allThreadInfo, netInfo)
            throw t
        }
        if (requestBody != null && requestBody is FormBody) {
            val size = requestBody.size
            if (size > 0) {
                // Only the first form field is checked for a login or sign-up path.
                val api = URLDecoder.decode(requestBody.encodedValue(0), "UTF-8")
                if (api.contains("auth/login1") || api.contains("user/addUserByPhone1")
                        || api.contains("user/addUserByEmail1") || api.contains("oneKey/login")
                ) {
                    val sessions = response.headers("set-cookie")
                    for (session in sessions) {
                        if (session.contains("session_id")) {
                            // For "a=1; session_id=abc; Path=/" this takes "session_id=abc" and
                            // stores "abc".
                            val index = session.indexOf("session_id", 0)
                            var session_id = session.substring(index)
                            if (session_id.contains(";")) {
                                val index2 = session_id.indexOf(";", 0)
                                session_id = session_id.substring(0, index2)
                            }
                            session_id = session_id.replace("session_id=", "")
                            SharedUserUtils.setSessionIdHTTPS(context, session_id)
                        }
                    }
                }
            }
        }
        return response
    }

    private fun getDomain(httpUrl: HttpUrl): String {
        val port = httpUrl.port
        var domain = httpUrl.scheme + "://" + httpUrl.host
        if (port > 0 && 443 != port) {
            domain = "$domain:$port"
        }
        return domain
    }
}
