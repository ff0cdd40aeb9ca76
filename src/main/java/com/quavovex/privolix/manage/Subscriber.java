package com.quavovex.privolix.manage;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.util.consumer.Consumer;

/**
 * 订阅者
 */
public final class Subscriber<T> {

    private static final String TAG = "Subscriber";

    /** 数据流通道 */
    private final BaseChannel mChannel;
    /** 订阅数据转换处理 */
    private Consumer<T> mOnSubscribedDataConsumer;
    /** 最小处理订阅数据间隔 */
    private int mMinInterval;
    /** 最近收到订阅数据更新时间 */
    private long mLastReceivedSubscribedDataTime;

    public Subscriber(Consumer<T> consumer) {
        this(consumer, 0);
    }

    public Subscriber(Consumer<T> consumer, int minInterval) {
        this(null, consumer, minInterval);
    }

    public Subscriber(BaseChannel channel, Consumer<T> onSubscribedDataConsumer) {
        this(channel, onSubscribedDataConsumer, 0);
    }

    /**
     * Channel may be null, as the consumer-only constructors pass. The consumer is not checked, so
     * a null one fails on first delivery.
     */
    public Subscriber(BaseChannel channel, Consumer<T> onSubscribedDataConsumer, int minInterval) {
        mChannel = channel;
        mOnSubscribedDataConsumer = onSubscribedDataConsumer;
        mMinInterval = minInterval;
    }

    @SuppressWarnings("unused")
    public BaseChannel getChannel() {
        return mChannel;
    }

    /**
     * Cached data bypasses the interval and does not update the last delivery time.
     */
    public void onReceivedCachedData(T t) {
        mOnSubscribedDataConsumer.accept(t);
    }

    public void onReceivedSubscribedData(T t) {
        // elapsedRealtime is monotonic, so clock changes do not skew the interval.
        long now = SystemClock.elapsedRealtime();

        // Delivers when throttling is off (interval 0), on the first delivery ever, or once at
        // least mMinInterval ms have passed. Example: interval 500, last at 1000; data at 1400 is
        // dropped, at 1500 it is delivered. Dropped data is not kept for later.
        if (mMinInterval == 0 || mLastReceivedSubscribedDataTime == 0 || now - mLastReceivedSubscribedDataTime >= mMinInterval) {
            mOnSubscribedDataConsumer.accept(t);
            mLastReceivedSubscribedDataTime = now;
        }
    }

    /**
     * 不受最小间隔限制，直接处理订阅数据
     */
    @SuppressWarnings("unused")
    public void onReceivedSubscribedDataNotLimitInterval(T t) {
        mOnSubscribedDataConsumer.accept(t);
        // Still records the time, so throttled deliveries right after this one are held back.
        mLastReceivedSubscribedDataTime = SystemClock.elapsedRealtime();
    }

    public void setMinInterval(int minInterval) {
        mMinInterval = minInterval;
    }

    public void setOnSubscribedDataConsumer(Consumer<T> consumer) {
        mOnSubscribedDataConsumer = consumer;
    }

    @NonNull
    @Override
    public String toString() {
        return "Subscriber{" +
                "mChannel=" + mChannel +
                ", mOnSubscribedDataConsumer=" + mOnSubscribedDataConsumer +
                ", mMinInterval=" + mMinInterval +
                ", mLastReceivedSubscribedDataTime=" + mLastReceivedSubscribedDataTime +
                '}';
    }
}
