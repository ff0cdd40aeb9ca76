package com.quavovex.www.quavovex_library.download;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadInterceptor implements Interceptor {

    private DownloadProgressListener listener;

    public DownloadInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        chain.withConnectTimeout(20, TimeUnit.SECONDS);
        chain.withReadTimeout(60, TimeUnit.SECONDS);
        chain.withWriteTimeout(60, TimeUnit.SECONDS);

        Request request = chain.request().newBuilder().build();
        Response response = chain.proceed(request);
        return response.newBuilder().body(new DownloadResponseBody(response.body(), listener)).build();
    }
}
