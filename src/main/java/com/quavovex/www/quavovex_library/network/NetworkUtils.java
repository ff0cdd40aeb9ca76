package com.quavovex.www.quavovex_library.network;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.network.domain.DynamicDomain;
import com.quavovex.www.quavovex_library.network.domain.HttpServerManager;
import com.quavovex.www.quavovex_library.network.domain.OkHttpDns;
import com.quavovex.www.quavovex_library.network.interceptor.DynamicDomainInterceptor;
import com.quavovex.www.quavovex_library.network.interceptor.HeaderInterceptor;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.frank.www.base_library.config.AppConfig;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.Gson;

import app.network.urls.ApiUrls;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkUtils {
    private static final int CONNECT_TIME = 20;
    private static final int READ_TIME = 60;
    private static final int WRITE_TIME = 40;
    /**
     * Volatile so the double-checked locking in the service getters never hands another thread a
     * half-built instance.
     */
    private static volatile IRequestInterface requestService;
    private static volatile IRequestInterface noRetryService;

    private static final OkHttpClient autoRetryClient;
    private static final OkHttpClient noRetryClient;
    private static final Converter.Factory gsonConverterFactory;
    private static final CallAdapter.Factory rxJavaCallAdapterFactory;
    /**
     * Holds the base URL last chosen by a debug builder; each debug builder overwrites it.
     */
    public static String DebugReferer = "";

    static {
        // Both clients are built once when the class loads and shared by every service below; they
        // differ only in whether OkHttp retries a failed connection.
        autoRetryClient = getBuilder(true).build();
        noRetryClient = getBuilder(false).build();
        gsonConverterFactory = GsonConverterFactory.create(new Gson());
        rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
    }

    /**
     * DEBUG模式下访问服务器的Service
     */
    private static IRequestInterface debugRequestService(String key) {
        DebugReferer = ApiUrls.httpApiUrl(key);
        // This replaces the shared requestService on every call, so later release lookups return
        // this debug instance instead of building a new one.
        requestService = new Retrofit.Builder()
                .client(autoRetryClient)
                .baseUrl(DebugReferer)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(IRequestInterface.class);
        return requestService;
    }

    public static IRequestInterface getNoRetryService(String key) {
        return noRetryReleaseService();
    }

    /**
     * The key is not used; every caller gets the same lazily built release service.
     */
    public static IRequestInterface getRequestService(String key) {
        return releaseRequestService();
    }

    /**
     * The host is chosen by AppConfig.TEST, and a fresh Retrofit instance is built on every call
     * rather than cached.
     */
    public static IRequestInterface getRequestServiceByUrl(String productHost, String testHost) {
        return new Retrofit.Builder()
                .client(autoRetryClient)
                .baseUrl(AppConfig.TEST ? testHost : productHost)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(IRequestInterface.class);
    }

    /**
     * Once noRetryService is set, later calls return it regardless of key, including one built by
     * noRetryReleaseService.
     */
    private static IRequestInterface noRetryDebugService(String key) {
        if (noRetryService == null) {
            synchronized (NetworkUtils.class) {
                if (noRetryService == null) {
                    DebugReferer = ApiUrls.httpApiUrl(key);
                    noRetryService = new Retrofit.Builder()
                            .client(noRetryClient)
                            .baseUrl(DebugReferer)
                            .addConverterFactory(gsonConverterFactory)
                            .addCallAdapterFactory(rxJavaCallAdapterFactory)
                            .build()
                            .create(IRequestInterface.class);
                }
            }
        }
        return noRetryService;
    }

    /**
     * Lazily built once under the class lock. The base URL is read only on first use, so a later
     * change from HttpServerManager does not reach this instance.
     */
    private static IRequestInterface noRetryReleaseService() {
        if (noRetryService == null) {
            synchronized (NetworkUtils.class) {
                if (noRetryService == null) {
                    noRetryService = new Retrofit.Builder()
                            .client(noRetryClient)
                            .baseUrl(HttpServerManager.getBaseApiUrl())
                            .addConverterFactory(gsonConverterFactory)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(IRequestInterface.class);
                }
            }
        }
        return noRetryService;
    }

    /**
     * Uploads get a new client each call with longer timeouts than the shared clients. callTimeout
     * caps the whole call at 120 s, however the connect, read and write phases split the time.
     */
    public static IRequestInterface postFile() {
        String url = DynamicDomain.UPLOAD_HOST;
        OkHttpClient.Builder builder = getBuilder(false);
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .callTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(url)
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(IRequestInterface.class);
    }

    /**
     * The suffix is used only in test mode, where it is appended to a fixed test host; otherwise
     * the current API base URL is used.
     */
    public static IRequestInterface postKycInforToService(String fix) {
        String baseUrl = HttpServerManager.getBaseApiUrl();
        if (AppConfig.TEST) {
            baseUrl = "http://10.1.1.17:330" + fix;
        }

        return new Retrofit.Builder()
                .client(autoRetryClient)
                .baseUrl(baseUrl)
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(IRequestInterface.class);
    }

    public static String getLangCookie() {
        String lang = LanguageUtils.getLangForCookie();
        // Produces a fragment meant to be appended to an existing cookie string, for example
        // ";lang=en". It fails if getLangForCookie returns null.
        return String.format(";lang=%s", lang.toLowerCase());
    }

    /**
     * 线上模式下请求服务器的Service
     */
    private static IRequestInterface releaseRequestService() {
        // Same one-time lazy build as noRetryReleaseService, but on the auto-retry client.
        if (requestService == null) {
            synchronized (NetworkUtils.class) {
                if (requestService == null) {
                    requestService = new Retrofit.Builder()
                            .client(autoRetryClient)
                            .baseUrl(HttpServerManager.getBaseApiUrl())
                            .addConverterFactory(gsonConverterFactory)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(IRequestInterface.class);
                }
            }
        }
        return requestService;
    }

    @NonNull
    private static OkHttpClient.Builder getBuilder(boolean b) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(OkHttpDns.getInstance());
        builder.dispatcher(new Dispatcher(ExecutorUtils.getGlobalPoolExecutor()));
        builder.retryOnConnectionFailure(b);
        builder.connectionSpecs(HttpSafeUtil.getConnectionSpec());

        setOutTime(builder);
        // The dynamic-domain interceptor is added only when TEST_MODE is 0, so in other modes
        // requests keep the base URL they were built with.
        if (AppConfig.TEST_MODE == 0) {
            //使用Interceptor动态设定Http的Url
            builder.addInterceptor(new DynamicDomainInterceptor());
        }
        HttpSafeUtil.setSSLSocketFactory(builder);
        // Interceptors run in the order they were added, so HeaderInterceptor sees the request
        // after any domain rewrite.
        builder.addInterceptor(new HeaderInterceptor());

        setLog(builder);
        // Returning NO_PROXY for every URI makes requests ignore any system or Wi-Fi proxy.
        // connectFailed is left empty because there is no other proxy to fall back to.
        builder.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {

            }
        });

        return builder;
    }

    @NonNull
    private static OkHttpClient.Builder setOutTime(OkHttpClient.Builder builder) {
        return builder.connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME, TimeUnit.SECONDS)
                .readTimeout(READ_TIME, TimeUnit.SECONDS);
    }

    /**
     * Has no effect, so the clients get no logging interceptor.
     */
    public static void setLog(OkHttpClient.Builder builder) {
    }

    /**
     * The url argument is not used; this builds the same release service as releaseRequestService,
     * but uncached.
     */
    public static IRequestInterface testJsonService(String url) {
        return new Retrofit.Builder()
                .client(autoRetryClient)
                .baseUrl(HttpServerManager.getBaseApiUrl())
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(IRequestInterface.class);
    }

    /**
     * A generic variant that also overwrites DebugReferer but leaves the cached requestService
     * alone.
     */
    public static <T> T debugRequestService(String port, Class<T> clazz) {
        DebugReferer = ApiUrls.httpApiUrl(port);
        return new Retrofit.Builder()
                .client(autoRetryClient)
                .baseUrl(DebugReferer)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(clazz);
    }

    /**
     * Builds an uncached service for any interface type against the current base URL.
     */
    public static <T> T releaseRequestService(Class<T> clazz) {
        return new Retrofit.Builder()
                .client(autoRetryClient)
                .baseUrl(HttpServerManager.getBaseApiUrl())
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz);
    }
}
