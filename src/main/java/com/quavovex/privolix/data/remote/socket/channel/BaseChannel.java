package com.quavovex.privolix.data.remote.socket.channel;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.quavovex.privolix.account.AccountManager;
import com.quavovex.privolix.data.remote.http.RetryStrategy;
import com.quavovex.privolix.data.remote.socket.processer.BaseProcessor;
import com.quavovex.privolix.data.remote.socket.receiver.JsonDataReceiver;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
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
 * One subscribed push channel that tracks when data last arrived and falls back to an HTTP request
 * when it times out. Equality and hash use only push type and channel name.
 */
public abstract class BaseChannel {

    private final String TAG = getClass().getSimpleName();
    private static final int HTTP_REQUEST_TIMEOUT_IN_MILLISECONDS = 3000;
    private static final int INITIAL_LAST_UPDATE_TIME = -1;
    private static final int INTERVAL_TIMEOUT_RESUBSCRIBE_IN_SECONDS = 30;
    /**
     * Static state is shared by every channel built with isSharedHttpRequest, so only one shared
     * request runs at a time across those channels, whatever their class.
     */
    private static volatile boolean sIsHttpRequesting = false;
    private static long sLastHttpRequestTime = 0;
    private static Disposable sHttpRequestDisposable;
    private final PushType mPushType;
    private final String mChannelName;
    /**
     * 单位：毫秒
     */
    private final int mChannelTimeoutWhenWebSocketClosed;
    private final int mHttpRequestIntervalWhenWebSocketClosed;
    /**
     * 单位：毫秒
     */
    private final int mChannelTimeoutWhenWebSocketOpened;
    private final int mHttpRequestIntervalWhenWebSocketOpened;
    private final boolean mIsSharedHttpRequest;
    private final boolean mIsSendHttpRequestFollowSubscribe;
    private final Observable<JsonObject> mHttpRequestObservable;
    private final ExecutorService mHttpRequestExecutorService;
    private final Scheduler mHttpRequestScheduler;
    private final BaseProcessor mDataProcessor;
    private volatile boolean mIsHttpRequesting = false;
    private long mLastHttpRequestTime;
    private Disposable mHttpRequestDisposable;
    /**
     * Stays -1 until init or updateLastUpdateTime runs, and isTimeout reports false while it is
     * -1.
     */
    private long mLastUpdateTime = INITIAL_LAST_UPDATE_TIME;
    private int mNeedTimeoutResubscribeTimeCounter;
    @NonNull
    private final RealChannelInfo mRealChannelInfo = new RealChannelInfo();
    private ChannelStatusChangedListener mChannelStatusChangedListener;

    /**
     * @param httpRequestIntervalWhenWebSocketClosed 单位：毫秒
     * @param httpRequestIntervalWhenWebSocketOpened 单位：毫秒
     */
    public BaseChannel(
            PushType pushType,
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
        this.mPushType = pushType;
        this.mChannelName = channelName;
        this.mChannelTimeoutWhenWebSocketClosed = channelTimeoutWhenWebSocketClosed;
        this.mChannelTimeoutWhenWebSocketOpened = channelTimeoutWhenWebSocketOpened;
        this.mHttpRequestIntervalWhenWebSocketClosed = httpRequestIntervalWhenWebSocketClosed;
        this.mHttpRequestIntervalWhenWebSocketOpened = httpRequestIntervalWhenWebSocketOpened;
        this.mIsSharedHttpRequest = isSharedHttpRequest;
        this.mIsSendHttpRequestFollowSubscribe = isSendHttpRequestFollowSubscribe;
        this.mHttpRequestObservable = httpRequestObservable;
        this.mHttpRequestExecutorService = httpRequestExecutorService;
        this.mHttpRequestScheduler = httpRequestScheduler;
        this.mDataProcessor = dataProcessor;
        this.mIsHighFrequency = isHighFrequency;

        mRealChannelInfo.setPushType(pushType);
        mRealChannelInfo.setChannelName(channelName);
    }

    private final boolean mIsHighFrequency;

    /**
     * Sends the fallback request only when several checks pass, and logs the reason whenever it
     * skips one. A follow-subscribe call skips the interval check but still respects the in-flight
     * flag.
     */
    private void httpRequest(boolean isWebSocketOpened, boolean isFollowSubscribe) {
        if (this instanceof AccountChannel && !AccountManager.isLoggedIn()) {
            MyLog.d(TAG, "requestByHttp ignored due to not logged in", "isFollowSubscribe", isFollowSubscribe, this);
            return;
        }
        if (mHttpRequestObservable != null) {
            if (mIsSendHttpRequestFollowSubscribe || !isFollowSubscribe) {
                if (MyLog.isCanLog()) {
                    ExecutorUtils.printExecutorServiceTaskDetails(TAG, mHttpRequestExecutorService);
                }

                Observable<JsonElement> httpRequestObservable =
                        mHttpRequestObservable
                                .subscribeOn(mHttpRequestScheduler)
                                .map(result -> {
                                    // The reply must carry a numeric "state"; only 0 counts as
                                    // success, and its "result" is passed on.
                                    int state = result.get("state").getAsInt();
                                    if (state == 0) {
                                        return result.get("result");
                                    }

                                    throw new IllegalStateException("requestByHttp returned illegal state: " + state + ", isFollowSubscribe: " + isFollowSubscribe + ", " + this);
                                })
                                .retryWhen(RetryStrategy::twice)
                                .timeout(HTTP_REQUEST_TIMEOUT_IN_MILLISECONDS, TimeUnit.MILLISECONDS);
                // Channels that don't share requests throttle with their own flag and timestamp;
                // shared ones use the static pair below.
                if (!mIsSharedHttpRequest) {
                    if (!mIsHttpRequesting) {
                        long now = SystemClock.elapsedRealtime();
                        // A 1000 ms interval means a timeout call 800 ms after the last request is
                        // dropped, and one at 1000 ms goes through.
                        if (isFollowSubscribe || now - mLastHttpRequestTime >= (isWebSocketOpened ? mHttpRequestIntervalWhenWebSocketOpened : mHttpRequestIntervalWhenWebSocketClosed)) {
                            MyLog.w(TAG, "requestByHttp processed", "isFollowSubscribe", isFollowSubscribe, this);
                            if (!isFollowSubscribe) {
                                // Only timeout-driven requests are counted; follow-subscribe
                                // requests don't add to the timeout statistics.
                                increaseTimeoutHttpRequestCount();
                            }
                            // The time and the in-flight flag are set before subscribing, so a
                            // second call during the request is dropped.
                            mLastHttpRequestTime = now;
                            mIsHttpRequesting = true;
                            mHttpRequestDisposable =
                                    httpRequestObservable.subscribe(jsonData -> {
                                        // The flag is cleared on both success and error; otherwise
                                        // the channel would never request again.
                                        mIsHttpRequesting = false;
                                        JsonDataReceiver.onReceivedHttpBackupJsonData(this, jsonData);
                                    }, error -> {
                                        mIsHttpRequesting = false;
                                        MyLog.printStackTrace(error);
                                    });
                        } else {
                            MyLog.d(TAG, "requestByHttp ignored due to request interval limit", this);
                        }
                    } else {
                        MyLog.d(TAG, "requestByHttp ignored due to requesting", "isFollowSubscribe", isFollowSubscribe, this);
                    }
                } else if (!sIsHttpRequesting) {
                    long now = SystemClock.elapsedRealtime();
                    if (isFollowSubscribe || now - sLastHttpRequestTime >= (isWebSocketOpened ? mHttpRequestIntervalWhenWebSocketOpened : mHttpRequestIntervalWhenWebSocketClosed)) {
                        MyLog.w(TAG, "requestByHttp processed", "isFollowSubscribe", isFollowSubscribe, this);
                        if (!isFollowSubscribe) {
                            increaseTimeoutHttpRequestCount();
                        }
                        sLastHttpRequestTime = now;
                        sIsHttpRequesting = true;
                        sHttpRequestDisposable =
                                httpRequestObservable.subscribe(jsonData -> {
                                    sIsHttpRequesting = false;
                                    JsonDataReceiver.onReceivedHttpBackupJsonData(this, jsonData);
                                }, error -> {
                                    sIsHttpRequesting = false;
                                    MyLog.printStackTrace(error);
                                });
                    } else {
                        MyLog.d(TAG, "requestByHttp ignored due to request interval limit", this);
                    }
                } else {
                    MyLog.d(TAG, "requestByHttp ignored due to requesting", "isFollowSubscribe", isFollowSubscribe, this);
                }
            } else {
                MyLog.d(TAG, "requestByHttp ignored due to not follow subscribe", this);
            }
        } else {
            MyLog.d(TAG, "requestByHttp ignored due to not provide http request observable", "isFollowSubscribe", isFollowSubscribe, this);
        }
    }

    /**
     * Has no effect on shared-request channels, so one channel can't cancel a request the others
     * are relying on. Resetting the time to 0 lets the next timeout request go out at once.
     */
    public void cancelHttpRequest() {
        if (mIsSharedHttpRequest) {
            return;
        }

        if (mHttpRequestDisposable != null
                && !mHttpRequestDisposable.isDisposed()) {
            mHttpRequestDisposable.dispose();
        }
        mIsHttpRequesting = false;
        mLastHttpRequestTime = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Any two KLineChannel instances can be equal across subclasses, so a MarkPriceChannel
        // matches a plain KLineChannel with the same type and name.
        if (getClass() != o.getClass()) {
            if (!(this instanceof KLineChannel) || !(o instanceof KLineChannel)) {
                return false;
            }
        }
        BaseChannel that = (BaseChannel) o;
        return mPushType == that.mPushType &&
                Objects.equals(mChannelName, that.mChannelName);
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

    public PushType getPushType() {
        return mPushType;
    }

    @NonNull
    public RealChannelInfo getRealChannelInfo() {
        return mRealChannelInfo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPushType, mChannelName);
    }

    public void httpRequestDueToTimeout(boolean isWebSocketOpened) {
        httpRequest(isWebSocketOpened, false);
    }

    public void httpRequestFollowSubscribe() {
        // Treats the socket as open; the interval check is skipped for follow-subscribe requests
        // anyway.
        httpRequest(true, true);
    }

    public void increaseTimeoutHttpRequestCount() {
        mRealChannelInfo.increaseTimeoutHttpRequestCount();
    }

    public void increaseTimeoutResubscribeCount() {
        mRealChannelInfo.increaseTimeoutResubscribeCount();
    }

    /**
     * Starts the timeout clock now; before this call isTimeout always returns false. It also
     * resets the resubscribe counter.
     */
    public void init(ChannelStatusChangedListener channelStatusChangedListener) {
        mNeedTimeoutResubscribeTimeCounter = 0;
        mLastUpdateTime = SystemClock.elapsedRealtime();
        mChannelStatusChangedListener = channelStatusChangedListener;
    }

    /**
     * Each call adds one; with one call per second this returns true every 30th call and then
     * starts over, and fresh data resets the counter.
     */
    public boolean isNeedTimeoutResubscribe() {
        boolean isNeedResubscribe = ++mNeedTimeoutResubscribeTimeCounter >= INTERVAL_TIMEOUT_RESUBSCRIBE_IN_SECONDS;
        if (isNeedResubscribe) {
            mNeedTimeoutResubscribeTimeCounter = 0;
        }
        return isNeedResubscribe;
    }

    public boolean isTimeout(boolean isWebSocketOpened) {
        if (mLastUpdateTime == INITIAL_LAST_UPDATE_TIME) {
            return false;
        }
        int timeoutMillis =
                isWebSocketOpened
                        ? mChannelTimeoutWhenWebSocketOpened
                        : mChannelTimeoutWhenWebSocketClosed;
        // For example, with the socket open and a 10000 ms threshold, an update 9999 ms ago is not
        // a timeout and one 10000 ms ago is.
        boolean isTimeout = SystemClock.elapsedRealtime() - mLastUpdateTime >= timeoutMillis;
        if (isTimeout) {
            mRealChannelInfo.setCurrentTimeoutThreshold(timeoutMillis);
            setChannelStatusIfNeed(ChannelStatus.TIMEOUT);
        }
        return isTimeout;
    }

    /**
     * Does nothing if the status is unchanged, so the listener hears about a timeout once per
     * episode rather than on every check. Only TIMEOUT reaches the listener, and init must have
     * set it first.
     */
    public void setChannelStatusIfNeed(ChannelStatus channelStatus) {
        if (channelStatus != mRealChannelInfo.getChannelStatus()) {
            mRealChannelInfo.setChannelStatus(channelStatus);
            switch (channelStatus) {
                case TIMEOUT:
                    mChannelStatusChangedListener.onRealChannelStatusChanged(mRealChannelInfo);
                    break;
            }
        }
    }

    @Override
    @NonNull
    public String toString() {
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
                ", mNeedTimeoutResubscribeTimeCounter=" + mNeedTimeoutResubscribeTimeCounter +
                ", mRealChannelInfo=" + mRealChannelInfo +
                '}';
    }

    /**
     * Called when data arrives: it resets both the timeout clock and the resubscribe counter and
     * marks the channel NORMAL.
     */
    public void updateLastUpdateTime() {
        mNeedTimeoutResubscribeTimeCounter = 0;
        mLastUpdateTime = SystemClock.elapsedRealtime();
        setChannelStatusIfNeed(ChannelStatus.NORMAL);
    }
}
