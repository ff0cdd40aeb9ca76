/*
 * Runs one push connection for a PushType on top of BestWebSocket, with a name-keyed map of
 * channels, a ping/pong heartbeat and routing of incoming data. open builds a new BestWebSocket
 * from a copy of the type's URL set, with this object as listener. Once a socket opens, every
 * registered channel is subscribed again on the main looper. Text messages, and binary messages
 * that arrive gzip-compressed, are answered as ping, matched as pong, or looked up by channel name
 * and handed to JsonDataReceiver. Channels stay in the map across reopen, so subscriptions carry
 * over.
 */
package com.quavovex.privolix.data.remote.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavovex.privolix.account.AccountManager;
import com.quavovex.privolix.data.remote.domain.OkHttpDnsWrapper;
import com.quavovex.privolix.data.remote.domain.UrlManager;
import com.quavovex.privolix.data.remote.websocket.channel.AccountChannel;
import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.quavovex.privolix.util.CastUtils;
import com.quavovex.privolix.util.GzipUtils;
import com.quavovex.privolix.util.HttpSafeUtil;
import com.quavovex.privolix.util.json.GsonUtils;
import com.quavovex.privolix.util.json.JsonUtils;
import com.quavovex.privolix.util.log.MyLog;
import com.quavovex.privolix.util.net.NoProxySelectorSingleton;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

public final class BoxWebSocket implements BestWebSocketListener {
    private final static String TAG = "BoxWebSocket";
    private final static int PING_INTERVAL_IN_MILLISECONDS = 3000;
    /**
     * One client shared by every instance, so the racing sockets of all push types go through a
     * single dispatcher.
     */
    private static final OkHttpClient sOkHttpClient = createOkHttpClient();
    private static final int TIMEOUT_IN_MILLISECONDS = 10000;
    private static final long INITIAL_PING_LAST_TIME = -1;
    private final ConcurrentHashMap<String, BaseChannel> mChannelMap = new ConcurrentHashMap<>();
    /**
     * True when a new ping may be sent; false while waiting for the pong to the last one.
     */
    private volatile boolean mIsLastPingReceivedPong = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PushType mPushType;
    private volatile BestWebSocket mBestWebSocket;
    /**
     * elapsedRealtime of the last ping sent; -1 means none since construction or the last close.
     */
    private volatile long mLastPingTime = INITIAL_PING_LAST_TIME;

    public BoxWebSocket(PushType pushType) {
        mPushType = pushType;
    }

    /**
     * <p> 所有 BoxWebSocket 共用一个 static sOkHttpClient.
     */
    private static OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .dns(OkHttpDnsWrapper.getDnsInstance())
                .callTimeout(TIMEOUT_IN_MILLISECONDS, TimeUnit.MILLISECONDS)
                .proxySelector(NoProxySelectorSingleton.get());
        HttpSafeUtil.setSSLSocketFactory(builder);
        OkHttpClient okHttpClient = builder.build();
        // Raises OkHttp's per-host limit on concurrent calls from its default of 5 to 10.
        okHttpClient.dispatcher().setMaxRequestsPerHost(10);
        return okHttpClient;
    }

    /**
     * pong 数据示例: {"pong":1647007038857}
     */
    private void onPong(String text) {
        // Matches the decimal ping time as a substring. A pong echoing an older ping is ignored,
        // leaving the wait flag false until isPongTimeout reports a timeout.
        if (!text.contains(mLastPingTime + "")) {
            return;
        }

        // Round-trip time, used only for the log line.
        long elapsedTime = SystemClock.elapsedRealtime() - mLastPingTime;
        mIsLastPingReceivedPong = true;

        MyLog.d(TAG, "onPong", "pong", text, "elapsedTime", elapsedTime, this);
    }

    private void resubscribeDueToChannelTimeout(BaseChannel channel) {
        MyLog.w(TAG, "resubscribeDueToChannelTimeout", "channel", channel, this);

        // The false flags leave the channel in the map and its last-update time untouched. Only
        // the unsub and sub messages go out, and only if the socket is open.
        unsubscribe(channel, false);
        subscribe(channel, false);
    }

    public void checkChannelTimeout() {
        for (BaseChannel channel : mChannelMap.values()) {
            // The channel receives the open state, so it can judge its timeout differently while
            // the socket is down.
            if (!channel.isTimeout(isOpened())) {
                continue;
            }

            channel.httpRequestDueToTimeout(isOpened());
            if (channel.isNeedResubscribe()) {
                resubscribeDueToChannelTimeout(channel);
            }
        }
    }

    public void close(boolean isReopen) {
        // Reset so a fresh connection starts with no ping outstanding, and isPongTimeout stays
        // false until the next ping.
        mLastPingTime = INITIAL_PING_LAST_TIME;
        mIsLastPingReceivedPong = true;
        if (mBestWebSocket != null) {
            // BestWebSocket.close suppresses its own callbacks, so onClosed here is not called for
            // this close.
            mBestWebSocket.close(1000, "Closed by user.");
            mBestWebSocket = null;
        }

        // On reopen the channels' HTTP requests keep running; only a full close cancels them.
        if (!isReopen) {
            for (BaseChannel channel : mChannelMap.values()) {
                channel.cancelHttpRequest();
            }
        }

        MyLog.d(TAG, "close", "isReopen", isReopen, this);
    }

    public boolean isAlive() {
        return mBestWebSocket != null && mBestWebSocket.isAlive();
    }

    public boolean isOpened() {
        return mBestWebSocket != null && mBestWebSocket.isOpened();
    }

    /**
     * 上次 ping 之后超过 TIMEOUT_IN_MILLISECONDS 仍未收到 pong, 视为超时.
     */
    public boolean isPongTimeout() {
        // Example: a ping sent at 5000 ms with no pong gives false at 14000 ms and true at 15000
        // ms, when 10000 ≥ 10000.
        if (mLastPingTime == INITIAL_PING_LAST_TIME) {
            return false;
        }

        long elapsedTime = SystemClock.elapsedRealtime() - mLastPingTime;
        return elapsedTime >= TIMEOUT_IN_MILLISECONDS;
    }

    @Override
    public void onClosed(int code, @NotNull String reason) {
        MyLog.w(TAG, "onClosed", "code", code, "reason", reason, this);
    }

    @Override
    public void onClosing(int code, @NonNull String reason) {
        MyLog.w(TAG, "onClosing", "code", code, "reason", reason, this);
    }

    @Override
    public void onFailure(@NotNull Throwable t, Response response) {
        MyLog.w(TAG, "onFailure", "response", response, this);
        MyLog.printStackTrace(t);
    }

    @Override
    public void onMessage(@NotNull String text) {
        // Heartbeat frames are handled before any lookup of channel data.
        if (JsonUtils.isPing(text)) {
            pong(text);
        } else if (JsonUtils.isPong(text)) {
            onPong(text);
        } else if (JsonUtils.isJsonArray(text)) {
            String channelName = JsonUtils.getChannel(text);
            if (TextUtils.isEmpty(channelName)) {
                return;
            }
            BaseChannel channel = mChannelMap.get(channelName);
            if (channel == null) {
                // 没有对应的 baseChannel, 没有地方接收消息, 故 return.
                return;
            }

            // 文本格式.
            JsonDataReceiver.onReceivedWebSocketJsonData(channel, text);
        }
    }

    @Override
    public void onOpen(@NotNull Response response) {
        // BestWebSocket sets OPENED before calling onOpen, so the isOpened check in subscribe
        // passes. Posting moves the sends onto the main looper instead of the socket's callback
        // thread.
        mHandler.post(() -> {
            for (BaseChannel channel : mChannelMap.values()) {
                subscribe(channel, false);
            }
        });

        MyLog.d(TAG, "onOpen", "response", response, this);
    }

    public void open(boolean isReopen) {
        // BestWebSocket keeps the set it is given and compares its failure count to the set's
        // size, so it gets its own copy. clone returns Object, which is cast back.
        mBestWebSocket = new BestWebSocket(sOkHttpClient,
                CastUtils.cast(UrlManager.getWebSocketUrls(mPushType).clone()),
                this);

        // A fresh open starts each channel's HTTP request; a reopen skips this.
        if (!isReopen) {
            for (BaseChannel channel : mChannelMap.values()) {
                channel.httpRequestFollowSubscribe();
            }
        }

        MyLog.d(TAG, "open", "isReopen", isReopen, this);
    }

    public void ping() {
        // At most one ping is in flight, and none is sent before the socket opens.
        if (!isOpened() || !mIsLastPingReceivedPong) {
            return;
        }

        long pingTime = SystemClock.elapsedRealtime();

        // Pings are at least 3000 ms apart; the initial -1 lets the first one through. Example:
        // ping at 20000 ms, pong at 20050 ms; calls at 21000 and 22000 return here, and the next
        // ping goes out at 23000.
        if (pingTime - mLastPingTime < PING_INTERVAL_IN_MILLISECONDS) {
            return;
        }

        mIsLastPingReceivedPong = false;
        mLastPingTime = pingTime;
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("ping", mLastPingTime);
        String jsonStr = GsonUtils.getGson().toJson(jsonObject);
        mBestWebSocket.send(jsonStr);
    }

    public void pong(String ping) {
        BestWebSocket webSocket = mBestWebSocket;
        if (webSocket == null || !webSocket.isOpened()) {
            return;
        }

        // 把收到的 ping 改成 pong 后原样发回.
        String pong = ping.replace("ping", "pong");
        webSocket.send(pong);
    }

    /**
     * 该操作总是重用原先的与 channel 的订阅关系
     */
    public void reopen() {
        close(true);
        open(true);
        MyLog.w(TAG, "reopen", this);
    }

    public void subscribe(BaseChannel channel, boolean isNeedAddChannel) {
        String channelName = channel.getChannelName();

        // Only registering callers refresh the time and store the channel. A second channel with
        // the same name replaces the first in the map.
        if (isNeedAddChannel) {
            channel.updateLastUpdateTime();
            mChannelMap.put(channelName, channel);
        }

        if (isOpened()) {
            // only AccountChannel need login
            boolean isAccountChannel = channel instanceof AccountChannel;
            // Account channels are sent only when logged in, together with the session id; other
            // channels are always sent. While the socket is closed the channel is only registered,
            // and onOpen sends it later.
            if (!isAccountChannel || AccountManager.isLoggedIn()) {
                Map<String, Object> jsonObject = new HashMap<>();
                jsonObject.put("sub", channelName);
                jsonObject.put("client", "4");
                if (isAccountChannel) {
                    jsonObject.put("session_id", AccountManager.getSessionID());
                }
                String jsonStr = GsonUtils.getGson().toJson(jsonObject);
                mBestWebSocket.send(jsonStr);
            }
        }

        MyLog.d(TAG, "subscribe",
                "channel", channel,
                "isNeedAddChannel", isNeedAddChannel,
                this);
    }

    @NonNull
    @Override
    public String toString() {
        String sb = "BoxWebSocket{" +
                "mPushType=" + mPushType +
                ", mChannelMap.keySet=" + mChannelMap.keySet() +
                ", mBestWebSocket=" + mBestWebSocket +
                ", mLastPingTime=" + mLastPingTime +
                ", mIsLastPingReceivedPong=" + mIsLastPingReceivedPong +
                '}';
        return sb;
    }

    public void unsubscribe(BaseChannel channel, boolean isNeedRemoveChannel) {
        String channelName = channel.getChannelName();

        // Removing the map entry also stops onMessage from delivering this channel's data.
        if (isNeedRemoveChannel) {
            channel.resetLastUpdateTime();
            mChannelMap.remove(channelName);
        }

        if (isOpened()) {
            Map<String, Object> jsonObject = new HashMap<>();
            jsonObject.put("unsub", channelName);
            String jsonStr = GsonUtils.getGson().toJson(jsonObject);
            mBestWebSocket.send(jsonStr);
        }

        MyLog.d(TAG, "unsubscribe",
                "channel", channel,
                "isNeedRemoveChannel", isNeedRemoveChannel,
                this);
    }

    @Override
    public void onMessage(@NotNull ByteString bytes) {
        // Binary frames are gzip-decoded to text. Data here is expected as a JSON object keyed by
        // topic, where text frames carry a JSON array keyed by channel.
        String text = GzipUtils.decodeBytes(bytes);

        if (JsonUtils.isPing(text)) {
            pong(text);
        } else if (JsonUtils.isPong(text)) {
            onPong(text);
        } else if (JsonUtils.isJsonObject(text)) {
            String channelName = JsonUtils.getTopic(text);
            if (TextUtils.isEmpty(channelName)) {
                return;
            }

            BaseChannel channel = mChannelMap.get(channelName);
            if (channel == null) {
                // 没有对应的 baseChannel, 没有地方接收消息, 故 return.
                return;
            }

            // 压缩格式.
            JsonDataReceiver.onReceivedWebSocketJsonData(channel, text);
        }
    }
}
