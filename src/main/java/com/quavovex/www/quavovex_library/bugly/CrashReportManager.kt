package com.quavovex.www.quavovex_library.bugly

import android.text.TextUtils

import com.quavovex.www.quavovex_library.manager.AccountManager
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.cryptutils.Md5Utils
import com.frank.www.base_library.utils.FunctionSwitchManager
import com.frank.www.base_library.utils.MMKVManager
import com.frank.www.base_library.utils.MyLog
import com.tencent.bugly.crashreport.CrashReport

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

/**
 * 腾讯bugly crash统计
 */
object CrashReportManager {

    // 线上线下关键
    private val DEBUG_KEY = "YOUR_BUGLY_DEBUG_APP_ID"
    private val RELEASE_KEY = "YOUR_BUGLY_RELEASE_APP_ID"

    // 频率限制
    private val errorCach: ConcurrentHashMap<String, ErrorModel> = ConcurrentHashMap()
    /**
     * Throttle window of five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private const val periodTime = 5 * 60 * 1000

    private var hasInit = false


    private var lastErrorCode:String ="";


    @JvmStatic
    fun initBugly(isSubprocess: Boolean = false) {
        // Cleared first so a disabled switch or a failed init leaves every report method a no-op.
        hasInit = false
        if (!FunctionSwitchManager.getInstance().isBuglyFunctionOpen()) {
            return //如果bugly功能没有开，直接不执行
        }
        val context = BaseApplication.getContext()
        val localAppID = RELEASE_KEY
        // 服务端下发的appId，有效时优先使用
        val serverBuglyAppID = MMKVManager.getInstance().getBuglyAppId()
        MyLog.info("ServiceInit==initBugly==serverBuglyAppID=$serverBuglyAppID,localAppID=$localAppID")
        try {
            // A server id shorter than 6 characters, or empty, falls back to the local id.
            if (!TextUtils.isEmpty(serverBuglyAppID) && serverBuglyAppID!!.length >= 6) {
                if (isSubprocess) {
                    val strategy = CrashReport.UserStrategy(context)
                    // Subprocesses register with upload turned off for that process.
                    strategy.isUploadProcess = false
                    CrashReport.initCrashReport(context, serverBuglyAppID, false, strategy)
                } else {
                    CrashReport.initCrashReport(context, serverBuglyAppID, false)
                }
            } else {
                if (isSubprocess) {
                    val strategy = CrashReport.UserStrategy(context)
                    strategy.isUploadProcess = false
                    CrashReport.initCrashReport(context, localAppID, false, strategy)
                } else {
                    CrashReport.initCrashReport(context, localAppID, false)
                }
            }
            // Set only after initCrashReport returns without throwing.
            hasInit = true
            // User id is attached only in the main process.
            if (!isSubprocess) {
                val accountUserID = AccountManager.getInstance().getAccountUserID()
                if (!TextUtils.isEmpty(accountUserID)) {
                    CrashReport.setUserId(accountUserID)
                }
            }
        } catch (e: Exception) {
            MyLog.info("ServiceInit==initBugly==Exception=" + e.message)
        }
    }


    @JvmStatic
    fun report(url: String, error:Throwable, params: Map<String, Any?>?, curThreadInfo: String? = "", allThreadInfo: String? = "", netInfo: String? = "") {
        //没有开关的话，不上传
        if (!hasInit) {
            return
        }
        // The throttle key is the url plus the params map's string form, hashed; the same url with
        // other params counts separately.
        var errorKey = url
        if (params != null) {
            errorKey += params
        }
        val key = Md5Utils.md5(errorKey)
        val curError = error.toString()
        MyLog.info("testCrash==report==key=" + key + ",url=" + url + ",error=" + curError + ",errorCach=" + errorCach)
        var errorModel = errorCach[key]
        if (errorModel == null) {
            errorModel = ErrorModel()
            errorModel.time = System.currentTimeMillis()
            errorModel.error = error
        }
        // The counter grows on every call, throttled or not, so the count sent covers all repeats
        // in the window.
        var errorTimes = errorModel.errorTimes ?: 0
        errorTimes++
        errorModel.errorTimes = errorTimes
        val lastTime = errorModel.time ?: 0L
        val lastError = errorModel.error
        errorCach[key] = errorModel
        // Skips only when within 300000 ms of the last upload and the message matches; a different
        // message under the same key uploads at once.
        if (lastTime > 0 && System.currentTimeMillis() - lastTime < periodTime && error.message == lastError?.message) { // 小于5分钟并表示相同的错误才不处理
            return
        }

        //重置处理流程
        errorModel.time = System.currentTimeMillis()
        // Reset after upload; errorTimes keeps the pre-reset count for fiveMinutesErrorNum.
        errorModel.errorTimes = 0
        errorModel.error = error
        errorCach[key] = errorModel
        MyLog.info("testCrash==report==key=" + key + ",userId=" + CrashReport.getUserId())
        CrashReport.putUserData(BaseApplication.getContext(), "fiveMinutesErrorNum", errorTimes.toString())
        if (!TextUtils.isEmpty(curThreadInfo)) {
            CrashReport.putUserData(BaseApplication.getContext(), "curThreadInfo", curThreadInfo)
        }
        if (!TextUtils.isEmpty(allThreadInfo)) {
            CrashReport.putUserData(BaseApplication.getContext(), "allThreadInfo", allThreadInfo)
        }
        if (!TextUtils.isEmpty(netInfo)) {
            CrashReport.putUserData(BaseApplication.getContext(), "netInfo", netInfo)
        }

        if (params == null || params.isEmpty()) {
            CrashReport.postCatchedException(Throwable("url:$url", error))
        } else {
            CrashReport.postCatchedException(Throwable("url:$url,params:$params", error))
        }
    }

    @JvmStatic
    fun setUserID(userID: String?) {
        if (!TextUtils.isEmpty(userID)) {
            if(!hasInit){return}
            CrashReport.setUserId(userID)
        }
    }


    @Synchronized
    @JvmStatic
    fun report(code:String, url: String?) {
        if(!hasInit){
            //没有开关
            return
        }
        // Only an immediate repeat of the same code is dropped; A, B, A uploads all three.
        if(lastErrorCode.isNotEmpty() && lastErrorCode .equals(code)){
            //和上次一样的error，不上传
            return;
        }
        lastErrorCode = code;
        CrashReport.postCatchedException(ErrorCodeException("code:$code,url:$url"))
    }


    @Synchronized
    @JvmStatic
    fun report(throwable: Throwable) {
        if(!hasInit){
            return
        }

        CrashReport.postCatchedException(throwable)
    }
}
