package com.quavovex.privolix.data.remote.http;

import androidx.annotation.NonNull;

import com.quavovex.privolix.data.remote.domain.UrlManager;
import com.quavovex.privolix.util.log.MyLog;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 动态域名拦截器，用于动态修改域名地址
 */
public final class DynamicDomainInterceptor implements Interceptor {

    private static final String TAG = "DynamicDomainInterceptor";

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String currentUrl = httpUrl.toString();
        String httpAPIUrl = UrlManager.getHttpAPIUrl();
        String requestUrl;
        if (!currentUrl.contains(httpAPIUrl)) {
            // 协议、域名、端口（非默认端口时）
            String schemeHostPort = httpUrl.scheme() + "://" + httpUrl.host();
            int port = httpUrl.port();
            if (port != 443 && port != 80) {
                schemeHostPort += ":" + port;
            }
            String path = httpUrl.toString().substring(schemeHostPort.length()); // 路径
            requestUrl = httpAPIUrl + path;
            request = request.newBuilder().url(requestUrl).build();
        } else {
            requestUrl = currentUrl;
        }
        MyLog.d(TAG, "currentUrl", currentUrl, "requestUrl", requestUrl, "thread", Thread.currentThread().getName());
        return chain.proceed(request);
    }
}
