package com.quavovex.www.quavovex_library.apm.api

import android.text.TextUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.frank.www.base_library.application.BaseApplication
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object ApiTrackUtil {

    /**
     * Key is api_name concatenated with code (no separator); value is
     * "lastReportMillis;suppressedCount".
     */
    private val apiMaps = ConcurrentHashMap<String, String>()
    /**
     * Ten minutes in milliseconds: an api/code pair reports at most once per window.
     */
    private const val timeInterval = 600000L

    /**
     * @param api_name      是       String    接口名称
     * @param req_param     否       String    请求参数
     * @param reqStartTime  是       Long      请求开始时间
     * @param is_success    是       int        是否成功（0-否，1-是）
     * @param msg           否       String    失败原因
     */
    @JvmStatic
    fun apiTrack(api_name:String?, req_param:String?,reqStartTime:Long, is_success:Int,
                 msg:String?,
    ){
        // Nothing is recorded until the analytics SDK is initialised; calls before that are
        // dropped.
        if (!ShenCeUtils.hasInit){
            return
        }
        val registerProperties = JSONObject()
        if(!TextUtils.isEmpty(api_name)){
            registerProperties.put("api_name",api_name)
        }
        // A zero or negative start time means no timing data, so start time and duration are both
        // left out.
        if(reqStartTime>0){
            registerProperties.put("req_startTime", DateUtils.formatYmdHms(reqStartTime))
            registerProperties.put("request_duration", System.currentTimeMillis()-reqStartTime)
        }
        if(!TextUtils.isEmpty(req_param)){
            registerProperties.put("req_param",req_param)
        }
        registerProperties.put("is_success",is_success)
        if(!TextUtils.isEmpty(msg)){
            registerProperties.put("msg",msg)
        }
        SensorsDataAPI.sharedInstance(BaseApplication.getContext()).track("api_track",registerProperties)
    }

    /**
     *
     * @param api_name  是 接口名称
     * @param code      是 状态码
     * @param msg       否 失败原因
     */
    @JvmStatic
    fun trackApiError(api_name:String,code:Int,msg:String?){
        if (!ShenCeUtils.hasInit){
            return
        }
        // 200 is treated as success and never counted as an error.
        if (200==code){
            return
        }
        var lastTime = 0L
        var errorCount = 0
        var canTrack = true
        if (apiMaps.containsKey(api_name+code)){
            val str = apiMaps[api_name+code]
            lastTime = str!!.split(";")[0].toLong()
            errorCount = str.split(";")[1].toInt()
            // Example: last report at 1,000,000 ms, now 1,500,000 ms; 500,000 < 600,000, so this
            // error is only counted.
            canTrack = System.currentTimeMillis()-lastTime>=timeInterval
        }
        errorCount += 1
        if(!canTrack){
            // Keeps the original report time so the window is not pushed forward by each
            // suppressed error.
            apiMaps[api_name+code] = lastTime.toString()+";"+errorCount
            return
        }
        val registerProperties = JSONObject()
        registerProperties.put("api_name",api_name)
        registerProperties.put("code",code)
        if(!TextUtils.isEmpty(msg)){
            registerProperties.put("msg",msg)
        }
        registerProperties.put("error_count",errorCount)
        // Count resets to 0 after reporting; the next error starts counting from 1.
        apiMaps[api_name+code] = System.currentTimeMillis().toString()+";"+0

        SensorsDataAPI.sharedInstance(BaseApplication.getContext()).track("api_error",registerProperties)
    }
}
