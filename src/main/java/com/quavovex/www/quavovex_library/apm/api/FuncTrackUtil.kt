package com.quavovex.www.quavovex_library.apm.api

import android.text.TextUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.MMKVManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object FuncTrackUtil {


    /**
     * 当前的功能埋点事件
     */
    @JvmField
    var mCurrentEventName:EventName? = null


    /**
     * 功能相关埋点统一方法
     * @param account       是, 交易账户id
     * @param is_success    是, 是否成功（0-否，1-是）
     * @param msg           否, 失败原因
     * @param req_startTime 是, 请求开始时间
     * @param api_name      是,接口名称
     *
     */
    @JvmStatic
    fun trackFunc(eventName: EventName?, account:String?, is_success:Int, msg:String?, req_startTime:Long, api_name:String?){
        // Events are dropped, not queued, while the SDK is not initialised.
        if (!ShenCeUtils.hasInit){
            return
        }
        // A null event name means no event to send, so nothing is tracked.
        if (eventName==null){
            return
        }
        val registerProperties = JSONObject()
        // Falls back to the account stored in MMKVManager when the caller passes none or an empty
        // one.
        if (TextUtils.isEmpty(account)){
            registerProperties.put("account", MMKVManager.getInstance().getAccount())
        }else{
            registerProperties.put("account",account)
        }
        registerProperties.put("is_success",is_success)
        if(!TextUtils.isEmpty(msg)){
            registerProperties.put("msg",msg)
        }
        // Only positive start times add start time and elapsed duration, measured up to this call.
        if(req_startTime>0){
            registerProperties.put("req_startTime", DateUtils.formatYmdHms(req_startTime))
            registerProperties.put("request_duration", System.currentTimeMillis()-req_startTime)
        }
        if(!TextUtils.isEmpty(api_name)){
            registerProperties.put("api_name",api_name)
        }
        // The enum's value string, not its constant name, is the event name sent to Sensors Data.
        SensorsDataAPI.sharedInstance(BaseApplication.getContext()).track(eventName.value,registerProperties)
    }



    /**
     * Each value is the event name string reported to analytics; changing one splits the data
     * under a new name.
     */
    enum class EventName(val value:String){
        BIND_PHONE_RT("bind_phone_rt"),
        UNBIND_PHONE_RT("unbind_phone_rt"),
        BIND_EMAIL_RT("bind_email_rt"),
        BIND_GOOGLE_RT("bind_google_rt"),
        SET_FUND_PWD_RT("set_fund_pwd_rt"),
        MODIFY_FUND_PWD_VERIFY_RT("modify_fund_pwd_verify_rt"),
        LOGIN_RESET_PWD_RT("login_reset_pwd_rt"),
        ACCOUNT_RESET_PWD_RT("account_reset_pwd_rt"),
        SET_ANTI_FISHING_CODE_RT("set_anti_fishing_code_rt"),
        MODIFY_ANTI_FISHING_CODE_RT("modify_anti_fishing_code_rt"),
        LOGIN_WITHOUT_VERIFY_RT("login_without_verify_rt"),
        INTERNAL_TRANSFER_SMS_VERIFICATION_RT("internal_transfer_sms_verification_rt"),
        REGET_VERIFY_CODE_RT("reget_verify_code_rt"),
    }
}
