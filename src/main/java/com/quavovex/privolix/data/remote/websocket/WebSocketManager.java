/*
 * Singleton that owns one BoxWebSocket each for CBC, CBU and SPOT and drives them from a task on
 * the main looper. start opens all three and schedules mCheckTask, which posts itself again every
 * second. stop closes them and removes every pending callback on the handler, which ends the loop.
 * Subscription calls go to the BoxWebSocket for the channel's push type.
 */
package com.quavovex.privolix.data.remote.websocket;

import android.os.Handler;
import android.os.Looper;

import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.quavovex.privolix.util.log.MyLog;

/**
 * 管理 CBC, CBU, SPOT websocket.
 * <p> 每隔 mCheckInterval 检查一次: 不存活或 pong 超时就 reopen, 否则 ping, 并检查 channel 超时.
 */
public final class WebSocketManager {
    private static final String TAG = "WebSocketManager";
    private static final BoxWebSocket sCBCBoxWebSocket = new BoxWebSocket(PushType.CBC);
    private static final BoxWebSocket sCBUBoxWebSocket = new BoxWebSocket(PushType.CBU);
    private static final BoxWebSocket sSpotBoxWebSocket = new BoxWebSocket(PushType.SPOT);
    private static final WebSocketManager sInstance =  new WebSocketManager();
    private final long mCheckInterval = 1000; // 1 秒
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * On each tick, for each push type: reopen if the socket is not alive or a pong is overdue,
     * otherwise ping. Channel timeouts are checked on every tick, including right after a reopen.
     */
    private final Runnable mCheckTask = new Runnable() {
        @Override
        public void run() {
            for (PushType pushType : PushType.values()) {
                if (pushType == PushType.NONE) {
                    continue;
                }

                BoxWebSocket bws = getBoxWebSocket(pushType);
                if (!bws.isAlive()) {
                    MyLog.w(TAG, "not alive, reopen...", "BoxWebSocket", bws);
                    bws.reopen();
                } else if (bws.isPongTimeout()) {
                    MyLog.w(TAG, "pong timeout, reopen...", "BoxWebSocket", bws);
                    bws.reopen();
                } else {
                    bws.ping();
                }

                bws.checkChannelTimeout();
            }

            // Posts itself again; the loop runs until stop clears the handler.
            mHandler.postDelayed(this, mCheckInterval);
        }
    };
    private boolean mIsStarted = false;

    private WebSocketManager() {}

    private static BoxWebSocket getBoxWebSocket(PushType pushType) {
        switch (pushType) {
            case CBC:
                return sCBCBoxWebSocket;
            case CBU:
                return sCBUBoxWebSocket;
            // SPOT and NONE both map to the spot socket.
            default:
                return sSpotBoxWebSocket;
        }
    }

    public static WebSocketManager getInstance() {
        return sInstance;
    }

    /**
     * 已启动时, 重开 3 个 websocket.
     */
    public void restart() {
        if (!mIsStarted) {
            return;
        }
        sCBCBoxWebSocket.reopen();
        sCBUBoxWebSocket.reopen();
        sSpotBoxWebSocket.reopen();
    }

    /**
     * 先取消订阅再重新订阅该 channel.
     */
    public void resubscribe(BaseChannel baseChannel) {
        BoxWebSocket bws = getBoxWebSocket(baseChannel.getPushType());
        // The true flags reset and then refresh the channel's last-update time, and re-put it in
        // the map.
        bws.unsubscribe(baseChannel, true);
        bws.subscribe(baseChannel, true);
    }

    public void start() {
        sCBCBoxWebSocket.open(false);
        sCBUBoxWebSocket.open(false);
        sSpotBoxWebSocket.open(false);

        // Removing first keeps a repeated start from running two loops at once.
        mHandler.removeCallbacks(mCheckTask);
        mHandler.postDelayed(mCheckTask, mCheckInterval);
        mIsStarted = true;
    }

    public void stop() {
        sCBCBoxWebSocket.close(false);
        sCBUBoxWebSocket.close(false);
        sSpotBoxWebSocket.close(false);

        mHandler.removeCallbacksAndMessages(null);
        mIsStarted = false;
    }

    /**
     * 订阅 channel.
     */
    public void subscribe(BaseChannel baseChannel) {
        getBoxWebSocket(baseChannel.getPushType()).subscribe(baseChannel, true);
    }

    /**
     * 取消订阅 channel.
     */
    public void unsubscribe(BaseChannel baseChannel) {
        getBoxWebSocket(baseChannel.getPushType()).unsubscribe(baseChannel, true);
    }
}
