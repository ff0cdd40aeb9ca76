package com.quavovex.www.quavovex_library.network.rx;

import com.quavovex.www.quavovex_library.model.BaseResultBeanV3;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.blankj.utilcode.util.AppUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Static entry points for the v3 API. Each method pairs a path prefix with an api code, and the
 * api code selects the request service from NetworkUtils.
 */
public class RxHttpV3 {

    private RxHttpV3() {
    }

    /**
     * Copies the caller's map so that adding isClient does not change it. Every POST sends
     * isClient "4" and replaces any value the caller set.
     */
    private static Observable<JsonObject> postV3(String apiUrl, Map<String, Object> parameterObject, String apiCode) {
        HashMap<String, Object> params = new HashMap<>(parameterObject);
        params.put("isClient", "4");
        return NetworkUtils.getRequestService(apiCode).postV3(apiUrl, params)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * GET passes the caller's map through unchanged, so no isClient field is added here.
     */
    private static Observable<JsonObject> getV3(String apiUrl, Map<String, Object> parameterObject, String apiCode) {
        return NetworkUtils.getRequestService(apiCode).getV3(apiUrl, parameterObject)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a null or empty map as it is. String values are replaced in place by their UTF-8
     * URL-encoded form, for example "a b" becomes "a+b". Other value types are left alone. Only
     * existing keys are overwritten, so the map's key set stays the same.
     */
    private static Map<String, Object> encodeParams(Map<String, Object> map) {
        if (map == null) {
            return map;
        }
        if (map.isEmpty()) {
            return map;
        }
        for (String key : map.keySet()) {
            try {
                Object o = map.get(key);
                if (o instanceof String) {
                    map.put(key, URLEncoder.encode(o.toString(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return map;
    }


    public static Observable<JsonObject> bettorPostV3(String url, Map<String, Object> map) {
        return RxHttpV3.postV3("/v3/bettor/" + url, map, "33026")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonObject> cQueryGetV3(String url, Map<String, Object> map) {
        return RxHttpV3.getV3("/v3.1/cquery/" + url, map, "33050")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is the only call in this class that resubscribes on error, following
     * RetryStrategy.binaryBackoff.
     */
    public static Observable<JsonObject> cQueryPostV3(String url, Map<String, Object> map) {
        return RxHttpV3.postV3("/v3.1/cquery/" + url, map, "33050")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryStrategy::binaryBackoff);
    }

    public static Observable<JsonObject> cstrategyPostV3(String url, Map<String, Object> map) {
        return RxHttpV3.postV3("/v3.1/cstrategy/" + url, map, "33060")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds lang and clientVersion to a copy of the map, overriding any values the caller gave for
     * those keys.
     */
    public static Observable<JsonObject> doubleWayGrid(String url, Map<String, Object> map) {
        Map<String, Object> params = new HashMap<>(map);
        params.put("lang", LanguageUtils.getLanguageFlag());
        params.put("clientVersion", AppUtils.getAppVersionName());
        return RxHttpV3.postV3("/v3/transfer/doubleWayGrid/" + url, params, "33020")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonObject> flash(String url, Map<String, Object> params) {
        return RxHttpV3.postV3("/v3/flash/" + url, params, "33094")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parses the response into BaseResultBeanV3 and emits only its result field. Responses
     * rejected by ErrorUtils.filterError are dropped, so the subscriber may get no item at all.
     */
    public static Observable<JsonElement> flashExchange(String url, Map<String, Object> params) {
        return RxHttpV3.postV3("/v3/flash/flashExchange/" + url, params, "33094")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(o -> GsonUtils.toBean(o.toString(), BaseResultBeanV3.class))
                .filter(ErrorUtils::filterError)
                .map(v -> v.result);
    }

    /**
     * Uses a fixed path and takes no url suffix.
     */
    public static Observable<JsonObject> flashExchangePreview(Map<String, Object> params) {
        return RxHttpV3.postV3("/v3/flash/flashExchange/preview", params, "33094")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * This mdata GET uses api code 30023, while v2mData uses 33123.
     */
    public static Observable<JsonObject> mdataGetV3(String url, Map<String, Object> map) {
        return RxHttpV3.getV3("/v3/mdata/" + url, map, "30023")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<JsonObject> publicPostV3(String url, Map<String, Object> map) {
        return RxHttpV3.postV3("/v3/public/" + url, map, "33029")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonObject> strategyGetV3(String url, Map<String, Object> map) {
        return RxHttpV3.getV3("/v3.1/strategy/" + url, map, "33036")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonObject> strategyPostV3(String url, Map<String, Object> map) {
        return RxHttpV3.postV3("/v3.1/strategy/" + url, map, "33036")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonObject> transferPostV3(String url, Map<String, Object> map) {
        return RxHttpV3.postV3("/v3/transfer/" + url, map, "33020")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonObject> transferPostV31(String url, Map<String, Object> map) {
        return RxHttpV3.postV3("/v3.1/transfer/" + url, map, "33020")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonObject> userGetV3(String url, Map<String, Object> map) {
        return RxHttpV3.getV3("/v3.1/user/" + url, map, "33018")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonObject> userPostV3(String url, Map<String, Object> map) {
        return RxHttpV3.postV3("/v3.1/user/" + url, map, "33018")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 得到市场信息 v2
     */
    public static Observable<JsonObject> v2mData(String url, Map<String, Object> map) {
        return RxHttpV3.getV3("/v2/mdata/" + url, map, "33123")
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
