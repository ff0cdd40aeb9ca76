package com.quavovex.privolix.data.remote.socket.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavovex.privolix.account.AccountManager;
import com.quavovex.privolix.data.remote.domain.OkHttpDnsWrapper;
import com.quavovex.privolix.data.remote.domain.UrlManager;
import com.quavovex.privolix.data.remote.socket.WebSocketStatusChangedListener;
import com.quavovex.privolix.data.remote.socket.channel.AccountChannel;
import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.socket.channel.ChannelStatus;
import com.quavovex.privolix.data.remote.socket.channel.ChannelStatusChangedListener;
import com.quavovex.privolix.data.remote.socket.channel.RealChannelInfo;
import com.quavovex.privolix.data.remote.socket.receiver.JsonDataReceiver;
import com.quavovex.privolix.util.CastUtils;
import com.quavovex.privolix.util.GzipUtils;
import com.quavovex.privolix.util.json.GsonUtils;
import com.quavovex.privolix.util.json.JsonUtils;
import com.quavovex.privolix.util.log.MyLog;
import com.quavovex.privolix.util.net.HttpSafeUtil;
import com.quavovex.privolix.util.net.NoProxySelectorSingleton;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class BoxWebSocket implements BestWebSocketListener, ChannelStatusChangedListener {

    private static final String TAG = "BoxWebSocket";
    private static final int PING_INTERVAL_IN_MILLISECONDS = 3000; // 3 seconds.
    // Initial value for last ping time.
    private static final long INITIAL_PING_LAST_TIME = -1;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ConcurrentHashMap<String, BaseChannel> mChannelMap = new ConcurrentHashMap<>();
    private final PushType mPushType;
    private volatile long mLastPingTime = INITIAL_PING_LAST_TIME;
    private volatile boolean mIsLastPingReceivedPong = true;
    private volatile BestWebSocket mBestWebSocket;
    private volatile WebSocketStatusChangedListener mWebSocketStatusChangedListener;

    public BoxWebSocket(PushType pushType) {
        mPushType = pushType;
    }

    private void callbackBestWebSocketStatus(BestWebSocketInfo bestWebSocketInfo) {
        mWebSocketStatusChangedListener.onBestWebSocketStatusChanged(bestWebSocketInfo);
    }

    private void callbackRealChannelStatus() {
        Collection<BaseChannel> channelCollection = mChannelMap.values();
        for (BaseChannel channel : channelCollection) {
            RealChannelInfo realChannelInfo = channel.getRealChannelInfo();
            ChannelStatus channelStatus = realChannelInfo.getChannelStatus();
            // The method only callbacks the timeout channel status to the listener.
            if (channelStatus == ChannelStatus.TIMEOUT) {
                mWebSocketStatusChangedListener.onRealChannelStatusChanged(realChannelInfo);
            }
        }
    }

    private static final int TIMEOUT_IN_MILLISECONDS = 10 * 1000;
    private static final OkHttpClient sOkHttpClient = createOkHttpClient();

    private static OkHttpClient createOkHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .dns(OkHttpDnsWrapper.getDnsInstance())
                // It's end-to-end timeout, covering resolve/connect/IO - time.
                .callTimeout(TIMEOUT_IN_MILLISECONDS, TimeUnit.MILLISECONDS)
                // 不使用代理
                .proxySelector(NoProxySelectorSingleton.get());
        HttpSafeUtil.setSSLSocketFactory(builder);
        OkHttpClient okHttpClient = builder.build();
        // 指定单个 host 的最大并发请求数.
        okHttpClient.dispatcher().setMaxRequestsPerHost(10);
        return okHttpClient;
    }

    private void onPong(String message) {
        if (message.contains(mLastPingTime + "")) {
            long elapsedTime = SystemClock.elapsedRealtime() - mLastPingTime;
            mIsLastPingReceivedPong = true;
            MyLog.d(TAG, "onPong", "pong", message, "elapsedTime", elapsedTime, this);
        }
    }

    private void resubscribeDueToChannelTimeout(BaseChannel channel) {
        MyLog.w(TAG, "resubscribeDueToChannelTimeout", "channel", channel, this);
        // 先退订再重新订阅;
        unsubscribe(channel, false);
        subscribe(channel, false);
        channel.increaseTimeoutResubscribeCount();
    }

    public void callbackWebSocketStatus() {
        BestWebSocketInfo bestWebSocketInfo = mBestWebSocket.getBestWebSocketInfo();
        callbackBestWebSocketStatus(bestWebSocketInfo);
        callbackRealChannelStatus();
    }

    public void checkChannelTimeout() {
        Collection<BaseChannel> channelCollection = mChannelMap.values();
        for (BaseChannel channel : channelCollection) {
            boolean isTimeout = channel.isTimeout(isOpened());
            if (!isTimeout) {
                continue;
            }

            // 频道超时: 发起HTTP请求, 需要时重新订阅;
            channel.httpRequestDueToTimeout(isOpened());
            boolean isNeedResubscribe = channel.isNeedTimeoutResubscribe();
            if (isNeedResubscribe) {
                resubscribeDueToChannelTimeout(channel);
            }
        }
    }

    public void close(boolean isReopen) {
        mLastPingTime = INITIAL_PING_LAST_TIME;
        mIsLastPingReceivedPong = true;
        mBestWebSocket.close(1000, "Closed by user.");
        // When reopening, keep the channels' HTTP requests.
        if (!isReopen) {
            Collection<BaseChannel> channelCollection = mChannelMap.values();
            for (BaseChannel channel : channelCollection) {
                channel.cancelHttpRequest();
            }
        }
        MyLog.d(TAG, "close", "isReopen", isReopen, this);
    }

    public boolean isAlive() {
        return mBestWebSocket != null && mBestWebSocket.isAlive();
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isOpened() {
        return mBestWebSocket != null && mBestWebSocket.isOpened();
    }

    public boolean isPongTimeout() {
        // Return false if no ping has been sent yet.
        if (mLastPingTime == INITIAL_PING_LAST_TIME) {
            return false;
        }
        return (SystemClock.elapsedRealtime() - mLastPingTime) >= TIMEOUT_IN_MILLISECONDS;
    }

    @Override
    public void onClosed(BestWebSocketInfo bestWebSocketInfo, int code, @NonNull String reason) {
        MyLog.w(TAG, "onClosed", "code", code, "reason", reason, this);
        //noinspection Convert2MethodRef
        mHandler.post(() -> callbackBestWebSocketStatus(bestWebSocketInfo));
    }

    @Override
    public void onClosing(BestWebSocketInfo bestWebSocketInfo, int code, @NonNull String reason) {
        MyLog.w(TAG, "onClosing", "code", code, "reason", reason, this);
        //noinspection Convert2MethodRef
        mHandler.post(() -> callbackBestWebSocketStatus(bestWebSocketInfo));
    }

    @Override
    public void onFailed(BestWebSocketInfo bestWebSocketInfo, @NonNull Throwable t,
                         Response response) {
        MyLog.w(TAG, "onFailed", "response", response, this);
        MyLog.printStackTrace(t);
        //noinspection Convert2MethodRef
        mHandler.post(() -> callbackBestWebSocketStatus(bestWebSocketInfo));
    }

    @Override
    public void onMessage(@NonNull String message) {
        if (JsonUtils.isPing(message)) {
            pong(message);
        } else if (JsonUtils.isPong(message)) {
            onPong(message);
        } else if (JsonUtils.isJsonArray(message)) {
            String channelName = JsonUtils.getChannel(message);
            if (TextUtils.isEmpty(channelName)) {
                return;
            }

            BaseChannel channel = mChannelMap.get(channelName);
            if (channel == null) {
                return;
            }
            JsonDataReceiver.onReceivedWebSocketJsonData(channel, message);
        }
    }

    @Override
    public void onOpened(BestWebSocketInfo bestWebSocketInfo, @NonNull Response response) {
        mHandler.post(() -> {
            // 重新订阅所有频道
            Collection<BaseChannel> channelCollection = mChannelMap.values();
            for (BaseChannel channel : channelCollection) {
                subscribe(channel, false);
            }

            callbackBestWebSocketStatus(bestWebSocketInfo);
        });
        MyLog.d(TAG, "onOpened", "response", response, this);
    }

    @Override
    public void onOpening(BestWebSocketInfo bestWebSocketInfo) {
        MyLog.d(TAG, "onOpening", this);
        callbackBestWebSocketStatus(bestWebSocketInfo);
    }

    @Override
    public void onRealChannelStatusChanged(RealChannelInfo realChannelInfo) {
        mWebSocketStatusChangedListener.onRealChannelStatusChanged(realChannelInfo);
    }

    public void open(boolean isReopen) {
        mBestWebSocket = new BestWebSocket(mPushType, CastUtils.cast(UrlManager.getWebSocketUrls(mPushType).clone()),
                sOkHttpClient, this);
        // When reopening, do not start the channels' HTTP requests again.
        if (!isReopen) {
            Collection<BaseChannel> channelCollection = mChannelMap.values();
            for (BaseChannel channel : channelCollection) {
                channel.httpRequestFollowSubscribe();
            }
        }
        MyLog.d(TAG, "open", "isReopen", isReopen, this);
    }

    /**
     * 至少间隔3秒发起一次ping.
     * client发送请求样例{"ping":1492931597291}
     */
    public void ping() {
        // Check network connection status and last ping status.
        if (!isOpened() || !mIsLastPingReceivedPong) {
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();
        // 保持3秒的间隔时间
        if (currentTime - mLastPingTime < PING_INTERVAL_IN_MILLISECONDS) {
            return;
        }

        // Set last ping status:
        //     mIsLastPingReceivedPong to false
        //     mLastPingTime to current time
        mIsLastPingReceivedPong = false;
        mLastPingTime = currentTime;

        Map<String, Object> map = new HashMap<>();
        map.put("ping", mLastPingTime);
        String json = GsonUtils.getGson().toJson(map);
        mBestWebSocket.send(json);
    }

    /**
     * 客户端接收到服务端ping后回复pong.
     * 将消息中的"ping"替换为"pong"后发送.
     *
     * @param ping 服务端ping请求
     */
    public void pong(String ping) {
        if (isOpened()) {
            String pong = ping.replace("ping", "pong");
            mBestWebSocket.send(pong);
        }
    }

    public void reopen() {
        close(true);
        open(true);
        MyLog.w(TAG, "reopen", this);
    }

    public void setStatusChangedListener(WebSocketStatusChangedListener webSocketStatusChangedListener) {
        mWebSocketStatusChangedListener = webSocketStatusChangedListener;
    }

    public void subscribe(BaseChannel channel, boolean isNeedAddChannel) {
        String channelName = channel.getChannelName();
        if (isNeedAddChannel) {
            channel.init(this);
            mChannelMap.put(channelName, channel);
        }

        // 重连时在onOpened中重新订阅请求
        if (isOpened()
                // 未登录不订阅私有频道
                && (!(channel instanceof AccountChannel) || AccountManager.isLoggedIn())) {
            Map<String, Object> map = new HashMap<>();
            map.put("sub", channelName);
            map.put("client", "4");
            if (channel instanceof AccountChannel) {
                map.put("session_id", AccountManager.getSessionID());
            }
            String json = GsonUtils.getGson().toJson(map);
            mBestWebSocket.send(json);
            channel.setChannelStatusIfNeed(ChannelStatus.SUBSCRIBED);
        }

        MyLog.d(TAG, "subscribe", "channel", channel, "isNeedAddChannel", isNeedAddChannel,
                this);
    }

    @NonNull
    @Override
    public String toString() {
        return "BoxWebSocket{" +
                "mPushType=" + mPushType +
                ", mChannelMap.keySet=" + mChannelMap.keySet() +
                ", mBestWebSocket=" + mBestWebSocket +
                ", mLastPingTime=" + mLastPingTime +
                ", mIsLastPingReceivedPong=" + mIsLastPingReceivedPong +
                '}';
    }

    public void unsubscribe(BaseChannel channel, boolean isNeedRemoveChannel) {
        String channelName = channel.getChannelName();
        channel = mChannelMap.get(channelName);
        if (isNeedRemoveChannel) {
            mChannelMap.remove(channelName);
        }

        if (isOpened()) {
            Map<String, Object> map = new HashMap<>();
            map.put("unsub", channelName);
            String json = GsonUtils.getGson().toJson(map);
            mBestWebSocket.send(json);
            //noinspection ConstantConditions
            channel.setChannelStatusIfNeed(ChannelStatus.UNSUBSCRIBED);
        }

        MyLog.d(TAG, "unsubscribe", "channel", channel, "isNeedRemoveChannel", isNeedRemoveChannel,
                this);
    }

    @Override
    public void onMessage(@NonNull ByteString bytes) {
        // Binary messages are gzip compressed JSON.
        String content = GzipUtils.decodeBytes(bytes);

        if (JsonUtils.isPing(content)) {
            pong(content);
        } else if (JsonUtils.isPong(content)) {
            onPong(content);
        } else if (JsonUtils.isJsonObject(content)) {
            String channelName = JsonUtils.getTopic(content);
            if (TextUtils.isEmpty(channelName)) {
                return;
            }

            BaseChannel channel = mChannelMap.get(channelName);
            if (channel == null) {
                return;
            }
            JsonDataReceiver.onReceivedWebSocketJsonData(channel, content);
        }
    }

}
