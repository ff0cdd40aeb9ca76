/*
 * Races one OkHttp WebSocket per URL in the given set and keeps whichever opens first, passing
 * only that socket's events on to a BestWebSocketListener. All sockets share one
 * WebSocketListener. Each callback drops events once close has been called and ignores any socket
 * other than the winner held in mWebSocket. The first onOpen picks the winner and cancels and
 * closes the rest. Failure is reported when the winner fails or when every URL has failed, and
 * mWebSocketStatus holds the state that isAlive and isOpened expose.
 */
package com.quavovex.privolix.data.remote.websocket;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 *
 * 最好的 WebSocket<br/>
 * 同时连接所有 url, 采用最先打开的那个, 其余的都关掉.
 */
public final class BestWebSocket {
    public enum WebSocketStatus {
        OPENING,
        OPENED,
        CLOSING,
        CLOSED,
        FAILED
    }

    /**
     * Guards mWebSocket, mWebSockets, mCalledClose and mFailureCount across the constructor, close
     * and the OkHttp callback threads.
     */
    private final ReentrantLock mLocker = new ReentrantLock();
    /**
     * Every socket started by the constructor, the winner included; emptied by close.
     */
    private final ArrayList<WebSocket> mWebSockets = new ArrayList<>();
    private final BestWebSocketListener mBestWebSocketListener;

    /**
     * The winning socket; null until the first onOpen and again after close.
     */
    private WebSocket mWebSocket;
    private boolean mCalledClose;
    /**
     * Counts failures from any socket and is compared against the number of URLs.
     */
    private int mFailureCount;
    private volatile WebSocketStatus mWebSocketStatus;
    private String mWebSocketUrl;
    private final @NonNull HashSet<String> mWebSocketUrls;

    public BestWebSocket(OkHttpClient client,
                  HashSet<String> webSocketUrls,
                  BestWebSocketListener bestWebSocketListener) {
        // The lock is held until every socket has been created and added, so an early onOpen on
        // another thread waits and then sees the full mWebSockets list when closing the losers.
        lock();
        mWebSocketStatus = WebSocketStatus.OPENING;
        mWebSocketUrls = webSocketUrls;
        mBestWebSocketListener = bestWebSocketListener;

        // With no URLs there are no sockets: the status becomes FAILED and the listener is told
        // synchronously, from inside the constructor, with a null Response.
        if (webSocketUrls.isEmpty()) {
            mWebSocketStatus = WebSocketStatus.FAILED;
            bestWebSocketListener.onFailure(new IllegalArgumentException("mWebSocketUrls is empty!"), null);
            unlock();
            return;
        }

        WebSocketListener webSocketListener = new WebSocketListener() {
            @Override
            public void onClosed(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
                lock();
                // Once close has run, every event from any socket is dropped.
                if (mCalledClose) {
                    unlock();
                    return;
                }
                // Events from losing sockets never reach the outer listener.
                if (mWebSocket != webSocket) {
                    unlock();
                    return;
                }

                mWebSocketStatus = WebSocketStatus.CLOSED;
                mBestWebSocketListener.onClosed(code, reason);
                unlock();
            }

            @Override
            public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                lock();
                if (mCalledClose) {
                    unlock();
                    return;
                }
                if (mWebSocket != webSocket) {
                    unlock();
                    return;
                }

                mWebSocketStatus = WebSocketStatus.CLOSING;
                mBestWebSocketListener.onClosing(code, reason);
                unlock();
            }

            @Override
            public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable t, Response response) {
                lock();
                if (mCalledClose) {
                    unlock();
                    return;
                }
                // Example with three URLs and no winner: the first two failures return at the
                // identity check below because mWebSocket is null. The third makes the count equal
                // 3 and is reported whichever socket sent it.
                ++mFailureCount;
                if (mFailureCount == mWebSocketUrls.size()) {
                    // 所有 webSocketListerner 的 onFailure 都回调完毕了.
                    // 不用管 webSocket 是否是 mWebSocket, 直接调用 onFailure 即可.
                    mWebSocketStatus = WebSocketStatus.FAILED;
                    mBestWebSocketListener.onFailure(t, response);
                    unlock();
                    return;
                }

                if (mWebSocket != webSocket) {
                    unlock();
                    return;
                }

                mWebSocketStatus = WebSocketStatus.FAILED;
                mBestWebSocketListener.onFailure(t, response);
                unlock();
            }

            @Override
            public void onMessage(@NotNull WebSocket webSocket, @NotNull String text) {
                // Messages pass only from the winner; before any socket opens, mWebSocket is null
                // and the identity check returns.
                if (mCalledClose) {
                    return;
                }
                if (mWebSocket != webSocket) {
                    return;
                }
                mBestWebSocketListener.onMessage(text);
            }

            @Override
            public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
                lock();
                if (mCalledClose) {
                    unlock();
                    return;
                }
                // Only the first socket to open becomes the winner. A later onOpen skips this
                // block and is dropped by the identity check.
                if (mWebSocket == null) {
                    mWebSocket = webSocket;
                    mWebSocketUrl = mWebSocket.request().url().toString();

                    // 竞速阶段结束, 进入稳定工作阶段, 把其他的 webSocket 都关掉.
                    for (WebSocket otherWebSocket : mWebSockets) {
                        if (mWebSocket == otherWebSocket) {
                            continue;
                        }
                        // Each loser is cancelled and then asked to close with normal code 1000.
                        otherWebSocket.cancel();
                        otherWebSocket.close(1000, "Closed by user.");
                    }
                }

                if (mWebSocket != webSocket) {
                    unlock();
                    return;
                }

                mWebSocketStatus = WebSocketStatus.OPENED;
                mBestWebSocketListener.onOpen(response);
                unlock();
            }

            @Override
            public void onMessage(@NotNull WebSocket webSocket, @NotNull ByteString bytes) {
                if (mCalledClose) {
                    return;
                }
                if (mWebSocket != webSocket) {
                    return;
                }
                mBestWebSocketListener.onMessage(bytes);
            }
        };

        // All sockets share one listener. HashSet order does not matter because the first socket
        // to open wins.
        for (String webSocketUrl : webSocketUrls) {
            Request request = new Request.Builder().url(webSocketUrl).build();
            WebSocket webSocket = client.newWebSocket(request, webSocketListener);
            mWebSockets.add(webSocket);
        }
        unlock();
    }

    private void lock() {
        mLocker.lock();
    }

    public void close(int code, String reason) {
        lock();
        // Set before the sockets are closed so the closing and closed callbacks these closes
        // produce are ignored and never reach the outer listener.
        mCalledClose = true;
        mWebSocketStatus = WebSocketStatus.CLOSED;
        for (WebSocket webSocket : mWebSockets) {
            webSocket.close(code, reason);
        }
        mFailureCount = 0;
        // With the winner cleared, send does nothing.
        mWebSocket = null;
        mWebSockets.clear();
        unlock();
    }

    private void unlock() {
        mLocker.unlock();
    }

    /**
     * OPENING counts as alive, so a connection still racing is not treated as dead.
     */
    public boolean isAlive() {
        return mWebSocketStatus == WebSocketStatus.OPENED
                || mWebSocketStatus == WebSocketStatus.OPENING;
    }

    public boolean isOpened() {
        return mWebSocketStatus == WebSocketStatus.OPENED;
    }

    public void send(String text) {
        // Read once into a local so the null check and the send use the same reference.
        WebSocket webSocket = mWebSocket;
        if (webSocket != null) {
            webSocket.send(text);
        }
    }

    @NonNull
    @Override
    public String toString() {
        String sb = "BestWebSocket{" +
                "mCalledClose=" + mCalledClose +
                ", mWebSocketStatus=" + mWebSocketStatus +
                ", mWebSocketUrls=" + mWebSocketUrls +
                ", mWebSocketUrl='" + mWebSocketUrl + '\''  +
                ", mFailureCount=" + mFailureCount +
                '}';
        return sb;
    }
}
