package com.quavovex.privolix.data.remote.socket.provider;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.quavovex.privolix.data.remote.socket.WebSocketManager;
import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.manage.Subscriber;
import com.quavovex.privolix.util.log.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * @see KLineProvider
 */
public abstract class BaseProvider<T> {

    private final String TAG = this.getClass().getSimpleName();

    public final LinkedHashMap<BaseChannel, ArrayList<Subscriber<T>>> mSubscriberMap = new LinkedHashMap<>();

    public final LinkedHashSet<Subscriber<T>> mSharedSubscriberSet = new LinkedHashSet<>();

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 对于同一个 Provider ，如果从多个频道都收到了数据，则每个频道都会有自己缓存数据。
     */
    private final HashMap<BaseChannel, T> mCachedDataMap = new HashMap<>();
    private final HashMap<BaseChannel, Long> mCachedDataTimeMap = new HashMap<>();

    private T mCachedSharedData;
    private long mCachedSharedDataTime = -1;

    /**
     * @return 缓存数据的有效时长（毫秒），如果小于等于 0 则表示禁用缓存功能。
     */
    public abstract long getCachedDataValidDuration();

    /**
     * Sends the newer of the channel cache and the shared cache if it is within the valid
     * duration; if both are expired or absent, sends nothing.
     */
    private void sendCachedData(final Subscriber<T> subscriber, final BaseChannel channel) {
        final long cachedDataValidDuration = getCachedDataValidDuration();
        if (cachedDataValidDuration <= 0) return;
        final long now = SystemClock.elapsedRealtime();
        final Long localCachedDataTime = mCachedDataTimeMap.get(channel);
        if (localCachedDataTime != null && mCachedSharedDataTime != -1) {
            final long localDataDistanceNow = now - localCachedDataTime;
            final long sharedDataDistanceNow = now - mCachedSharedDataTime;
            if (localDataDistanceNow > cachedDataValidDuration && sharedDataDistanceNow > cachedDataValidDuration)
                // 两个缓存数据都过期了，按无数据看待。
                return;
            else if (localDataDistanceNow <= sharedDataDistanceNow)
                // 使用最近的一个缓存数据。
                subscriber.onReceivedCachedData(mCachedDataMap.get(channel));
            else
                subscriber.onReceivedCachedData(mCachedSharedData);
        } else if (localCachedDataTime != null) {
            final long localDataDistanceNow = now - localCachedDataTime;
            if (localDataDistanceNow > cachedDataValidDuration)
                return;
            else
                subscriber.onReceivedCachedData(mCachedDataMap.get(channel));
        } else if (mCachedSharedDataTime != -1) {
            final long sharedDataDistanceNow = now - mCachedSharedDataTime;
            if (sharedDataDistanceNow > cachedDataValidDuration)
                return;
            else
                subscriber.onReceivedCachedData(mCachedSharedData);
        }
    }

    public void onReceivedData(final boolean forWebSocket, final BaseChannel channel, final T data) {
        // All cache and subscriber updates run on the main looper, so these maps are only touched
        // from that thread here.
        mHandler.post(() -> {
            mCachedDataMap.put(channel, data);
            mCachedDataTimeMap.put(channel, SystemClock.elapsedRealtime());
            if (forWebSocket) {
                // Only WebSocket data updates the channel's time and cancels its pending HTTP
                // backup request.
                channel.updateLastUpdateTime();
                channel.cancelHttpRequest(); // 收到 WebSocket 数据后取消 HTTP 补偿请求。
            }
            final ArrayList<Subscriber<T>> subscriberList = mSubscriberMap.get(channel);
            if (subscriberList == null) return;
            for (Subscriber<T> subscriber : subscriberList)
                subscriber.onReceivedSubscribedData(data);
        });
    }

    public void onReceivedSharedHttpBackupData(final T data) {
        mHandler.post(() -> {
            mCachedSharedData = data;
            mCachedSharedDataTime = SystemClock.elapsedRealtime();
            // Shared data reaches every subscriber of this provider regardless of channel, without
            // the interval limit.
            if (mSharedSubscriberSet.isEmpty()) return;
            for (Subscriber<T> subscriber : mSharedSubscriberSet)
                subscriber.onReceivedSubscribedDataNotLimitInterval(data);
        });
    }

    /**
     * Resubscribes every channel that currently has subscribers; does nothing when none exist.
     */
    public void resubscribeAllChannelIfNeed() {
        final Set<BaseChannel> channelList = mSubscriberMap.keySet();
        if (channelList.isEmpty()) return;
        for (BaseChannel channel : channelList)
            WebSocketManager.getInstance().resubscribe(channel);
        MyLog.w(TAG, "resubscribeAllChannelIfNeed", "channelList", channelList);
    }

    public void subscribe(final Subscriber<T> subscriber) {
        final BaseChannel channel = subscriber.getChannel();
        ArrayList<Subscriber<T>> subscriberList = mSubscriberMap.get(channel);
        if (subscriberList == null) {
            subscriberList = new ArrayList<>();
            mSubscriberMap.put(channel, subscriberList);
            // The WebSocket subscription is sent only for the first subscriber of a channel.
            WebSocketManager.getInstance().subscribe(channel);
        } else if (!subscriberList.isEmpty() && channel.getIsHighFrequency()) {
            // 如果之前列表中没有高频率的订阅者且当前需要订阅高频率频道，则需要 resubscribe 当前的 channel。
            boolean hasHighFrequencySubscriber = false;
            for (Subscriber<T> existingSubscriber : subscriberList)
                if (existingSubscriber.getChannel().getIsHighFrequency()) {
                    hasHighFrequencySubscriber = true;
                    break;
                }
            if (!hasHighFrequencySubscriber) {
                WebSocketManager.getInstance().resubscribe(channel);
                MyLog.w(TAG, "unsubscribe", "resubscribe", "subscriber", subscriber);
            }
        }
        subscriberList.add(subscriber);
        mSharedSubscriberSet.add(subscriber);
        channel.httpRequestFollowSubscribe();
        // Cached data is sent after the subscriber is registered and the HTTP request is started.
        sendCachedData(subscriber, channel);
    }

    public void unsubscribe(final Subscriber<T> subscriber) {
        final BaseChannel channel = subscriber.getChannel();
        // The HTTP request is cancelled even when this subscriber is not registered.
        channel.cancelHttpRequest();
        final ArrayList<Subscriber<T>> subscriberList = mSubscriberMap.get(channel);
        if (subscriberList == null) return;
        subscriberList.remove(subscriber);
        mSharedSubscriberSet.remove(subscriber);
        // The last subscriber leaving removes the channel and unsubscribes it from the WebSocket.
        if (subscriberList.isEmpty()) {
            mSubscriberMap.remove(channel);
            WebSocketManager.getInstance().unsubscribe(channel);
        } else if (channel.getIsHighFrequency()) {
            boolean hasHighFrequencySubscriber = false;
            for (Subscriber<T> remainingSubscriber : subscriberList)
                if (remainingSubscriber.getChannel().getIsHighFrequency()) {
                    hasHighFrequencySubscriber = true;
                    break;
                }
            if (!hasHighFrequencySubscriber) {
                // 如果当前为高频率频道且列表中已没有高频率的订阅者，则用剩余第一个订阅者的频道重新订阅。
                WebSocketManager.getInstance().resubscribe(subscriberList.get(0).getChannel());
                MyLog.w(TAG, "unsubscribe", "resubscribe", "subscriberList", subscriberList);
            }
        }
    }

}
