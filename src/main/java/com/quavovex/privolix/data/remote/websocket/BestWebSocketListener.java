/*
 * Callbacks that BestWebSocket forwards from its winning socket only, plus a failure report once
 * every URL has failed.
 */
package com.quavovex.privolix.data.remote.websocket;

import androidx.annotation.NonNull;

import okhttp3.Response;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

public interface BestWebSocketListener {
    void onOpen(@NotNull Response response);
    void onClosed(int code, @NotNull String reason);
    void onClosing(int code, @NonNull String reason);
    void onFailure(@NotNull Throwable t, Response response);
    void onMessage(@NotNull String text);
    void onMessage(@NotNull ByteString bytes);
}
