package com.quavovex.www.quavovex_library.network.rx;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.report.ReportHelper;
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

public class RxHttp {

    /**
     * The public IP is cached for the process after the first non-empty lookup, so later reports
     * skip the lookup.
     */
    private static String ip;
    private static Map<String,Object> encodeParams(Map<String, Object> params) {
        // A null or empty map is returned as it is, so postCommon passes null through.
        if(params==null){
            return params;
        }
        if (params.isEmpty()){
            return params;
        }
        // This rewrites the caller's map in place: String values are replaced by their URL-encoded
        // form, so passing the same map twice encodes the values twice. Only existing keys are
        // updated, so the map's structure does not change during iteration.
        Set<String> strings = params.keySet();
        for (String key : strings){
            try {
                Object value = params.get(key);
                if(value instanceof String){
                    // UTF-8 is always supported, so the catch below cannot run in practice.
                    params.put(key,URLEncoder.encode(value.toString(), "UTF-8"));
                }else {
                    params.put(key,value);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return params;
    }
    public static Observable<JsonObject> copyTrading(String cmds, Map<String, Object> params) {
        String api = "/v1/copytrading";
        String service = "33065";
        // Like the other request methods, this does the work on the RxJava executor and delivers
        // results on the Android main thread.
        return requestServer(api, service, cmds, params).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * This posts a cmd-wrapped body to service "33033" without the requestServer path.
     */
    public static Observable<JsonObject> cunbibao(String cmds, Map<String, Object> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService("33033").cunbibao(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }
    //域名加速错误上传
    public static void domainErrorReport(String domain, String errorMsg) {
        MyLog.info("DomainSpeedManager==reportErrorInfo()==domain="+domain+",errorMsg="+errorMsg);
        // The IP is looked up only when the cache is empty, so a failed lookup is retried on the
        // next report.
        if (TextUtils.isEmpty(ip)){
            ip = ReportHelper.getNetIp(BaseApplication.getContext());
        }
        RequestParms parms = new RequestParms();
        Map<String,Object> params = new HashMap<>();
        params.put("ip_address",ip);
        params.put("domain",domain);
        params.put("errorMsg",errorMsg);
        params.put("device_id", DeviceUtils.getDeviceId());
        params.put("uid",AccountManager.getInstance().getAccountUserID());
        params.put("phone_operator", ReportHelper.getSimOperator(BaseApplication.getContext()));
        params.put("Net_type", ReportHelper.getNetworkType(BaseApplication.getContext()));

        RequestBody body = parms.addCmd("domainError", params).build();
        // This is a one-shot report with no observer of its own. It is not moved off the calling
        // thread, and since subscribe() has no error handler, a failed request goes to RxJava's
        // global error handler.
        NetworkUtils.getRequestService("33026").BETTOR(body)
                .doOnNext(s -> MyLog.info("DomainSpeedManager==reportErrorInfo()==jsonObject="+s))
                .subscribe();
    }
    //c查询接口
    public static Observable<JsonObject> v1cQuery(String cmds, Map<String, Object> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService("33050").cquery(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //c查询接口，直接传参数
    public static Observable<JsonObject> v1cQuery(Map<String, Object> params) {
        // Unlike the overload above, the raw map is passed with no addCmd wrapping.
        return NetworkUtils.getRequestService("33050").cquery(params).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //下单
    public static Observable<JsonObject> v1Bettor(String cmds, Map<String, Object> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService("33026").BETTOR(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //转入转出v1
    public static Observable<JsonObject> v1Transfer(String cmds, Map<String, Object> params) {
        String api = "/v1/transfer";
        String service = "33020";
        return requestServer(api, service, cmds, params).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //获取通用接口
    public static Observable<JsonObject> getCommon(String api,Map<String,Object> map,String service) {
        // The endpoint path and the service both come from the caller. The map is passed to
        // getCommon as it is, without encoding.
        return NetworkUtils.getRequestService(service)
                .getCommon(api,map)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //v1Strategy
    public static Observable<JsonObject> v1Strategy(String cmds, Map<String, Object> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService("33036").strategy(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //转入转出v2
    public static Observable<JsonObject> v2Transfer(String cmds, Map<String, Object> params) {
        String api = "/v2/transfer";
        String service = "33020";
        return requestServer(api, service, cmds, params).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //当前委托
    public static Observable<JsonObject> v1OrderPending(String cmds, Map<String, Object> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService("33016").orderpending(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //公开接口
    public static Observable<JsonObject> v1Public(String cmds, Map<String, Object> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService("33029").v1Public(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //用户信息v1
    public static Observable<JsonObject> v1User(String cmds, Map<String, ?> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService("33018").user(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //行情v1
    public static Observable<JsonObject> v1mData(String cmds, Map<String, Object> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService("30023").mdata(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //行情v2
    public static Observable<JsonObject> v2mData(String cmds, Map<String, Object> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService("30023").v2_mdata(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //资产v1
    public static Observable<JsonObject> v1Asset(String cmds, Map<String, Object> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService("33030").asset(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //credit v1
    public static Observable<JsonObject> v1Credit(String cmds, Map<String, Object> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService("33017").credit(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //策略v3
    public static Observable<JsonObject> v3Strategy(String cmds, Map<String, Object> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService("33036").strategyV3(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    //通过邮箱验证码设置交易密码
    public static Observable<JsonObject> setTradePwdByEmailCode(String cmds, Map<String, Object> strings) {
        // This uses the orderpending endpoint on the user service "33018".
        RequestBody body = new RequestParms().addCmd(cmds, strings).build();
        return NetworkUtils.getRequestService("33018").orderpending(body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  动态KYC
     * @param realNameId
     * @param livenessId
     * @return
     */
    public static Observable<JsonObject> kycSave(String realNameId, String livenessId,String realName, String identity, String birthday, int is_auditor) {
        MyLog.info("kycSave()==real_name_id="+realNameId+",livenessId="+livenessId);
        Map<String,Object> params = new HashMap<>();
        params.put("real_name_id",realNameId);
        // The liveness id is sent under the key "delta".
        params.put("delta",livenessId);
        params.put("real_name",realName);
        params.put("identity",identity);
        params.put("birthday",birthday);
        params.put("is_auditor",is_auditor);
        return v1User("realname/kycSave", params);
    }

    /**
     * 静态KYC保存
     * @param countryCallCode
     * @param identity_frond_side
     * @param latest_photo
     * @param identity_other_side
     * @return
     */
    public static Observable<JsonObject> kycSaveCom(String countryCallCode, String identity_frond_side, String latest_photo,String identity_other_side,int type) {
        MyLog.info("kycSaveCom()==countryCode="+countryCallCode);
        Map<String,Object> params = new HashMap<>();
        params.put("country",countryCallCode);
        params.put("identity_frond_side",identity_frond_side);
        params.put("latest_photo",latest_photo);
        params.put("identity_other_side",identity_other_side);
        params.put("type",type);
        return v1User("realname/kycSaveCom", params);
    }

    /**
     * OCR获取KYC相关信息
     * @param sign
     * @return
     */
    public static Observable<JsonObject> kycGetOcrInfo(String sign) {
        Map<String,Object> params = new HashMap<>();
        params.put("sign",sign);
        return v1User("realname/kycGetOcrInfo", params);
    }

    /**
     *获取国家授权等级
     * @param country 默认新加坡
     * @param permissionType 授权类型
     * @return
     */
    public static Observable<JsonObject> getAuthLicense(String country,String permissionType) {
        // Only "IN" and "ID" pass through. Any other value, including null, becomes "SG".
        if (!"IN".equals(country) && !"ID".equals(country)){
            country = "SG";//如果不是印度或印尼 默认新加坡
        }
        MyLog.info("getAuthLicense()==countryCode="+country+",type="+permissionType);
        Map<String,Object> params = new HashMap<>();
        params.put("country",country);
        params.put("type",permissionType);
        return v1User("realname/getAuthLicense", params);
    }

    /**
     * The caller chooses the path and service. The body is the cmd-wrapped form built from cmds
     * and params.
     */
    public static Observable<JsonObject> requestServer(String url, String service, String cmds, Map<String, Object> params) {
        RequestBody body = new RequestParms().addCmd(cmds, params).build();
        return NetworkUtils.getRequestService(service).postV1(url, body).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }
    public static Observable<JsonObject> postCommon(String url,Map<String,Object> params,String service) {
        // The values are URL-encoded here, before they are handed to postCommon. This changes the
        // caller's map.
        Map<String, Object> objectMap = encodeParams(params);
        return NetworkUtils.getRequestService(service).postCommon(url,objectMap).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

}
