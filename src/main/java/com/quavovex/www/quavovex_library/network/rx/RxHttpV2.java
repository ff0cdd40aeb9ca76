package com.quavovex.www.quavovex_library.network.rx;

import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class RxHttpV2 {

    /**
     * lever_type is appended to the path without encoding, so it must be a valid path segment.
     */
    public static Observable<JsonObject> delivery(String lever_type, Map<String, Object> params){
        String api = "/v3/deliver/"+lever_type;
        String service = "28691";
        return requestServer(api, service, params);
    }

    public static Observable<JsonObject> requestServer(String url, String service, Map<String, Object> params) {
        // The body is built by build_V2 from bare params with no cmd wrapper, unlike
        // RxHttp.requestServer.
        RequestBody body = RequestParms.build_V2(params);
        return NetworkUtils.getRequestService(service).postV1(url, body)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
