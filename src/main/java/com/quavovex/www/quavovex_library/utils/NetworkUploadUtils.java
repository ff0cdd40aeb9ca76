package com.quavovex.www.quavovex_library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.bugly.CrashReportManager;
import com.quavovex.www.quavovex_library.bugly.LogInfo;
import com.quavovex.www.quavovex_library.bugly.NetStatusUtil;
import com.quavovex.www.quavovex_library.network.HttpSafeUtil;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain;
import com.quavovex.www.quavovex_library.network.domain.OkHttpDns;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkUploadUtils {
    private static final Converter.Factory gsonConverterFactory =
            GsonConverterFactory.create(new Gson());


    @NonNull
    private static OkHttpClient.Builder getBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Custom DNS plus an explicit no-proxy selector means requests ignore the system proxy.
        builder.dns(OkHttpDns.getInstance());

        HttpSafeUtil.setSSLSocketFactory(builder);
        setOutTime(builder);
        setLog(builder);
        setCache(builder);
        setHeader(builder);

        builder.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                //返回无代理，不走系统代理
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

            }
        });
        return builder;
    }

    public static String getLangCookie() {
        // Only Chinese is told apart; every other language sends "en".
        String lang = String.format(";lang=%s", LanguageUtils.isLangCn() ? "zh" : "en");
        return lang;
    }

    public static IRequestInterface getRequestService() {
        // The base URL is built on each call, so a new client is created each time and the current
        // dynamic domain is picked up.
        String url = "https://api." +DynamicDomain.getDynamicFirstDomain();
        OkHttpClient client = getBuilder().build();
        return new Retrofit.Builder().client(client)
                .baseUrl(url).addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(IRequestInterface.class);
    }

    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // getActiveNetworkInfo may be null when there is no connection, which is treated as
            // unavailable.
            if (info != null && info.isConnected()) {
                // 当前网络是连接的
                return info.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }


    private static void setCache(OkHttpClient.Builder builder) {

        final String CACHE_CONTROL = "Cache-Control";
        //构建Cache文件
        File cacheFile = new File(BaseApplication.getContext().getExternalCacheDir(), "link");
        //缓存大小为50M
        int cacheSize = 50 * 1024 * 1024;
        //创建Cache
        Cache cache = new Cache(cacheFile, cacheSize);
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                //无网络时强制读取缓存
                if (!isNetworkAvailable(BaseApplication.getContext())) {
                    // With no connection the request is forced to the cache; OkHttp answers 504 if
                    // nothing is cached.
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                Response originalResponse = chain.proceed(request);
                if (isNetworkAvailable(BaseApplication.getContext())) {
                    //有网的条件下 设置缓存时间为0
                    int maxAge = 0;
                    // Online responses are marked max-age=0, so a cached copy is only used later
                    // under FORCE_CACHE.
                    originalResponse = originalResponse.newBuilder()
                            .header(CACHE_CONTROL, "public, max-age=" + maxAge)
                            .removeHeader("Cookie")
                            .build();
                } else {
                    // 28 days in seconds, which is 2419200.
                    int maxStale = 60 * 60 * 24 * 28; //离线可用时本地缓存保存时间
                    originalResponse.newBuilder()
                            .header(CACHE_CONTROL,
                                    "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Cookie")
                            .build();
                }
                return originalResponse;
            }
        };

        builder.cache(cache).addInterceptor(interceptor);
    }

    private static void setHeader(OkHttpClient.Builder builder) {
        //添加通用头
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder reBuilder = originalRequest.newBuilder()
                        .header("Origin", "https://api.exchange.example")
                        .header("Referer", "https://api.exchange.example")
                        .header("Content-Type", "application/json")
                        .method(originalRequest.method(), originalRequest.body());

                String sessionId = SharedUserUtils.getSessionIdHTTPS(BaseApplication.getContext());
                if (!TextUtils.isEmpty(sessionId)) {
                    // The cookie is only sent when a session id exists, and the lang part is
                    // appended to it.
                    reBuilder.header("cookie", "session_id=" + sessionId + getLangCookie());
                }

                Request request = reBuilder.build();
                Response response;
                try {
                    response = chain.proceed(request);
                } catch (Throwable e) {
                    Map<String, Object> params = LogInfo.getRequestInfo(request);
                    String allThreadInfo = LogInfo.getAllThreadInfo();
                    String currentThreadInfo = LogInfo.getCurrentThreadInfo();
                    String netInfo = NetStatusUtil.getNetInfo();
                    String url2 = request.url().url().toString();
                    CrashReportManager.report(url2, e,
                            params, currentThreadInfo,
                            allThreadInfo, netInfo);
                    throw e;
                }

                List<String> cookieArray = response.headers("set-cookie");
                for (String s : cookieArray) {
                    if (s.contains("session_id")) {
                        // Takes text from "session_id" up to the next ";", then strips the
                        // "session_id=" prefix.
                        String id = s.substring(s.indexOf("session_id"));
                        // With no ";" the prefix is not stripped, so the stored value keeps
                        // "session_id=".
                        if (id.contains(";")) {
                            id = id.substring(0, id.indexOf(";"));
                            id = id.replace("session_id=", "");
                        }
                        SharedUserUtils.setSessionIdHTTPS(BaseApplication.getContext(), id);
                    }
                }
                return response;
            }
        });
    }

    @NonNull
    private static OkHttpClient.Builder setOutTime(OkHttpClient.Builder builder) {
        return builder
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
    }


    private static void setLog(OkHttpClient.Builder builder) {
    }

}
