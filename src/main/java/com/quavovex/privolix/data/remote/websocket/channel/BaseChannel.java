/*
 * Keeps the per-channel state that lets a WebSocket subscription fall back to HTTP requests.
 * updateLastUpdateTime and resetLastUpdateTime set the clock that isTimeout reads, and
 * isNeedResubscribe counts calls since the last update. httpRequestDueToTimeout and
 * httpRequestFollowSubscribe both go through httpRequest, which checks login, the observable and
 * the follow-subscribe flag. It then allows one request in flight and enforces a minimum interval
 * before passing the response's "result" to JsonDataReceiver.onReceivedHttpBackupJsonData.
 * In-flight and interval state lives in instance fields, or in static fields shared by every
 * channel built with isSharedHttpRequest true; identity rests on push type and name only.
 */
package com.quavovex.privolix.data.remote.websocket.channel;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.quavovex.privolix.account.AccountManager;
import com.quavovex.privolix.data.remote.http.RetryStrategy;
import com.quavovex.privolix.data.remote.websocket.JsonDataReceiver;
import com.quavovex.privolix.data.remote.websocket.PushType;
import com.quavovex.privolix.data.remote.websocket.processer.BaseProcessor;
import com.quavovex.privolix.util.log.MyLog;
import com.quavovex.privolix.util.thread.ExecutorUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * WebSocket 通道，通过继承 BaseChannel 来对某一路通道的数据进行处理。
 *
 * @see KLineChannel K 线通道
 * @see MarkPriceChannel 标记价格通道
 */
public abstract class BaseChannel {

    /**
     * Per instance, so log lines carry the concrete subclass name, such as "DealChannel".
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * HTTP 请求超时时间
     */
    private static final int HTTP_REQUEST_TIMEOUT_IN_MILLISECONDS = 3000;
    /**
     * Sentinel for mLastUpdateTime meaning no update has been recorded; isTimeout never reports a
     * timeout while it is set.
     */
    private static final int INITIAL_LAST_UPDATE_TIME = -1;
    /**
     * 强制重新订阅此通道的时间间隔，单位秒
     */
    private static final int TIMEOUT_RESUBSCRIBE_INTERVAL_IN_SECONDS = 30;
    /**
     * Used only by channels built with isSharedHttpRequest true, so at most one such request runs
     * at a time across all of them, and the interval counts from the last request made by any of
     * them.
     */
    private static volatile boolean sIsHttpRequesting;
    private static long sLastHttpRequestTime;
    private static Disposable sHttpRequestDisposable;

    private final PushType mPushType;
    private final String mChannelName;
    /**
     * Timeouts and intervals are in milliseconds, as they are compared with differences of
     * SystemClock.elapsedRealtime.
     */
    private final int mChannelTimeoutWhenWebSocketClosed;
    private final int mHttpRequestIntervalWhenWebSocketClosed;
    private final int mChannelTimeoutWhenWebSocketOpened;
    private final int mHttpRequestIntervalWhenWebSocketOpened;
    private final boolean mIsSharedHttpRequest;
    private final boolean mIsSendHttpRequestFollowSubscribe;
    private final Observable<JsonObject> mHttpRequestObservable;
    private final ExecutorService mHttpRequestExecutorService;
    private final Scheduler mHttpRequestScheduler;
    private final BaseProcessor mDataProcessor;
    private final boolean mIsHighFrequency;

    /**
     * Per-channel counterparts of the static request state, used when mIsSharedHttpRequest is
     * false and reset by cancelHttpRequest.
     */
    private volatile boolean mIsHttpRequesting = false;
    private long mLastHttpRequestTime;
    private long mLastUpdateTime = INITIAL_LAST_UPDATE_TIME;
    private Disposable mHttpRequestDisposable;
    /**
     * Counts isNeedResubscribe calls since the last update or reset.
     */
    private int mNeedResubscribeCounter;

    /**
     * @param isHighFrequency     是否为高频通道
     * @param isSharedHttpRequest 是否所有通道共享 HTTP 请求
     */
    public BaseChannel(PushType pushType,
                       String channelName,
                       boolean isHighFrequency,
                       int channelTimeoutWhenWebSocketClosed,
                       int channelTimeoutWhenWebSocketOpened,
                       int httpRequestIntervalWhenWebSocketClosed,
                       int httpRequestIntervalWhenWebSocketOpened,
                       boolean isSharedHttpRequest,
                       boolean isSendHttpRequestFollowSubscribe,
                       Observable<JsonObject> httpRequestObservable,
                       ExecutorService httpRequestExecutorService,
                       Scheduler httpRequestScheduler,
                       BaseProcessor dataProcessor) {
        // Stores the arguments as given without checks; a null observable later turns every HTTP
        // request into a logged no-op.
        mIsHighFrequency = isHighFrequency;
        mPushType = pushType;
        mChannelName = channelName;
        mChannelTimeoutWhenWebSocketClosed = channelTimeoutWhenWebSocketClosed;
        mChannelTimeoutWhenWebSocketOpened = channelTimeoutWhenWebSocketOpened;
        mHttpRequestIntervalWhenWebSocketClosed = httpRequestIntervalWhenWebSocketClosed;
        mHttpRequestIntervalWhenWebSocketOpened = httpRequestIntervalWhenWebSocketOpened;
        mIsSharedHttpRequest = isSharedHttpRequest;
        mIsSendHttpRequestFollowSubscribe = isSendHttpRequestFollowSubscribe;
        mHttpRequestObservable = httpRequestObservable;
        mHttpRequestExecutorService = httpRequestExecutorService;
        mHttpRequestScheduler = httpRequestScheduler;
        mDataProcessor = dataProcessor;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public BaseProcessor getDataProcessor() {
        return mDataProcessor;
    }

    public boolean getIsHighFrequency() {
        return mIsHighFrequency;
    }

    /**
     * 通过通道类型和通道名称确定一个通道，因此 hash 和 equals 方法特意忽略了其他参数
     */
    @Override
    public int hashCode() {
        return Objects.hash(mPushType, mChannelName);
    }

    /**
     * K 线通道及其子类之间即使类型不同，只要通道类型和通道名称相同也视为同一通道
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Different classes normally never match, except that any two KLineChannel instances,
        // MarkPriceChannel included, compare by push type and name alone; hashCode uses the same
        // two fields, so such pairs also hash alike.
        if ((getClass() != o.getClass()) && !(this instanceof KLineChannel && o instanceof KLineChannel)) return false;
        BaseChannel that = (BaseChannel) o;
        return mPushType == that.mPushType &&
                Objects.equals(mChannelName, that.mChannelName);
    }

    public PushType getPushType() {
        return mPushType;
    }

    /**
     * 如果在超时时间允许的时长内没有接收到 WebSocket 推送的数据则通过 HTTP 补发一个请求
     */
    public void httpRequestDueToTimeout(boolean isWebSocketOpened) {
        httpRequest(isWebSocketOpened, false);
    }

    /**
     * 订阅时发送初始化 HTTP 请求，这个 HTTP 请求不受请求频率限制
     */
    public void httpRequestFollowSubscribe() {
        httpRequest(true, true);
    }

    /**
     * 通过 HTTP 请求通道数据
     *
     * @param isWebSocketOpened WebSocket 是否已打开，决定使用的请求间隔
     * @param isFollowSubscribe 此次 HTTP 请求是否跟随订阅，跟随订阅的请求不受请求频率限制
     */
    private void httpRequest(boolean isWebSocketOpened, boolean isFollowSubscribe) {
        // For AccountChannel, timeout and subscribe requests are both dropped while no user is
        // logged in, before any other check.
        if (this instanceof AccountChannel && !AccountManager.isLoggedIn()) {
            MyLog.d(TAG, "requestByHttp ignored due to not logged in", "isFollowSubscribe", isFollowSubscribe, this);
            return;
        }
        if (null == mHttpRequestObservable) {
            MyLog.d(TAG, "requestByHttp ignored due to not provide http request observable", "isFollowSubscribe", isFollowSubscribe, this);
            return;
        }
        // Subscribe-time requests are dropped unless the channel enabled them; timeout requests
        // are not affected by this flag.
        if (!mIsSendHttpRequestFollowSubscribe && isFollowSubscribe) {
            MyLog.d(TAG, "requestByHttp ignored due to not follow subscribe", this);
            return;
        }
        // The executor is only inspected here for diagnostics; the request itself is subscribed on
        // mHttpRequestScheduler.
        if (MyLog.isCanLog()) {
            ExecutorUtils.printExecutorServiceTaskDetails(TAG, mHttpRequestExecutorService);
        }
        // Rebuilt on each call from the stored observable. A "state" other than 0 becomes an error
        // that retryWhen may resubscribe after, and a missing "state" fails too because get
        // returns null. timeout sits after retryWhen, so its 3000 ms covers the retries as well.
        Observable<JsonElement> httpRequestObservable = mHttpRequestObservable
                .subscribeOn(mHttpRequestScheduler)
                // 校验响应结果是否正确，如果不正确则抛出异常
                .map(httpResponse -> {
                    // state 非 0 为错误的响应
                            int state = httpResponse.get("state").getAsInt();
                            if (0 != state) {
                                throw new IllegalStateException("requestByHttp returned illegal state: " + state + ", isFollowSubscribe: " + isFollowSubscribe + ", " + this);
                            }
                            // Only the "result" member reaches the receiver.
                            return httpResponse.get("result");
                        }
                )
                .retryWhen(RetryStrategy::twice)
                .timeout(HTTP_REQUEST_TIMEOUT_IN_MILLISECONDS, TimeUnit.MILLISECONDS);
        // The two branches match step for step; this one uses instance fields, the else branch
        // static fields.
        if (!mIsSharedHttpRequest) {
            // Calls made while a request is in flight are dropped, not queued, until success or
            // error clears the flag.
            if (mIsHttpRequesting) {
                MyLog.d(TAG, "requestByHttp ignored due to requesting", "isFollowSubscribe", isFollowSubscribe, this);
                return;
            }
            // 在这里记录系统已开机时长，尽可能早的记录时间以尽量限制请求频率
            long systemStartedTimeInMilliseconds = SystemClock.elapsedRealtime();
            // Example with a 1000 ms interval: last request at 5000 ms, now 5600 ms, 600 < 1000 so
            // it returns; at 6000 ms it proceeds. isWebSocketOpened picks which interval applies.
            if (!isFollowSubscribe) {
                // 订阅时发送初始化 HTTP 请求不限制频率，其他 HTTP 请求限制频率，如果刚刚请求过则不再请求
                if (systemStartedTimeInMilliseconds - mLastHttpRequestTime < (isWebSocketOpened ? mHttpRequestIntervalWhenWebSocketOpened : mHttpRequestIntervalWhenWebSocketClosed)) {
                    MyLog.d(TAG, "requestByHttp ignored due to request interval limit", this);
                    return;
                }
            }
            MyLog.w(TAG, "requestByHttp processed", "isFollowSubscribe", isFollowSubscribe, this);
            // Time and flag are set before subscribing, so any call arriving during the request
            // stops at the flag check.
            mLastHttpRequestTime = systemStartedTimeInMilliseconds;
            mIsHttpRequesting = true;
            // Both callbacks clear the flag, so a failed or timed-out request does not block later
            // ones; errors are only logged.
            mHttpRequestDisposable = httpRequestObservable.subscribe(jsonElement -> {
                mIsHttpRequesting = false;
                JsonDataReceiver.onReceivedHttpBackupJsonData(BaseChannel.this, jsonElement);
            }, (Throwable throwable) -> {
                mIsHttpRequesting = false;
                MyLog.printStackTrace(throwable);
            });
        } else {
            // Same steps against static state; the interval still comes from this channel's own
            // settings but is measured from the last request of any shared channel.
            if (sIsHttpRequesting) {
                MyLog.d(TAG, "requestByHttp ignored due to requesting", "isFollowSubscribe", isFollowSubscribe, this);
                return;
            }
            // 在这里记录系统已开机时长，尽可能早的记录时间以尽量限制请求频率
            long systemStartedTimeInMilliseconds = SystemClock.elapsedRealtime();
            if (!isFollowSubscribe) {
                // 订阅时发送初始化 HTTP 请求不限制频率，其他 HTTP 请求限制频率，如果刚刚请求过则不再请求
                if (systemStartedTimeInMilliseconds - sLastHttpRequestTime < (isWebSocketOpened ? mHttpRequestIntervalWhenWebSocketOpened : mHttpRequestIntervalWhenWebSocketClosed)) {
                    MyLog.d(TAG, "requestByHttp ignored due to request interval limit", this);
                    return;
                }
            }
            MyLog.w(TAG, "requestByHttp processed", "isFollowSubscribe", isFollowSubscribe, this);
            sLastHttpRequestTime = systemStartedTimeInMilliseconds;
            sIsHttpRequesting = true;
            sHttpRequestDisposable = httpRequestObservable.subscribe(jsonElement -> {
                sIsHttpRequesting = false;
                JsonDataReceiver.onReceivedHttpBackupJsonData(BaseChannel.this, jsonElement);
            }, (Throwable throwable) -> {
                sIsHttpRequesting = false;
                MyLog.printStackTrace(throwable);
            });
        }

    }

    public void cancelHttpRequest() {
        // Shared requests are left running; only a per-channel request is disposed.
        if (mIsSharedHttpRequest) {
            return;
        }
        if (null != mHttpRequestDisposable && !mHttpRequestDisposable.isDisposed()) {
            mHttpRequestDisposable.dispose();
        }
        mIsHttpRequesting = false;
        // Zeroing the time lets the next timeout request pass the interval check unless the device
        // booted less than one interval ago.
        mLastHttpRequestTime = 0;
    }

    public void updateLastUpdateTime() {
        // Each recorded update also restarts the resubscribe count.
        mNeedResubscribeCounter = 0;
        mLastUpdateTime = SystemClock.elapsedRealtime();
    }

    /**
     * 是否需要重新订阅此通道
     */
    public boolean isNeedResubscribe() {
        // True on every 30th call since the last update or reset, after which counting restarts;
        // with no updates, calls 30, 60 and 90 return true. The constant speaks of seconds, which
        // matches only if callers poll once a second.
        boolean need = ++mNeedResubscribeCounter >= TIMEOUT_RESUBSCRIBE_INTERVAL_IN_SECONDS;
        if (need) {
            mNeedResubscribeCounter = 0;
        }
        return need;
    }

    /**
     * @return 是否超时，初始为不超时
     */
    public boolean isTimeout(boolean isWebSocketOpened) {
        // Example with the WebSocket open and a 10000 ms timeout: last update at 50000 ms, now
        // 60000 ms, 10000 >= 10000 so it has timed out.
        return INITIAL_LAST_UPDATE_TIME != mLastUpdateTime && SystemClock.elapsedRealtime() - mLastUpdateTime >= (isWebSocketOpened ? mChannelTimeoutWhenWebSocketOpened : mChannelTimeoutWhenWebSocketClosed);
    }

    public void resetLastUpdateTime() {
        // Back to the initial state, so isTimeout stays false until updateLastUpdateTime runs
        // again.
        mNeedResubscribeCounter = 0;
        mLastUpdateTime = INITIAL_LAST_UPDATE_TIME;
    }

    @Override
    @NonNull
    public String toString() {
        // Includes the static shared request state, so every channel's output also shows the
        // shared flag, time and subscription.
        return "BaseChannel{" +
                "sIsHttpRequesting=" + sIsHttpRequesting +
                ", sLastHttpRequestTime=" + sLastHttpRequestTime +
                ", sHttpRequestDisposable=" + sHttpRequestDisposable +
                ", mPushType=" + mPushType +
                ", mChannelName='" + mChannelName + '\'' +
                ", mChannelTimeoutWhenWebSocketClosed=" + mChannelTimeoutWhenWebSocketClosed +
                ", mHttpRequestIntervalWhenWebSocketClosed=" + mHttpRequestIntervalWhenWebSocketClosed +
                ", mChannelTimeoutWhenWebSocketOpened=" + mChannelTimeoutWhenWebSocketOpened +
                ", mHttpRequestIntervalWhenWebSocketOpened=" + mHttpRequestIntervalWhenWebSocketOpened +
                ", mIsSharedHttpRequest=" + mIsSharedHttpRequest +
                ", mIsSendHttpRequestFollowSubscribe=" + mIsSendHttpRequestFollowSubscribe +
                ", mIsHttpRequesting=" + mIsHttpRequesting +
                ", mHttpRequestDisposable=" + mHttpRequestDisposable +
                ", mLastUpdateTime=" + mLastUpdateTime +
                ", mNeedResubscribeCounter=" + mNeedResubscribeCounter +
                '}';
    }
}
