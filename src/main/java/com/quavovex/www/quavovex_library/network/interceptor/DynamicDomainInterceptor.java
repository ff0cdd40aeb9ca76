package com.quavovex.www.quavovex_library.network.interceptor;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.network.domain.HttpServerManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Moves a request made for one of the API route domains to the route currently chosen by
 * HttpServerManager (fastest route, or the manual server), keeping its path and query. Other
 * URLs pass unchanged.
 */
public final class DynamicDomainInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String newUrl = HttpServerManager.getInstance().replaceDomain(request.url());
        if (!newUrl.equals(request.url().toString())) {
            request = request.newBuilder().url(newUrl).build();
        }
        return chain.proceed(request);
    }
}
