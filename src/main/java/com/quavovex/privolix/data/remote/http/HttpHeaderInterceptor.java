package com.quavovex.privolix.data.remote.http;

import androidx.annotation.NonNull;

import com.quavovex.privolix.account.AccountManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client headers to the market-data requests: the client type, and for a logged-in user
 * the uid and the session cookie (the same session the account websocket channel sends).
 */
public final class HttpHeaderInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("isClient", "4")
                .header("clientId", "4");
        if (AccountManager.isLoggedIn()) {
            builder.header("uid", AccountManager.getUserID())
                    .header("cookie", "session_id=" + AccountManager.getSessionID());
        }
        return chain.proceed(builder.build());
    }
}
