package com.quavovex.www.quavovex_library.network;

import com.quavovex.www.quavovex_library.network.domain.OkHttpDns;
import com.frank.www.base_library.utils.thread.ExecutorUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkHttpManager {
    private static final OkHttpClient okHttpClient;

    static {
        // One shared client used only through getTestSpeedClient. It has no retry setting or
        // interceptors of its own.
        okHttpClient = getBuilder().build();
    }

    private static OkHttpClient.Builder getBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(OkHttpDns.getInstance())
                .dispatcher(new Dispatcher(ExecutorUtils.getGlobalPoolExecutor()))
                .connectionSpecs(HttpSafeUtil.getConnectionSpec())
                .callTimeout(10, TimeUnit.SECONDS)
        ;
        HttpSafeUtil.setSSLSocketFactory(builder);

        return builder;
    }

    public static OkHttpClient getTestSpeedClient() {
        return okHttpClient;
    }
}
