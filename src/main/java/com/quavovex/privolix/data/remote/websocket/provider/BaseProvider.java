/*
 * Keeps subscribers grouped by channel plus one flat set of all of them, and delivers data to them
 * on the main thread. It also drives WebSocketManager: the first subscriber of a channel
 * subscribes it, and the last one to leave unsubscribes it. A channel is resubscribed when a
 * high-frequency subscriber joins a list that lacks one, and again when the last high-frequency
 * subscriber leaves. Pushed data also refreshes the channel's liveness and cancels its HTTP
 * fallback; backup data does neither.
 */
package com.quavovex.privolix.data.remote.websocket.provider;

import android.os.Handler;
import android.os.Looper;

import com.quavovex.privolix.data.remote.websocket.WebSocketManager;
import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.quavovex.privolix.manage.Subscriber;
import com.quavovex.privolix.util.log.MyLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseProvider<T> {

    /**
     * Built from the runtime class, so logs name the concrete subclass, e.g. "TickerProvider".
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Subscribers with equal channels share one list. The stored key is the first subscriber's
     * channel, and insertion order sets the order used by resubscribeAllChannelIfNeed.
     */
    public final LinkedHashMap<BaseChannel, ArrayList<Subscriber<T>>> mSubscriberMap = new LinkedHashMap<>();
    /**
     * Holds every subscriber of every channel once; only onReceivedSharedHttpBackupData reads it.
     */
    public final LinkedHashSet<Subscriber<T>> mSharedSubscriberSet = new LinkedHashSet<>();

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 数据驱动：在主线程把数据分发给该频道的所有订阅者
     */
    public void onReceivedData(boolean isWebSocketPushData, BaseChannel channel, T data) {
        // [统一调度] 线程调度
        mHandler.post(() -> {
            // Only pushes reach this branch; backup data passes false, so it never resets the
            // update time or cancels the HTTP request.
            if (isWebSocketPushData) {
                // 收到数据则说明当前WebSocket是连接上的状态，重置上一次数据到达时间信息
                channel.updateLastUpdateTime();
                // 取消 Http 请求
                channel.cancelHttpRequest();
            }
            // The list is looked up when the runnable runs, so data for a channel whose
            // subscribers have all left is dropped.
            ArrayList<Subscriber<T>> subscribers = mSubscriberMap.get(channel);
            if (subscribers == null) {
                return;
            }
            for (Subscriber<T> subscriber : subscribers) {
                subscriber.onReceivedSubscribedData(data);
            }
        });
    }

    /**
     * Http备用数据驱动，不更新WebSocket的连接状态
     */
    public void onReceivedSharedHttpBackupData(T data) {
        mHandler.post(() -> {
            if (mSharedSubscriberSet.isEmpty()) {
                return;
            }
            // Delivers to all subscribers regardless of channel, using the NotLimitInterval
            // callback rather than onReceivedSubscribedData.
            for (Subscriber<T> subscriber : mSharedSubscriberSet) {
                subscriber.onReceivedSubscribedDataNotLimitInterval(data);
            }
        });
    }

    /**
     * 恢复订阅：对所有已订阅的频道重新订阅
     */
    public void resubscribeAllChannelIfNeed() {
        // Only channels that still have subscribers are here, because unsubscribe removes emptied
        // lists.
        Set<BaseChannel> channelList = mSubscriberMap.keySet();
        if (channelList.isEmpty()) {
            return;
        }
        for (BaseChannel channel : channelList) {
            WebSocketManager.getInstance().resubscribe(channel);
        }
        MyLog.w(TAG, "resubscribeAllChannelIfNeed", "channelList", channelList);
    }

    public void subscribe(Subscriber<T> subscriber) {
        BaseChannel channel = subscriber.getChannel();
        ArrayList<Subscriber<T>> subscriberList = mSubscriberMap.get(channel);
        // The first subscriber of a channel creates its list and opens the WebSocket subscription;
        // later ones reuse both.
        if (subscriberList == null) {
            subscriberList = new ArrayList<>();
            mSubscriberMap.put(channel, subscriberList);
            WebSocketManager.getInstance().subscribe(channel);
        } else if (!subscriberList.isEmpty()) {
            // #[精度控制] 处理获取高频推送
            if (channel.getIsHighFrequency()) {
                // Example: a list holding one normal subscriber gets a high-frequency newcomer,
                // nothing high-frequency is found, and the channel is resubscribed with the
                // newcomer's channel.
                boolean hasHighFrequency = false;
                for (Subscriber<T> perSubscriber : subscriberList) {
                    if (perSubscriber.getChannel().getIsHighFrequency()) {
                        hasHighFrequency = true;
                        break;
                    }
                }
                if (!hasHighFrequency) {
                    WebSocketManager.getInstance().resubscribe(channel);
                    MyLog.w(TAG, "unsubscribe", "resubscribe", "subscriber", subscriber);
                }
            }
        }
        // Added after the check, so the loop above saw only earlier subscribers.
        subscriberList.add(subscriber);
        mSharedSubscriberSet.add(subscriber);
        // Runs on every subscribe, even when the channel was already open.
        channel.httpRequestFollowSubscribe();
    }

    public void unsubscribe(Subscriber<T> subscriber) {
        BaseChannel channel = subscriber.getChannel();
        // Cancelled before the lookup, so this happens even for a subscriber that was never
        // registered.
        channel.cancelHttpRequest();
        ArrayList<Subscriber<T>> subscriberList = mSubscriberMap.get(channel);
        if (subscriberList == null) {
            return;
        }
        subscriberList.remove(subscriber);
        mSharedSubscriberSet.remove(subscriber);
        // Removing the key stops delivery and resubscription for this channel before the socket
        // subscription is closed.
        if (subscriberList.isEmpty()) {
            mSubscriberMap.remove(channel);
            WebSocketManager.getInstance().unsubscribe(channel);
        } else {
            // #[精度控制] 处理取消高频推送
            if (channel.getIsHighFrequency()) {
                boolean hasHighFrequency = false;
                for (Subscriber<T> perSubscriber : subscriberList) {
                    if (perSubscriber.getChannel().getIsHighFrequency()) {
                        hasHighFrequency = true;
                        break;
                    }
                }
                if (!hasHighFrequency) {
                    // Resubscribes with a remaining subscriber's channel, which is not
                    // high-frequency, once the last high-frequency subscriber has left.
                    WebSocketManager.getInstance().resubscribe(subscriberList.get(0).getChannel());
                    MyLog.w(TAG, "unsubscribe", "resubscribe", "subscriberList", subscriberList);
                }
            }
        }
    }
}
