package com.quavovex.privolix.data.remote.socket.websocket;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Opens one socket per URL at once and keeps the first to open as the current connection,
 * cancelling the rest. Listener callbacks are only forwarded for that socket, and all state
 * changes happen under mLocker.
 */
public final class BestWebSocket {

    private final ReentrantLock mLocker = new ReentrantLock();

    private volatile boolean mCalledClose;
    private volatile WebSocketStatus mWebSocketStatus;
    private final HashSet<String> mWebSocketUrls;
    private volatile String mWebSocketUrl;

    private final BestWebSocketListener mBestWebSocketListener;

    private final AtomicInteger mFailedWebSocketCount = new AtomicInteger();
    private final ArrayList<WebSocket> mWebSockets = new ArrayList<>();
    private final HashMap<WebSocket, RealWebSocketInfo> mRealWebSocketInfoMap = new HashMap<>();
    private final BestWebSocketInfo mBestWebSocketInfo = new BestWebSocketInfo();

    private volatile WebSocket mWebSocket;

    public BestWebSocket(
            PushType pushType,
            HashSet<String> webSocketUrls,
            OkHttpClient okHttpClient,
            BestWebSocketListener bestWebSocketListener) {
        // The lock is taken before any socket exists, so no OkHttp callback can run before
        // mWebSockets and mRealWebSocketInfoMap are filled.
        lock();
        mBestWebSocketInfo.setPushType(pushType);
        mWebSocketUrls = webSocketUrls;
        mBestWebSocketListener = bestWebSocketListener;
        setWebSocketStatus(WebSocketStatus.OPENING);

        // With no URLs nothing can open, so listeners get onOpening and then onFailed at once, and
        // no socket is created.
        if (webSocketUrls.isEmpty()) {
            mBestWebSocketListener.onOpening(mBestWebSocketInfo.clone());

            setWebSocketStatus(WebSocketStatus.FAILED);
            mBestWebSocketListener.onFailed(
                    mBestWebSocketInfo.clone(),
                    new IllegalArgumentException("mWebSocketUrls is empty!"),
                    null);
            unlock();
            return;
        }

        WebSocketListener webSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(final @NonNull WebSocket webSocket, final @NonNull Response response) {
                lock();
                // Once close() has run, late callbacks from any socket are dropped so the listener
                // sees no events after onClosed.
                if (mCalledClose) {
                    unlock();
                    return;
                }


                RealWebSocketInfo realWebSocketInfo = mRealWebSocketInfoMap.get(webSocket);
                Objects.requireNonNull(realWebSocketInfo).setWebSocketStatus(WebSocketStatus.OPENED);


                // Only the first socket to open wins; later openers find mWebSocket set and return
                // below without notifying.
                if (mWebSocket == null) {
                    mWebSocket = webSocket;
                    mWebSocketUrl = realWebSocketInfo.getWebSocketUrl();
                    mBestWebSocketInfo.setWebSocketUrl(mWebSocketUrl);


                    for (WebSocket ws : mWebSockets) {
                        if (mWebSocket != ws) {
                            // The losers are cancelled and closed, and marked CLOSED here because
                            // their own callbacks may no longer be delivered.
                            ws.cancel();
                            ws.close(1000, "Closed by user.");


                            realWebSocketInfo = mRealWebSocketInfoMap.get(ws);
                            Objects.requireNonNull(realWebSocketInfo);
                            realWebSocketInfo.setWebSocketStatus(WebSocketStatus.CLOSED);
                        }
                    }
                }


                if (mWebSocket != webSocket) {
                    unlock();
                    return;
                }


                setWebSocketStatus(WebSocketStatus.OPENED);
                mBestWebSocketListener.onOpened(mBestWebSocketInfo.clone(), response);
                unlock();
            }

            @Override
            public void onClosing(final @NonNull WebSocket webSocket, final int code, final @NonNull String reason) {
                lock();
                if (mCalledClose) {
                    unlock();
                    return;
                }

                RealWebSocketInfo realWebSocketInfo = mRealWebSocketInfoMap.get(webSocket);
                Objects.requireNonNull(realWebSocketInfo).setWebSocketStatus(WebSocketStatus.CLOSING);


                if (mWebSocket != webSocket) {
                    unlock();
                    return;
                }

                setWebSocketStatus(WebSocketStatus.CLOSING);
                mBestWebSocketListener.onClosing(mBestWebSocketInfo.clone(), code, reason);
                unlock();
            }

            @Override
            public void onClosed(final @NonNull WebSocket webSocket, final int code, final @NonNull String reason) {
                lock();
                if (mCalledClose) {
                    unlock();
                    return;
                }

                RealWebSocketInfo realWebSocketInfo = mRealWebSocketInfoMap.get(webSocket);
                Objects.requireNonNull(realWebSocketInfo).setWebSocketStatus(WebSocketStatus.CLOSED);


                if (mWebSocket != webSocket) {
                    unlock();
                    return;
                }

                setWebSocketStatus(WebSocketStatus.CLOSED);
                mBestWebSocketListener.onClosed(mBestWebSocketInfo.clone(), code, reason);
                unlock();
            }

            @Override
            public void onFailure(final @NonNull WebSocket webSocket, final @NonNull Throwable t, final Response response) {
                lock();
                if (mCalledClose) {
                    unlock();
                    return;
                }

                RealWebSocketInfo realWebSocketInfo = mRealWebSocketInfoMap.get(webSocket);
                Objects.requireNonNull(realWebSocketInfo).setFailedReason(t);
                realWebSocketInfo.setWebSocketStatus(WebSocketStatus.FAILED);


                // Counts failures across every socket; when all N URLs have failed, the overall
                // state is FAILED even if none was current. With 3 URLs, the third failure reports
                // it.
                if (mFailedWebSocketCount.incrementAndGet() == mWebSocketUrls.size()) {
                    setWebSocketStatus(WebSocketStatus.FAILED);
                    mBestWebSocketListener.onFailed(mBestWebSocketInfo.clone(), t, response);
                    unlock();
                    return;
                }


                // A failure on a non-current socket is recorded in its info only, as long as some
                // other URL may still succeed.
                if (mWebSocket != webSocket) {
                    unlock();
                    return;
                }


                setWebSocketStatus(WebSocketStatus.FAILED);
                mBestWebSocketListener.onFailed(mBestWebSocketInfo.clone(), t, response);
                unlock();
            }


            @Override
            public void onMessage(final @NonNull WebSocket webSocket, final @NonNull String text) {
                // Message callbacks skip the lock and rely on the volatile fields, so a message
                // may race with close() or with the winner being chosen.
                if (mCalledClose) {
                    return;
                }

                if (mWebSocket != webSocket) {
                    return;
                }


                mBestWebSocketListener.onMessage(text);
            }

            @Override
            public void onMessage(final @NonNull WebSocket webSocket, final @NonNull ByteString bytes) {
                if (mCalledClose) {
                    return;
                }

                if (mWebSocket != webSocket) {
                    return;
                }


                mBestWebSocketListener.onMessage(bytes);
            }
        };

        for (String webSocketUrl : webSocketUrls) {
            WebSocket webSocket = okHttpClient.newWebSocket(
                    new Request.Builder()
                            .url(webSocketUrl)
                            .build(),
                    webSocketListener);
            mWebSockets.add(webSocket);

            RealWebSocketInfo realWebSocketInfo = new RealWebSocketInfo();
            realWebSocketInfo.setWebSocketUrl(webSocketUrl);
            realWebSocketInfo.setWebSocketStatus(WebSocketStatus.OPENING);
            mRealWebSocketInfoMap.put(webSocket, realWebSocketInfo);
        }

        // The list is copied from the map values, but it holds the same RealWebSocketInfo objects,
        // so later status changes show up in it.
        mBestWebSocketInfo.setRealWebSocketInfoList(mRealWebSocketInfoMap.values());
        // Listeners always receive clones, so their snapshots do not change as callbacks keep
        // updating mBestWebSocketInfo.
        mBestWebSocketListener.onOpening(mBestWebSocketInfo.clone());
        unlock();
    }

    private void lock() {
        mLocker.lock();
    }

    private void setWebSocketStatus(WebSocketStatus webSocketStatus) {
        mWebSocketStatus = webSocketStatus;
        mBestWebSocketInfo.setWebSocketStatus(mWebSocketStatus);
    }

    private void unlock() {
        mLocker.unlock();
    }

    public void close(int code, String reason) {
        lock();
        // The flag is set before the sockets are closed so that their closing callbacks return
        // early instead of reporting again.
        mCalledClose = true;


        for (WebSocket webSocket : mWebSockets) {
            webSocket.close(code, reason);

            RealWebSocketInfo realWebSocketInfo = mRealWebSocketInfoMap.get(webSocket);
            Objects.requireNonNull(realWebSocketInfo).setWebSocketStatus(WebSocketStatus.CLOSED);
        }

        setWebSocketStatus(WebSocketStatus.CLOSED);
        // onClosed is reported directly here because the socket callbacks are suppressed by
        // mCalledClose.
        mBestWebSocketListener.onClosed(mBestWebSocketInfo.clone(), code, reason);
        unlock();
    }

    /**
     * Returns the live object rather than a clone, so fields can change while a caller reads them.
     */
    public BestWebSocketInfo getBestWebSocketInfo() {
        return mBestWebSocketInfo;
    }

    /**
     * OPENING also counts as alive, so a connection still being tried is not treated as dead.
     */
    public boolean isAlive() {
        return mWebSocketStatus == WebSocketStatus.OPENED ||
                mWebSocketStatus == WebSocketStatus.OPENING;
    }

    public boolean isOpened() {
        return mWebSocketStatus == WebSocketStatus.OPENED;
    }

    public void send(String data) {
        // Before any socket opens, data is dropped silently rather than queued.
        if (mWebSocket != null) {
            mWebSocket.send(data);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "BestWebSocket{" +
                "mCalledClose=" + mCalledClose +
                ", mWebSocketStatus=" + mWebSocketStatus +
                ", mWebSocketUrls=" + mWebSocketUrls +
                ", mWebSocketUrl='" + mWebSocketUrl + '\'' +
                ", mFailedWebSocketCount=" + mFailedWebSocketCount +
                ", mBestWebSocketInfo=" + mBestWebSocketInfo +
                '}';
    }
}
