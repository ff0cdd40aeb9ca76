package com.quavovex.privolix.data.remote.socket;

import android.os.Handler;
import android.os.Looper;

import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.socket.websocket.BoxWebSocket;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.util.log.MyLog;

/**
 * WebSocket 管理类
 */
public final class WebSocketManager {

    private static final String TAG = "WebSocketManager";
    private static final WebSocketManager sInstance = new WebSocketManager();
    private static final BoxWebSocket sCBCBoxWebSocket = new BoxWebSocket(PushType.CBC);
    private static final BoxWebSocket sCBUBoxWebSocket = new BoxWebSocket(PushType.CBU);
    private static final BoxWebSocket sSpotBoxWebSocket = new BoxWebSocket(PushType.SPOT);

    private final long mCheckInterval = 1_000; // 检查间隔

    /**
     * Posts to the main looper, so the check task and its reopen/ping calls run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsStarted = false;
    private final Runnable mCheckTask = new Runnable() {
        @Override
        public void run() {
            for (PushType pushType : PushType.values()) {
                // UNKNOWN is skipped because getBoxWebSocket would map it to the spot socket and
                // check that socket twice.
                if (pushType == PushType.UNKNOWN) {
                    continue;
                }

                BoxWebSocket boxWebSocket = getBoxWebSocket(pushType);
                // Per socket, exactly one of reopen or ping happens each tick. A socket that is
                // alive but timed out on pong is reopened instead of pinged again.
                if (!boxWebSocket.isAlive()) {
                    MyLog.w(TAG, "not alive, reopen...", "BoxWebSocket", boxWebSocket);
                    boxWebSocket.reopen(); // 已经关闭，尝试重连
                } else if (boxWebSocket.isPongTimeout()) {
                    MyLog.w(TAG, "pong timeout, reopen...", "BoxWebSocket", boxWebSocket);
                    boxWebSocket.reopen(); // pong 超时，重新打开
                } else {
                    boxWebSocket.ping(); // 未超时则再发一次 ping
                }

                boxWebSocket.checkChannelTimeout(); // 检查各通道是否超时
            }
            // Reschedules itself, so checks repeat every second until stop removes all callbacks.
            mHandler.postDelayed(this, mCheckInterval);
        }
    };

    private WebSocketManager() {
    }

    private static BoxWebSocket getBoxWebSocket(PushType pushType) {
        switch (pushType) {
            case CBC:
                return sCBCBoxWebSocket;
            case CBU:
                return sCBUBoxWebSocket;
            default:
                return sSpotBoxWebSocket;
        }
    }

    public static WebSocketManager getInstance() {
        return sInstance;
    }

    /**
     * 回调出最新的状态
     */
    public void callbackWebSocketStatus() {
        // Does nothing before start or after stop.
        if (!mIsStarted) {
            return;
        }

        sCBCBoxWebSocket.callbackWebSocketStatus();
        sCBUBoxWebSocket.callbackWebSocketStatus();
        sSpotBoxWebSocket.callbackWebSocketStatus();
    }

    public void restart() {
        if (!mIsStarted) {
            return;
        }

        sCBCBoxWebSocket.reopen();
        sCBUBoxWebSocket.reopen();
        sSpotBoxWebSocket.reopen();
    }

    public void resubscribe(BaseChannel channel) {
        BoxWebSocket boxWebSocket = getBoxWebSocket(channel.getPushType());
        // Both unsubscribe and subscribe pass true. Unsubscribing first forces a fresh
        // subscription even if the channel is already subscribed.
        boxWebSocket.unsubscribe(channel, true);
        boxWebSocket.subscribe(channel, true);
    }

    public void start(WebSocketStatusChangedListener listener) {
        sCBCBoxWebSocket.setStatusChangedListener(listener);
        sCBUBoxWebSocket.setStatusChangedListener(listener);
        sSpotBoxWebSocket.setStatusChangedListener(listener);

        sCBCBoxWebSocket.open(false);
        sCBUBoxWebSocket.open(false);
        sSpotBoxWebSocket.open(false);
        // Removes any pending check first so that calling start twice does not run two check
        // loops.
        mHandler.removeCallbacks(mCheckTask);
        mHandler.postDelayed(mCheckTask, mCheckInterval);

        mIsStarted = true;
    }

    public void stop() {
        sCBCBoxWebSocket.close(false);
        sCBUBoxWebSocket.close(false);
        sSpotBoxWebSocket.close(false);
        // Clears every message on this handler, including the pending check task.
        mHandler.removeCallbacksAndMessages(null);

        mIsStarted = false;
    }

    public void subscribe(BaseChannel channel) {
        BoxWebSocket boxWebSocket = getBoxWebSocket(channel.getPushType());
        boxWebSocket.subscribe(channel, true);
    }

    public void unsubscribe(BaseChannel channel) {
        BoxWebSocket boxWebSocket = getBoxWebSocket(channel.getPushType());
        boxWebSocket.unsubscribe(channel, true);
    }
}
